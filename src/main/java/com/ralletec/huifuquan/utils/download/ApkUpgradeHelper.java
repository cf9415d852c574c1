/*
 * Downloads a file through the shared DownloadManagerHelper and, once that download finishes,
 * opens it with an ACTION_VIEW intent so the system can install it. A call to download() or
 * downloadNamed() builds a DownloadInfo, enqueues it and registers the inner listener. The
 * listener forwards progress to an optional Handler, and on success it resolves the saved path and
 * calls openFile. The downloading flag is shared by the start methods and the listener callbacks,
 * so a second start is ignored while a download is under way.
 */
package com.ralletec.huifuquan.utils.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.FloatEvent;
import com.ralletec.huifuquan.utils.AppUtils;

import java.io.File;

public class ApkUpgradeHelper implements PathProvider {
    private Context context;
    private String url;
    private DownloadInfo downloadInfo;
    private String filePath;
    /**
     * Set only after a successful enqueue and cleared on success, cancel or failure; while it is
     * true, download() and downloadNamed() do nothing.
     */
    private boolean downloading = false;
    private FloatEvent progress = new FloatEvent(0.0F);

    /**
     * Optional receiver of progress messages; it stays null unless the Handler constructor is
     * used, and then every send is skipped.
     */
    private Handler handler;

    private DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onSuccess(long id) {
            // The helper is a shared instance that may report other downloads, so callbacks for
            // any id but the one enqueued here are ignored.
            if (downloadInfo == null || id != downloadInfo.getDownloadId()) {
                return;
            }
            if (handler != null) {
                // Completion is sent as message 101, before the file is opened.
                handler.sendEmptyMessage(101);
            }
            DownloadManagerHelper.getInstance(context).removeListener(this);
            String savedPath = DownloadManagerHelper.getDownloadedUri(context, downloadInfo.getDownloadId());
            savedPath = savedPath.substring(7);
            downloadInfo.setStorePath(savedPath);
            installApk();
            downloading = false;
        }

        @Override
        public void onProgress(long id, float percentage) {
            if (handler != null) {
                // The percentage is truncated to an int message code, so 42.7 arrives as 42.
                handler.sendEmptyMessage((int) percentage);
            }
        }

        @Override
        public void onPaused(long id) {

        }

        @Override
        public void onCancel(long id) {
            DownloadManagerHelper.getInstance(context).removeListener(this);
            downloading = false;
        }

        @Override
        public void onFailed(long id, int errorResId) {
            DownloadManagerHelper.getInstance(context).removeListener(this);
            downloading = false;
        }
    };

    public ApkUpgradeHelper(Context context, String url) {
        this.context = context;
        this.url = url;
        // The target is the download directory plus the URL's last path segment, so a URL path
        // ending in /files/app.apk saves as <dir>/app.apk.
        this.filePath = DownloadManagerHelper.getDownloadDir(context) + "/" + Uri.parse(url).getLastPathSegment();
    }

    public ApkUpgradeHelper(Context context, String url, String filePath) {
        this.context = context;
        this.url = url;
        // Uses the given path as it is, with no directory added.
        this.filePath = filePath;
    }

    public ApkUpgradeHelper(Context context, String url, Handler handler) {
        this.context = context;
        this.url = url;
        this.filePath = DownloadManagerHelper.getDownloadDir(context) + "/" + Uri.parse(url).getLastPathSegment();
        this.handler = handler;
    }

    @Deprecated
    public static boolean canDownload(Context context) {
        return DownloadManagerHelper.isDownloadEnabled(context);
    }

    public void download() {
        if (!downloading) {
            downloadWithAppName();
        }
    }

    public void downloadNamed(String name) {
        if (!downloading) {
            startDownload(name);
        }
    }

    public void cancelDownload() {
        // Cancels the id of the most recently enqueued download.
        DownloadManagerHelper.getInstance(context).cancel(downloadInfo.getDownloadId());
    }

    private void installApk() {
        File apkFile = new File(downloadInfo.getStorePath());
        openFile(apkFile, context);
    }

    private void downloadWithAppName() {
        // Titles the download as the app name, an underscore and the version name, for example
        // Shop_2.1.
        String title = AppUtils.getAppName(context) + "_" + AppUtils.getVersionName(context);
        downloadInfo = new DownloadInfo(title, null, url, filePath, true);

        DownloadManagerHelper downloadHelper = DownloadManagerHelper.getInstance(context);
        // enqueue returns the DownloadInfo to keep. If the id is still -1, the request was not
        // queued, so no listener is added and the flag stays false.
        downloadInfo = downloadHelper.enqueue(downloadInfo);
        if (downloadInfo.getDownloadId() != -1) {
            downloading = true;
            downloadHelper.addListener(listener);
        } else {
            Log.w("ApkUpgradeHelper", "download apk failed " + url);
        }
    }

    private void startDownload(String title) {
        String appName = AppUtils.getAppName(context);
        // The caller's name gets the app name as a prefix, so "beta" becomes <appName>_beta.
        title = appName + "_" + title;
        downloadInfo = new DownloadInfo(title, null, url, filePath, true);

        DownloadManagerHelper downloadHelper = DownloadManagerHelper.getInstance(context);
        downloadInfo = downloadHelper.enqueue(downloadInfo);
        if (downloadInfo.getDownloadId() != -1) {
            downloading = true;
            downloadHelper.addListener(listener);
        } else {
            Log.w("ApkUpgradeHelper", "download apk failed " + url);
        }
    }

    public static String[] getPathsFor(Context context) {
        return DownloadManagerHelper.getInstance(context).getPaths();
    }

    @Override
    public String[] getPaths() {
        // Delegates to the shared helper, giving the same result as getPathsFor with this
        // instance's context.
        return DownloadManagerHelper.getInstance(context).getPaths();
    }

    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri，进行封装
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            // Grants the receiving app read access to the content URI; without it the viewer
            // cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的data和Type属性。
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            //设置intent的data和Type属性。
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        // Only startActivity is guarded here, so an exception from FileProvider above reaches the
        // caller.
        try {
            context.startActivity(intent);    //没有能打开此类文件的程序时会报错
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    public String getMimeType(File file) {
        // Takes the text after the last dot and lowercases it, so Update.APK gives apk. With no
        // dot, lastIndexOf returns -1 and the whole name is used. An unknown extension maps to
        // null.
        String name = file.getName();
        /* 获取文件的后缀名 */
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    /**
     * Empty hook; calling it has no effect.
     */
    public void onUpdateStarted() {
        return;
    }

    public void registerUpdater() {
        try {
            InstanceHolder.getInstance().register(this);
        } catch (Exception e) {
            // 注册失败时忽略
        }
    }
}
