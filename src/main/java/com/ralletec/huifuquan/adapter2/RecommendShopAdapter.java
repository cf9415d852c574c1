/*
 * Binds each recommended shop to a list row. Its audit status picks a label and one color, which
 * is shared by the status text and the prefix bar. The QR code area is shown only for approved
 * shops, and the cover image loads into a circular view. The row registers child click ids, so the
 * hosting screen, through BaseQuickAdapter's child click listener, can react to taps on the call
 * icon, name, status, picture and QR area.
 */
package com.ralletec.huifuquan.adapter2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 推荐店铺列表的数据绑定
 */
public class RecommendShopAdapter extends BaseQuickAdapter<RecommendShop,BaseViewHolder>{
    public RecommendShopAdapter(List<RecommendShop> data){
        super(R.layout.item_my_recommend_shop,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendShop shop) {
        bindItem(holder,shop);
    }

    protected void bindItem(BaseViewHolder holder, RecommendShop shop){
        // Codes 0 to 3 map to pending completion, pending audit, approved and rejected. Any other
        // value sets no text or color, so a recycled row keeps whatever the previous item left
        // there.
        int auditStatus = shop.getAuditStatus();
        if (auditStatus==0){
            holder.setText(R.id.tv_status,"待补全资料");
            holder.setBackgroundColor(R.id.view_prefix,mContext.getResources().getColor(R.color.unaudited));
            holder.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.unaudited));

        }else if (auditStatus==1){
            holder.setText(R.id.tv_status,"待审核");
            holder.setBackgroundColor(R.id.view_prefix,mContext.getResources().getColor(R.color.auditing));
            holder.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.auditing));

        }else if (auditStatus == 2){
            holder.setText(R.id.tv_status,"审核通过");
            holder.setBackgroundColor(R.id.view_prefix,mContext.getResources().getColor(R.color.audit_passed));
            holder.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.audit_passed));

        }else if (auditStatus ==3){
            holder.setText(R.id.tv_status,"审核不通过");
            holder.setBackgroundColor(R.id.view_prefix,mContext.getResources().getColor(R.color.audit_failed));
            holder.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.audit_failed));

        }

        /* 审核通过，才能扫描他的二维码*/
        if (auditStatus==2){
            holder.getView(R.id.lay_qrcode).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.lay_qrcode).setVisibility(View.GONE);
        }

        CircleImageView civ = (CircleImageView) holder.getView(R.id.civ_shop_pic);
        GlideImageLoader.getInstance().loadTransformedImage(mContext,civ,shop.getCoverImage(),
                R.mipmap.ic_def_avatar,R.mipmap.ic_def_avatar);

        holder.setText(R.id.tv_shop_name,shop.getName());

        // Only these ids report taps to the adapter's child click listener; other views in the row
        // give no callback.
        holder.addOnClickListener(R.id.iv_call);
        holder.addOnClickListener(R.id.tv_shop_name);
        holder.addOnClickListener(R.id.tv_status);
        holder.addOnClickListener(R.id.civ_shop_pic);
        holder.addOnClickListener(R.id.lay_qrcode);
    }


}
