/*
 * Shows one guide page using the shared guide layout, with the register button hidden. Its two
 * image fields are filled when createView binds the inflated layout, so they can be used only
 * after that call.
 */
package com.ralletec.huifuquan.ui.fragment.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

public class GuideFragment1 extends BaseFragment {
    @BindView(R.id.btn_2_reg)
    ImageView mBtn2Reg;
    @BindView(R.id.iv_guide_pic)
    ImageView mIvGuidePic;
    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, contentView);
        mBtn2Reg.setVisibility(View.GONE);
        return contentView;
    }

}
