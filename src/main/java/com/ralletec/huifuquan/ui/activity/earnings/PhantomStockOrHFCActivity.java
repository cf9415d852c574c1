/*
 * Shows a two-tab earnings screen, with a phantom-stock summary and an HFC summary at the top and
 * one fragment per tab below. onCreate binds the views, starts both summary requests under one
 * progress indicator, registers or reuses the tab fragments and then selects the left tab. A tab
 * switch recolors the tab bar, retitles the top bar and swaps fragments by hiding the current one
 * and showing or adding the next, tracked in currentFragment. Picking the HFC tab may show a tip
 * dialog, at most once per 30 days, with the last shown time kept through SpUtils.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.MyPhantomStockMessageBean;
import com.ralletec.huifuquan.bean.hfc.HFCHeaderMsg;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.dialog.HFCTipDlg;
import com.ralletec.huifuquan.ui.fragment.hfc.HFCFragment;
import com.ralletec.huifuquan.ui.fragment.hfc.PhantomStockFragment;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.SpUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.AutofitTextView;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhantomStockOrHFCActivity extends BaseActivity {


    /**
     * Tab positions double as keys in the fragments SparseArray.
     */
    private static final int TAB_LEFT = 0;  //我的虚拟产品
    private static final int TAB_RIGHT = 1;  //我的HFC
    private static final int TAB_DEFAULT = TAB_LEFT;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_stock_amount)
    TextView tv_stock_amount;   //持有虚拟股数量
    @BindView(R.id.tv_red_back_earnings)
    TextView tv_red_back_earnings;  //累计获得返现收益
    @BindView(R.id.tv_hfc_amount)
    AutofitTextView tv_hfc_amount;   //我的HFC数量
    @BindView(R.id.tv_hfc_earnings)
    AutofitTextView tv_hfc_earnings; //HFC累计收益
    @BindView(R.id.lay_left)
    LinearLayout lay_left;
    @BindView(R.id.lay_right)
    LinearLayout lay_right;
    @BindView(R.id.iv_delta_1)
    ImageView iv_delta_1;
    @BindView(R.id.iv_delta_2)
    ImageView iv_delta_2;


    //要切换的Fragment
    PhantomStockFragment phantomStockFragment = new PhantomStockFragment();
    HFCFragment hfcFragment = new HFCFragment();
    //Fragment的集合
    private SparseArray<BaseFragment> fragments = new SparseArray<>();
    //当前显示的Fragment
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phantom_stock_hfc);
        ButterKnife.bind(this);
        initTopBar();
        // One progress indicator covers both requests, and whichever response or failure arrives
        // first hides it.
        showProgressRes(R.string.loading);
        loadData();
        // Must run before selectTab, because showFragment looks the fragment up in the array this
        // fills.
        initFragments();
        selectTab(TAB_DEFAULT);
        lay_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before switching tabs.
                VdsAgent.onClick(this, v);
                selectTab(TAB_LEFT);
            }
        });
        lay_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectTab(TAB_RIGHT);
            }
        });
    }

    private void loadData() {
        loadPhantomStockData();
        loadHfcData();
    }

    private void loadPhantomStockData() {
        ServiceFactory.getInstance().getProfileApi().getPhantomStockMessage(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MyPhantomStockMessageBean>>() {
            @Override
            public void onResponse(Call<ApiResult<MyPhantomStockMessageBean>> call, Response<ApiResult<MyPhantomStockMessageBean>> response) {
                hideProgress();
                ApiResult<MyPhantomStockMessageBean> body;
                // body is assigned inside the condition, so the checks that follow run only on a
                // successful HTTP reply with a parsed body whose code is 200; anything else leaves
                // the previous text in place.
                if (response.isSuccessful() && (body = response.body())!= null && body.getCode() == 200) {
                    MyPhantomStockMessageBean stockMessageBean = response.body().getData();
                    if (null != stockMessageBean) {
                        // The count gets the 个 suffix, so 12 is shown as "12个", while the earnings
                        // text is shown as sent.
                        tv_stock_amount.setText(String.valueOf(stockMessageBean.getStockAmount()) + "个");
                        tv_red_back_earnings.setText(stockMessageBean.getTradingAmount());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MyPhantomStockMessageBean>> call, Throwable t) {
                hideProgress();
            }
        });
    }

    private void loadHfcData() {
        ServiceFactory.getInstance().getHfcApi().getHfcHeaderMsg(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<HFCHeaderMsg>>() {
            @Override
            public void onResponse(Call<ApiResult<HFCHeaderMsg>> call, Response<ApiResult<HFCHeaderMsg>> response) {
                hideProgress();
                ApiResult<HFCHeaderMsg> body;
                // Here a null data field shows a failure toast, which the phantom-stock request
                // does not do; a code other than 200 still shows nothing.
                if (response.isSuccessful() && (body = response.body())!= null && body.getCode() == 200) {
                    HFCHeaderMsg headerMsg = response.body().getData();
                    if (null != headerMsg) {
                        tv_hfc_amount.setText(String.valueOf(headerMsg.getAmount()));
                        tv_hfc_earnings.setText(headerMsg.getAssets());
                    } else {
                        ToastUtils.show(R.string.get_data_failed);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<HFCHeaderMsg>> call, Throwable t) {
                hideProgress();
                // Network or parsing failures also show the toast, while a phantom-stock failure
                // only hides the progress indicator.
                ToastUtils.show(R.string.get_data_failed);
            }
        });
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.phantom_stock));
    }

    @Override
    protected void onRetry() {
        // Retry reloads only the two header summaries, not the tab fragments.
        showProgressRes(R.string.loading);
        loadData();
    }

    private void initFragments() {
        // Fragments restored after recreation are reused and hidden instead of adding new ones.
        PhantomStockFragment restoredStock = (PhantomStockFragment) getSupportFragmentManager()
                .findFragmentByTag(PhantomStockFragment.class.getSimpleName());
        if (restoredStock != null) {
            phantomStockFragment = restoredStock;
            getSupportFragmentManager().beginTransaction().hide(restoredStock).commitAllowingStateLoss();
        }
        HFCFragment restoredHfc = (HFCFragment) getSupportFragmentManager()
                .findFragmentByTag(HFCFragment.class.getSimpleName());
        if (restoredHfc != null) {
            hfcFragment = restoredHfc;
            getSupportFragmentManager().beginTransaction().hide(restoredHfc).commitAllowingStateLoss();
        }
        // Fills the array only while it is empty, so a second call keeps the entries already set.
        if (fragments.size() == 0) {
            fragments.put(TAB_LEFT, phantomStockFragment);
            fragments.put(TAB_RIGHT, hfcFragment);
        }
    }

    /**
     * 选择菜单
     */
    private void selectTab(int position) {
        // Colors and title are updated before the fragment swap, and for TAB_RIGHT this step can
        // also raise the tip dialog.
        updateTabColors(position);
        showFragment(position);
    }

    /**
     * 更新菜单背景色
     */
    private void updateTabColors(int position) {
        switch (position) {
            case TAB_LEFT:
                lay_left.setBackgroundColor(Color.parseColor("#0ab892"));
                lay_right.setBackgroundColor(Color.parseColor("#8cd6c4"));
                iv_delta_1.setVisibility(View.VISIBLE);
                iv_delta_2.setVisibility(View.INVISIBLE);
                mTopBar.setTopbarTitle(getString(R.string.phantom_stock));
                break;

            case TAB_RIGHT:
                lay_left.setBackgroundColor(Color.parseColor("#8cd6c4"));
                lay_right.setBackgroundColor(Color.parseColor("#0ab892"));
                iv_delta_1.setVisibility(View.INVISIBLE);
                iv_delta_2.setVisibility(View.VISIBLE);
                // The tip check runs every time the HFC tab is selected, not only the first time.
                mTopBar.setTopbarTitle("HFC");
                showHfcTipDialog();
                break;
            // Unknown positions change nothing here.
            default:
                break;
        }
    }

    /**
     * 切换到指定的Fragment
     *
     * @param position 要切换的Fragment的position
     */
    private void showFragment(int position) {
        // A position with no entry gives null; the current fragment is then still hidden, nothing
        // is shown and currentFragment keeps its old value.
        BaseFragment fragment = fragments.get(position);
        // Reselecting the current tab skips the hide, and when no fragment has been shown yet
        // there is nothing to hide.
        if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
        }


        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // The tag is the class simple name, which is what lets initFragments find the
                // fragment again after recreation.
                transaction.add(R.id.frame_main, fragment, fragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
            // Called on every switch, including the first add, right after the commit is
            // scheduled.
            fragment.onFragmentShown();
            currentFragment = fragment;
        }
    }

    /**
     * Shows the tip when nothing is stored under "marktime" (read as -1) or when the stored time
     * is more than 30 days old, and stores the current time only when it shows the tip.
     */
    public void showHfcTipDialog(){
        long currentTime = System.currentTimeMillis();//当前的系统时间
        long oldTime = SpUtils.getLong("marktime", -1L);
        if(oldTime != -1 ){  //之前是否显示过提示
            // 2592000000 ms is 30 × 24 × 60 × 60 × 1000; a stored time later than now, as after a
            // clock change, gives a negative difference and no dialog.
            if( currentTime - oldTime > 2592000000L ){  //超过30天
                HFCTipDlg hfcTipDlg = new HFCTipDlg();
                hfcTipDlg.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                // The tip uses the platform FragmentManager, which matches
                // android.app.DialogFragment, rather than the support manager used for the tabs;
                // its tag is the activity's simple name.
                FragmentManager fm = getFragmentManager();
                String tag = getClass().getSimpleName();
                if (!(hfcTipDlg instanceof DialogFragment)) {
                    hfcTipDlg.show(fm,tag);
                } else {
                    // The GrowingIO agent call receives the dialog, the manager and the tag in
                    // place of a direct show call.
                    VdsAgent.showDialogFragment((DialogFragment) hfcTipDlg,fm, tag);
                }
                SpUtils.putLong("marktime", currentTime);
            }
        }else{
            HFCTipDlg hfcTipDlg = new HFCTipDlg();
            hfcTipDlg.setStyle(DialogFragment.STYLE_NO_TITLE,0);
            FragmentManager fm = getFragmentManager();
            String tag = getClass().getSimpleName();
            if (!(hfcTipDlg instanceof DialogFragment)) {
                hfcTipDlg.show(fm,tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) hfcTipDlg,fm, tag);
            }
            SpUtils.putLong("marktime",currentTime);
        }

    }


}
