// Stand-in for the Baidu map SDK's search answer: carries whether anything was found.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND}

    public ERRORNO error;
    /** 0 when found, else the error's number. */
    public int status;

    protected SearchResult(boolean found) {
        error = found ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
        status = error.ordinal();
    }
}
