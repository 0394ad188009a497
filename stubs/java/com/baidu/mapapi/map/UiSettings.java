// Stand-in for the Baidu map SDK's gesture and control settings: keeps whether the compass shows.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
