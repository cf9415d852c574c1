/*
 * Hosts DiscoverFragment in a bare activity for a chosen city code. It checks the three tabs, the
 * banner, the hot shops, the experiences and the reward tasks against what the shared State
 * serves. discover() writes the city code to preferences before the fragment is created. It then
 * waits for all three tabs before any test reads them. The task tests set up members through
 * RestUi. They use the member's rsr field and whether anyone is logged in to reach four outcomes:
 * a received task, a repeated-receive failure, a become-a-talent snackbar and a not-logged-in
 * toast.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static com.ralletec.huifuquan.rest.RestUi.waitText;
import static com.ralletec.huifuquan.rest.RestUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.fragment.discover.DiscoverFragment;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.State;

/** D1 the discover page (banner, hot shops, experiences), D2 reward tasks. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * The first test passes one city code and the task tests another, and each expects different
     * rows. The code must therefore be stored before host() builds the fragment.
     */
    private static BaseActivity discover(String cityCode) {
        PrefsUtil.putString("key_latest_visit_city_code", cityCode);
        BaseActivity a = RestUi.host(new DiscoverFragment());
        TabLayout tabs = a.findViewById(R.id.discover_tab_layout);
        // The tests index tab 1 and pager pages 1 and 2, so they must not start before the tab
        // count reaches 3.
        Ui.waitUntil("tabs", () -> tabs.getTabCount() == 3);
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void discoverPageShowsBannerHotShopsAndExperiences() {
        BaseActivity a = discover("440300");
        TabLayout tabs = a.findViewById(R.id.discover_tab_layout);
        assertEquals("热门店铺", tabs.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.discover_viewpager);

        // the banner's first slide is the region's first recommended shop
        ViewPager slides = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner_discover)).getChildAt(0);
        Ui.shownPage(slides).performClick();
        // The default of -1 makes a missing shop id fail the comparison with 1.
        assertEquals(1, waitStarted(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));

        // no smooth scroll: it moves only as the pager is drawn, which never happens here
        pager.setCurrentItem(1, false);
        Ui.waitUntil("hot shops", () -> Ui.texts(Ui.shownPage(pager)).contains("晨光咖啡"));
        List<String> shops = Ui.texts(Ui.shownPage(pager));
        assertTrue(shops.contains("福田老友记茶餐厅"));
        // The restaurant named in the other city's task dialog must not appear in this city's hot
        // shops.
        assertTrue(!shops.contains("海景渔港酒家"));

        pager.setCurrentItem(2, false);
        Ui.waitUntil("experiences", () -> Ui.texts(Ui.shownPage(pager)).contains("蜀香园火锅"));
        RecyclerView reports = Ui.shownPage(pager).findViewById(R.id.rv_consumption_exp);
        // The first experience row must open the experience list for shop 1.
        reports.getChildAt(0).performClick();
        assertEquals(1, waitStarted(a, ConsumptionExperienceListActivity.class).getLongExtra("extra_shop_id", -1));

        a.findViewById(R.id.tv_search_view).performClick();
        waitStarted(a, SearchShopActivity.class);
    }

    /**
     * Waits for a known task row, so callers can use getChildAt safely. Each later call waits
     * again on the same list.
     */
    private static RecyclerView taskList(BaseActivity a) {
        RecyclerView tasks = a.findViewById(R.id.rv_task);
        waitText(tasks, "拱北数码城");
        return tasks;
    }

    /** Taps the task row and confirms in the dialog. */
    private static void receive(RecyclerView tasks, int row) {
        tasks.getChildAt(row).performClick();
        // The latest dialog is read right after the tap with no wait, so a row click must show its
        // confirmation at once.
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        dlg.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void talentReceivesATaskOnce() {
        State.Member m = RestUi.newMember();
        // With rsr set to 1, this member takes the talent path. The other test leaves rsr unset
        // and gets the snackbar instead.
        m.rsr = 1;
        BaseActivity a = discover("440400");
        RecyclerView tasks = taskList(a);
        assertTrue(Ui.texts(tasks).contains("体验海鲜宴并发布攻略，奖励50积分"));
        tasks.getChildAt(0).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(dlg.getWindow().getDecorView()).contains("确定领取任务“海景渔港酒家”吗？"));
        dlg.findViewById(R.id.tv_sure).performClick();
        waitToast(a.getString(R.string.get_task_success));

        // Receiving the same first row a second time must fail with the get_task_failed toast.
        receive(taskList(a), 0);
        waitToast(a.getString(R.string.get_task_failed));
    }

    @Test
    public void othersAreAskedToBecomeTalentsOrToLogIn() {
        RestUi.newMember();
        BaseActivity a = discover("440400");
        receive(taskList(a), 1);
        // The snackbar action view exists only while the snackbar is shown, so its presence serves
        // as the wait condition.
        Ui.waitUntil("snackbar", () -> a.findViewById(android.support.design.R.id.snackbar_action) != null);
        assertTrue(Ui.texts(a.getWindow().getDecorView()).contains(a.getString(R.string.want_2_be_a_daren)));
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitStarted(a, WebActivity.class);

        // With no user, the same row must give the not-logged-in toast rather than the snackbar.
        UserUtils.clearUser();
        receive(taskList(a), 1);
        waitToast(a.getString(R.string.have_not_login));
    }
}
