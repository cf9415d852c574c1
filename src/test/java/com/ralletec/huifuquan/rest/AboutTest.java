/*
 * Drives the About screen and the feedback screen under Robolectric and checks which screens,
 * intents and toasts each control produces. The feedback test logs in a fresh member through
 * RestUi. It checks that a submission with no text is refused. It then expires that member's
 * access before a valid submission, so the send must still go through. Last, it reads what the
 * shared State recorded in its "feedback" bag.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.click;
import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static com.ralletec.huifuquan.rest.RestUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.me.AboutActivity;
import com.ralletec.huifuquan.ui.activity.me.SuggestionFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

/** T4 about (agreement, feedback, hotline) and T5 send feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensAgreementFeedbackAndDialer() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        click(root, R.id.ll_agreement);
        assertEquals("用户服务协议", waitStarted(about, WebActivity.class).getStringExtra("extra_top_bar_title"));
        click(root, R.id.ll_feedback);
        waitStarted(about, SuggestionFeedbackActivity.class);
        // The permission is granted before the hotline row is tapped. The row is still expected to
        // start ACTION_DIAL, which is read straight from the shadow queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(root, R.id.ll_join_phone);
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackIsCheckedSentAndRetriedAfterAStaleAccess() {
        State.Member m = RestUi.newMember();
        SuggestionFeedbackActivity a = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // No text has been entered yet, so this tap must end in the too-short toast.
        click(root, R.id.btn_submit_feedback);
        waitToast(a.getString(R.string.feedback_too_short));
        Accounts.state().expireAccess(m.phone);
        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加夜宵商家");
        click(root, R.id.btn_submit_feedback);
        waitToast(a.getString(R.string.submit_feedback_success));
        assertTrue(a.isFinishing());
        // Each stored entry joins the member id and the text with ": ". For example, member 42
        // sending this text gives "42: " followed by the text.
        List<String> sent = Accounts.state().bag("feedback", java.util.ArrayList::new);
        assertTrue(sent.contains(m.id + ": 希望增加夜宵商家"));
    }
}
