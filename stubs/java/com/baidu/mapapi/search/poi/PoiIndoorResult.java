// Stand-in for the Baidu map SDK's indoor place answer: the code asks none, so it carries nothing more.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
    PoiIndoorResult() {
        super(false);
    }
}
