/*
 * Callbacks for download state changes, each carrying the download id for filtering.
 */
package com.ralletec.huifuquan.utils.download;

public interface DownloadListener2 {

    void onSuccess(long id);
    void onProgress(long id, float percentage);
    void onFailed(long id, int errorResId);
    void onPaused(long id);
    void onCancel(long id);
}
