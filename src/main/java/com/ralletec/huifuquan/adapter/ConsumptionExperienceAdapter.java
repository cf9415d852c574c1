/*
 * Binds each consumption-experience post to a row of item_consumption_exp: author avatar and name,
 * post date, like state and count, an image grid and the text. BaseQuickAdapter calls convert for
 * each row it shows and reuses recycled views, so every field and listener is set again on each
 * call. Taps on the bonus, tip-off and praise views are not handled here. They are registered as
 * child clicks and go to whatever item-child listener the host sets on the adapter.
 */
package com.ralletec.huifuquan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.ui.activity.PhotoViewerActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.TextViewUtils;
import com.ralletec.huifuquan.view.AdaptiveGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 组件 发现 模块 消费体验列表 适配器
 * 
 */
public class ConsumptionExperienceAdapter extends BaseQuickAdapter<ConsumptionExperience, BaseViewHolder> {
    public ConsumptionExperienceAdapter(List data) {
        super(R.layout.item_consumption_exp, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ConsumptionExperience item) {
        CircleImageView avatarIv = (CircleImageView) viewHolder.getView(R.id.iv_avatar);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, avatarIv,
                item.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        viewHolder.setText(R.id.tv_user_name, item.getNickname());
        // getCreatedTime is passed to Date(long), which reads it as milliseconds since the epoch.
        viewHolder.setText(R.id.tv_create_time,
                DateUtils.format("yyyy-MM-dd", new Date(item.getCreatedTime())));
        TextView praiseTv = (TextView) viewHolder.getView(R.id.tv_praise);
        // Only an isLike of exactly 1 shows the selected icon; 0 or any other value shows the
        // normal one.
        TextViewUtils.setDrawableLeft(praiseTv,
                item.getIsLike() == 1 ? R.mipmap.ic_praise_selected : R.mipmap.ic_praise_normal);
        viewHolder.setText(R.id.tv_praise, String.format(mContext.getString(R.string.format_praise_count),
                String.valueOf(item.getLikeCount())));
        AdaptiveGridView adaptiveGridView = (AdaptiveGridView) viewHolder.getView(R.id.adaptive_grid);
        adaptiveGridView.setImages(item.getImgs());
        // A new listener is set on every bind, so a recycled grid opens the images of the item it
        // now shows, starting at the tapped one.
        adaptiveGridView.setOnGridItemClickListener(new AdaptiveGridView.OnGridItemClickListener() {
            @Override
            public void onItemClick(ArrayList<String> previewIvList, int currentPosition) {
                PhotoViewerActivity.start(mContext, previewIvList, currentPosition);
            }
        });
        viewHolder.setText(R.id.tv_desc, item.getContent());
        viewHolder.addOnClickListener(R.id.tv_bonus);
        viewHolder.addOnClickListener(R.id.tv_tip_off);
        viewHolder.addOnClickListener(R.id.tv_praise);
    }
}
