// Stands in for the magic AOP library's RequestPermsAspect: the advice woven around
// @RequirePermission methods. It runs the method when every permission is granted, else asks for
// the missing ones; the answer reaches the screen through ResponsePermsAspect.
package magic.core.aspect.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

import magic.annotation.RequirePermission;
import magic.core.module.RuntimePermissionModule;

public class RequestPermsAspect {
    private static final RequestPermsAspect INSTANCE = new RequestPermsAspect();

    public static RequestPermsAspect aspectOf() {
        return INSTANCE;
    }

    public void onRequest(ProceedingJoinPoint point, RequirePermission permission) throws Throwable {
        Object target = point.getThis();
        final Fragment fragment = target instanceof Fragment ? (Fragment) target : null;
        final Activity activity = fragment != null ? fragment.getActivity() : (Activity) target;
        if (activity == null) return;

        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String perm : permission.value()) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            }
        }
        if (missing.isEmpty()) {
            point.proceed();
            return;
        }

        final String[] perms = missing.toArray(new String[0]);
        final int requestCode = permission.requestCode();
        PermissionHandler handler = new PermissionHandler() {
            @Override
            public void requestPermissions() {
                // Fragment 发起时结果先到 Activity (request 码高位带 Fragment 序号)，再转给 Fragment
                if (fragment != null) fragment.requestPermissions(perms, requestCode);
                else ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        };
        if (permission.explain() && rationale && activity instanceof RuntimePermissionModule) {
            ((RuntimePermissionModule) activity).showRequestPermissionsRationale(perms, handler);
        } else {
            handler.requestPermissions();
        }
    }
}
