package com.ralletec.huifuquan;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.ralletec.huifuquan.greendao.DaoMaster;
import com.ralletec.huifuquan.greendao.DaoSession;
import com.ralletec.huifuquan.utils.AppUtils;

import org.greenrobot.greendao.database.Database;

/**
 * The application: holds the application context and the greenDAO session for the whole process.
 */
public class HFApplication extends Application {

    private static final String DATABASE_NAME = "hf.db";

    private static Context context;

    private static DaoSession daoSession;

    private static int databaseVersion;

    private static String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        setupDatabase();
    }

    // 初始化greenDAO数据库
    private void setupDatabase() {
        // An upgrade keeps the stored rows: it adds the tables and the USER column that the old
        // schema lacks.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, DATABASE_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE \"USER\" ADD COLUMN \"RCODE\" TEXT");
                }
            }
        };
        Database db = helper.getWritableDb();
        databaseVersion = helper.getWritableDatabase().getVersion();
        daoSession = new DaoMaster(db).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The schema version of the opened database; versions above 1 hold the user's rcode.
     */
    public static int getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * Sent as User-Agent with every request, e.g. "Android/9 (Pixel) App/1.0.0".
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            userAgent = "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ") App/"
                    + AppUtils.getVersionName(context);
        }
        return userAgent;
    }
}
