/*
 * Robolectric tests of message screens: a message opened from MainActivity's extra_message_id, the
 * two typed tabs of the message list, and a message id that belongs to another member. Messages
 * are added to the server state for the logged-in member, and the tests then check both the
 * screens and the state. The state's read flag shows whether the server served the message, and
 * the current access string shows whether it was renewed.
 */
package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageDetailActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.State;

/** G3 a message opened from the intent extra, G4 the notification and reminder tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MessagesTest {

    /**
     * The pager adapter's fragment for a position has no view until that page is created, so this
     * returns null then and callers keep polling.
     */
    private static RecyclerView tabList(MessageListActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    @Test
    public void aMessageIdExtraOpensTheMessageAndMarksItReadRenewingAStaleAccess() {
        State.Member m = MainUi.newMember();
        State.Message msg = Accounts.state().addMessage(m.id, 1, "提现到账", "您的提现已到账");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra_message_id", msg.id);
        // Starting with extra_message_id makes MainActivity open the detail screen. The detail
        // screen is then built from that same intent.
        Intent detail = MainUi.waitStarted(MainUi.start(intent), MessageDetailActivity.class);

        // the access has gone stale meanwhile: it is renewed and the message fetched again
        String stale = UserUtils.getCurrentAccess();
        Accounts.state().expireAccess(m.phone);
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        Ui.waitUntil("the message", () -> Ui.texts(d.getWindow().getDecorView()).contains("您的提现已到账"));
        assertTrue(Ui.texts(d.getWindow().getDecorView()).contains("提现到账"));
        // Fetching the message marks it read in the server state.
        assertTrue(msg.read);
        assertNotEquals(stale, UserUtils.getCurrentAccess());
    }

    @Test
    public void theTabsListEachTypeAndOpenAMessage() {
        State.Member m = MainUi.newMember();
        // Two type-1 messages and one type-2 message: tab 0 must list only type 1 and tab 1 only
        // type 2.
        Accounts.state().addMessage(m.id, 1, "系统通知", "欢迎加入");
        Accounts.state().addMessage(m.id, 1, "活动通知", "周末活动");
        Accounts.state().addMessage(m.id, 2, "消费提醒", "您有一笔新的消费");
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Ui.waitUntil("the notifications", () -> tabList(a, 0) != null && MainUi.row(tabList(a, 0), "活动通知") != null);
        List<String> notices = Ui.texts(tabList(a, 0));
        assertTrue(notices.contains("系统通知"));
        assertFalse(notices.contains("消费提醒"));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        Ui.waitUntil("the reminders", () -> tabList(a, 1) != null && MainUi.row(tabList(a, 1), "消费提醒") != null);
        assertFalse(Ui.texts(tabList(a, 1)).contains("系统通知"));

        MainUi.click(MainUi.row(tabList(a, 1), "消费提醒"));
        Intent detail = MainUi.waitStarted(a, MessageDetailActivity.class);
        // The member has one type-2 message, so get(0) is the one whose id the detail intent must
        // carry.
        long id = Accounts.state().messagesOf(m.id, 2).get(0).id;
        assertEquals(id, detail.getLongExtra("extra_message_id", 0));
    }

    @Test
    public void someoneElsesMessageIsNotShown() {
        State.Member owner = MainUi.newMember();
        State.Message msg = Accounts.state().addMessage(owner.id, 1, "私人通知", "只给本人");
        // A second member is logged in, so the owner's message id is asked for by someone else.
        MainUi.newMember();
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                        .putExtra("extra_message_id", msg.id)).setup().get();
        // The detail screen answers with the toast "消息不存在", shows none of the content and leaves
        // the message unread.
        MainUi.waitToast("消息不存在");
        assertFalse(Ui.texts(d.getWindow().getDecorView()).contains("只给本人"));
        assertFalse(msg.read);
    }
}
