/*
 * Covers the start-up screens: the splash advert with its countdown and click targets, the plain
 * splash surviving a recreate, the campaign pop-up dialog and the guide pages. Advert screens are
 * built from the intent that SplashAdActivity.start makes. Timing is driven by idling
 * Robolectric's main looper for set durations. The pop-up test first confirms that the campaign
 * list served to a logged-in member is not empty. It then shows SplashDlg itself in a bare
 * activity, once logged in and once after the user is cleared.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static com.ralletec.huifuquan.rest.RestUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.SplashAd;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.SplashActivity;
import com.ralletec.huifuquan.ui.activity.SplashAdActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.dialog.SplashDlg;
import com.ralletec.huifuquan.ui.fragment.guide.GuideFragment1;
import com.ralletec.huifuquan.ui.fragment.guide.GuideFragment3;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The splash, O6 the splash advert, O7 the start-up campaign pop-up, O8 the guide pages. */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {

    /**
     * Builds the screen from the intent the activity's own start helper makes, so the advert
     * travels as it does in the app.
     */
    private static SplashAdActivity splashAd(SplashAd ad) {
        return Robolectric.buildActivity(SplashAdActivity.class,
                Ui.startIntent(c -> SplashAdActivity.start(c, ad))).setup().get();
    }

    @Test
    public void advertFromTheServerOpensThePolicyOrItsPage() throws Exception {
        // Fetches the advert synchronously through the app's API client. With no URL set, a tap
        // must open MainActivity with the policy flag set to 1 and finish the advert.
        SplashAd ad = ServiceFactory.getInstance().getSystemApi().getSplashAd().execute().body().getData();
        SplashAdActivity a = splashAd(ad);
        a.findViewById(R.id.iv_ad_image).performClick();
        Intent main = waitStarted(a, MainActivity.class);
        assertEquals(1, main.getIntExtra("extra_pm_welfare_incentive_policy_activity", 0));
        assertTrue(a.isFinishing());

        // With a URL set, the same tap instead passes the URL to MainActivity as extra_h5_url.
        ad.setUrl("https://example.invalid/campaign.html");
        SplashAdActivity b = splashAd(ad);
        b.findViewById(R.id.iv_ad_image).performClick();
        assertEquals("https://example.invalid/campaign.html", waitStarted(b, MainActivity.class).getStringExtra("extra_h5_url"));
    }

    @Test
    public void advertCountsDownOrIsSkipped() {
        SplashAdActivity a = splashAd(new SplashAd());
        TextView skip = a.findViewById(R.id.tv_skip);
        // The count starts at 4. After 1.1 s it reads 3, one step per second, and nothing has been
        // started yet.
        assertEquals("跳过 4", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("跳过 3", skip.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Four more seconds bring the total to 5.1 s, past the end of the count, so MainActivity
        // must have started and the advert must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        SplashAdActivity b = splashAd(new SplashAd());
        // Skipping starts MainActivity at once, without any looper time passing.
        b.findViewById(R.id.tv_skip).performClick();
        waitStarted(b, MainActivity.class);
        assertTrue(b.isFinishing());
    }

    @Test
    public void aSplashTurnedWithinItsThreeSecondsOpensTheHomeScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, the splash is recreated. Four more seconds are then idled, which passes
        // three seconds from both the first and the recreated instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int opened = 0;
        // Drains every start recorded by the application, which covers both instances. Exactly one
        // MainActivity start proves the two instances did not both launch it.
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened++;
            }
        }
        assertEquals(1, opened);
        // After recreate, get() returns the new instance, and that one must be finishing.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void campaignPopUpInvitesMembersAndAsksOthersToLogIn() throws Exception {
        RestUi.newMember();
        // MainActivity shows the pop-up when the server's campaign list has one
        assertFalse(ServiceFactory.getInstance().getUserApi().getMainFragNotice(UserUtils.getCurrentAccess())
                .execute().body().getData().isEmpty());
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SplashDlg dlg = new SplashDlg();
        dlg.show(a.getSupportFragmentManager(), "SplashDlg");
        // Running the pending transactions makes the dialog fragment's view exist before it is
        // looked up.
        a.getSupportFragmentManager().executePendingTransactions();
        // the dialog's pager makes its page on the first layout pass
        shadowOf(Looper.getMainLooper()).idle();
        dlg.getView().findViewById(R.id.tv_view_nearby_shops).performClick();
        // Tapping opens the inviting screen and dismisses the dialog. Once the transactions run,
        // the tag no longer finds a fragment.
        waitStarted(a, AwardWinningInvitingActivity.class);
        a.getSupportFragmentManager().executePendingTransactions();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("SplashDlg"));

        UserUtils.clearUser();
        // A new dialog instance reuses the tag, which the first one freed.
        SplashDlg again = new SplashDlg();
        again.show(a.getSupportFragmentManager(), "SplashDlg");
        a.getSupportFragmentManager().executePendingTransactions();
        // the dialog's pager makes its page on the first layout pass
        shadowOf(Looper.getMainLooper()).idle();
        again.getView().findViewById(R.id.tv_view_nearby_shops).performClick();
        waitToast(a.getString(R.string.login_first));
        // waitStarted above already consumed the earlier start, so the queue is empty unless this
        // logged-out tap started something.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void onlyTheLastGuidePageLeadsIntoTheApp() {
        // Each guide fragment gets its own host. The first page hides the button and the last
        // shows it. Tapping it finishes only the last page's host.
        BaseActivity first = RestUi.host(new GuideFragment1());
        assertEquals(View.GONE, first.findViewById(R.id.btn_2_reg).getVisibility());
        BaseActivity last = RestUi.host(new GuideFragment3());
        assertEquals(View.VISIBLE, last.findViewById(R.id.btn_2_reg).getVisibility());
        last.findViewById(R.id.btn_2_reg).performClick();
        waitStarted(last, MainActivity.class);
        assertTrue(last.isFinishing());
        assertFalse(first.isFinishing());
    }
}
