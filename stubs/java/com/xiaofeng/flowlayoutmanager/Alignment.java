// Stands in for FlowLayoutManager's Alignment.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT
}
