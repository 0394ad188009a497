// Stands in for the magic AOP library's RuntimePermissionModule: the screen told how a permission
// request went.
package magic.core.module;

import android.support.annotation.NonNull;

import magic.core.aspect.permission.PermissionHandler;

public interface RuntimePermissionModule {
    void showRequestPermissionsRationale(@NonNull String[] permissions, PermissionHandler handler);

    void onRequestPermissionsGranted(int requestCode, @NonNull String[] permissions, @NonNull String[] grantResults);

    void onRequestPermissionsDenied(int requestCode, @NonNull String[] permissions, @NonNull String[] deniedPermissions);
}
