/*
 * Starts downloads through the system DownloadManager and turns its status rows into listener
 * callbacks. enqueue hands a request to the manager, keeps the info under the returned id and
 * starts a poller on the main looper. Every 300 ms the poller queries each active id and reports
 * success, failure, pause, progress or disappearance, drops ended downloads, and stops once none
 * remain. One process-wide instance holds the application context. Its collections are not
 * synchronized and the poller changes them on the main thread, so the other methods belong on that
 * thread too.
 */
package com.ralletec.huifuquan.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralletec.huifuquan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统下载管理器的封装: enqueues downloads with the system DownloadManager and reports their
 * progress, end, failure, pause or cancel to the listeners, polling the manager on the main looper
 * while a download is under way.
 */
public class DownloadManagerHelper {

    private static final String TAG = "DownloadManagerHelper";
    /**
     * Package of the system download provider, checked by isDownloadEnabled.
     */
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";
    private static final long POLL_INTERVAL_MS = 300;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DownloadManagerHelper instance;

    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Uses the main looper, so the poller and every listener callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener2> listeners = new ArrayList<>();
    /** Downloads under way (id -> info), in enqueue order. */
    private final Map<Long, DownloadInfo> active = new LinkedHashMap<>();
    /**
     * Holds every store path that enqueued successfully; entries are never removed, even after a
     * download finishes or is cancelled.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * True while a poller run is posted, which stops startPolling from posting a second chain.
     */
    private boolean polling = false;

    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            // Cleared first so startPolling can restart the chain if poll throws; the runnable
            // reposts itself only while downloads remain active.
            polling = false;
            poll();
            if (!active.isEmpty()) {
                polling = true;
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    private DownloadManagerHelper(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Only creation is synchronized; the context from the first call is used and later ones are
     * ignored.
     */
    public static synchronized DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    /**
     * The directory downloads are stored in: the app's external Download directory.
     */
    public static String getDownloadDir(Context context) {
        // This is null when external storage is unavailable, and then the public Download
        // directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Whether the system's download provider is enabled.
     */
    public static boolean isDownloadEnabled(Context context) {
        try {
            // Throws IllegalArgumentException when the package is not installed, which counts as
            // disabled; the default state counts as enabled.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The local uri (file://...) of a finished download, or "" when the manager does not know it.
     */
    public static String getDownloadedUri(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String uri = "";
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // COLUMN_LOCAL_URI stays null until the manager has a file for the download.
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (local != null) {
                    uri = local;
                }
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * Duplicate adds are ignored. Adding a listener also posts a poll if downloads are active and
     * none is posted.
     */
    public void addListener(DownloadListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        startPolling();
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the download to info's store path; the returned info carries the manager's id, or -1
     * when the manager refused it.
     */
    public DownloadInfo enqueue(DownloadInfo info) {
        try {
            File target = new File(info.getStorePath());
            if (target.exists()) {
                target.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUri()));
            request.setTitle(info.getTitle());
            if (info.getDescription() != null) {
                request.setDescription(info.getDescription());
            }
            // Visible means the notification shows during the download and stays after it
            // completes. Hidden needs the DOWNLOAD_WITHOUT_NOTIFICATION permission, otherwise the
            // manager throws and the catch below sets id -1.
            request.setNotificationVisibility(info.isShowNotification()
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            // Takes the bit flags of the DownloadManager.Request NETWORK_* values.
            request.setAllowedNetworkTypes(info.getAllowedNetworkTypes());
            request.setDestinationUri(Uri.fromFile(target));
            long id = downloadManager.enqueue(request);
            info.setDownloadId(id);
            // Only a successful enqueue registers an id, so the poller never sees -1.
            active.put(id, info);
            paths.add(info.getStorePath());
            startPolling();
        } catch (Exception e) {
            Log.w(TAG, "enqueue failed " + info, e);
            info.setDownloadId(-1L);
        }
        return info;
    }

    public void cancel(long downloadId) {
        // The id is removed from the manager even if this helper never tracked it, but listeners
        // hear onCancel only for tracked ids, and only once.
        downloadManager.remove(downloadId);
        if (active.remove(downloadId) != null) {
            // Iterates over a copy so a listener can remove itself inside the callback without a
            // ConcurrentModificationException.
            for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                listener.onCancel(downloadId);
            }
        }
    }

    /**
     * The store paths of the downloads started through this helper.
     */
    public String[] getPaths() {
        return paths.toArray(new String[paths.size()]);
    }

    private void startPolling() {
        // Posts only when nothing is already posted and something is active, so addListener with
        // no downloads posts nothing.
        if (!polling && !active.isEmpty()) {
            polling = true;
            handler.postDelayed(poller, POLL_INTERVAL_MS);
        }
    }

    private void poll() {
        // Loops over a copy of the ids because ended downloads are removed from active inside the
        // loop.
        for (Long id : new ArrayList<>(active.keySet())) {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            // The id stays active and is queried again on the next run.
            if (cursor == null) {
                continue;
            }
            try {
                // No row means the manager no longer knows this id, so it is dropped and reported
                // as cancelled, the same as through cancel.
                if (!cursor.moveToFirst()) {
                    // removed from the manager by someone else
                    active.remove(id);
                    for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                        listener.onCancel(id);
                    }
                    continue;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The manager reports -1 here until the size is known.
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Successful and failed downloads stop being tracked. A paused download stays
                // active and is reported again on every poll. Pending and running downloads fall
                // through to the progress case.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        active.remove(id);
                        for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                            listener.onSuccess(id);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        active.remove(id);
                        for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                            // Listeners receive a string resource id, not the manager's reason
                            // code.
                            listener.onFailed(id, R.string.download_failed);
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                            listener.onPaused(id);
                        }
                        break;
                    default:
                        // Progress is reported only when the total is known: for example, 1536000
                        // of 6144000 bytes gives 25.0. The float multiply avoids integer
                        // truncation.
                        if (total > 0) {
                            float percentage = soFar * 100f / total;
                            for (DownloadListener2 listener : new ArrayList<>(listeners)) {
                                listener.onProgress(id, percentage);
                            }
                        }
                        break;
                }
            } finally {
                // Runs on every path, including after continue.
                cursor.close();
            }
        }
    }
}
