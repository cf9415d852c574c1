/*
 * Binds each fan to an item_my_fans row: avatar, nickname, follower count and a
 * follow-relationship label.
 */
package com.ralletec.huifuquan.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    public MemberAdapter(List data) {
        super(R.layout.item_my_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Member item) {
        ImageView ivAvatar = viewHolder.getView(R.id.iv_fans_avatar);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, ivAvatar,
                item.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_image_error);
        viewHolder.setText(R.id.tv_fans_name, item.getNickName());
        viewHolder.setText(R.id.tv_fans_count, String.format(mContext.getString(R.string.format_fans_count), item.getFollower()));

        // An isFollow of 1 shows the attention_each_other label; 0 or any other value shows
        // attention_him.
        viewHolder.setText(R.id.tv_attention_relationship,  item.getIsFollow()==1 ? mContext.getString(R.string.attention_each_other): mContext.getString(R.string.attention_him));
        // The label is a child-click target, so the host decides what a tap does. The text only
        // changes after the item's isFollow changes and the row is bound again.
        viewHolder.addOnClickListener(R.id.tv_attention_relationship);

    }

}
