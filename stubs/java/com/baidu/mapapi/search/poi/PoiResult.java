// Stand-in for the Baidu map SDK's place search answer: one page of the matching places, their count and the page count.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;
    private final int currentPageNum;
    private final int totalPoiNum;

    PoiResult(List<PoiInfo> allPoi, int currentPageNum, int totalPoiNum) {
        super(!allPoi.isEmpty());
        this.allPoi = allPoi;
        this.currentPageNum = currentPageNum;
        this.totalPoiNum = totalPoiNum;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getTotalPageNum() {
        return (totalPoiNum + PoiSearch.PAGE_SIZE - 1) / PoiSearch.PAGE_SIZE;
    }
}
