/*
 * Serves rows from an ADDRESS table in a SQLite file that is copied from a bundled asset. Each
 * public query first calls prepareDatabase: if the file cannot be opened read-only, it is replaced
 * with the asset copy. The query then runs on the helper's readable database. Each row becomes a
 * LocationCity holding its NAME, a pinyin string from PinyinHelper, and its ID. onCreate and
 * onUpgrade are empty, so the schema comes entirely from the asset file.
 */
package com.ralletec.huifuquan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.utils.PinyinHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityDatabase extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cities.db";
    private static final String ASSET_DB_NAME = "cities.db";
    /**
     * Resolved once at class load through HFApplication's context, so that context must exist
     * before this class is first touched.
     */
    private static String DATABASE_PATH = HFApplication.getContext().getDatabasePath(DATABASE_NAME).getAbsolutePath();
    
    public CityDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every ADDRESS row in query order, with no filtering, and computes pinyin for each
     * name.
     */
    public List<LocationCity> getAllCities() {
        prepareDatabase();
        ArrayList<LocationCity> cities = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from ADDRESS", null);
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("NAME"));
            PinyinHelper helper = PinyinHelper.getInstance();
            String pinyin = helper.toPinyin(name);
            long id = c.getLong(c.getColumnIndex("ID"));

            // 过滤无用字符
            if (pinyin.startsWith("\ufeff")) {
                // Dropping the leading U+FEFF character means the pinyin starts with a real
                // letter, which the first-letter sort relies on.
                pinyin = pinyin.substring(1);
                cities.add(new LocationCity(name, pinyin, id));
                continue;
            }

            cities.add(new LocationCity(name, pinyin, id));
        }
        c.close();
        return cities;
    }

    // 获取城市id
    public long getCityId(String city) {
        prepareDatabase();
        SQLiteDatabase db = getReadableDatabase();

        long cityId = -1;
        // String.valueOf turns a null city into the text "null", so a null argument searches for
        // that literal name.
        Cursor c = db.rawQuery("select ID from ADDRESS where NAME=?", new String[]{String.valueOf(city)});
        while (c.moveToNext()) {
            cityId = c.getLong(c.getColumnIndex("ID"));
        }
        c.close();

        return cityId;
    }

    /**
     * Matches names containing keyWord anywhere, and leaves out rows whose name contains 省.
     */
    public ArrayList<LocationCity> searchCities(String keyWord) {
        prepareDatabase();
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<LocationCity> cities = new ArrayList<>();
        // The keyword is placed between % signs, so any % or _ inside it still acts as a LIKE
        // wildcard; a null keyword becomes "%null%".
        Cursor c = db.rawQuery("select * from ADDRESS where NAME like ?", new String[]{"%" + keyWord + "%"});
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("NAME"));
            PinyinHelper helper = PinyinHelper.getInstance();
            String pinyin = helper.toPinyin(name);
            long id = c.getLong(c.getColumnIndex("ID"));

            if (!name.contains("省")) {
                cities.add(new LocationCity(name, pinyin, id));
            }
        }
        c.close();

        return cities;
    }


    /**
     * Sorts getAllCities by the first pinyin character only; Collections.sort is stable, so cities
     * with the same first letter keep their query order.
     */
    public List<LocationCity> getCitiesSortedByPinyin() {
        List<LocationCity> cities = getAllCities();
        Collections.sort(cities, new Comparator<LocationCity>() {
            @Override
            public int compare(LocationCity lhs, LocationCity rhs) {
                return compareByInitial(lhs, rhs);
            }

            public int compareByInitial(LocationCity lhs, LocationCity rhs) {
                // An empty pinyin string makes substring(0, 1) throw, which stops the whole sort.
                String lPinyin = lhs.getPinyin().substring(0, 1);
                String rPinyin = rhs.getPinyin().substring(0, 1);
                int compareResult = lPinyin.compareTo(rPinyin);
                // Both branches give the same first-letter comparison, so equal initials return 0.
                return compareResult == 0 ? lPinyin.compareTo(rPinyin) : compareResult;
            }
        });

        return cities;
    }

    // copies the bundled database from assets when it can't be opened
    public void prepareDatabase() {
        // Only a file that fails to open read-only gets replaced; a file that opens is kept as it
        // is.
        if (!databaseExists()) {
            try {
                File dbDir = new File(DATABASE_PATH);
                if (!dbDir.exists()) {
                    dbDir.mkdirs();
                }

                File dbFile = new File(DATABASE_PATH);
                if (dbFile.exists()) {
                    dbFile.delete();
                }

                // Creates an empty database file and closes it, and copyAssetDatabase then writes
                // the asset bytes over it.
                SQLiteDatabase.openOrCreateDatabase(dbFile, null).close();
                copyAssetDatabase();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Streams the asset into DATABASE_PATH in 1024-byte chunks; the loop ends when read returns 0
     * or -1.
     */
    private void copyAssetDatabase() throws IOException {
        InputStream input = HFApplication.getContext().getAssets().open(ASSET_DB_NAME);
        String outputPath = DATABASE_PATH;
        OutputStream output = new FileOutputStream(outputPath);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        output.flush();
        output.close();
        input.close();
    }

    /**
     * Returns true only if the path opens as a read-only SQLite database; a missing or unreadable
     * file returns false.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception ignored) {
        }

        if (db != null) {
            db.close();
        }

        return (db == null) ? false : true;
    }

}
