/*
 * Callback to retry a permission request with its code and permissions, or ignore it.
 */
package com.fennovel.carthings.interfaze;

import android.support.annotation.NonNull;

public interface OnPermissionActionListener {

    void onTryRequestPermissionsAgain(int requestCode, @NonNull String[] permissionsRequest);

    void onIgnoreDeniedPermission(int requestCode);

}
