/*
 * Checks that the earnings page puts its week's chart inside the list and shows seven sample rows
 * under it. Each row carries the same description, today's date and an amount, and the amounts are
 * read in order. The last step scrolls so that one row is bound on screen, then waits for Glide to
 * set its image.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.FuyouEarningsActivity;
import com.ralletec.huifuquan.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** E5 (orphan): the "Fuyou" earnings page shows its own sample rows under the week's chart. */
@RunWith(RobolectricTestRunner.class)
public class FuyouEarningsTest {

    @Test
    public void sampleRowsUnderTheChart() {
        FuyouEarningsActivity screen = Ui.open(FuyouEarningsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The chart is a view inside the RecyclerView, which Earn.rows leaves out as a header.
        assertNotNull(list.findViewById(R.id.line_chart));
        List<String> amounts = new ArrayList<>();
        String today = DateUtils.format("yyyy-MM-dd", new Date());
        // Only the seven item rows are read; each has the description and the date as its first
        // two texts and the amount third.
        for (List<String> row : Earn.rows(list, 7)) {
            assertEquals(Earn.list("获得收益佣-来自【示例商铺】", today), row.subList(0, 2));
            amounts.add(row.get(2));
        }
        // The gaps grow by two each step: 5, 7, 9, 11, 13, 15.
        assertEquals(Earn.list("104", "109", "116", "125", "136", "149", "164"), amounts);
        // the rows' image comes from the app server's host (app.api.host)
        list.scrollToPosition(1);
        // Earn.row looks only at holders on screen, so the scroll above brings the "104" row into
        // view first.
        ImageView image = Earn.row(list, "104").findViewById(R.id.civ_earnings_img);
        // A GlideDrawable on the view shows that the image load has finished.
        Ui.waitUntil("the row's image", () -> image.getDrawable() instanceof GlideDrawable);
    }
}
