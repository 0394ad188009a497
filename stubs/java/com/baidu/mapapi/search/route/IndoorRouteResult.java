// Stand-in for the Baidu map SDK's indoor route answer: the code plans none, so it carries nothing more.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    IndoorRouteResult() {
        super(false);
    }
}
