// Stand-in for the Baidu map SDK's cycling route answer: the code plans none, so it carries nothing more.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    BikingRouteResult() {
        super(false);
    }
}
