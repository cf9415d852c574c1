/*
 * Shows invitation card styles as thumbnails with a checkmark on the picked one. Items flagged
 * isNoData use a bundled preview resource, and all others load a remote thumbnail. The checkmark
 * follows isPicked in both cases.
 */
package com.ralletec.huifuquan.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.InvitingCardStyle;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class InvitingCardStyleAdapter extends BaseQuickAdapter<InvitingCardStyle, BaseViewHolder> {

    public InvitingCardStyleAdapter(List data) {
        super(R.layout.item_inviting_card_style, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, InvitingCardStyle item) {
        if (item.isNoData()) {
            viewHolder.setImageResource(R.id.iv_inviting_card_style, item.getPreviewRes());
            viewHolder.setVisible(R.id.iv_invitation_checked, item.isPicked());
        } else {
            ImageView imageView = viewHolder.getView(R.id.iv_inviting_card_style);
            // Gray is used both while loading and when loading fails, so a failed thumbnail leaves
            // a plain gray tile.
            GlideImageLoader.getInstance().loadImage(mContext, imageView, item.getThumbnail(), R.color.bg_gray, R.color.bg_gray);
            viewHolder.setVisible(R.id.iv_invitation_checked, item.isPicked());
        }
    }

}
