/*
 * Opens each screen that shows only a title and checks that the expected text is among the texts
 * collected from its window. All three checks run in one test, so the first screen whose text is
 * missing stops the checks after it.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.open;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerSuccessActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerContractManagementActivity;
import com.ralletec.huifuquan.ui.activity.me.How2BecomeCityAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R14 the screens that only show their title. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

    /**
     * The failure message is the full list of collected texts, so a failing run shows what the
     * screen displayed instead.
     */
    private static void shows(Class<? extends Activity> screen, String text) {
        Activity a = open(screen);
        assertTrue(Ui.texts(a.getWindow().getDecorView()).toString(),
                Ui.texts(a.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void titleOnlyScreensShowTheirTitles() {
        shows(How2BecomeCityAgentActivity.class, "如何成为城市合伙人");
        shows(CityPartnerContractManagementActivity.class, "合同管理");
        shows(Apply4PromotionManagerSuccessActivity.class, "申请已提交，请等待审核");
    }
}
