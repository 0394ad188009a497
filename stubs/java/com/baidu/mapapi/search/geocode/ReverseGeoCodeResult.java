// Stand-in for the Baidu map SDK's reverse geocode answer: the address of the nearest place.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        super(address != null);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
