/*
 * Callback with two outcomes: remote URL strings, or a Throwable.
 */
package com.fennovel.carthings.interfaze;

import java.util.List;

/**
 * <p>文件上传回调
 *
 */
public interface FileUpLoadCallback {
    void onSuccess(List<String> remoteUrls);
    void onFailed(Throwable exp);
}
