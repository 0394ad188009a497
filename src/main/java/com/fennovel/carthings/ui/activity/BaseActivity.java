/*
 * Base screen that inflates a layout holding an app bar, a toolbar and a fragment container, makes
 * the toolbar the support action bar, and puts one fragment in the container. That fragment is
 * either created by the subclass or reused after recreation. Optional loading and empty overlay
 * views are moved onto the window content frame on each start, and the show methods keep at most
 * one of them visible. A touch down outside the focused EditText hides the soft keyboard. Up and
 * back presses ask pre-finish listeners, newest first, and then shouldBackPressedFinish before the
 * screen closes.
 */
package com.fennovel.carthings.ui.activity;

import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.widget.MyAppBarLayoutBehavior;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * V is the fragment type placed in the container: onCreateFragment produces it, and
 * onRestoreFragment receives an existing one cast to V.
 */
public abstract class BaseActivity<V extends Fragment> extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Passed to canPreFinish and shouldBackPressedFinish to tell an up-button press (0) from a
     * back-key press (1).
     */
    public static final int FINISH_TYPE_ACTIONBAR = 0;
    public static final int FINISH_TYPE_BACK = 1;//返回键
    private Toolbar mToolbar;
    /**
     * Overlay views are null until set, and they are attached to the window only in onStart, so a
     * view set after onStart stays detached until the next start.
     */
    private View mLoadingView;
    private View mEmptyView;


    /**
     * Casts whatever view carries getFragmentContainerId to FrameLayout, so a subclass layout must
     * use a FrameLayout for that id.
     */
    protected FrameLayout getFragmentContainer() {
        return (FrameLayout) findViewById(getFragmentContainerId());
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The appbar and toolbar lookups below, and the fragment container, are all searched in
        // whatever layout getContentView names.
        setContentView(getContentView());
        Logger.w(TAG, getContentView() + "");

        Logger.w(TAG, "onCreate");
        Logger.w(TAG, "hello");

        //初始化view
        mAppbar = Views.find(this, R.id.appbar);
        mToolbar = Views.find(this, R.id.toolbar);

        //初始化activity toolbar
        setSupportActionBar(mToolbar);

        //加载fragment
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already re-added the old fragment
        // in super.onCreate, so a non-null result is reused instead of stacking a second copy.
        Fragment frag = fm.findFragmentById(getFragmentContainerId());
        if (frag == null) {
            V f = onCreateFragment();
            // A null fragment is allowed; the screen then shows its layout with an empty
            // container.
            if (f == null) {
                return;
            }
            // replace clears anything already in the container, and the fragment is tagged with
            // its simple class name, e.g. "BillsFragment".
            fm.beginTransaction()
                    .replace(getFragmentContainerId(), f, f.getClass().getSimpleName())
                    .commit();
        } else {
            // Unchecked cast that assumes the restored fragment has the same V type the subclass
            // created.
            onRestoreFragment((V) frag);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() {
        super.onStart();

        //添加无空view
        FrameLayout parentView = getWindow().findViewById(android.R.id.content);
        // Each view is detached from any former parent first, because a View can have only one
        // parent and addView throws otherwise; this lets onStart run again after onStop. Adding
        // loading after empty stacks it on top in the content FrameLayout, and both start hidden.
        if (mEmptyView != null) {
            ViewParent vp = mEmptyView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(mEmptyView);
            }
            parentView.addView(mEmptyView);
            mEmptyView.setVisibility(View.GONE);
        }

        if (mLoadingView != null) {
            ViewParent vp = mLoadingView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(mLoadingView);
            }
            parentView.addView(mLoadingView);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated with a null parent, so the root's XML layout_ attributes are dropped and
     * FrameLayout's default match_parent params apply when it is added in onStart.
     */
    public void setLoadingView(@LayoutRes int layoutId) {
        setLoadingView(getLayoutInflater().inflate(layoutId, null));
    }

    public void setEmptyView(@LayoutRes int layoutId) {
        setEmptyView(getLayoutInflater().inflate(layoutId, null));
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public void setLoadingView(View mLoadingView) {
        this.mLoadingView = mLoadingView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
    }

    public void hideAll() {
        hideEmptyView();
        hideLoadingView();
    }

    public void hideEmptyView() {
        if (Views.isVisible(mEmptyView)) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void hideLoadingView() {
        if (Views.isVisible(mLoadingView)) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the empty view first so the two overlays never show together; the loading view changes
     * only when Views.isGone reports it gone.
     */
    public void showLoadingView() {
        hideEmptyView();
        Logger.w(TAG, (mLoadingView != null) + "," + Views.isGone(mLoadingView));
        if (mLoadingView != null && Views.isGone(mLoadingView)) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showLoadingView: clears the loading view before revealing the empty one.
     */
    public void showEmptyView() {
        hideLoadingView();
        if (mEmptyView != null && Views.isGone(mEmptyView)) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击空白处软键盘消失
     */
    private Rect focusedRect = new Rect();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched normally first and its result returned unchanged, so hiding the
        // keyboard never consumes the touch; focusedRect is reused for each event.
        boolean b = super.dispatchTouchEvent(ev);
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            Logger.e(TAG, "dispatchTouchEvent >>> " + e.getTag());
            // Example: a field at (0,300)-(1080,420) with a down at (540,800) lies outside, so the
            // keyboard is hidden, while a down at (540,350) keeps it.
            e.getGlobalVisibleRect(focusedRect);
            // Only the down that starts a gesture is checked. Moves and ups pass through.
            int act = MotionEventCompat.getActionMasked(ev);
            if (act == MotionEvent.ACTION_DOWN && !focusedRect.contains((int) ev.getX(), (int) ev.getY())) {
                Sys.hideSoftInput(v);
            }
            Logger.e(TAG, "dispatchTouchEvent >>> " + focusedRect.toShortString());
        }
        return b;
    }


    //app bar
    private AppBarLayout mAppbar;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public AppBarLayout getAppbar() {
        return mAppbar;
    }

    public void setExpandAppBar(boolean expand) {
        setExpandAppBar(expand, false);
    }

    /**
     * The app bar must sit directly in a CoordinatorLayout, since its params are cast, and any
     * behavior must be a MyAppBarLayoutBehavior. With no behavior nothing changes. Otherwise the
     * behavior is enabled exactly when expanding, so false both collapses the bar and disables it.
     */
    public void setExpandAppBar(boolean expand, boolean animate) {
        AppBarLayout appbar = getAppbar();
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        MyAppBarLayoutBehavior behavior = (MyAppBarLayoutBehavior) clp.getBehavior();
        if (behavior == null) {
            return;
        }
        behavior.setEnabled(expand);
        appbar.setExpanded(expand, animate);
    }

    /**
     * Sets the view's top padding to the system window top inset and zeroes the other sides on
     * every inset pass; the insets are returned unconsumed so children still receive them.
     */
    public static void forceFitSysWindow(View sys) {
        if (sys == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(sys, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                sys.setPadding(0,
                        insets.getSystemWindowInsetTop(),
                        0, 0);
                return insets;
            }
        });
    }

    /**
     * Listens on sys but pads shouldPaddingView, changing only its top padding and keeping left,
     * right and bottom.
     */
    public static void forceFitSysWindow(View sys, View shouldPaddingView) {
        ViewCompat.setOnApplyWindowInsetsListener(sys, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                shouldPaddingView.setPadding(shouldPaddingView.getPaddingLeft(),
                        insets.getSystemWindowInsetTop(),
                        shouldPaddingView.getPaddingRight(),
                        shouldPaddingView.getPaddingBottom());
                return insets;
            }
        });
    }

    /**
     * Saves the current StateListAnimator in the app bar's tag, overwriting any earlier tag, then
     * removes the animator; gated by Sys.checkApi on Lollipop, the level that introduced
     * StateListAnimator.
     */
    public void disableAppbarElevation() {
        if (Sys.checkApi(VERSION_CODES.LOLLIPOP)) {
            mAppbar.setTag(mAppbar.getStateListAnimator());
            mAppbar.setStateListAnimator(null);
        }
    }

    public void resumeAppbarElevation() {
        if (Sys.checkApi(VERSION_CODES.LOLLIPOP)) {
            // Reads back what disableAppbarElevation stored; without that earlier call the tag may
            // be null, which restores no animator, or another object that fails this cast.
            StateListAnimator sla = (StateListAnimator) mAppbar.getTag();
            mAppbar.setStateListAnimator(sla);
        }
    }

    //prefinish listener
    private List<OnPreFinishListener> mPreFinishListeners;

    private void ensureOnPreFinishListeners() {
        if (mPreFinishListeners == null) {
            mPreFinishListeners = new ArrayList<>();
        }
    }

    @Deprecated
    public void setOnPreFinishListener(OnPreFinishListener listener) {
        addOnPreFinishListener(listener);
    }

    public void addOnPreFinishListener(OnPreFinishListener listener) {
        ensureOnPreFinishListeners();
        // Inserted at index 0, so the newest listener is asked first; a listener added twice is
        // held twice, and remove drops one occurrence.
        mPreFinishListeners.add(0, listener);
    }

    public void removeOnPreFinishListener(OnPreFinishListener listener) {
        // Removing on a never-used activity leaves an empty list, after which canPreFinish returns
        // false and the decision falls to shouldBackPressedFinish.
        ensureOnPreFinishListeners();
        mPreFinishListeners.remove(listener);
    }

    /**
     * Queried fresh on each call, so it returns the last committed fragment, or null before the
     * first commit has run.
     */
    public Fragment getShowingFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    /*
      toolbar helper methods
     */
    public void showSysActionbarTitle() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayShowTitleEnabled(true);
    }

    public void hideSysActionbarTitle() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayShowTitleEnabled(false);
    }

    public void hideSysActionbar() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.hide();
    }

    public void setBackNaviAction() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    public void setBackNaviAction(int homeAsUpIndicator) {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeAsUpIndicator(homeAsUpIndicator);
    }

    public void hideBackNavAction() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getCustomViewForToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return null;
        }
        return (T) ab.getCustomView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T setCustomViewForToolbar(@LayoutRes int layoutId) {
        // Inflated against mToolbar with attachToRoot false so the XML layout_ attributes become
        // layout params, which the null-lp path copies into centered ActionBar params.
        View actionbarV = getLayoutInflater().inflate(layoutId, mToolbar, false);
        setCustomViewForToolbar(actionbarV, null);
        return (T) actionbarV;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T setCustomViewForToolbar(@LayoutRes int layoutId, ActionBar.LayoutParams lp) {
        View actionbarV = getLayoutInflater().inflate(layoutId, mToolbar, false);
        setCustomViewForToolbar(actionbarV, lp);
        return (T) actionbarV;
    }

    /**
     * When lp is null, customV must already carry layout params: their width and height are copied
     * and gravity is forced to CENTER. A supplied lp is used as given.
     */
    public void setCustomViewForToolbar(View customV, ActionBar.LayoutParams lp) {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayShowCustomEnabled(true);
        if (lp == null) {
            lp = new ActionBar.LayoutParams(customV.getLayoutParams());
            lp.gravity = Gravity.CENTER;
        }
        ab.setCustomView(customV, lp);
    }

    /**
     * 1.点击actionbar up按钮
     * 2.按返回键
     */
    protected boolean canPreFinish(int finishType) {
        // Null means no listener was ever added or removed, so finishing is allowed. Otherwise
        // listeners are polled newest first, and the first to return true allows finishing and
        // skips the rest. An empty list, or all-false answers, gives false.
        if (mPreFinishListeners == null) {
            return true;
        }
        boolean b = false;
        for (OnPreFinishListener listener : mPreFinishListeners) {
            Logger.e(TAG, "canPreFinish >>> " + listener.getClass().getSimpleName());
            if (listener.onPreFinish(finishType)) {
                b = true;
                break;
            }
        }
        Logger.e(TAG, "canPreFinish >>> " + finishType + "," + b);
        return b;
    }

    @Override
    public boolean onSupportNavigateUp() {
        Logger.e(TAG, "onSupportNavigateUp >>> ");
        // Short-circuit: shouldBackPressedFinish is asked only when no listener allowed finishing.
        // With its default of true the up button always finishes; a false result reports the up
        // event as unhandled.
        if (canPreFinish(FINISH_TYPE_ACTIONBAR) || shouldBackPressedFinish(FINISH_TYPE_ACTIONBAR)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Logger.e(TAG, "onBackPressed >>> ");
        // Same decision for the back key, but closing goes through super.onBackPressed, which lets
        // the framework pop fragment back-stack entries first.
        if (canPreFinish(FINISH_TYPE_BACK) || shouldBackPressedFinish(FINISH_TYPE_BACK)) {
            super.onBackPressed();
        }
    }

    @LayoutRes
    protected int getContentView() {
        // Default layout; a subclass override must still supply the appbar, toolbar and container
        // ids.
        return R.layout.acti_base;
    }

    public
    @IdRes
    int getFragmentContainerId() {
        return R.id.frag_container;
    }

    /**
     * Called only when the container holds no fragment yet; may return null to leave it empty.
     */
    protected abstract V onCreateFragment();

    protected void onRestoreFragment(V fragment) {
    }


    /**
     * Fallback used when no pre-finish listener allowed finishing; the default of true closes the
     * screen.
     */
    protected boolean shouldBackPressedFinish(@FinishType int finishType) {
        return true;
    }

    /**
     * Source-retention IntDef that only lets lint check finishType arguments against the two
     * constants.
     */
    @IntDef({FINISH_TYPE_ACTIONBAR, FINISH_TYPE_BACK})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FinishType {
    }

    /**
     * Returning true lets the activity finish; false defers to later listeners and then to
     * shouldBackPressedFinish.
     */
    public interface OnPreFinishListener {
        /**
         * action bar点击还是返回点击
         */
        boolean onPreFinish(@FinishType int finishType);
    }


}
