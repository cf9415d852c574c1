/*
 * Home-page popup that pages through campaign content in a ViewPager with a dot indicator.
 * onCreateView makes the window untitled with a transparent background, binds the views and builds
 * the pager from a single campaign fragment. onStart sizes the window and places it at the bottom
 * centre before the base class shows it. Cancelling is turned off, so the close icon is the only
 * way out.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.FragmentPagerAdapter2;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.fragment.home.SplashDlgCampaign;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

/**
 * @Description: 首页弹窗
 */
public class SplashDlg extends DialogFragment {
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.indicator_view)
    PageIndicatorView mIndicatorView;

    private FragmentPagerAdapter2 pagerAdapter;

    @Override
    public void onStart() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        // Width is the screen width minus 30 percent, for example 1080 − 324 = 756 px. Height is
        // 86 percent of the screen height, for example 1920 × 0.86 = 1651 px after truncation.
        window.setLayout(dm.widthPixels - (int) (dm.widthPixels * 0.3f),
                (int) (ScreenUtils.getScreenHeight(HFApplication.getContext()) * 0.86));
        setStyle(STYLE_NO_TITLE, 0);
        // DialogFragment shows its dialog in onStart, so gravity and size are set before the call.
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_fragment_splash, container, false);
        ButterKnife.bind(this, view);
        initPager();
        return view;
    }

    private void initPager() {
        // Back presses and outside taps are ignored; only onClick dismisses.
        setCancelable(false);
        // The child fragment manager keeps the page fragments nested inside this dialog's
        // lifecycle.
        pagerAdapter = new FragmentPagerAdapter2(getChildFragmentManager(), createFragments());
        mViewpager.setAdapter(pagerAdapter);
        initIndicator();
    }

    private ArrayList<BaseFragment> createFragments() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // Only one page is created, so the pager currently has a single campaign page.
        fragments.add(new SplashDlgCampaign());
        return fragments;
    }

    private void initIndicator() {
        mIndicatorView.setRadius(4);
        mIndicatorView.setPadding(4);
        mIndicatorView.setSelectedColor(getResources().getColor(R.color.theme_color_area));
        mIndicatorView.setUnselectedColor(getResources().getColor(R.color.font_color_minor));
        // Attaching the pager last lets the indicator take its page count and selection from the
        // adapter already set.
        mIndicatorView.setViewPager(mViewpager);
    }

    @OnClick(R.id.iv_close_dlg)
    public void onClick() {
        dismiss();
    }
}
