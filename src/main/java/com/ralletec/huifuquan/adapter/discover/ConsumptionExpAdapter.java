/*
 * Turns each experience-report item into one row of item_tab_consumption_exp. The adapter library
 * calls convert once per bound position, and convert passes straight to bindExp. bindExp fills the
 * avatar, nickname, star score, share count, view count and image grid from that one item. No
 * state is shared between rows, and every listed view is set on each bind, so a recycled holder
 * never keeps the previous row's values.
 */
package com.ralletec.huifuquan.adapter.discover;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.discover.ItemConsumptionExp;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.view.StarIndicatorView;
import com.ralletec.huifuquan.view.ThreeColGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 体验报告
 */
public class ConsumptionExpAdapter extends BaseQuickAdapter<ItemConsumptionExp, BaseViewHolder> {

    public ConsumptionExpAdapter(List<ItemConsumptionExp> data) {
        super(R.layout.item_tab_consumption_exp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemConsumptionExp item) {
        bindExp(helper, item);
    }

    /**
     * Protected so a subclass can reuse or extend the row binding; the avatar falls back to
     * ic_def_avatar both while loading and on error.
     */
    protected void bindExp(BaseViewHolder holder, ItemConsumptionExp exp) {
        CircleImageView civAvatar = holder.getView(R.id.iv_shop_avatar);
        GlideImageLoader.getInstance().loadTransformedImage(mContext, civAvatar,
                exp.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);

        holder.setText(R.id.tv_shop_name, exp.getNickname());

        StarIndicatorView siv = holder.getView(R.id.siv);
        // "#.#" keeps at most one decimal and drops a trailing zero, so a score of 4.0 shows as
        // "4" and 4.36 shows as "4.4". The same raw score also drives the star indicator, so the
        // stars and the text always come from one value.
        DecimalFormat df = new DecimalFormat("#.#");
        siv.setStars(exp.getScore());
        holder.setText(R.id.tv_score, String.format(mContext.getString(R.string.format_score),
                df.format(exp.getScore())));

        // The share and view counts are inserted into string-resource templates, so the wording
        // around the numbers is changed in resources, not here.
        holder.setText(R.id.tv_share_count, String.format(mContext.getString(R.string
                .format_share_count), exp.getShareCount()));
        holder.setText(R.id.tv_visit_count, String.format(mContext.getString(R.string
                .format_view_count), exp.getViewCount()));

        // The grid receives the item's image list as is; how it lays out or limits the images is
        // decided inside ThreeColGridView.
        ThreeColGridView tcgv = holder.getView(R.id.grid);
        tcgv.setImages(exp.getImgs());
    }

}
