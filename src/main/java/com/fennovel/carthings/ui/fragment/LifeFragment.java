/*
 * Shows the life home page: a banner pager on top and a list of function modules, both filled from
 * the presenter's getQBHomeData result through showQBHomeData. A first load (DEFAULT) toggles the
 * blank and error holders through the pre-UI callbacks, while pull-to-refresh and a sticky
 * InvalidatePageMenuEvent reload with REFRESH and leave those holders alone. Banner clicks, module
 * more buttons and menu items open WebOnlyActivity with the session token appended to the URL.
 * Item clicks pass through the login advice before onItemClickBody runs, and jump2Receipt passes
 * through the login advice and then the permission advice.
 */
package com.fennovel.carthings.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.adapter.LifeModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.event.InvalidatePageMenuEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

import java.lang.annotation.Annotation;
import java.util.List;

import magic.annotation.RequireLogin;
import magic.annotation.RequirePermission;
import magic.core.aspect.LoginAspect;
import magic.core.aspect.permission.RequestPermsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeFragment extends HomeModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = LifeFragment.class.getSimpleName();

    private SwipeRefreshLayout mRefreshHolder;
    private ViewPager mBannerPager;
    private AppBannerAdapter mBannerAdapter;

    private RecyclerView mFunModuleList;
    /**
     * Adapter of the module list; onItemClickBody reads its items by the adapter position of the
     * clicked row.
     */
    private LifeModuleAdapter.HomeFunModuleAdapter mFunModuleAdapter;
    /**
     * Blank holder covers the content during a first load and when it fails; clearPreUi hides it,
     * but only for DEFAULT loads.
     */
    private View mBlankHolder;
    private View mErrorHolder;
    private TextView mErrorTxt;
    private Button mRetryBtn;

    @Override
    public int getContentView() {
        return R.layout.frag_life;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Passes null as the loading view and registers empty_life as the empty view with the base
        // fragment, and enables the options menu so the fragment takes part in the menu callbacks.
        setLoadingView(null);
        setEmptyView(R.layout.empty_life);
        setHasOptionsMenu(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onInitView(View root) {

        mRefreshHolder = Views.find(root, R.id.refreshHolder);
        // Pull-to-refresh reloads with REFRESH, so the blank and error holders stay as they are;
        // clearPostUi stops the spinner when the load ends.
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getQBHomeData(AbsPaginationContract.UpdateType.REFRESH, args);
            }
        });

        mBannerPager = Views.find(root, R.id.bannerPager);
        mBannerAdapter = new AppBannerAdapter(mBannerPager);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
            @Override
            @SuppressWarnings("ConstantConditions")
            public void onBannerItemClick(ViewGroup parent, View itemView, int position) {
                // Banners with a null or empty link are ignored; otherwise the token is appended
                // as a token parameter and the banner name becomes the page title.
                Banner banner = mBannerAdapter.getItem(position);
                if (Strings.isNullOrEmpty(banner.link)) return;
                String finalUrl = Apps.appendParamsForUrl(banner.link, "token", AppManager.get().getToken());
                jump2WebOnly(finalUrl, banner.name);
            }
        });

        mBannerPager.setPageTransformer(false, new MyPageTransformer());

        mFunModuleList = Views.find(root, R.id.funModuleList);
        mFunModuleAdapter = new LifeModuleAdapter.HomeFunModuleAdapter(getContext());
        mFunModuleList.setAdapter(mFunModuleAdapter);
        mFunModuleList.addItemDecoration(new LinearDecor(getContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                return side == 1;
            }
        });

        // Only clicks on the more view inside each module item are forwarded to onItemClick; other
        // taps on the item are not.
        mFunModuleAdapter.clickTargets(R.id.more)
                .listenClickEvent(this);

        mBlankHolder = Views.find(root, R.id.blankHolder);
        mErrorHolder = Views.find(root, R.id.errorHolder);
        mErrorTxt = Views.find(root, R.id.errorTxt);
        mRetryBtn = Views.find(root, R.id.retryBtn);
        // The retry button is handled in this fragment's onClick, which reruns the first load.
        mRetryBtn.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.retryBtn:
                // Retrying uses DEFAULT, so showPrePrepareUi shows the blank holder again and
                // hides the old error.
                onFirstShow();
                break;
        }
    }

    private void jump2WebOnly(@NonNull String finalUrl, String title) {
        Intent intent = new Intent(getActivity(), WebOnlyActivity.class);
        // Title and URL are written into the fragment's shared args bundle before it is copied
        // into the intent, so they stay in args for later presenter calls that pass it; a null
        // title is stored as null.
        args.putString("activityTitle", title);
        args.putString("webRes", finalUrl);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    protected void onFirstShow() {
        presenter.getQBHomeData(AbsPaginationContract.UpdateType.DEFAULT, args);
    }

    public void showBanner(List<Banner> banners) {
        mBannerAdapter.invalidate(banners);
        // Auto-scrolling restarts after the new banners are set; onPause stops it and onResume
        // starts it again.
        mBannerAdapter.start();
    }

    @Override
    public void showPrePrepareUi(AbsPaginationContract.UpdateType updateType) {
        // Only the first load shows the blank holder and clears an earlier error; a refresh keeps
        // the current content visible.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mBlankHolder.setVisibility(View.VISIBLE);
            mErrorHolder.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType updateType, AppExp exp) {
        // A failed first load shows both holders with the error's message, and the retry button
        // then calls onFirstShow again.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mBlankHolder.setVisibility(View.VISIBLE);
            mErrorHolder.setVisibility(View.VISIBLE);
            mErrorTxt.setText(exp.msg());
        }

    }

    @Override
    public void clearPreUi(AbsPaginationContract.UpdateType updateType) {
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mBlankHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQBHomeData(HomeModule.HomeV2 homeData) {
        showBanner(homeData.banner_data);
        showFunModules(homeData.server_data);
    }

    @SuppressLint("CheckResult")
    public void showFunModules(List<HomeModule.HomeV2.FunModule> funModules) {
        // 排除 draw_type 为 "2" 的模块
        Observable.fromIterable(funModules)
                .filter(new Predicate<HomeModule.HomeV2.FunModule>() {
                    @Override
                    public boolean test(HomeModule.HomeV2.FunModule funModule) throws Exception {
                        // equals is called on draw_type, so every module in the list needs a
                        // non-null draw_type at this point.
                        return !funModule.draw_type.equals("2");
                    }
                }).toList()
                .subscribe(new BiConsumer<List<HomeModule.HomeV2.FunModule>, Throwable>() {
                    @Override
                    public void accept(List<HomeModule.HomeV2.FunModule> filterData, Throwable note) throws Exception {
                        // toList emits once, after the whole iterable has been consumed, so the
                        // adapter gets the filtered list in a single invalidate; for modules with
                        // draw_type "1", "2", "3" it receives the "1" and "3" modules in that
                        // order.
                        mFunModuleAdapter.invalidate(filterData);
                    }
                });
    }

    @Override
    public void clearPostUi(AbsPaginationContract.UpdateType updateType) {
        super.clearPostUi(updateType);
        // Stops the pull-to-refresh spinner once any load ends, whether it began as a refresh or
        // not.
        mRefreshHolder.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void invalidatePageMenu(InvalidatePageMenuEvent event) {
        presenter.getQBHomeData(AbsPaginationContract.UpdateType.REFRESH, args);
        // Sticky events are delivered again on each register call, so removing the event after
        // handling keeps a later registration from triggering another refresh.
        EventBusManager.get().getEventBus().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        Logger.w(TAG, "onResume");
        super.onResume();
        mBannerAdapter.start();
        // EventBus throws if the same subscriber is registered twice, and onResume runs each time
        // the fragment comes back, hence the check.
        if (!EventBusManager.get().getEventBus().isRegistered(this)) {
            EventBusManager.get().getEventBus().register(this);
        }
    }

    @Override
    public void onPause() {
        Logger.w(TAG, "onPause");
        // Banner scrolling is stopped before the base pause handling runs.
        mBannerAdapter.stop();
        super.onPause();

    }

    @Override
    public void onStop() {
        Logger.w(TAG, "onStop");
        // Clears a spinner that may still be running if the fragment stops before the load ends.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode, @NonNull String[] permissions, @NonNull String[] grantResults) {
        // Once the permissions are granted, the receipt flow restarts from the top, through the
        // login advice again.
        jump2Receipt();
    }

    /**
     * Caches the RequirePermission annotation of jump2Receipt after the first reflective lookup in
     * jump2ReceiptAdviceBody.
     */
    private static Annotation jump2ReceiptPermission;

    /**
     * Static descriptions of the onItemClick and jump2Receipt executions, built once in the static
     * block and reused for each JoinPoint made at call time.
     */
    private static final JoinPoint.StaticPart onItemClickPoint;

    private static final JoinPoint.StaticPart jump2ReceiptPoint;

    static {
        Factory factory = new Factory("LifeFragment.java", LifeFragment.class);
        onItemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.fennovel.carthings.ui.fragment.LifeFragment",
                        "android.support.v7.widget.RecyclerView:android.view.View", "parent:view", "", "void"), 190);
        jump2ReceiptPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jump2Receipt", "com.fennovel.carthings.ui.fragment.LifeFragment", "", "", "",
                        "void"), 243);
    }

    @SuppressWarnings("unchecked")
    static final void onItemClickBody(LifeFragment lifeFragment, RecyclerView recyclerView, View itemView, JoinPoint thisJoinPoint) {
        // findContainingItemView maps a clicked child, such as the more button, up to its row, so
        // the position is that row's adapter position; a negative value such as NO_POSITION means
        // there is no usable row, and the click is dropped.
        int position = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(itemView));
        if (position < 0) return;
        int parentId = recyclerView.getId();
        int itemId = itemView.getId();
        // One listener serves two lists told apart by their id: funModuleList with its more
        // buttons, and menuList, whose adapter holds module items.
        if (parentId == R.id.funModuleList) {
            HomeModule.HomeV2.FunModule funModule = lifeFragment.mFunModuleAdapter.getItem(position);
            switch (itemId) {
                case R.id.more:
                    // Only draw_type "3" with a non-empty more_url opens a page, without a title;
                    // "2" and any other value do nothing.
                    switch (funModule.draw_type) {
                        case "2":
                            break;
                        case "3":
                            if (Strings.isNullOrEmpty(funModule.more_url)) break;
                            lifeFragment.jump2WebOnly(Apps.appendParamsForUrl(funModule.more_url, "token",
                                    AppManager.get().getToken()), null);
                            break;
                    }
                    break;
            }
        } else if (parentId == R.id.menuList) {
            RecyclerView rvList = recyclerView;
            // The unchecked cast means any RecyclerView with the id menuList must use an
            // ArrayAdapter of module items.
            ArrayAdapter<?, HomeModule.HomeV2.FunModule.Item> adapter = (ArrayAdapter<?, HomeModule.HomeV2.FunModule.Item>) rvList.getAdapter();
            HomeModule.HomeV2.FunModule.Item realItem = adapter.getItem(position);
            // A non-null func_type picks a built-in action, with "1" starting the receipt flow;
            // items with no func_type open their redirect_url with the token, and are ignored when
            // it is empty.
            if (realItem.func_type != null) {
                switch (realItem.func_type) {
                    case "1": // 车贴领取
                        lifeFragment.jump2Receipt();

                        break;
                    case "2":
                        break;
                }
            } else {
                if (Strings.isNullOrEmpty(realItem.redirect_url)) return;
                lifeFragment.jump2WebOnly(Apps.appendParamsForUrl(realItem.redirect_url, "token",
                        AppManager.get().getToken()), null);
            }
        }
    }

    @RequireLogin
    @Override
    public void onItemClick(final RecyclerView recyclerView, final View itemView) {
        try {
            // Builds the join point and the closure for the login advice; proceeding the closure
            // is the only path from the advice to onItemClickBody.
            JoinPoint point = Factory.makeJP(onItemClickPoint, this, this, recyclerView, itemView);
            LifeFragment$AjcClosure1 closure = new LifeFragment$AjcClosure1(new Object[]{
                    this, recyclerView, itemView, point
            });
            LoginAspect.aspectOf().loginAdvice(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Any Throwable from the advice or the body is rethrown unchanged, checked or not,
            // even though onItemClick declares none.
            throw sneakyThrow(e);
        }
    }

    static final void jump2ReceiptBody(LifeFragment lifeFragment, JoinPoint thisJoinPoint) {
        // Intentionally empty
    }

    /**
     * Second stage of jump2Receipt: wraps the call to jump2ReceiptBody in a closure and hands it
     * to the permission aspect's onRequest, together with the RequirePermission annotation of
     * jump2Receipt.
     */
    static final void jump2ReceiptAdviceBody(LifeFragment lifeFragment, JoinPoint thisJoinPoint) {
        try {
            RequestPermsAspect requestPermsAspect = RequestPermsAspect.aspectOf();
            LifeFragment$AjcClosure3 closure = new LifeFragment$AjcClosure3(new Object[]{
                    lifeFragment, thisJoinPoint
            });
            Annotation annotation = jump2ReceiptPermission;
            if (annotation == null) {
                // getDeclaredMethod can find the private no-argument jump2Receipt; its annotation
                // lists camera, coarse location, phone state and external storage write.
                annotation = LifeFragment.class.getDeclaredMethod("jump2Receipt").getAnnotation(RequirePermission.class);
                jump2ReceiptPermission = annotation;
            }
            requestPermsAspect.onRequest(closure.linkClosureAndJoinPoint(69648), (RequirePermission) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs as a chain: the login advice proceeds Closure5 into jump2ReceiptAdviceBody, whose
     * permission advice proceeds Closure3 into jump2ReceiptBody.
     */
    @RequirePermission(explain = false,
            value = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @RequireLogin
    private void jump2Receipt() {
        try {
            JumpReceiptPoint: {
            }
            LifeFragment$AjcClosure5 closure = new LifeFragment$AjcClosure5(new Object[]{
                    this, Factory.makeJP(jump2ReceiptPoint, this, this)
            });

            LoginAspect.aspectOf().loginAdvice(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows any throwable from the advice unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e) and satisfy
        // the compiler.
        throw (T) thrown;
    }
}
