/*
 * Shows one shop's consumption experiences as a paged list with pull-to-refresh, load-more and
 * per-item like, unlike and bonus actions. requestExperiences fetches page currentPage for shopId,
 * and its callback uses currentPage > 1 to choose between appending and replacing. A failed load
 * rolls currentPage back. Item clicks record clickedPosition and selectedExperience, which the
 * later network calls read and change in place. A 407 reply hands a TYPE_ constant to
 * refreshToken, and onTokenRefreshed maps that constant back to the action so it can be repeated.
 */
package com.ralletec.huifuquan.ui.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.ConsumptionExperienceAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.BonusSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.dialog.BonusDlg;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 消费经历列表
 */
public class ConsumptionExperienceListActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Tags passed to refreshToken when a call returns 407, so onTokenRefreshed can tell which
   * request to repeat.
   */
  private static final int TYPE_FOLLOW = 0;
  private static final int TYPE_UNFOLLOW = 1;
  private static final int TYPE_LIKE = 2;
  private static final int TYPE_UNLIKE = 3;
  private static final int TYPE_BONUS = 4;

  @BindView(R.id.rv_consumption_exp) RecyclerView mRvConsumptionExp;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;//刷新控件
  ConsumptionExperienceAdapter adapter;
  /**
   * Backing list that is handed to the adapter when the adapter is built in initViews.
   */
  ArrayList<ConsumptionExperience> experiences = new ArrayList<>();
  /**
   * Page numbers start at 1. The page is increased before a load-more request and decreased again
   * if that request fails, so the next scroll asks for the same page again.
   */
  private int currentPage = 1;//当前页码
  /**
   * Updated from result.getPages() on every response with a body. Because it starts at 1, a
   * load-more request that fires before the first response ends paging at once.
   */
  private int totalPages = 1;//总页码
  /**
   * Stays 0 when the intent has no extra_shop_id; it is sent with every list request.
   */
  private long shopId = 0;//商家id

  /**
   * Set on every item child click; follow and unfollow use it to redraw only that row.
   */
  private int clickedPosition = -1;//点击的 postion
  /**
   * Captured at click time and changed directly by the async callbacks, so a response updates
   * whichever item was clicked last.
   */
  private ConsumptionExperience selectedExperience;

  private BonusDlg bonusDialog;// 赏金对话框
  /**
   * Set by the dialog's confirm callback just before sendBonus; a value of 0 is rejected there.
   */
  private int bonusAmount;//赏金金额

  /**
   * Both values travel as extras; onCreate reads only the shop id back.
   */
  public static void start(Context context, String shopName, long shopId) {
    Intent starter = new Intent(context, ConsumptionExperienceListActivity.class);
    starter.putExtra("extra_shop_name", shopName);
    starter.putExtra("extra_shop_id", shopId);
    context.startActivity(starter);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_consumption_experience_list);
    ButterKnife.bind(this);
    // The progress shown here is hidden by either callback of the first request.
    showProgressRes(R.string.loading);
    shopId = getIntent().getLongExtra("extra_shop_id", 0);//商家id
    initViews();
    loadData();
  }

  private void loadData() {
    requestExperiences();
  }

  //请求消费经验列表列表数据
  private void requestExperiences() {
    // Guests send an empty token, so the list still loads without a login.
    String access_token = "";
    if (hasToken()) {
      access_token = UserUtils.getCurrentAccess();
    }
    ServiceFactory.getInstance().getDiscoverApi().getShopConsumptionExperiences(access_token, currentPage, shopId)
        .enqueue(new Callback<ApiPageResult<ConsumptionExperience>>() {
          @Override
          public void onResponse(Call<ApiPageResult<ConsumptionExperience>> call,
                                 Response<ApiPageResult<ConsumptionExperience>> response) {
            // The progress bar and the swipe spinner are both cleared before the result is
            // checked, so neither stays visible on any outcome.
            hideProgress();
            mRefreshView.setRefreshing(false);
            ApiPageResult<ConsumptionExperience> result = response.body();
            Log.e("testConsum",String.valueOf(result));
            // HTTP error or empty body. On a load-more page the page is stepped back and load-more
            // is marked failed; every failure shows a toast. Example: if loading page 3 fails,
            // currentPage goes back to 2 and the next scroll requests page 3 again.
            if (!response.isSuccessful() || result == null) {
              if (currentPage > 1) {
                currentPage--;
                adapter.loadMoreFail();
              }
              ToastUtils.showShortToastRes(R.string.get_data_failed);
              return;
            }
            // Stored before the empty-data check, so the load-more limit follows the server even
            // when the page is empty.
            totalPages = result.getPages();
            // No rows. Past page 1 this ends load-more. On page 1 the list is cleared so the
            // adapter falls back to its empty view.
            if (result.getData() == null || result.getData().isEmpty()) {
              if (currentPage > 1) {
                adapter.loadMoreEnd();
              } else {
                adapter.setNewData(new ArrayList<ConsumptionExperience>());
              }
              return;
            }
            // Later pages are appended. Page 1 replaces the whole list, which is how refresh and
            // retry discard old rows.
            if (currentPage > 1) {
              adapter.addData(result.getData());
              adapter.loadMoreComplete();
            } else {
              adapter.setNewData(result.getData());
            }
          }

          @Override public void onFailure(Call<ApiPageResult<ConsumptionExperience>> call, Throwable t) {
            hideProgress();
            mRefreshView.setRefreshing(false);
            // A network error rolls back the same way as an HTTP failure, but only a page-1
            // failure shows a toast.
            if (currentPage > 1) {
              currentPage--;
              adapter.loadMoreFail();
            } else {
              ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
          }
        });
  }

  private void initViews() {
    mRefreshView.setOnRefreshListener(this);
    mRvConsumptionExp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new ConsumptionExperienceAdapter(experiences);
    adapter.setEmptyView(createEmptyView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Posted to the RecyclerView's queue so the paging decision runs after the adapter's
        // callback returns, not inside it.
        mRvConsumptionExp.post(new Runnable() {
          @Override public void run() {
            // Example: with totalPages 3 and currentPage 3 loading ends; with currentPage 2 the
            // page becomes 3 and it is requested.
            if (currentPage >= totalPages) {
              adapter.loadMoreEnd();
            } else {
              currentPage++;
              loadData();
            }
          }
        });
      }
    });
    mRvConsumptionExp.addOnItemTouchListener(
        new OnItemChildClickListener() {
          @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            clickedPosition = position;
            // Reads through the activity's adapter field, since the callback's own adapter
            // parameter shadows it.
            selectedExperience = (ConsumptionExperience) ConsumptionExperienceListActivity.this.adapter.getItem(position);
            switch (view.getId()) {
              case R.id.tv_tip_off:
                ToastUtils.showLongToast("举报成功！");
                break;
              case R.id.tv_praise:
                // An isLike value of 1 means the user already likes the item, so a tap toggles it.
                if (selectedExperience.getIsLike() == 1) {
                  unlikeExperience();
                } else {
                  likeExperience();
                }
                break;
              case R.id.tv_bonus:
                // A new dialog is made on each tap and kept in the field so sendBonus can dismiss
                // it after a success.
                bonusDialog = new BonusDlg();
                bonusDialog.setBonusName(selectedExperience.getNickname());
                bonusDialog.setAvatarUrl(selectedExperience.getAvatar());
                bonusDialog.setListener(new BonusDlg.BonusListener() {
                  @Override public void onBonusConfirm(int amount) {
                    bonusAmount = amount;
                    sendBonus(selectedExperience);
                  }
                });
                bonusDialog.show(getFragmentManager(), "bonusDlg");
                break;
            }
          }
        }
    );
    adapter.addHeaderView(new View(this));
    mRvConsumptionExp.setAdapter(adapter);

    //返回按钮
    findViewById(R.id.icon_back)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        });

    //写分享
    findViewById(R.id.topbar_write)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Opens the share editor for the same shop whose list is shown.
            ShareCommentActivity.start(getActivityContext(), shopId);
          }
        });
  }

  // 赏赐
  private void sendBonus(final ConsumptionExperience experience) {
    // Checks run in order: a zero amount first, then login (which opens the login screen), and
    // only then the request.
    if (bonusAmount == 0) {
      ToastUtils.showShortToastRes(R.string.bonus_can_not_zero);
    } else if (!hasToken()) {
      ToastUtils.showShortToastRes(R.string.have_not_login);
      startLoginActivity();
    } else {
      showProgressRes(R.string.bonusing);
      // The bonus goes to the author's member id, not to the experience id.
      ServiceFactory.getInstance().getRecordApi().giveBonusPoints(UserUtils.getCurrentAccess(), bonusAmount, experience.getMemberId()).enqueue(new Callback<ApiResult>() {
        @Override
        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
          hideProgress();
          if (response.body() == null || !response.isSuccessful()) {
            // 打赏失败
            ToastUtils.showShortToastRes(R.string.bonus_failed);
          } else {
            ApiResult result = response.body();
            // On 200 the dialog closes and a BonusSuccessEvent is posted on the shared bus for
            // other listeners. On 407 the token is refreshed with TYPE_BONUS. Other codes show the
            // server message, or a default text when it is empty.
            if (result.getCode() == 200) {
              ToastUtils.showShortToastRes(R.string.bonus_success);
              bonusDialog.dismiss();
              InstanceHolder.getInstance().post(new BonusSuccessEvent());
            } else if (result.getCode() == 407) {
              refreshToken(TYPE_BONUS);
            } else {
              String message = result.getMessage();
              ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.bonus_failed) : message);
            }
          }
        }

        @Override
        public void onFailure(Call<ApiResult> call, Throwable t) {
          hideProgress();
          ToastUtils.showShortToastRes(R.string.bonus_failed);
        }
      });
    }
  }

  // 点赞
  private void likeExperience() {
    // Needs a token. Unlike sendBonus, a missing token only shows a toast and does not open login.
    if (hasToken()) {
      showProgressRes(R.string.operating);
      ServiceFactory.getInstance()
          .getAccountApi().likeItem(
          UserUtils.getCurrentAccess(), selectedExperience.getId())
          .enqueue(new Callback<ApiResult>() {
            @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
              hideProgress();
              if (!response.isSuccessful() || response.body() == null) {
                Log.e("testLike","2");
                ToastUtils.showShortToastRes(R.string.like_failed);
              } else {
                ApiResult result = response.body();
                Log.e("testLikeCode",result.getCode()+"");
                if (result.getCode() == 200) {
                  // The row is updated locally instead of being fetched again, for example a count
                  // of 4 becomes 5 with the flag set, and then the whole list is redrawn.
                  selectedExperience.setIsLike(1);
                  selectedExperience.setLikeCount(selectedExperience.getLikeCount()+1);
                  adapter.notifyDataSetChanged();
                  ToastUtils.showShortToastRes(R.string.like_success);
                } else if (result.getCode() == 407) {
                  // After the token refresh, onTokenRefreshed calls likeExperience again for the
                  // same selectedExperience.
                  refreshToken(TYPE_LIKE);
                } else {
                  Log.e("testLike","1,"+result.getCode());
                  ToastUtils.showShortToastRes(R.string.like_failed);
                }
              }
            }

            @Override public void onFailure(Call<ApiResult> call, Throwable t) {
              Log.e("testLike","3");
              hideProgress();
              ToastUtils.showShortToastRes(R.string.like_failed);
            }
          });
    } else {
      hideProgress();
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  // 取消点赞
  private void unlikeExperience() {
    if (hasToken()) {
      showProgressRes(R.string.operating);
      ServiceFactory.getInstance()
          .getAccountApi().unlikeItem(
          UserUtils.getCurrentAccess(), selectedExperience.getId())
          .enqueue(new Callback<ApiResult>() {
            @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
              hideProgress();
              if (!response.isSuccessful() || response.body() == null) {
                ToastUtils.showShortToastRes(R.string.unlike_failed);
              } else {
                ApiResult result = response.body();
                if (result.getCode() == 200) {
                  selectedExperience.setIsLike(0);
                  // Mirrors the like path in reverse, for example a count of 5 drops to 4 and the
                  // flag goes to 0.
                  selectedExperience.setLikeCount(selectedExperience.getLikeCount()-1);
                  adapter.notifyDataSetChanged();
                  ToastUtils.showShortToastRes(R.string.unlike_success);
                } else if (result.getCode() == 407) {
                  refreshToken(TYPE_UNLIKE);
                } else {
                  ToastUtils.showShortToastRes(R.string.unlike_failed);
                }
              }
            }

            @Override public void onFailure(Call<ApiResult> call, Throwable t) {
              hideProgress();
              ToastUtils.showShortToastRes(R.string.unlike_failed);
            }
          });
    } else {
      hideProgress();
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  // 关注
  private void followMember() {
    if (hasToken()) {
      showProgressRes(R.string.operating);
      ServiceFactory.getInstance()
          .getAccountApi().followMember(UserUtils.getCurrentAccess(), selectedExperience.getMemberId())
          .enqueue(new Callback<ApiResult>() {
            @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
              hideProgress();
              if (!response.isSuccessful() || response.body() == null) {
                ToastUtils.showShortToastRes(R.string.follow_member_failed);
              } else {
                ApiResult result = response.body();
                if (result.getCode() == 200) {
                  selectedExperience.setIsFollow(1);
                  selectedExperience.setFollower(selectedExperience.getFollower()+1);
                  adapter.notifyItemChanged(clickedPosition);
                  ToastUtils.showShortToastRes(R.string.follow_member_success);
                } else if (result.getCode() == 407) {
                  refreshToken(TYPE_FOLLOW);
                } else {
                  ToastUtils.showShortToastRes(R.string.follow_member_failed);
                }
              }
            }

            @Override public void onFailure(Call<ApiResult> call, Throwable t) {
              hideProgress();
              ToastUtils.showShortToastRes(R.string.follow_member_failed);
            }
          });
    } else {
      hideProgress();
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  // 取消关注
  private void unfollowMember() {
    if (hasToken()) {
      showProgressRes(R.string.operating);
      ServiceFactory.getInstance()
          .getAccountApi().unfollowMember(UserUtils.getCurrentAccess(), selectedExperience.getMemberId())
          .enqueue(new Callback<ApiResult>() {
            @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
              hideProgress();
              if (!response.isSuccessful() || response.body() == null) {
                ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
              } else {
                ApiResult result = response.body();
                if (result.getCode() == 200) {
                  selectedExperience.setIsFollow(0);
                  selectedExperience.setFollower(selectedExperience.getFollower()-1);
                  adapter.notifyItemChanged(clickedPosition);
                  ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                } else if (result.getCode() == 407) {
                  refreshToken(TYPE_UNFOLLOW);
                } else {
                  ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                }
              }
            }

            @Override public void onFailure(Call<ApiResult> call, Throwable t) {
              hideProgress();
              ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
            }
          });
    } else {
      hideProgress();
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  /**
   * Repeats the action named by type for the current selectedExperience. Any other type does
   * nothing.
   */
  @Override protected void onTokenRefreshed(int type) {
    if (type == TYPE_UNFOLLOW) {
      unfollowMember();
    } else if (type == TYPE_FOLLOW) {
      followMember();
    } else if(type==TYPE_LIKE){
      likeExperience();
    }else if(type==TYPE_UNLIKE){
      unlikeExperience();
    }
  }

  /**
   * Retry from the empty view restarts at page 1 with the progress shown.
   */
  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    currentPage = 1;
    loadData();
  }

  /**
   * A swipe restarts at page 1, so the response replaces the list through setNewData.
   */
  @Override public void onRefresh() {
    currentPage = 1;
    loadData();
  }
}
