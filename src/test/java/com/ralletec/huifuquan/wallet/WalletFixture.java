package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.allowClicks;
import static com.ralletec.huifuquan.Ui.find;
import static com.ralletec.huifuquan.Ui.next;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

/** Wallet tests: members of their own on the shared server, and taps on the wallet screens. */
final class WalletFixture {

    private WalletFixture() {
    }

    /**
     * A new member, logged in on the device, with a trade password (null: none) and balances in
     * yuan as role, amount pairs, e.g. newMember("123456", 11, 300, 33, 88). A balance of role 33
     * gives the member the promotion account.
     */
    static State.Member newMember(String tradePassword, double... roleBalances) {
        State.Member m = Accounts.newMember(tradePassword);
        synchronized (Accounts.state()) {
            for (int i = 0; i + 1 < roleBalances.length; i += 2) {
                Accounts.state().credit(m, (int) roleBalances[i], Math.round(roleBalances[i + 1] * 100));
            }
        }
        Accounts.saveSession(m);
        return m;
    }

    /** Binds a card to the member's account of the role on the server, as an earlier visit would. */
    static State.BankCard card(State.Member m, int role, String cardNo) {
        State st = Accounts.state();
        synchronized (st) {
            return st.bindBankCard(m, role, "102", cardNo, "张三", "440301199001011234");
        }
    }

    /** Taps the visible text view under the root that shows the text (e.g. a top bar's right title). */
    static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull(text, found);
        ShadowToast.reset();
        allowClicks();
        found.performClick();
    }

    static String nextName(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /** Waits for the list row that shows the text, scrolls it into view and taps it. */
    static void tapRow(RecyclerView list, String text) {
        int[] position = {-1};
        Ui.waitUntil("a row with " + text, () -> (position[0] = positionOf(list, text)) >= 0);
        list.scrollToPosition(position[0]);
        Ui.waitUntil("the row on screen", () -> list.findViewHolderForAdapterPosition(position[0]) != null);
        ShadowToast.reset();
        allowClicks();
        list.findViewHolderForAdapterPosition(position[0]).itemView.performClick();
    }

    /** Waits until the list's rows, on screen or not, show all the texts; returns what they show. */
    static List<String> rows(RecyclerView list, String... texts) {
        Ui.waitUntil("rows with " + java.util.Arrays.toString(texts),
                () -> allTexts(list).containsAll(java.util.Arrays.asList(texts)));
        return allTexts(list);
    }

    /** The texts of every row of the list's adapter, in order, each row bound afresh. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> allTexts(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            out.addAll(rowTexts(list, i));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int type = adapter.getItemViewType(position);
        if (type < Integer.MIN_VALUE + 10) {
            // a header, footer, empty or load-more row: a view of the adapter's own, not an item
            return new java.util.ArrayList<>();
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
        adapter.bindViewHolder(holder, position);
        return Ui.texts(holder.itemView);
    }

    private static int positionOf(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (rowTexts(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Enters the 6 digits into the password dialog the activity shows under the tag. */
    static void password(FragmentActivity a, String tag, String digits) {
        DialogFragment[] dlg = new DialogFragment[1];
        Ui.waitUntil("the password dialog", () -> {
            dlg[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return dlg[0] != null && dlg[0].getView() != null;
        });
        assertNotNull(dlg[0]);
        ((EditText) dlg[0].getView().findViewById(R.id.pwd_view)).setText(digits);
    }

}
