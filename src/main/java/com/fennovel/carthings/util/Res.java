/*
 * Display and resource helpers: unit conversion, system bar heights read from the platform's own
 * dimension resources, status bar styling by API level, and manifest meta-data lookup. The height
 * methods share one pattern: find the system dimen by name, return 0 when it is absent, otherwise
 * its pixel size.
 */
package com.fennovel.carthings.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class Res {

	private static final String TAG = "Res";

	private Res() { }

	/**
	 * Multiplies by density and truncates toward zero; for example 10dp at density 2.75 gives
	 * 27.5, returned as 27.
	 */
	public static int dp2px(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);

        return px;
	}
	
	/**
	 * Uses scaledDensity, which includes the user's font size setting, and keeps the fractional
	 * result.
	 */
	public static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

	public static int getStatusBarHeight(Context context) {

		int result = 0;
		// Looks up the platform's dimen by name in the "android" package; 0 means the name does
		// not exist on this build.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId == 0) {
			return result;
		}
		result = context.getResources().getDimensionPixelSize(resourceId);

		return result;
	}

	public static int getActionBarHeight(Context context) {

		int result = 0;
		int resourceId;
		// From Lollipop on, the material action bar dimen is used; older releases use the
		// pre-material name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			resourceId = context.getResources().getIdentifier("action_bar_default_height_material", "dimen", "android");
		}
		else {
			resourceId = context.getResources().getIdentifier("action_bar_default_height", "dimen", "android");
		}

		if (resourceId == 0) {
			return result;
		}
		result = context.getResources().getDimensionPixelSize(resourceId);

		return result;
	}

	public static int getNavigationBarHeight(Context context) {

		int result = 0;
		int resourceId = 0;
		int orientation = context.getResources().getConfiguration().orientation;

		// Only portrait and landscape have a matching resource name; any other orientation value
		// leaves the id at 0 and the method returns 0.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		}
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resourceId = context.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
		}

		if (resourceId == 0) {
			return result;
		}
		result = context.getResources().getDimensionPixelSize(resourceId);

		return result;
	}

    @SuppressWarnings("deprecation")
	public static void setStatusBarColor(Activity activity, @ColorRes int colorResId) {
        Window window = activity.getWindow();
        // Clearing the translucent flag first lets the colour below show; on KitKat this is the
        // only change made.
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
            // A window draws its own status bar colour only with this flag set, and
            // setStatusBarColor exists from Lollipop on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The two-argument getColor needs API 23, so the deprecated form is used; hence the
            // suppression above.
            window.setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }

    @SuppressWarnings("deprecation")
	public static void setTranslucentStatusbar(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; earlier releases are left untouched.
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

	@Nullable
	public static String getManifestMetadata(Context context, String key) {
		try {
			// GET_META_DATA is needed, or metaData is not filled in.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;

			if (bundle != null) {
				// Bundle.getString returns null when the value is not a String, such as a numeric
				// meta-data value.
				return bundle.getString(key);
			} else {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
