/*
 * Shows the last guide page with the same layout as the other guide pages, but with the register
 * button visible. Tapping that button opens MainActivity and finishes the hosting activity, so
 * pressing back there does not return to the guide.
 */
package com.ralletec.huifuquan.ui.fragment.guide;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.MainActivity;

public class GuideFragment3 extends BaseFragment {

    @BindView(R.id.btn_2_reg)
    ImageView mBtn2Reg;
    @BindView(R.id.iv_guide_pic)
    ImageView mIvGuidePic;

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, contentView);
        mBtn2Reg.setVisibility(View.VISIBLE);
        return contentView;
    }

    @OnClick(R.id.btn_2_reg)
    @Instrumented
    void onClick(View v){
        // The click is reported to the analytics agent before the navigation starts.
        VdsAgent.onClick(this, v);
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
