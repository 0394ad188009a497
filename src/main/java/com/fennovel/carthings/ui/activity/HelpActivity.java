/*
 * Shows a help page in which each tappable view carries its target URL in its tag. A tap appends
 * the login token to that URL and opens it in WebOnlyActivity, except for the view with id kf,
 * which goes through jumpToKF. On that path jumpToKF wraps the real jump, jumpToKFBody, in a
 * closure and hands it with a join point to LoginAspect. LoginAspect then decides whether the body
 * runs.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Strings;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HelpActivity extends AppActivity {

    /**
     * Built once in the static initializer, so every jumpToKF call reuses the same description of
     * that method's signature.
     */
    private static JoinPoint.StaticPart jumpToKFJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HelpActivity.java", HelpActivity.class);

        jumpToKFJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "jumpToKF", "com.fennovel.carthings.ui.activity.HelpActivity", "android.os.Bundle",
                "args", "", "void"), 56);
    }

    @Override
    protected int getContentView() {
        return R.layout.acti_help;
    }

    @Override
    protected Fragment onCreateFragment() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        setTitle("帮助中心");
    }

    public void onHelpClick(View view) {
        // A null or empty tag means the view has no target, so the tap does nothing.
        String helpUrl = (String) view.getTag();

        if (Strings.isNullOrEmpty(helpUrl))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("webRes", Apps.appendParamsForUrl(helpUrl,
                "token", AppManager.get().getToken()));

        if (view.getId() == R.id.kf) {
            jumpToKF(bundle);
        } else {
            Apps.jump(this, WebOnlyActivity.class, bundle);
        }
    }

    // 通过登录切面执行，未登录时由切面处理
    @RequireLogin
    private void jumpToKF(Bundle bundle) {
        try {
            // The state array order must match the indexes HelpActivityJumpToKFClosure reads: the
            // activity first, then the bundle, then the join point.
            JoinPoint joinPoint = Factory.makeJP(jumpToKFJoinPoint, this, this, bundle);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, bundle, joinPoint};
            aspect.loginAdvice(new HelpActivityJumpToKFClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves the method unwrapped; the throw keyword only
            // tells the compiler that the method ends here.
            throw rethrow(throwable);
        }
    }

    static final void jumpToKFBody(HelpActivity activity, Bundle bundle, JoinPoint joinPoint) {
        Apps.jump(activity, WebFeedbackActivity.class, bundle);
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
