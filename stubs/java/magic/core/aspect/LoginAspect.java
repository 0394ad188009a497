// Stands in for the magic AOP library's LoginAspect: the advice woven around @RequireLogin methods.
// The method runs only when the LoginModule behind it answers checkLogin() true.
package magic.core.aspect;

import android.support.v4.app.Fragment;

import org.aspectj.lang.ProceedingJoinPoint;

import magic.core.module.LoginModule;
import magic.core.util.Logger;

public class LoginAspect {
    private static final String TAG = "LoginAspect";
    private static final LoginAspect INSTANCE = new LoginAspect();

    public static LoginAspect aspectOf() {
        return INSTANCE;
    }

    public void loginAdvice(ProceedingJoinPoint point) throws Throwable {
        Object target = point.getThis();
        // 连接点所在的 Activity / Fragment 自己，或 Fragment 所在的 Activity
        if (!(target instanceof LoginModule) && target instanceof Fragment) {
            target = ((Fragment) target).getActivity();
        }
        if (target instanceof LoginModule && ((LoginModule) target).checkLogin()) {
            point.proceed();
        } else {
            Logger.w(TAG, "not login, skip >>> " + point.getSignature().getName());
        }
    }
}
