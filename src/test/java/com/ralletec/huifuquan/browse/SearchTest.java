/*
 * Robolectric tests drive the shop search screen through three paths: a suggestion for typed text,
 * a tapped hot word, and the local history list. Each test opens the screen with a cityId extra,
 * either directly through search or from the main screen's search bar, and waits on view
 * visibility rather than assuming a load has finished. The helpers type, suggestions, history and
 * tapHotWord keep every view lookup in one place. Browse records the screens that each tap starts,
 * and tearDown hands cleanup to Browse after every test.
 */
package com.ralletec.huifuquan.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.category.CategoryShopListActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** H5: search shops, with the hot words and the local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * JUnit runs this after every test, including a failed one, so cleanup does not depend on a
     * test reaching its end.
     */
    @After
    public void tearDown() {
        Browse.closeAll();
    }

    /**
     * Returns only once the hot-word block is visible, so callers can type or tap on a screen
     * whose first load is done; the cityId extra is the only input the search gets about the city.
     */
    private static SearchShopActivity search(String cityId) {
        SearchShopActivity a = Browse.open(SearchShopActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchShopActivity.class).putExtra("cityId", cityId));
        Ui.waitUntil("hot words", () -> a.findViewById(R.id.ll_hot_search).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Only sets the text; callers then wait for the suggestion list's visibility instead of
     * assuming the result has arrived.
     */
    private static void type(SearchShopActivity a, String text) {
        a.<EditText>findViewById(R.id.et_search_content).setText(text);
    }

    private static RecyclerView suggestions(SearchShopActivity a) {
        return a.findViewById(R.id.rv_associate_list);
    }

    private static RecyclerView history(SearchShopActivity a) {
        return a.findViewById(R.id.rv_history_search);
    }

    /**
     * The index counts child views of the tag layout in the order they are shown, so index 0 is
     * the first hot word on screen.
     */
    private static void tapHotWord(SearchShopActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.tag_hot_search)).getChildAt(index).performClick();
    }

    @Test
    public void aSuggestionOpensTheShopAndStaysInTheHistory() {
        // The stored city code must reach the search screen through the main screen, and the
        // assertion below checks it arrives as the cityId extra.
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        MainActivity main = Browse.main();
        main.findViewById(R.id.tv_search_bar_search).performClick();
        Intent start = Browse.started(main, SearchShopActivity.class);
        assertEquals("440300", start.getStringExtra("cityId"));
        SearchShopActivity a = Browse.open(SearchShopActivity.class, start);
        // Four hot words are expected here, and the second test relies on that order: index 0 is a
        // category, 1 is a shop and 3 is a page.
        Ui.waitUntil("hot words", () -> Ui.texts(a.findViewById(R.id.tag_hot_search)).size() == 4);
        // Before any search, the history block stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_history).getVisibility());

        type(a, "咖啡");
        Ui.waitUntil("a suggestion", () -> suggestions(a).getVisibility() == View.VISIBLE);
        Browse.tapRow(suggestions(a), "晨光咖啡");
        // Picking a suggestion starts the shop details with shop id 3, hides the suggestions and
        // makes the history visible.
        assertEquals(3, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));
        assertEquals(View.GONE, suggestions(a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_history).getVisibility());
        // The history row starts the same shop as the suggestion did, so history keeps the shop's
        // id and not just its name.
        Browse.tapRow(history(a), "晨光咖啡");
        assertEquals(3, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));
    }

    @Test
    public void suggestionsStayInTheCityAndHotWordsOpenShopsOrCategories() throws Exception {
        SearchShopActivity a = search("440400");
        type(a, "海景");
        Ui.waitUntil("a suggestion", () -> suggestions(a).getVisibility() == View.VISIBLE);
        // Suggestions are limited to the city, so "海景" yields exactly one item in 440400.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) suggestions(a).getAdapter()).getData().size());
        type(a, "蜀香园");
        // "蜀香园" matches 蜀香园火锅 in 440300 (third test), but in 440400 the list goes back to GONE.
        Ui.waitUntil("no suggestion in this city", () -> suggestions(a).getVisibility() == View.GONE);

        tapHotWord(a, 0); // 火锅, a category
        Intent category = Browse.started(a, CategoryShopListActivity.class);
        assertEquals(3, category.getIntExtra("subject_id", -1));
        assertEquals("火锅", category.getStringExtra("subject_name"));
        tapHotWord(a, 1); // 晨光咖啡, a shop
        assertEquals(3, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));
        // Index 2 is never tapped, so only the category, shop and page kinds are covered.
        tapHotWord(a, 3); // 积金攻略, a page
        String page = Browse.started(a, WebActivity.class).getStringExtra("extra_web_url");
        assertEquals(TestHFApplication.SERVER.getBaseUrl() + "/page/credit_guide.html", page);
        // openConnection actually requests the page from the test server, so this checks that the
        // URL is served as HTML and not only built.
        assertEquals("text/html; charset=utf-8", new java.net.URL(page).openConnection().getContentType());
    }

    @Test
    public void historyItemsAreDeletedOneByOneOrAllAtOnce() {
        SearchShopActivity a = search("440300");
        // Each shop is searched and opened in turn, so the history holds three entries in the
        // order visited.
        for (String shop : new String[]{"蜀香园火锅", "潮流衣橱", "星光KTV"}) {
            type(a, shop);
            Ui.waitUntil("suggestion " + shop, () -> suggestions(a).getVisibility() == View.VISIBLE
                    && Ui.texts(suggestions(a)).contains(shop));
            Browse.tapRow(suggestions(a), shop);
            // Advances the main looper clock a second, so work the tap posted with a delay runs
            // before the next search starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        RecyclerView list = history(a);
        // History lists the newest first, with the clear row last: 星光KTV was opened last, so it
        // heads the list.
        assertEquals(Arrays.asList("星光KTV", "潮流衣橱", "蜀香园火锅", "清除搜索记录"), Browse.rows(list));

        View row = null;
        // Scans the children on screen and keeps the row whose texts contain 潮流衣橱.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains("潮流衣橱")) {
                row = list.getChildAt(i);
            }
        }
        // The row's own delete icon removes just that entry, and the order of the others is kept.
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("星光KTV", "蜀香园火锅", "清除搜索记录"), Browse.rows(list));

        // The clear row empties the history, and the whole history block goes back to GONE.
        Browse.tapRow(list, "清除搜索记录");
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_history).getVisibility());
    }
}
