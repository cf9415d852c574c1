/*
 * Lists the current user's consumption records. Each row shows the user's own head portrait, an
 * optional remark line, a description, the amount and the creation time. The user is read once
 * when the adapter is created and shared by every row. A click on the remark text is forwarded to
 * the adapter's child-click listener.
 */
package com.ralletec.huifuquan.adapter.earnings;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.earnings.ConsumptionRecord;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ConsumptionRecordAdapter extends BaseQuickAdapter<ConsumptionRecord, BaseViewHolder> {

    /**
     * Read once at construction, so every row shows the same avatar, and a later change of user is
     * not seen until a new adapter is built.
     */
    final User currentUser = UserUtils.getCurrentUser();

    public ConsumptionRecordAdapter(List<ConsumptionRecord> data) {
        super(R.layout.item_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, ConsumptionRecord record) {
        CircleImageView img = holder.getView(R.id.civ_earnings_img);
        // When no user is signed in the load is skipped, and a recycled holder keeps whatever
        // image it last showed; the bg_gray colour serves as placeholder and error image.
        if (currentUser != null)
            GlideImageLoader.getInstance().loadTransformedImage(mContext, img, currentUser.getHeadPortrait(),
                    R.color.bg_gray, R.color.bg_gray);
        LinearLayout mark = holder.getView(R.id.lay_remark);
        // An empty or null remark collapses the whole remark row with GONE, so it takes no space.
        // Otherwise the row is shown with the remark after a fixed label.
        if (TextUtils.isEmpty(record.getRemark())) {
            mark.setVisibility(View.GONE);
        } else {
            mark.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_mark, "备注：" + record.getRemark());
        }
        holder.setText(R.id.tv_earnings_desc, record.getDesc());
        // The amount goes straight into setText without String.valueOf, so it is shown exactly as
        // the record supplies it.
        holder.setText(R.id.tv_earnings_amount, record.getAmount());
        holder.setText(R.id.tv_earnings_date, DateUtils.format("yyyy-MM-dd HH:mm:ss",
                new Date(record.getCreatedTime())));
        // Registers tv_mark with the library's child-click mechanism. Clicks can only reach it
        // while the remark row is visible.
        holder.addOnClickListener(R.id.tv_mark);
    }

}
