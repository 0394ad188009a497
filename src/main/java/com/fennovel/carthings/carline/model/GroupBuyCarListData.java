package com.fennovel.carthings.carline.model;

import java.util.List;

/**
 * Holds one page of group-buy cars plus paging counters.
 */
public class GroupBuyCarListData {
    public int current_page;
    public List<GroupBuyCarData> data;
    public int last_page;
    public int per_page;
    public int total;
}
