/*
 * Reports a back press tagged TYPE_PRE (0) or TYPE_POST (1).
 */
package com.fennovel.carthings.interfaze;

/**
 * <p>Loading弹框中返回按钮事件监听
 *
 */
public interface OnLoadingDialogBackPressedListener {
    int TYPE_PRE = 0;
    int TYPE_POST = 1;

    void onDialogBackPressed(int type);
}
