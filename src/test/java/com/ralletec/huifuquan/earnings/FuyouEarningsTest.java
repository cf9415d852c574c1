package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.earnings.FuyouEarningsActivity;
import com.ralletec.huifuquan.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** E5 (orphan): the "Fuyou" earnings page shows its own sample rows under the week's chart. */
@RunWith(RobolectricTestRunner.class)
public class FuyouEarningsTest {

    @Test
    public void sampleRowsUnderTheChart() {
        // The sample rows name an image on a host outside this machine: no image is fetched here.
        RequestManager images = Glide.with(RuntimeEnvironment.getApplication());
        images.pauseRequests();
        try {
            FuyouEarningsActivity screen = Earn.open(FuyouEarningsActivity.class);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            assertNotNull(list.findViewById(R.id.line_chart));
            List<String> amounts = new ArrayList<>();
            String today = DateUtils.format("yyyy-MM-dd", new Date());
            for (List<String> row : Earn.rows(list, 7)) {
                assertEquals(Earn.list("获得收益佣-来自【示例商铺】", today), row.subList(0, 2));
                amounts.add(row.get(2));
            }
            assertEquals(Earn.list("104", "109", "116", "125", "136", "149", "164"), amounts);
        } finally {
            images.onDestroy();
            images.resumeRequests();
        }
    }
}
