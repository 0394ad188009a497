// Stand-in for mvvmhabit's crash screen settings: the builder keeps its settings and apply() makes
// them the current ones; no crash handler is installed.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.support.annotation.DrawableRes;

public class CaocConfig {

    private static CaocConfig sCurrent = new CaocConfig();

    private boolean enabled;
    private boolean showErrorDetails;
    private boolean showRestartButton;
    private boolean trackActivities;
    private int minTimeBetweenCrashesMs;
    private Integer errorDrawable;
    private Class<? extends Activity> restartActivityClass;

    public static class Builder {

        private final CaocConfig config = new CaocConfig();

        /**
         * This stub's create() starts from a blank config, so any unset setting stays false, zero
         * or null; CustomActivityOnCrash's create() copies the current config instead.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(@DrawableRes Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public void apply() {
            sCurrent = config;
        }
    }
}
