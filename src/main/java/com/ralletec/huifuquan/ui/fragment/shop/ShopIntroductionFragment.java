/*
 * Shows a description text that may arrive before or after the view is built: setDescription keeps
 * it and updates the view if one exists, and createView shows whatever was kept.
 */
package com.ralletec.huifuquan.ui.fragment.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

/**
 * 店铺详情（旧版）的"店铺介绍"页：显示店铺详情给出的介绍文字。
 */
public class ShopIntroductionFragment extends BaseFragment {

    /**
     * Stays null until createView runs, which is how setDescription knows whether it can update
     * the screen.
     */
    private TextView mTvDescription;
    private String description;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_introduction, container, false);
        mTvDescription = (TextView) view.findViewById(R.id.tv_description);
        mTvDescription.setText(description);
        return view;
    }

    /**
     * 详情数据到达时调用；页面尚未创建时先保存，创建后再显示。
     */
    public void setDescription(String description) {
        this.description = description;
        if (mTvDescription != null) {
            mTvDescription.setText(description);
        }
    }
}
