package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.MerchantRoutes;
import server.State;

/** Merchant tests: members and shops of their own on the shared server, taps on the screens. */
final class Shops {

    private Shops() {
    }

    /** A new member with trade password 123456, logged in on the device. */
    static State.Member newMember() {
        State.Member m = Accounts.newMember("123456");
        Accounts.saveSession(m);
        return m;
    }

    /** Makes the member the one logged in on the device, with a fresh access. */
    static void logIn(State.Member m) {
        synchronized (Accounts.state()) {
            Accounts.state().logIn(m);
        }
        Accounts.saveSession(m);
    }

    /** A new member who applied with a shop info of Futian, Shenzhen (no certificates yet). */
    static State.Member applicant() {
        State.Member m = newMember();
        synchronized (Accounts.state()) {
            MerchantRoutes.Application a = MerchantRoutes.applicationOf(Accounts.state(), m);
            a.cityId = 440304;
            a.name = "小店" + m.id;
            a.address = "福华路1号";
            a.bizCategoryId = 2;
            a.contactPhone = m.phone;
            a.openTime = "00:00-24:00";
            a.lng = 114.06;
            a.lat = 22.54;
            a.coverImage = "shop_1_a";
        }
        return m;
    }

    /** A new member who owns a new shop, audited and passed. */
    static State.Member owner() {
        State.Member m = applicant();
        State st = Accounts.state();
        synchronized (st) {
            MerchantRoutes.Application a = MerchantRoutes.applicationOf(st, m);
            a.frontImage = a.backImage = a.licenseImage = "x";
            m.merchantStatus = "AUDITING";
            MerchantRoutes.audit(st, m, true, null);
        }
        return m;
    }

    /** Pays fen at the member's shop, paid daysAgo days ago. */
    static void paid(State.Member payer, State.Member owner, long fen, int daysAgo, String remark) {
        State st = Accounts.state();
        synchronized (st) {
            State.Order o = st.newOrder(payer, st.shop(owner.shopId), fen, 4);
            o.status = "PAID";
            o.paidTime = st.now() - daysAgo * 24L * 3600 * 1000;
            o.remark = remark;
            o.contactPhone = payer.phone;
            st.credit(owner, State.ROLE_MERCHANT, fen);
        }
    }

    /** Opens the next screen the activity starts, which must be of the type (toasts stay). */
    static <T extends Activity> T follow(Activity a, Class<T> type) {
        Intent intent = next(a);
        assertNotNull(intent.getComponent());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list row that shows the text and taps it. */
    static void tapRow(RecyclerView list, String text) {
        int[] position = {-1};
        Ui.waitUntil("a row with " + text, () -> (position[0] = positionOf(list, text)) >= 0);
        list.scrollToPosition(position[0]);
        Ui.waitUntil("the row on screen", () -> list.findViewHolderForAdapterPosition(position[0]) != null);
        click(list.findViewHolderForAdapterPosition(position[0]).itemView);
    }

    /** The view of the list's row that shows the text, once it is on screen. */
    static View row(RecyclerView list, String text) {
        int[] position = {-1};
        Ui.waitUntil("a row with " + text, () -> (position[0] = positionOf(list, text)) >= 0
                && list.findViewHolderForAdapterPosition(position[0]) != null);
        return list.findViewHolderForAdapterPosition(position[0]).itemView;
    }

    /** The texts of every item row of the list's adapter, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.addAll(rowTexts(list, i));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int type = adapter.getItemViewType(position);
        if (type < Integer.MIN_VALUE + 10) {
            return new ArrayList<>();
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
        adapter.bindViewHolder(holder, position);
        return Ui.texts(holder.itemView);
    }

    private static int positionOf(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (rowTexts(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The camera of the scan screen sees the code (spotting starts a second after opening). */
    static void scan(Activity scanScreen, String code) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((cn.bingoogolapple.qrcode.zxing.ZXingView) scanScreen.findViewById(com.ralletec.huifuquan.R.id.zxing_view)).deliver(code);
    }

    /** Waits until picked images are compressed (the "handling" dialog closes). */
    static void processed() {
        java.util.concurrent.ThreadPoolExecutor tasks =
                (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        Ui.waitUntil("the images processed", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Answers the image picker the activity started last with the given number of new images. */
    static void pickImages(Activity a, int count) {
        Intent request = next(a);
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(image(i));
            if (data.getClipData() == null) {
                data.setClipData(ClipData.newRawUri("image", uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    private static File image(int i) {
        try {
            File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
