/*
 * Lists recommended-shop drafts stored in the local database and opens the tapped one for editing.
 * onCreate binds the views, builds the RecyclerView and its adapter, then loads every draft. Each
 * later onResume reloads them, so drafts changed in the editing screen show up on return. The
 * adapter starts on an empty list, and each load replaces its rows wholesale.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.DraftOfRecShopAdapter;
import com.ralletec.huifuquan.bean.me.DraftOfRecShop;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DraftBoxOfRecShopActivity extends BaseActivity {

  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private ArrayList<DraftOfRecShop> draftList = new ArrayList<>();
  private DraftOfRecShopAdapter adapter;

  private boolean firstResume = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_draft_box_of_rec_shop);
    ButterKnife.bind(this);
    // initViews must run before loadDrafts, because loadDrafts uses the adapter that
    // initRecyclerView creates.
    initViews();
    loadDrafts();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume follows onCreate, which has already loaded the drafts
    if (firstResume) {
      firstResume = false;
    } else {
      loadDrafts();
    }
  }

  private void loadDrafts() {
    // loadAll reads every stored draft on the calling thread, and setNewData replaces the
    // adapter's rows, so repeated loads do not stack up entries.
    List<DraftOfRecShop> list = HFApplication.getDaoSession().getDraftOfRecShopDao().loadAll();
    adapter.setNewData(list);
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.draft_box));
    initRecyclerView();
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(),
        LinearLayoutManager.VERTICAL,false));
    adapter = new DraftOfRecShopAdapter(draftList);
    // When there are no drafts, the adapter shows this empty view instead of rows.
    adapter.setEmptyView(createEmptyView());
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener's own adapter parameter shadows the field, so the field is named explicitly
        // to look up the tapped draft by position.
        DraftOfRecShop item = DraftBoxOfRecShopActivity.this.adapter.getItem(position);
        NewRecommendShopActivity.start(getActivityContext(), item);
      }
    });
    mRecyclerView.setAdapter(adapter);
  }
}
