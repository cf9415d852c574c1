/*
 * A search screen with three parts: hot-search tags fetched from the server, a history list read
 * from the local greenDAO store newest first, and a suggestion list fetched as the user types.
 * onCreate calls initViews to create every adapter before loadData, because loadSearchHistory and
 * the hot-search callback both use those adapters. Choosing a suggestion stores it with the
 * current time, reloads the history and opens the shop. A history row opens its shop, a child view
 * in the row deletes that entry, and the footer deletes them all. A hot tag opens a shop, a
 * category list or a web page depending on its type.
 */
package com.ralletec.huifuquan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.search.SearchAssociateAdapter;
import com.ralletec.huifuquan.search.SearchHistoryAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.search.SearchBean;
import com.ralletec.huifuquan.bean.search.VagueSearchBean;
import com.ralletec.huifuquan.greendao.VagueSearchBeanDao;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.category.CategoryShopListActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseActivity {

  @BindView(R.id.et_search_content)
  EditText mEtSearchContent;
  @BindView(R.id.tag_hot_search)
  TagFlowLayout mTagHotSearch;
  @BindView(R.id.rv_history_search)
  RecyclerView mRvHistory;
  @BindView(R.id.ll_search_history)
  LinearLayout mLlSearchHistory;
  @BindView(R.id.ll_hot_search)
  LinearLayout mLlHotSearch;
  @BindView(R.id.rv_associate_list)
  RecyclerView mRvAssociate;
  /**
   * Backing list for tagAdapter. The hot-search callback replaces its contents in place and then
   * notifies the adapter, and tag clicks read it by position.
   */
  private ArrayList<SearchBean> hotSearchList = new ArrayList<>();
  private TagAdapter<SearchBean> tagAdapter;
  private SearchHistoryAdapter historyAdapter;
  /**
   * Starting data for historyAdapter only; later loads pass fresh lists to the adapter through
   * setNewData.
   */
  private ArrayList<VagueSearchBean> historyList = new ArrayList<>();
  private ArrayList<VagueSearchBean> associateList = new ArrayList<>();
  private SearchAssociateAdapter associateAdapter;
  /**
   * Overwritten from the intent in initSearchInput before any suggestion request is made.
   */
  private String cityId = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_shop);
    ButterKnife.bind(this);
    initViews();
    loadData();
  }

  private void loadData() {
    // The hot search runs asynchronously, while the history is read synchronously, so the history
    // section is decided first.
    loadHotSearch();
    loadSearchHistory();
  }

  private void loadSearchHistory() {
//    加载从数据库中存储的搜索历史.
    List<VagueSearchBean> data = new ArrayList<>();
    try {
       // Sorting descending by InsertTimeMillis puts the most recently chosen entry first. On any
       // database error the empty list above is kept, so the history section is hidden instead of
       // the screen failing.
       data = HFApplication.getDaoSession().getVagueSearchBeanDao().queryBuilder().orderDesc(VagueSearchBeanDao.Properties.InsertTimeMillis).list();
    } catch (Exception ignored) {

    }

    historyAdapter.setNewData(data);
//    保持历史栏目在没人搜索的时候隐藏.
    mLlSearchHistory.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private void loadHotSearch() {
//    加载热门搜索.
    ServiceFactory.getInstance().getTransferApi().getSearchHistory().enqueue(new Callback<ApiResult<ArrayList<SearchBean>>>() {
      @Override
      public void onResponse(retrofit2.Call<ApiResult<ArrayList<SearchBean>>> call, Response<ApiResult<ArrayList<SearchBean>>> response) {
        // Only a non-empty list replaces the tags. A null or empty list, or an unsuccessful
        // response, keeps the previous tags, while the visibility check below still runs.
        // onFailure changes nothing, so the section keeps whatever visibility the layout gave it.
        if (response.isSuccessful() && response.body() != null) {
          ArrayList<SearchBean> data = response.body().getData();
          Log.e("testData", String.valueOf(data));
          if (data != null && !data.isEmpty()) {
            hotSearchList.clear();
            hotSearchList.addAll(data);
            tagAdapter.notifyDataChanged();
          }
        }
//        没有热门搜索时隐藏热门栏目.
        mLlHotSearch.setVisibility(tagAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onFailure(retrofit2.Call<ApiResult<ArrayList<SearchBean>>> call, Throwable t) {

      }
    });
  }

  private void initViews() {
    initSearchInput();
    initHotSearchTags();
    initHistoryList();
    initAssociateList();
  }

  private void initAssociateList() {
    mRvAssociate.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    associateAdapter = new SearchAssociateAdapter(associateList);
    mRvAssociate.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        VagueSearchBean item = associateAdapter.getItem(position);
//        记录本次选择的时间.
        item.setInsertTimeMillis(System.currentTimeMillis());
        try {
          // Any insert error is swallowed, so the shop still opens and the history is still
          // reloaded.
          HFApplication.getDaoSession().getVagueSearchBeanDao().insert(item);
        } catch (Exception ignored) {

        }

//        加载历史数据并打开当前关键词的详情.
        loadSearchHistory();
        openShopDetails(item);

//        关联词汇, 跳转到详情界面. 需要清空相关数据和下拉列表.
        associateAdapter.getData().clear();
        associateAdapter.notifyDataSetChanged();
        mRvAssociate.setVisibility(View.GONE);
      }
    });
    mRvAssociate.setAdapter(associateAdapter);
  }

  private void openShopDetails(VagueSearchBean item) {
//    隐藏软键盘
    KeyboardUtils.hideSoftKeyboard(getActivityContext());

    String uid = item.getUid();
    // The uid is parsed with Long.valueOf, so a non-numeric uid throws NumberFormatException here.
    ShopDetailsActivity.start(this, item.getName(), Long.valueOf(uid));
  }

  private void openSearchResult(SearchBean item) {
//    打开对应的商户详情/分类列表/网页.

    //    隐藏软键盘
    KeyboardUtils.hideSoftKeyboard(getActivityContext());

    // Type 0 opens shop details with uid as a long, type 2 opens mobileUrl in a web page, and type
    // 1 opens a category list with uid as an int. Any other type only hides the keyboard.
    if (item.getType() == 0) {
      String uid = item.getUid();
      ShopDetailsActivity.start(this, item.getTitle(), Long.valueOf(uid));

    } else if (item.getType() == 2) {
      String url = item.getMobileUrl();
      WebViewInfo info = new WebViewInfo();
      info.setTitle(item.getTitle());
//      打开网页.
      WebActivity.start(this, info, url);
    } else if (item.getType() == 1) {

      CategoryShopListActivity.start2(getActivityContext(),
          Integer.parseInt(item.getUid()), item.getTitle());
    }
  }

  private void initSearchInput() {
    // cityId is null if the caller omits the "cityId" extra, and it is passed unchanged to
    // searchShopsByName.
    cityId = getIntent().getStringExtra("cityId");
    mEtSearchContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // A request is sent on every change that leaves the field non-empty. Clearing the field
        // just hides the suggestions.
        final String key = mEtSearchContent.getText().toString();
        if (TextUtils.isEmpty(key)) {
          mRvAssociate.setVisibility(View.GONE);
        } else {
          ServiceFactory.getInstance().getTransferApi().searchShopsByName(key, cityId).enqueue(new Callback<ApiResult<ArrayList<VagueSearchBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<VagueSearchBean>>> call, Response<ApiResult<ArrayList<VagueSearchBean>>> response) {
              // Replies can arrive out of order. A reply whose key no longer matches the field is
              // dropped; for example, after typing "a" then "ab", a late reply for "a" is ignored.
              if (!key.equals(mEtSearchContent.getText().toString())) {
                return;
              }
              // Also requires API code 200. A null result is still passed to setNewData, and the
              // list is then hidden.
              if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                ArrayList<VagueSearchBean> result = response.body().getData();
                boolean visible = result != null && !result.isEmpty();
                associateAdapter.setNewData(result);
                mRvAssociate.setVisibility(visible ? View.VISIBLE : View.GONE);
              }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<VagueSearchBean>>> call, Throwable t) {

            }
          });
        }
      }
    });
    mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Returning false leaves editor actions to the default handling.
        return false;
      }
    });
  }

  private void initHistoryList() {
    mRvHistory.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    // A plain row tap opens the shop, while the child-click listener below handles the delete
    // action inside a row.
    mRvHistory.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        VagueSearchBean item = historyAdapter.getItem(position);
        openShopDetails(item);
      }
    });
    mRvHistory.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VagueSearchBean item = historyAdapter.getItem(position);
        // Deletes only this entry, then re-queries so the list and the section's visibility
        // reflect the removal.
        HFApplication.getDaoSession().getVagueSearchBeanDao().delete(item);
        loadSearchHistory();
      }
    });
    // The listeners above read historyAdapter when a click happens, so it can be created after
    // they are registered.
    historyAdapter = new SearchHistoryAdapter(historyList);
    // Inflated against mRvHistory without attaching it, so the footer gets RecyclerView layout
    // params and is added only through addFooterView.
    View footer = LayoutInflater.from(getActivityContext()).inflate(R.layout.footer_search_history, mRvHistory, false);
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        // Reports the click to the GrowingIO analytics agent before running the handler.
        VdsAgent.onClick(this, view);
        HFApplication.getDaoSession().getVagueSearchBeanDao().deleteAll();
        loadSearchHistory();
      }
    });
    historyAdapter.addFooterView(footer);
    mRvHistory.setAdapter(historyAdapter);
  }

  private void initHotSearchTags() {
    tagAdapter = new TagAdapter<SearchBean>(hotSearchList) {
      @Override
      public View getView(FlowLayout parent, int position, SearchBean item) {
        // A new TextView is inflated for each position and given that item's title.
        TextView tag = (TextView) LayoutInflater.from(getActivityContext()).inflate(R.layout.item_tag_hot_search, null, false);

        tag.setText(item.getTitle());
        return tag;
      }
    };
    mTagHotSearch.setAdapter(tagAdapter);
    mTagHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes hotSearchList, the same list the tag adapter displays.
        SearchBean item = hotSearchList.get(position);
        loadSearchHistory();
        openSearchResult(item);
        // Returning true marks the tag click as handled.
        return true;
      }
    });
  }

  @OnClick(R.id.tv_cancel_search)
  public void onClick() {
    // The keyboard is hidden before finishing so it does not stay open over the previous screen.
    KeyboardUtils.hideSoftKeyboard(this);
    finish();
  }
}
