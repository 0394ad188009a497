// Stand-in for the Baidu map SDK's overlay: keeps the options it was added with, until removed from its map.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        if (map != null) map.overlays.remove(this);
        map = null;
    }
}
