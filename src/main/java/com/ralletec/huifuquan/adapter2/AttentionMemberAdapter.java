/*
 * Binds each followed member to an item_attention_daren_list row with avatar, nickname and
 * follower count.
 */
package com.ralletec.huifuquan.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class AttentionMemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    public AttentionMemberAdapter(List data) {
        super(R.layout.item_attention_daren_list, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Member item) {
        ImageView ivAvatar = viewHolder.getView(R.id.iv_avatar);
        // The default avatar shows while loading, and the error image shows if the load fails.
        GlideImageLoader.getInstance().loadTransformedImage(mContext, ivAvatar,
                item.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_image_error);
        viewHolder.setText(R.id.tv_nickname, item.getNickName());
        // getFollower goes straight into the format_fans_count pattern, so the pattern's
        // placeholder must accept its type, or String.format throws.
        viewHolder.setText(R.id.tv_fans_count, String.format(mContext.getString(R.string.format_fans_count), item.getFollower()));
    }

}
