/*
 * MVP base whose view fragment and presenter types are bound to each other. It shows a custom
 * title view in the toolbar and handles runtime permission and login hooks. Permission results
 * reach ResponsePermsAspect after normal dispatch. Denied permissions open PermDeniedHintDialog,
 * which lets the user retry, ignore or go to the app's settings; retry and ignore reach the
 * showing fragment with a 16-bit request code. jumpRequireLogin packs its arguments into
 * AppMvpActivityJumpClosure for LoginAspect, which decides whether jump runs, and checkLogin sends
 * logged-out users to the login screen.
 */
package com.fennovel.carthings.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.interfaze.OnPermissionActionListener;
import com.fennovel.carthings.ui.dialog.PermDeniedHintDialog;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;
import magic.core.aspect.permission.PermissionHandler;
import magic.core.aspect.permission.ResponsePermsAspect;
import magic.core.module.LoginModule;
import magic.core.module.RuntimePermissionModule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 扩展MvpActivity的base接口
 */

public abstract class AppMvpActivity<V extends MvpFragment<? super P>, P extends BaseContract.BaseIPresenter<? super V>> extends MvpActivity<V, P> implements RuntimePermissionModule, LoginModule {
    /**
     * Static join point descriptions made once when the class loads, so every call shares the same
     * instances.
     */
    private static JoinPoint.StaticPart permissionsResultPart;
    private static JoinPoint.StaticPart jumpRequireLoginPart;
    private static final String TAG = AppMvpActivity.class.getSimpleName();
    /**
     * Set in onCreate and null before it, so title calls are only valid after super.onCreate.
     */
    private TextView mTitle;

    static {
        initJoinPoints();
    }

    // 织入切面所需的静态连接点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("AppMvpActivity.java", AppMvpActivity.class);
        permissionsResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult",
                        "com.fennovel.carthings.ui.activity.AppMvpActivity", "int:[Ljava.lang.String;:[I",
                        "requestCode:permissions:grantResults", "", "void"), 89);
        jumpRequireLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpRequireLogin", "com.fennovel.carthings.ui.activity.AppMvpActivity",
                        "java.lang.Class:android.os.Bundle", "clz:args", "", "void"), 184);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSysActionbarTitle();//屏蔽系统actionbar 标题
        // The view returned for toolbar_title is cast to TextView; a layout with another root type
        // would throw ClassCastException.
        mTitle = (TextView) setCustomViewForToolbar(R.layout.toolbar_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the title to the custom toolbar view; subclasses call this after super.onCreate,
        // when mTitle exists.
        mTitle.setText(title);
    }

    public void setTitle(int title) {
        // Converts the resource id to text first; an unknown id throws from getString.
        setTitle(getString(title));
    }

    public TextView getTitleV() {
        return mTitle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Packs the request code, boxed, with both arrays into a new join point for the
            // aspect.
            JoinPoint point = Factory.makeJP(permissionsResultPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), permissions, grantResults});
            try {
                Logger.w(TAG, "onRequestPermissionsResult >>> " + requestCode);
                // Normal dispatch first; the finally block then calls the aspect even when
                // dispatch throws.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } finally {
                ResponsePermsAspect.aspectOf().onResponse(point);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever was caught, checked exceptions included, without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public void showRequestPermissionsRationale(@NonNull String[] permissions, PermissionHandler handler) {
        Logger.w(TAG, "showRequestPermissionsRationale >>> ");
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode, @NonNull String[] permissions, @NonNull String[] grantResults) {
        Logger.w(TAG, "onRequestPermissionsGranted >>> ");
    }

    @Override
    public void onRequestPermissionsDenied(int requestCode, @NonNull String[] permissions, @NonNull String[] deniedPermissions) {
        // Hint dialog for the denied permissions; the click listener decides what each button
        // does.
        PermDeniedHintDialog dialog = PermDeniedHintDialog.getInstance(deniedPermissions);
        dialog.setOnClickListener((dialog1, view, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: { // 再次尝试
                    onTryRequestPermissionsAgain(requestCode, deniedPermissions);
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: { // 忽略
                    onIgnoreDeniedPermission(requestCode);
                    break;
                }
                case DialogInterface.BUTTON_NEUTRAL: { // 去应用详情授权
                    // Targets this app's details page in system settings, started in a new task,
                    // and only when an activity can resolve it.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    break;
                }
            }

            // Returns true whichever button was pressed.
            return true;
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    protected void onTryRequestPermissionsAgain(int requestCode, String[] permissions) {
        // Acts only when the showing fragment implements OnPermissionActionListener; the masked
        // code turns 0x00030002 into 2 before it reaches the fragment.
        Fragment fragment = getShowingFragment();
        if (fragment instanceof OnPermissionActionListener) {
            ((OnPermissionActionListener) fragment).onTryRequestPermissionsAgain(getFragmentPermissionRequestCode(requestCode), permissions);
        }
    }

    protected void onIgnoreDeniedPermission(int requestCode) {
        // Same check as the retry path; fragments that do not implement the listener get nothing.
        Fragment fragment = getShowingFragment();
        if (fragment instanceof OnPermissionActionListener) {
            ((OnPermissionActionListener) fragment).onIgnoreDeniedPermission(getFragmentPermissionRequestCode(requestCode));
        }
    }

    public void jump(Class<?> clz) {
        jump(clz, null);
    }

    /**
     * Explicit intent to clz, so the component in the log is always set; extras are added only
     * when args is not null.
     */
    public void jump(Class<?> clz, Bundle args) {
        Intent intent = new Intent(this, clz);
        if (args != null)
            intent.putExtras(args);
        Logger.w(TAG, "intent uri >>> " + intent.toUri(Intent.URI_INTENT_SCHEME) + "," + intent.getComponent().flattenToString());
        startActivity(intent);
    }

    public void jumpRequireLogin(Class<?> clz) {
        jumpRequireLogin(clz, null);
    }

    /**
     * Performs the gated jump once the closure runs; the join point is passed in but not read.
     */
    static final void jumpRequireLoginBody(AppMvpActivity activity, Class clz, Bundle args, JoinPoint point) {
        activity.jump(clz, args);
    }

    @RequireLogin
    public void jumpRequireLogin(Class<?> clz, Bundle args) {
        try {
            JoinPoint point = Factory.makeJP(jumpRequireLoginPart, this, this, clz, args);
            LoginAspect aspect = LoginAspect.aspectOf();
            // This order must match the indexes AppMvpActivityJumpClosure.run casts from.
            Object[] state = {this, clz, args, point};
            // 登录切面决定是否执行跳转
            aspect.loginAdvice(new AppMvpActivityJumpClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean checkLogin() {
        // Returns whether a user is logged in, opening LoginV2Activity first when not.
        boolean hasLogin = AppManager.get().hasLogin();
        if (!hasLogin)
            Apps.jump(this, UserModuleActivity.LoginV2Activity.class);
        return hasLogin;
    }

    /*
        将Activity内部由RequestPermissions()的request码转为Fragment中的request码
     */
    public int getFragmentPermissionRequestCode(int activityRequestCode) {
        // Masks to the low 16 bits, for example 0x00010007 becomes 7.
        return activityRequestCode & 0xFFFF;
    }

    // 不经声明地重新抛出受检异常
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The unchecked cast is erased, so the caught throwable propagates unchanged; the declared
        // return type lets callers write throw rethrow(t).
        throw (E) thrown;
    }
}
