package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import server.State;

/** Earnings tests: members of their own who pay at shops on the shared server; taps and reads. */
final class Earn {

    static final String TRADE_PASSWORD = "135790";
    private static final Random RANDOM = new Random();

    private Earn() {
    }

    /** A new member with 2000 yuan in the member account and a trade password, logged in on the device. */
    static State.Member newMember() {
        State st = Accounts.state();
        synchronized (st) {
            String phone;
            do {
                phone = "1350" + String.format("%07d", RANDOM.nextInt(10_000_000));
            } while (st.memberByPhone(phone) != null);
            State.Member m = st.newMember(phone, PasswordUtils.encrypt("123456"));
            m.tradePassword = PasswordUtils.encrypt(TRADE_PASSWORD);
            st.credit(m, State.ROLE_MEMBER, 200_000);
            st.logIn(m);
            UserUtils.saveUser(new User(null, m.id, m.access, m.token, m.nickName, m.headPortrait, m.rcode));
            return m;
        }
    }

    /** The member pays yuan at the shop from the member account (the balance payment's two calls). */
    static void pay(State.Member m, long shopId, long yuan, String remark) {
        String order = post("/pay/api/hfPay/create_order", m, "memberId", String.valueOf(m.id),
                "shopId", String.valueOf(shopId), "amount", String.valueOf(yuan * 100), "remark", remark);
        String orderId = order.replaceAll(".*\"orderId\":(\\d+).*", "$1");
        post("/pay/api/hfPay/order_pay_result", m, "orderId", orderId, "memberId", String.valueOf(m.id),
                "password", m.tradePassword, "accountRole", "1");
    }

    /** Sends a form to the server as the member; fails unless it answers code 200. */
    static String post(String path, State.Member m, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestHFApplication.SERVER.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("access", m.access);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!answer.contains("\"code\":200")) {
                    throw new AssertionError(path + ": " + answer);
                }
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ShadowToast.reset();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** A tap after ButterKnife's debounce window (a test's looper may never re-enable clicks). */
    static void click(View view) {
        Ui.allowClicks();
        ShadowToast.reset();
        view.performClick();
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

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return Ui.next(a);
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
