package com.ralletec.huifuquan.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api.RetrofitClient;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the [browse] tests: the start, hosts for orphan fragments, next screens, toasts. */
final class Browse {

    private Browse() {
    }

    private static final java.util.List<ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** The app as it starts: MainActivity on the home tab. */
    static MainActivity main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        STARTED.add(c);
        return c.get();
    }

    /**
     * Closes the screens a test started, so that no image load of theirs lands in the next test.
     */
    static void closeAll() {
        Ui.waitUntil("the screens' requests", () -> {
            int busy = 0;
            for (retrofit2.Retrofit r : new retrofit2.Retrofit[]{RetrofitClient.getMainRetrofit(),
                    RetrofitClient.getOrderRetrofit(), RetrofitClient.getPayRetrofit(), RetrofitClient.getShopRetrofit()}) {
                okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) r.callFactory()).dispatcher();
                busy += d.runningCallsCount() + d.queuedCallsCount();
            }
            return busy == 0;
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : STARTED) {
            c.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Starts the screen the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /** Shows the fragment in a plain BaseActivity, as a host screen would. */
    static BaseActivity host(Fragment fragment) {
        ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup();
        STARTED.add(c);
        BaseActivity a = c.get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** Waits for the activity to start another one of the given type and returns that intent. */
    static Intent started(Activity a, Class<?> next) {
        Intent[] seen = new Intent[1];
        Ui.waitUntil("start of " + next.getSimpleName(), () -> (seen[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(next.getName(), seen[0].getComponent().getClassName());
        return seen[0];
    }

    static void toast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void text(View root, String text) {
        Ui.waitUntil("text " + text, () -> Ui.texts(root).contains(text));
    }

    /** The texts of the list's rows, laid out anew. */
    static java.util.List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return Ui.texts(list);
    }

    /** Lays the list out and taps the row that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // a header or footer sits in a container of the adapter: tap the view itself
            while (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) row).getChildCount() > 0) {
                row = ((android.view.ViewGroup) row).getChildAt(0);
            }
            if (Ui.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Ui.texts(list));
    }
}
