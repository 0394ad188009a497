// Stands in for the magic AOP library's SingleClickAspect: the advice woven around @SingleClick
// methods, which drops a second click on the same method inside a short interval.
package magic.core.aspect;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.HashMap;
import java.util.Map;

import magic.annotation.SingleClick;
import magic.core.util.Logger;

public class SingleClickAspect {
    private static final String TAG = "SingleClickAspect";
    private static final long INTERVAL = 500;
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();
    private final Map<String, Long> mLastClicks = new HashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public void singleClickAdvice(ProceedingJoinPoint point, SingleClick singleClick) throws Throwable {
        String method = point.getSignature().toLongString();
        long now = SystemClock.uptimeMillis();
        Long last = mLastClicks.get(method);
        if (last != null && now - last < INTERVAL) {
            Logger.w(TAG, "click dropped >>> " + method);
            return;
        }
        mLastClicks.put(method, now);
        point.proceed();
    }
}
