/*
 * Checks the interests screen, which lays out eight tags and starts with the member's stored hobby
 * ids checked. The test opens it from the profile's interests row, toggles tags, saves, and
 * compares the comma-terminated id list kept by the server. The same started intent then opens a
 * second copy of the screen so every pick can be cleared.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Checkable;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.InterestsActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A12: pick interests, starting from the ones the profile has. */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    private static InterestsActivity open(Intent intent) {
        InterestsActivity a = Robolectric.buildActivity(InterestsActivity.class, intent).setup().get();
        // The tags arrive by request, so the screen counts as ready only once all eight children
        // are laid out.
        Ui.waitUntil("interest tags", () -> tags(a).getChildCount() == 8);
        return a;
    }

    private static TagFlowLayout tags(InterestsActivity a) {
        return a.findViewById(R.id.tag_interests);
    }

    @Test
    public void picksInterestsAndClearsThem() {
        State.Member m = AccountUi.newMember();
        // Ids are stored with a trailing comma; only interest 2 is set here, and the profile then
        // shows that interest's label.
        m.hobbyIds = "2,";
        UserMessageActivity profile = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        Ui.waitUntil("profile shown", () -> "旅游".equals(((TextView) profile.findViewById(R.id.tv_interests)).getText().toString()));
        click(profile, R.id.ll_interests);
        Intent intent = waitStarted(profile, InterestsActivity.class);

        InterestsActivity a = open(intent);
        // A tag's position is one below its id, so position 1 is interest 2 and starts checked.
        assertTrue(((Checkable) tags(a).getChildAt(1)).isChecked());
        // Unchecking position 1 and checking positions 0 and 4 leaves ids 1 and 5, saved as 1,5,.
        tags(a).getChildAt(1).performClick();
        tags(a).getChildAt(0).performClick();
        tags(a).getChildAt(4).performClick();
        click(a, R.id.tv_save);
        waitToast(a, R.string.modify_interest_success);
        assertTrue(a.isFinishing());
        assertEquals("1,5,", m.hobbyIds);

        // none picked
        InterestsActivity b = open(intent);
        tags(b).getChildAt(1).performClick();
        click(b, R.id.tv_save);
        // Polled rather than asserted, since this save shows no toast to wait on.
        Ui.waitUntil("interests cleared", () -> m.hobbyIds.isEmpty());
    }
}
