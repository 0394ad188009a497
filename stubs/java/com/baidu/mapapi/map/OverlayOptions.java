// Stand-in for the Baidu map SDK's overlay description: makes the overlay the map keeps.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay toOverlay();
}
