/*
 * Shows the user's balance with a header withdraw button above a three-column grid of earnings
 * shortcuts, and offers a bottom-sheet picker of withdraw accounts. onCreate binds the views,
 * builds the header and adapter in initViews, then starts the balance request. Every later
 * onResume repeats that request. A successful response sets the amount text and rebuilds the grid
 * from the response flags. A 407 code asks the base class to refresh the token, and
 * onTokenRefreshed retries the load. Tapping a grid item opens the screen matching its numeric
 * type. Tapping withdraw fetches accounts and routes the chosen one by its id.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.WithdrawAccountAdapter;
import com.ralletec.huifuquan.adapter2.EarningsGridAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.MyEarningsData;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.me.EarningsGridItem;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawImmediatelyActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawRecordActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawSettingsActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.MoreEarningsPopupWindow;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BottomDialog;

public class MyEarningsActivity extends BaseActivity {
  /**
   * Request code passed to refreshToken and checked in onTokenRefreshed, so only the balance load
   * is retried after a 407.
   */
  private static final int RELOGIN_CODE = 1;

  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private MoreEarningsPopupWindow loadingDialog;
  private EarningsGridAdapter adapter;
  /**
   * The amount view lives in the inflated header rather than the bound layout, so it is null until
   * initViews runs, and loadEarnings depends on that order.
   */
  private TextView tvMoney;
  /**
   * Starts empty, so the grid shows only the header until the first successful balance response
   * supplies items through setNewData.
   */
  private ArrayList<EarningsGridItem> earningsItems = new ArrayList<>();
  /**
   * onCreate already starts a load, so the first onResume after it is skipped. Every later resume,
   * for example returning from a withdraw screen, reloads the balance.
   */
  private boolean isFirstResume = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_earnings);
    // Binding must come before initViews, which uses mTopBar and mRecyclerView. The progress shown
    // next is hidden in each callback branch of loadEarnings.
    ButterKnife.bind(this);
    initViews();
    showProgressRes(R.string.loading);
    loadData();
  }

  private void loadData() {
    loadEarnings();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!isFirstResume) {
      loadEarnings();
    } else {
      isFirstResume = false;
    }
  }

  private void loadEarnings() {
    // Asynchronous balance request for the current access value. Code 200 updates the amount and
    // grid. Code 407 triggers a token refresh. Any other code, an unsuccessful HTTP response, a
    // null body or a network failure ends in the same failure toast.
    ServiceFactory.getInstance().getProfileApi().getAccountBalance(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MyEarningsData>>() {
      @Override
      public void onResponse(Call<ApiResult<MyEarningsData>> call, Response<ApiResult<MyEarningsData>> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null) {
          ApiResult<MyEarningsData> result = response.body();
          if (result.getCode() == 200) {
            MyEarningsData data = result.getData();
            tvMoney.setText(data.getAmount());
            // The grid is rebuilt on every successful load, so flag changes on the server show up
            // on the next resume.
            adapter.setNewData(buildGridItems(data));
          } else if (result.getCode() == 407){
            refreshToken(RELOGIN_CODE);
          } else {
            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
          }
        } else {
          ToastUtils.showShortToastRes(R.string.fetch_data_failed);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<MyEarningsData>> call, Throwable t) {
        hideProgress();
        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
      }
    });
  }

  @Override
  protected void onTokenRefreshed(int requestCode) {
    // Other request codes are ignored here, so a refresh started for a different purpose does not
    // reload the balance.
    if (requestCode == RELOGIN_CODE) {
      loadEarnings();
    }
  }

  private void initViews() {
    loadingDialog = new MoreEarningsPopupWindow(getActivityContext());
    mTopBar.setTopbarTitle(getString(R.string.my_earnings));
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    adapter = new EarningsGridAdapter(earningsItems);

    // The RecyclerView is passed as parent for layout params, but the view is not attached,
    // because the adapter adds it as a header.
    View header = LayoutInflater.from(this).inflate(R.layout.header_component_of_earnings, mRecyclerView, false);
    header.findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        showWithdrawAccountDialog();
      }
    });
    tvMoney = (TextView) header.findViewById(R.id.tv_money);
    adapter.addHeaderView(header);
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The type values 1 to 9 match those assigned in buildGridItems. Any other type falls
        // through the switch and opens nothing.
        EarningsGridItem earningsItem = (EarningsGridItem) MyEarningsActivity.this.adapter.getItem(position);
        switch (earningsItem.getType()) {
          case 1:
            startActivity(new Intent(getActivityContext(), PhantomStockActivity.class));
            break;
          case 2:
            startActivity(new Intent(getActivityContext(), ConsumptionCreditActivity.class));
            break;
          case 3:
            startActivity(new Intent(getActivityContext(), ShopEarningsActivity.class));
            break;
          case 4:
            startActivity(new Intent(getActivityContext(), PromotionManagerEarningsActivity.class));
            break;
          case 5:
            startActivity(new Intent(getActivityContext(), CityPartnerActivity.class));
            break;
          case 6:
            startActivity(new Intent(getActivityContext(), CityAgentActivity.class));
            break;
          case 7:
            startActivity(new Intent(getActivityContext(), ConsumptionRecordActivity.class));
            break;
          case 8:
            startActivity(new Intent(getActivityContext(), WithdrawRecordActivity.class));
            break;
          case 9:
            startActivity(new Intent(getActivityContext(), WithdrawSettingsActivity.class));
            break;
        }
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * Types 1, 2, 7, 8 and 9 are always added. Types 3 to 6 are added only when data is non-null and
   * the matching flag equals exactly 1. For example, getSr 1, getRsr 0, getAgents 1 and getAgent 0
   * give seven items in the order 1, 2, 3, 5, 7, 8, 9.
   */
  private ArrayList<EarningsGridItem> buildGridItems(MyEarningsData data) {
    ArrayList<EarningsGridItem> gridItems = new ArrayList<>();
    // 幻影股
    gridItems.add(new EarningsGridItem(1, getString(R.string.phantom_stock), R.mipmap.icon_phantom_stock));

    // 消费信用额度
    gridItems.add(new EarningsGridItem(2, getString(R.string.consumption_credit), R.mipmap.icon_consumption_credit));

    // 店铺收益
    if (data != null) {
      if (data.getSr() == 1) {
        gridItems.add(new EarningsGridItem(3, getString(R.string.shop_earnings), R.mipmap.icon_shop_earnings));
      }
    }

    if (data != null) {
      if (data.getRsr() == 1) {
        gridItems.add(new EarningsGridItem(4, getString(R.string.promotion_manager), R.mipmap.icon_fuyou_earnings));
      }
    }

    // 城市合伙人
    if (data != null) {
      if (data.getAgents() == 1) {
        gridItems.add(new EarningsGridItem(5, getString(R.string.city_partner), R.mipmap.icon_city_partner));
      }
    }
    // 城市代理
    if (data != null) {
      if (data.getAgent() == 1) {
        gridItems.add(new EarningsGridItem(6, getString(R.string.city_agent), R.mipmap.icon_earnings_agent));
      }
    }
    // 消费记录
    gridItems.add(new EarningsGridItem(7, getString(R.string.consumption_record), R.mipmap.icon_consume_record));
    // 提现记录
    gridItems.add(new EarningsGridItem(8, getString(R.string.withdraw_record), R.mipmap.icon_withdraw_record));
    // 提现设置
    gridItems.add(new EarningsGridItem(9, getString(R.string.withdraw_settings), R.mipmap.icon_withdraw_setting));
    return gridItems;
  }

  /**
   * Fetches the account list on each withdraw tap, with no progress shown. The bottom sheet opens
   * only for code 200 with a non-empty list. A null or empty list, another code or a failure shows
   * the failure toast.
   */
  private void showWithdrawAccountDialog() {
    ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
      @Override
      public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
        if (response.isSuccessful() && response.body() != null) {
          // Declared final so the dialog's bindView callback, which runs later, can read the
          // account list.
          final ApiResult<ArrayList<WithdrawAccount>> result = response.body();
          if (result.getCode() == 200) {
            if (result.getData() != null && !result.getData().isEmpty()) {
              // The dialog is also declared final so the item listener inside bindView can dismiss
              // it.
              final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
              dialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View view) {
                  RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycler_view);
                  rv.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
                  rv.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
                  rv.setAdapter(new WithdrawAccountAdapter(result.getData()));
                  rv.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                      // The sheet is dismissed before the next activity starts, so it is not left
                      // open when the user comes back.
                      dialog.dismiss();
                      WithdrawAccount account = (WithdrawAccount) adapter.getItem(position);
                      // An id of -1 routes the account to the withdraw-password setup screen. Any
                      // other id goes straight to the withdraw screen. Both receive the account
                      // object.
                      if (account.getId() == -1) {
                        SetWithdrawPwdActivity.start(getActivityContext(), account);
                      } else {
                        WithdrawImmediatelyActivity.start(getActivityContext(), account);
                      }
                    }
                  });
                }
              }).setLayoutRes(R.layout.layout_pick_withdraw_account)
                  .setDimAmount(0.5f)
                  .setCancelOutside(true)
                  .setTag("BottomDialog")
                  .show();
            } else {
              ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
          } else {
            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
          }
        } else {
          ToastUtils.showShortToastRes(R.string.fetch_data_failed);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {
        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
      }
    });
  }
}
