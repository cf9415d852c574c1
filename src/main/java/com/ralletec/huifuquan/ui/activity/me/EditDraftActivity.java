/*
 * Edits a task draft held on the server and sends it back. start passes the MyTask as an extra;
 * onCreate reads it in initData and then, if a token exists, fetches the draft and fills the three
 * text fields. Tapping upload sends the fields' current text and closes the screen on success.
 * Both requests share one error path: a 407 code calls refreshToken with an action constant, and
 * onTokenRefreshed uses that constant to rerun the matching request.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.DraftOfTask;
import com.ralletec.huifuquan.bean.me.MyTask;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditDraftActivity extends BaseActivity {

  /**
   * Action ids are handed to refreshToken and come back in onTokenRefreshed to pick which request
   * to retry.
   */
  private static final int ACTION_UPLOAD_DRAFT = 1;
  private static final int ACTION_LOAD_DRAFT = 2;
  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.et_title)
  EditText mEtTitle;
  @BindView(R.id.et_desc)
  EditText mEtDesc;
  @BindView(R.id.et_exp)
  EditText mEtExp;
  /**
   * The task whose trid identifies the draft; initData sets it from the intent, and both requests
   * read it.
   */
  private MyTask task;

  public static void start(Context context, MyTask task) {
    Intent intent = new Intent(context, EditDraftActivity.class);
    // MyTask travels as a Serializable extra under this key, which initData reads back.
    intent.putExtra("extra_my_task", task);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_draft);
    ButterKnife.bind(this);
    // initData must run first, because the request started by loadDraft reads task.
    initData();
    loadDraft();
  }

  private void loadDraft() {
    // Unlike the upload button, a missing token here only shows a toast and leaves the fields
    // empty, without opening login.
    if (hasToken()) {
      showProgressRes(R.string.loading);
      fetchDraftFromCloud();
    } else {
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  @Override
  protected void onTokenRefreshed(int action) {
    if (action == ACTION_LOAD_DRAFT) {
      fetchDraftFromCloud();
    } else if (action == ACTION_UPLOAD_DRAFT) {
      uploadDraftToCloud();
    }
  }

  private void fetchDraftFromCloud() {
    String access = UserUtils.getCurrentAccess();
    String trid = task.getTrid();
    // trid is sent as a long, so a non-numeric trid makes parseLong throw before any request is
    // made.
    ServiceFactory.getInstance().getAccountApi().loadDraftTask(access, Long.parseLong(trid))
        .enqueue(new Callback<ApiResult<DraftOfTask>>() {
          @Override
          public void onResponse(Call<ApiResult<DraftOfTask>> call,
              Response<ApiResult<DraftOfTask>> response) {
            // The progress indicator is hidden before the result is inspected, so a retry after a
            // token refresh runs without it.
            hideProgress();
            if (response.isSuccessful() && response.body() != null) {
              ApiResult<DraftOfTask> result = response.body();
              if (result.getCode() == 200) {
                DraftOfTask data = result.getData();
                // A 200 response with no data leaves the fields as they are.
                if (data != null) {
                  // Null or empty server values are written as empty strings.
                  mEtTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                  mEtDesc.setText(TextUtils.isEmpty(data.getDesc()) ? "" : data.getDesc());
                  mEtExp.setText(TextUtils.isEmpty(data.getExp()) ? "" : data.getExp());
                }
              } else if (result.getCode() == 407) {
                // Token expired: refresh it, then retry through onTokenRefreshed
                refreshToken(ACTION_LOAD_DRAFT);
              } else {
                ToastUtils.showShortToastRes(R.string.get_task_draft_from_cloud_failed);
              }

            } else {
              ToastUtils.showShortToastRes(R.string.get_task_draft_from_cloud_failed);
            }
          }

          @Override
          public void onFailure(Call<ApiResult<DraftOfTask>> call, Throwable t) {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.get_task_draft_from_cloud_failed);
          }
        });
  }

  private void initData() {
    mTopBar.setTopbarTitle(getString(R.string.edit_draft));
    task = (MyTask) getIntent().getSerializableExtra("extra_my_task");
  }

  @OnClick(R.id.tv_upload_2_cloud)
  public void onClick() {
    // Without a token, the user is sent to login and the draft is not sent.
    if (hasToken()) {
      showProgressRes(R.string.uploading_draft_2_cloud);
      uploadDraftToCloud();
    } else {
      startLoginActivity();
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  private void uploadDraftToCloud() {
    // The fields' text is read at call time, so a retry after a token refresh sends any edits made
    // in the meantime.
    String title = mEtTitle.getText().toString();
    String desc = mEtDesc.getText().toString();
    String exp = mEtExp.getText().toString();
    String access = UserUtils.getCurrentAccess();
    String trid = task.getTrid();
    ServiceFactory.getInstance().getAccountApi()
        .publishTask(access, Long.parseLong(trid), title, desc, exp)
        .enqueue(new Callback<ApiResult>() {
          @Override
          public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
            hideProgress();
            if (response.isSuccessful() && response.body() != null) {
              ApiResult result = response.body();
              if (result.getCode() == 200) {
                ToastUtils.showShortToastRes(R.string.upload_task_draft_success);
                // Only success closes the editor; every failure keeps it open with the typed text
                // intact.
                finish();
              } else if (result.getCode() == 407) {
                // Token expired: refresh it, then retry through onTokenRefreshed
                refreshToken(ACTION_UPLOAD_DRAFT);
              } else {
                ToastUtils.showShortToastRes(R.string.upload_task_draft_failed);
              }
            } else {
              ToastUtils.showShortToastRes(R.string.upload_task_draft_failed);
            }
          }

          @Override
          public void onFailure(Call<ApiResult> call, Throwable t) {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.upload_task_draft_failed);
          }
        });
  }
}
