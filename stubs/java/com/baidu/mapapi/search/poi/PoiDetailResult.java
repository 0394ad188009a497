// Stand-in for the Baidu map SDK's place detail answer: name, address and position of the place asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public LatLng location;
    private String name;
    private String address;

    PoiDetailResult(PoiInfo place) {
        super(place != null);
        if (place != null) {
            location = place.location;
            name = place.name;
            address = place.address;
        }
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
