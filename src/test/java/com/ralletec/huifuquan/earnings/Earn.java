package com.ralletec.huifuquan.earnings;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.find;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

/** Earnings tests: members of their own who pay at shops on the shared server; taps and reads. */
final class Earn {

    static final String TRADE_PASSWORD = "135790";
    private Earn() {
    }

    /** A new member with 2000 yuan in the member account and a trade password, logged in on the device. */
    static State.Member newMember() {
        State.Member m = Accounts.newMember(TRADE_PASSWORD);
        synchronized (Accounts.state()) {
            Accounts.state().credit(m, State.ROLE_MEMBER, 200_000);
        }
        Accounts.saveSession(m);
        return m;
    }

    /** Taps the visible text under the root that shows the text, or the view around it that takes taps. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull(text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View && found != root) {
            found = (View) found.getParent();
        }
        click(found);
    }

    /** Waits until the list's item rows (headers left out) show exactly these rows' texts. */
    static List<List<String>> rows(RecyclerView list, int count) {
        Ui.waitUntil(count + " rows", () -> items(list).size() == count);
        return items(list);
    }

    /** The texts of each item row of the list's adapter, each row bound afresh. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<List<String>> items(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type < Integer.MIN_VALUE + 10) {
                continue; // a header, footer, empty or load-more row
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            out.add(Ui.texts(holder.itemView));
        }
        return out;
    }

    /** The row's view on screen, for the row at the adapter position that shows the text. */
    static View row(RecyclerView list, String text) {
        int[] pos = {-1};
        Ui.waitUntil("a row with " + text, () -> {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                if (h != null && Ui.texts(h.itemView).contains(text)) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        });
        return list.findViewHolderForAdapterPosition(pos[0]).itemView;
    }

    /** Taps the row that shows the text in the list of the popup shown last. */
    static void tapPopupRow(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup", popup);
        org.junit.Assert.assertTrue("the popup shows", popup.isShowing());
        View content = popup.getContentView();
        Ui.waitUntil("the popup laid out", () -> {
            if (content.getWidth() == 0) {
                content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
                content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            }
            return content.getWidth() > 0;
        });
        click(row((RecyclerView) content.findViewById(com.ralletec.huifuquan.R.id.recycler_view), text));
    }

    static List<String> list(String... texts) {
        return Arrays.asList(texts);
    }
}
