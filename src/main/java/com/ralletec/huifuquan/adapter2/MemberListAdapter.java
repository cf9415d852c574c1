/*
 * Lists recommended members in item_my_recommend_member rows with avatar, nickname and creation
 * date.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    public MemberListAdapter(List data) {
        super(R.layout.item_my_recommend_member, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Member item) {
        CircleImageView membAvatarCiv = (CircleImageView) viewHolder.getView(R.id.civ_member_avatar);
        // The default avatar serves as both the placeholder and the error image.
        GlideImageLoader.getInstance().loadTransformedImage(mContext, membAvatarCiv,
                item.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);

        viewHolder.setText(R.id.tv_nickname, item.getNickName());
        // This list separates year, month and day with dots, unlike the dash format the other
        // adapters use.
        viewHolder.setText(R.id.tv_created_time, DateUtils.format("yyyy.MM.dd", new Date(item.getCreatedTime())));
    }

}
