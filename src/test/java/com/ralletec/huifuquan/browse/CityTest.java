/*
 * Covers the city picker, LocationActivity, opened from MainActivity's location label, and how a
 * pick comes back: the label shows the chosen city and key_latest_visit_city_code holds its code.
 * Picks are made from the alphabetical list, the search results, the recent and hot grids, and the
 * located-city label. The last test covers the switch dialog MainActivity shows when the located
 * city differs from the stored one. Rows are read through the ListView's adapter items and clicked
 * with performItemClick.
 */
package com.ralletec.huifuquan.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.home.LocationActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** H2: choose or switch the city. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @org.junit.After
    public void tearDown() {
        Browse.closeAll();
    }

    /**
     * Taps the label, waits for the picker's intent and builds the picker from it.
     */
    private static LocationActivity picker(MainActivity main) {
        main.findViewById(R.id.tv_search_bar_location).performClick();
        return Browse.open(LocationActivity.class, Browse.started(main, LocationActivity.class));
    }

    private static ListView list(LocationActivity a) {
        return a.findViewById(R.id.list_view_location_cities);
    }

    /** The names of the list's rows below the three headers: letters and cities. */
    private static List<String> rows(LocationActivity a) {
        // Starts after the header rows, because list positions count headers too; each item is a
        // LocationCity, whether a letter or a city.
        List<String> out = new ArrayList<>();
        for (int i = list(a).getHeaderViewsCount(); i < list(a).getCount(); i++) {
            out.add(((LocationCity) list(a).getItemAtPosition(i)).getName());
        }
        return out;
    }

    private static void tapCity(LocationActivity a, String name) {
        ListView list = list(a);
        // The position counts headers, so with three headers the city at row index 10 sits at
        // position 13.
        int pos = list.getHeaderViewsCount() + rows(a).indexOf(name);
        // getView builds the row for that position, so the row does not have to be laid out on
        // screen.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static TextView label(MainActivity main) {
        return main.findViewById(R.id.tv_search_bar_location);
    }

    @Test
    public void pickFromTheListThenFromRecentAndSearch() {
        MainActivity main = Browse.main();
        // Before any pick, the label shows this default city.
        assertEquals("珠海市", label(main).getText().toString());

        LocationActivity a = picker(main);
        tapCity(a, "深圳市");
        // A pick finishes the picker and updates the label at once, with no waiting.
        assertTrue(a.isFinishing());
        assertEquals("深圳市", label(main).getText().toString());
        assertEquals("440300", PrefsUtil.getString2("key_latest_visit_city_code", ""));

        // the recent grid keeps the pick; the search box finds cities by name
        LocationActivity b = picker(main);
        GridView recent = b.findViewById(R.id.grid_recent_visit_cities);
        // After one pick, the recent grid holds that one city.
        assertEquals(1, recent.getAdapter().getCount());
        b.<EditText>findViewById(R.id.et_search_content).setText("州");
        RecyclerView found = b.findViewById(R.id.recycler_view);
        // Typing in the search box shows the search results list.
        assertEquals(View.VISIBLE, found.getVisibility());
        Browse.tapRow(found, "杭州市");
        assertEquals("杭州市", label(main).getText().toString());
        assertEquals("330100", PrefsUtil.getString2("key_latest_visit_city_code", ""));

        LocationActivity c = picker(main);
        GridView recent2 = c.findViewById(R.id.grid_recent_visit_cities);
        // Two picks give two recents, newest first, so position 1 is the earlier pick.
        assertEquals(2, recent2.getAdapter().getCount());
        assertEquals("杭州市", ((com.ralletec.huifuquan.bean.home.RecentVisitCity) recent2.getAdapter().getItem(0)).getName());
        recent2.performItemClick(recent2.getAdapter().getView(1, null, recent2), 1, 1);
        assertEquals("深圳市", label(main).getText().toString());
    }

    @Test
    public void provincesStayOutAndTheLetterBarJumpsToItsSection() {
        LocationActivity a = Browse.open(LocationActivity.class, Ui.startIntent(c -> LocationActivity.start(c, 0)));
        List<String> rows = rows(a);
        // Provinces never appear among the rows.
        assertFalse(rows.contains("广东省") || rows.contains("浙江省"));
        // one letter row per initial, before its cities
        assertEquals(rows.indexOf("S") + 1, Math.min(rows.indexOf("上海市"), rows.indexOf("深圳市")));

        View bar = a.findViewById(R.id.letter_view);
        // The bar has 25 slots, S being index 19, so 19.5/25 of the height is the middle of S's
        // slot.
        float y = 19.5f * bar.getHeight() / 25; // S, the 20th of the bar's 25 slots
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        ListView list = list(a);
        // Runs the posted scroll so the first visible position is up to date.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("S", ((LocationCity) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
    }

    @Test
    public void theLocatedCityAndAHotCity() {
        LocationActivity a = Browse.open(LocationActivity.class, Ui.startIntent(c -> LocationActivity.start(c, 0)));
        TextView located = a.findViewById(R.id.tv_cur_loc_city);
        // Without a location the label reads as failed; tapping it only shows a toast and keeps
        // the picker open.
        assertEquals("定位失败", located.getText().toString());
        located.performClick();
        Browse.toast("无法获取位置");
        assertFalse(a.isFinishing());

        // The located name is stored before the home screen starts, and the visit code is changed
        // after it, so the located city differs from the current one.
        PrefsUtil.putString("key_location_city_name", "珠海市");
        MainActivity main = Browse.main();
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        LocationActivity b = picker(main);
        b.findViewById(R.id.tv_cur_loc_city).performClick();
        assertEquals("440400", PrefsUtil.getString2("key_latest_visit_city_code", ""));
        assertEquals("珠海市", label(main).getText().toString());

        LocationActivity c = picker(main);
        GridView hot = c.findViewById(R.id.grid_hot_cities);
        // The hot grid shows three cities in this order, so child 2 is the third.
        assertEquals(java.util.Arrays.asList("北京市", "上海市", "深圳市"), Ui.texts(hot));
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        assertEquals("440300", PrefsUtil.getString2("key_latest_visit_city_code", ""));
        assertEquals("深圳市", label(main).getText().toString());
    }

    @Test
    public void homeOffersTheLocatedCityWhenItDiffers() {
        // With location granted and a stored city that differs from the located one, the home
        // screen offers to switch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        PrefsUtil.putString("key_latest_visit_city_code", "440400");
        PrefsUtil.putString("key_latest_visit_city_name", "珠海市");
        MainActivity main = Browse.main();
        Ui.waitUntil("switch dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(dlg.getWindow().getDecorView()).contains("当前定位城市为深圳市，是否切换？"));
        // Confirming closes the dialog and switches the label and the stored code.
        dlg.findViewById(R.id.tv_sure).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("深圳市", label(main).getText().toString());
        assertEquals("440300", PrefsUtil.getString2("key_latest_visit_city_code", ""));
    }
}
