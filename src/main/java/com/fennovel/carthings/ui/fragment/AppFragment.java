package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.interfaze.OnLoadingDialogBackPressedListener;
import com.fennovel.carthings.interfaze.OnPermissionActionListener;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;
import com.fennovel.carthings.ui.activity.BaseActivity;
import com.fennovel.carthings.ui.dialog.PostLoadingDialog;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;
import magic.core.aspect.permission.PermissionHandler;
import magic.core.aspect.permission.ResponsePermsAspect;
import magic.core.module.LoginModule;
import magic.core.module.RuntimePermissionModule;

/**
 * 各模块 Fragment 的基类：
 * 页面参数 args、页面跳转 (jump / 需登录的 jumpRequireLogin)、首次显示 onFirstShow、
 * 加载中/空/出错三种空白页、请求前后的 loading 提示、登录状态、界面定时任务
 */
public class AppFragment<P extends BaseContract.BaseIPresenter> extends MvpFragment<P>
        implements PreIView, PostIView, LoginModule, RuntimePermissionModule, OnPermissionActionListener,
        View.OnClickListener, View.OnLongClickListener, BaseActivity.OnPreFinishListener,
        OnLoadingDialogBackPressedListener {
    private static final String TAG = AppFragment.class.getSimpleName();
    private static final String TAG_POST_LOADING = "postLoading";
    private static JoinPoint.StaticPart permissionsResultPart;
    private static JoinPoint.StaticPart jumpRequireLoginPart;

    static {
        initJoinPoints();
    }

    // 织入切面所需的静态连接点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("AppFragment.java", AppFragment.class);
        permissionsResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.fennovel.carthings.ui.fragment.AppFragment",
                        "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 273);
        jumpRequireLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpRequireLogin", "com.fennovel.carthings.ui.fragment.AppFragment",
                        "android.content.Intent", "intent", "", "void"), 227);
    }

    /**
     * 空白页挂在 Fragment 自己的视图上，还是交给宿主 Activity (BaseActivity 的 loading / empty)
     */
    public enum BlankType {
        FRAGMENT, ACTIVITY
    }

    /**
     * 页面参数：初始为 getArguments()，请求参数也写在这里，jump(Class) 时作为 extras 带给下一个页面
     */
    protected Bundle args;
    private BlankType mBlankType = BlankType.FRAGMENT;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mContentView;
    private boolean mFirstShown;
    private final CompositeDisposable mUiTasks = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = ensureArgs();
        // 子类可在 super.onCreate 之后替换或去掉 (传 null) 这些空白页
        setLoadingView(inflateBlank(getFragmentLoadingLayout()));
        setEmptyView(R.layout.blank_empty_acti);
        mErrorView = inflateBlank(R.layout.blank_error_acti);
        mErrorView.setOnClickListener(this);
    }

    public Bundle ensureArgs() {
        if (args == null) {
            args = getArguments();
            if (args == null) args = new Bundle();
        }
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        mContentView = onGenerateView(inflater, container, savedInstanceState);
        if (mContentView == null || mBlankType == BlankType.ACTIVITY) return mContentView;
        // 空白页盖在内容之上
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(mContentView);
        addBlank(root, mLoadingView);
        addBlank(root, mEmptyView);
        addBlank(root, mErrorView);
        return root;
    }

    /**
     * 默认加载 getContentView() 给出的布局，为 0 时没有视图
     */
    public View onGenerateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getContentView();
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }

    @LayoutRes
    public int getContentView() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(mContentView);
        EventBus bus = EventBusManager.get().getEventBus();
        if (!bus.isRegistered(this)) bus.register(this);
    }

    /**
     * 查找并初始化 onGenerateView 生成的视图
     */
    public void onInitView(View contentView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        tryFirstShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryFirstShow();
    }

    // 页面第一次对用户可见 (ViewPager 中的页面要等到被选中)
    private void tryFirstShow() {
        if (!mFirstShown && isResumed() && getUserVisibleHint()) {
            mFirstShown = true;
            onFirstShow();
        }
    }

    /**
     * 首次显示，一般在这里请求页面数据
     */
    protected void onFirstShow() {
    }

    @Override
    public void onDestroyView() {
        EventBus bus = EventBusManager.get().getEventBus();
        if (bus.isRegistered(this)) bus.unregister(this);
        mUiTasks.clear();
        // 视图重建后重新加载
        mFirstShown = false;
        if (mBlankType == BlankType.FRAGMENT) {
            removeFromParent(mLoadingView);
            removeFromParent(mEmptyView);
            removeFromParent(mErrorView);
        }
        super.onDestroyView();
    }

    public BaseActivity getAssociateActivity() {
        return (BaseActivity) requireActivity();
    }

    //jump
    public void jump(Class<?> clz) {
        jump(clz, args);
    }

    public void jump(Class<?> clz, Bundle args) {
        startActivity(intentOf(clz, args));
    }

    public void jumpRequireLogin(Class<?> clz) {
        jumpRequireLogin(clz, args);
    }

    public void jumpRequireLogin(Class<?> clz, Bundle args) {
        jumpRequireLogin(intentOf(clz, args));
    }

    /**
     * The plain start. It is reached only through the closure, when the login advice proceeds.
     */
    static final void jumpRequireLoginBody(AppFragment fragment, Intent intent, JoinPoint point) {
        fragment.startActivity(intent);
    }

    @RequireLogin
    public void jumpRequireLogin(Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(jumpRequireLoginPart, this, this, intent);
            // The order this, intent, point must match the indices AppFragmentJumpClosure.run reads.
            Object[] state = {this, intent, point};
            // 登录切面决定是否执行跳转
            LoginAspect.aspectOf().loginAdvice(new AppFragmentJumpClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private Intent intentOf(Class<?> clz, Bundle args) {
        Intent intent = new Intent(requireContext(), clz);
        if (args != null) intent.putExtras(args);
        return intent;
    }

    //login
    /**
     * 由宿主 Activity 检查 (未登录时它打开登录页)；未登录时回调 onUnLogin
     */
    @Override
    public boolean checkLogin() {
        boolean hasLogin = getActivity() instanceof LoginModule && ((LoginModule) getActivity()).checkLogin();
        if (!hasLogin) onUnLogin();
        return hasLogin;
    }

    /**
     * 登录检查未通过或已退出登录，子类在这里收起刷新等进行中的界面
     */
    protected void onUnLogin() {
        hideBlankUi();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogStatusChanged(LogStatusEvent logStatusEvent) {
        if (logStatusEvent.status == LogStatusEvent.LogStatus.LOG_OUT
                || logStatusEvent.status == LogStatusEvent.LogStatus.EXPIRED) {
            onUnLogin();
        }
    }

    //permission: @RequirePermission 方法在 Fragment 里发起的请求，结果经切面报给下面几个回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            JoinPoint point = Factory.makeJP(permissionsResultPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), permissions, grantResults});
            try {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } finally {
                ResponsePermsAspect.aspectOf().onResponse(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void showRequestPermissionsRationale(@NonNull String[] permissions, PermissionHandler handler) {
    }

    /**
     * 通常在这里再调用一次发起请求的方法
     */
    @Override
    public void onRequestPermissionsGranted(int requestCode, @NonNull String[] permissions, @NonNull String[] grantResults) {
    }

    /**
     * 宿主 Activity 会弹出拒绝提示，用户的选择经 onTryRequestPermissionsAgain / onIgnoreDeniedPermission 回来
     */
    @Override
    public void onRequestPermissionsDenied(int requestCode, @NonNull String[] permissions, @NonNull String[] deniedPermissions) {
    }

    @Override
    public void onTryRequestPermissionsAgain(int requestCode, @NonNull String[] permissionsRequest) {
    }

    @Override
    public void onIgnoreDeniedPermission(int requestCode) {
    }

    //ui task
    public void addUiTask(Disposable task) {
        if (task != null) mUiTasks.add(task);
    }

    public void stopUiTask(Disposable task) {
        if (task != null) mUiTasks.remove(task);
    }

    //blank ui
    public void setBlankType(BlankType blankType) {
        mBlankType = blankType;
    }

    @LayoutRes
    protected int getFragmentLoadingLayout() {
        return R.layout.blank_loading_pre_acti;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        if (mBlankType == BlankType.ACTIVITY) getAssociateActivity().setLoadingView(loadingView);
    }

    public void setEmptyView(@LayoutRes int layoutId) {
        setEmptyView(inflateBlank(layoutId));
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (emptyView != null) emptyView.setOnClickListener(this);
        if (mBlankType == BlankType.ACTIVITY) getAssociateActivity().setEmptyView(emptyView);
    }

    protected void showLoadingView() {
        if (mBlankType == BlankType.ACTIVITY) {
            getAssociateActivity().showLoadingView();
            return;
        }
        hideBlankUi();
        show(mLoadingView);
    }

    protected void showEmptyView() {
        if (mBlankType == BlankType.ACTIVITY) {
            getAssociateActivity().showEmptyView();
            return;
        }
        hideBlankUi();
        show(mEmptyView);
    }

    /**
     * 交给 Activity 时没有出错页，显示空页
     */
    protected void showErrorView() {
        if (mBlankType == BlankType.ACTIVITY) {
            getAssociateActivity().showEmptyView();
            return;
        }
        hideBlankUi();
        show(mErrorView);
    }

    public void hideBlankUi() {
        if (mBlankType == BlankType.ACTIVITY) {
            if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideAll();
            return;
        }
        hide(mLoadingView);
        hide(mEmptyView);
        hide(mErrorView);
    }

    /**
     * 点击空页
     */
    protected void onEmptyClick() {
    }

    /**
     * 点击出错页，默认重试
     */
    protected void onErrorClick() {
        hideBlankUi();
        onRetry();
    }

    protected void onRetry() {
    }

    private View inflateBlank(@LayoutRes int layoutId) {
        View v = LayoutInflater.from(requireContext()).inflate(layoutId, null);
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        v.setClickable(true);
        return v;
    }

    private static void addBlank(FrameLayout root, View blank) {
        if (blank == null) return;
        removeFromParent(blank);
        blank.setVisibility(View.GONE);
        root.addView(blank);
    }

    private static void removeFromParent(View v) {
        if (v == null) return;
        ViewParent vp = v.getParent();
        if (vp instanceof ViewGroup) ((ViewGroup) vp).removeView(v);
    }

    private static void show(View v) {
        if (v != null) v.setVisibility(View.VISIBLE);
    }

    private static void hide(View v) {
        if (Views.isVisible(v)) v.setVisibility(View.GONE);
    }

    //click
    @Override
    public void onClick(View v) {
        if (v == mEmptyView) {
            onEmptyClick();
        } else if (v == mErrorView) {
            onErrorClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onPreFinish(int finishType) {
        return true;
    }

    //pre: 请求页面数据
    @Override
    public void showPrePrepareUi(AbsPaginationContract.UpdateType type) {
        if (type == AbsPaginationContract.UpdateType.DEFAULT) showLoadingView();
    }

    @Override
    public void showPreSuccessUi() {
        hideBlankUi();
    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType type, AppExp exp) {
        if (type == AbsPaginationContract.UpdateType.DEFAULT) showErrorView();
        else hideBlankUi();
        handleApiError(exp);
    }

    @Override
    public void clearPreUi(AbsPaginationContract.UpdateType type) {
        hideBlankUi();
    }

    //post: 提交数据
    @Override
    public void showPostPrepareUi(AbsPaginationContract.UpdateType type) {
        if (isStateSaved() || getChildFragmentManager().findFragmentByTag(TAG_POST_LOADING) != null) return;
        new PostLoadingDialog().show(getChildFragmentManager(), TAG_POST_LOADING);
    }

    @Override
    public void showPostSuccessUi() {
    }

    @Override
    public void showPostFailureUi(AbsPaginationContract.UpdateType type, AppExp exp) {
        // 失败时不会再有 onPeace：在这里收起提交中的弹框
        clearPostUi(type);
        handleApiError(exp);
    }

    @Override
    public void clearPostUi(AbsPaginationContract.UpdateType type) {
        if (!isAdded()) return;
        Fragment loading = getChildFragmentManager().findFragmentByTag(TAG_POST_LOADING);
        if (loading instanceof DialogFragment) ((DialogFragment) loading).dismissAllowingStateLoss();
    }

    /**
     * loading 弹框中按返回：提交中的只收起弹框，请求继续
     */
    @Override
    public void onDialogBackPressed(int type) {
        if (type == TYPE_POST) clearPostUi(null);
    }

    //api error
    protected void handleApiError(AppExp exp) {
        Logger.w(TAG, "handleApiError >>> " + exp);
        toastApiError(exp);
    }

    protected void toastApiError(AppExp exp) {
        if (exp != null && !Strings.isNullOrEmpty(exp.msg()) && getContext() != null)
            Msgs.shortToast(getContext(), exp.msg());
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
