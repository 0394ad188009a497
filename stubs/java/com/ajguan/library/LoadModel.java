// Stands in for EasyRefreshLayout's LoadModel: whether pulling past the end loads more.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
