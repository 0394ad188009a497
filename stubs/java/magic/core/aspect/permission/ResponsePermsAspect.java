// Stands in for the magic AOP library's ResponsePermsAspect: the advice woven after
// onRequestPermissionsResult. It reports the result to the RuntimePermissionModule, which calls
// the method that asked again once it is granted.
package magic.core.aspect.permission;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

import magic.core.module.RuntimePermissionModule;

public class ResponsePermsAspect {
    private static final ResponsePermsAspect INSTANCE = new ResponsePermsAspect();

    public static ResponsePermsAspect aspectOf() {
        return INSTANCE;
    }

    public void onResponse(JoinPoint point) {
        Object[] args = point.getArgs();
        int requestCode = (Integer) args[0];
        String[] permissions = (String[]) args[1];
        int[] grantResults = (int[]) args[2];

        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        RuntimePermissionModule module = (RuntimePermissionModule) point.getThis();
        // 请求被取消时 permissions 为空，不算授权
        if (denied.isEmpty() && permissions.length > 0) {
            module.onRequestPermissionsGranted(requestCode, permissions, permissions);
        } else {
            module.onRequestPermissionsDenied(requestCode, permissions, denied.toArray(new String[0]));
        }
    }
}
