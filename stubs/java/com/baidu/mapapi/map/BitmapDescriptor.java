// Stand-in for the Baidu map SDK's icon: keeps the drawable resource it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
