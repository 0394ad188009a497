// Stand-in for the Baidu map SDK's intercity transit route answer: the code plans none, so it carries nothing more.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    MassTransitRouteResult() {
        super(false);
    }
}
