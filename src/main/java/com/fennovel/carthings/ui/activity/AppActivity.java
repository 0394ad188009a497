/*
 * Base for fragment-hosting activities that shows a custom title view in the toolbar and handles
 * runtime permission and login hooks. Permission results go through normal dispatch first, then to
 * ResponsePermsAspect. Denied permissions open PermDeniedHintDialog. Its buttons pass a retry or
 * an ignore to the showing fragment with the request code cut to 16 bits, or open the app's
 * settings page. jumpRequireLogin wraps the real jump in AppActivityJumpClosure and hands it to
 * LoginAspect, which decides whether jump runs; checkLogin opens the login screen when no user is
 * logged in.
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
import com.fennovel.carthings.interfaze.OnPermissionActionListener;
import com.fennovel.carthings.ui.dialog.PermDeniedHintDialog;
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
 * 扩展Activity的base接口
 */

public abstract class AppActivity<T extends Fragment> extends BaseActivity<T> implements RuntimePermissionModule, LoginModule {
    /**
     * Join point descriptions built once in the static initializer when the class loads and reused
     * on every call of the matching method.
     */
    private static JoinPoint.StaticPart permissionsResultPart;
    private static JoinPoint.StaticPart jumpRequireLoginPart;
    private static final String TAG = AppActivity.class.getSimpleName();
    /**
     * Custom toolbar title view; it is null until onCreate sets it, so setTitle and getTitleV only
     * work after super.onCreate.
     */
    private TextView mTitle;

    static {
        initJoinPoints();
    }

    // 织入切面所需的静态连接点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("AppActivity.java", AppActivity.class);
        permissionsResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.fennovel.carthings.ui.activity.AppActivity",
                        "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 88);
        jumpRequireLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpRequireLogin", "com.fennovel.carthings.ui.activity.AppActivity",
                        "java.lang.Class:android.os.Bundle", "clz:args", "", "void"), 183);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSysActionbarTitle();
        Logger.e("张三","onCreate---setCustomViewForToolbar");
        // The returned view is cast to TextView, so any other view type from toolbar_title would
        // throw ClassCastException here.
        mTitle = (TextView) setCustomViewForToolbar(R.layout.toolbar_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shows the title in the custom toolbar view instead of through the framework title; a
        // null mTitle here means onCreate has not run yet.
        mTitle.setText(title);
    }

    public void setTitle(int title) {
        // The string resource is resolved first, so an unknown id throws from getString before any
        // text is set.
        setTitle(getString(title));
    }

    public TextView getTitleV() {
        return mTitle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // A new join point carries this call's arguments, with the request code boxed, to the
            // aspect.
            JoinPoint point = Factory.makeJP(permissionsResultPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), permissions, grantResults});
            try {
                Logger.w(TAG, "onRequestPermissionsResult >>> " + requestCode);
                // Normal dispatch runs first; the finally block lets ResponsePermsAspect see the
                // result even if dispatch throws.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } finally {
                ResponsePermsAspect.aspectOf().onResponse(point);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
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
        // Shows a hint for the denied permissions and maps its three buttons to retry, ignore and
        // open settings.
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
                    // Opens this app's details page in system settings as a new task, and only
                    // when some activity resolves the intent; otherwise the click does nothing.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    break;
                }
            }

            // The listener returns true for every button, including any the switch does not
            // handle.
            return true;
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    protected void onTryRequestPermissionsAgain(int requestCode, String[] permissions) {
        // Forwards only when the showing fragment implements OnPermissionActionListener, otherwise
        // the retry is dropped; the code is masked first, so 0x00010005 reaches the fragment as 5.
        Fragment fragment = getShowingFragment();
        if (fragment instanceof OnPermissionActionListener) {
            ((OnPermissionActionListener) fragment).onTryRequestPermissionsAgain(getFragmentPermissionRequestCode(requestCode), permissions);
        }
    }

    protected void onIgnoreDeniedPermission(int requestCode) {
        // Same forwarding rule as the retry path, without the permission list.
        Fragment fragment = getShowingFragment();
        if (fragment instanceof OnPermissionActionListener) {
            ((OnPermissionActionListener) fragment).onIgnoreDeniedPermission(getFragmentPermissionRequestCode(requestCode));
        }
    }

    public void jump(Class<?> clz) {
        jump(clz, null);
    }

    /**
     * The intent names its target class, so getComponent is not null in the log line; a null args
     * bundle just means no extras.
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
     * Body of the login-gated jump, called from the closure's run with the state packed in
     * jumpRequireLogin; the join point argument is not used here.
     */
    static final void jumpRequireLoginBody(AppActivity activity, Class clz, Bundle args, JoinPoint point) {
        activity.jump(clz, args);
    }

    @RequireLogin
    public void jumpRequireLogin(Class<?> clz, Bundle args) {
        try {
            JoinPoint point = Factory.makeJP(jumpRequireLoginPart, this, this, clz, args);
            LoginAspect aspect = LoginAspect.aspectOf();
            // The order activity, class, bundle, join point must match the indexes the closure
            // reads in run, or its casts fail.
            Object[] state = {this, clz, args, point};
            // 登录切面决定是否执行跳转
            aspect.loginAdvice(new AppActivityJumpClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean checkLogin() {
        // Returns the login state; when logged out it also opens LoginV2Activity before returning
        // false.
        boolean hasLogin = AppManager.get().hasLogin();
        if (!hasLogin)
            Apps.jump(this, UserModuleActivity.LoginV2Activity.class);
        return hasLogin;
    }

    /*
        将Activity内部由RequestPermissions()的request码转为Fragment中的request码
     */
    public int getFragmentPermissionRequestCode(int activityRequestCode) {
        // Keeps only the low 16 bits, for example 0x00020003 & 0xFFFF = 3.
        return activityRequestCode & 0xFFFF;
    }

    // 不经声明地重新抛出受检异常
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased at run time, so the original throwable is thrown
        // as is; the RuntimeException return type only lets callers write throw rethrow(t).
        throw (E) thrown;
    }
}
