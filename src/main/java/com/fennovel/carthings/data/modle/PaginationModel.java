/*
 * Generic paged response holding one page of items and the page counters; toString prints only the
 * current page and the total page count.
 */
package com.fennovel.carthings.data.modle;

import java.util.List;

public class PaginationModel<T> {
    public PageInfo pageInfo;
    public List<T> list;

    public static class PageInfo {
        public int currPage;
        public int totalPage;
        public int totalItem;
        public int pageSize;

        @Override
        public String toString() {
            return "currPage " + currPage + ",totalPage " + totalPage;
        }
    }


}
