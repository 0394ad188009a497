// Stand-in for the Baidu map SDK's transit route answer: the code plans none, so it carries nothing more.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    TransitRouteResult() {
        super(false);
    }
}
