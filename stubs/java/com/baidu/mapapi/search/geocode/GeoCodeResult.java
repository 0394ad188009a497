// Stand-in for the Baidu map SDK's geocode answer: the code asks no forward geocode, so it carries nothing more.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult(boolean found) {
        super(found);
    }
}
