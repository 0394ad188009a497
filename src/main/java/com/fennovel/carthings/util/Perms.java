/*
 * Runtime permission checks. The int[] overload judges the result array passed to
 * onRequestPermissionsResult. The varargs overload asks the system about each permission now.
 * checkPermissions combines the second with a request.
 */
package com.fennovel.carthings.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Perms {

    public static final String TAG = "Perms";

    /**
     * An empty array counts as not granted. Android passes an empty array when a permission
     * request is interrupted.
     */
    public static boolean hasAllGranted(@NonNull int[] grantResults) {

        if (grantResults.length == 0) {
            return false;
        }

        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

	public static boolean hasAllGranted(Context c, String... perms) {

		// With no permissions given the loop never runs and the answer is true.
		for (String perm : perms) {
            boolean granted = ContextCompat.checkSelfPermission(c, perm) == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                return false;
            }
        }

		return true;
	}

	public static void checkPermissions(Activity activity, int requestCode, String... perms) {

		// If any one is missing, the whole list is requested again, and the answer comes back to
		// the activity's onRequestPermissionsResult with requestCode.
		boolean granted = hasAllGranted(activity, perms);

		if (!granted) {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
		}
	}
}
