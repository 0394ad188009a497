/*
 * Holds one page of car results: the page's items plus paging counters.
 */
package com.fennovel.carthings.carline.model;

import java.util.List;

public class CarListData {
    public int current_page;
    public List<CarData> data;
    public int last_page;
    public int per_page;
    public int total;
}
