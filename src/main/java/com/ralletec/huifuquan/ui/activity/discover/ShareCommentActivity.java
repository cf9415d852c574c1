/*
 * Screen where a signed-in user writes a review of a shop, attaches picked images and publishes
 * it. Images come back from the album picker into the grid adapter. The submit click checks login
 * and input, and SdCardPermissionHelper gates storage access before publishComment starts
 * PublishCommentTask. The task compresses each image to a file off the main thread, then sends the
 * text, shop id, optional score and image parts in one upload. A 407 reply triggers a token
 * refresh whose callback runs the same validation and publish again.
 */
package com.ralletec.huifuquan.ui.activity.discover;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.discover.PickImageAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.NoRecycleBinGridView;
import com.ralletec.huifuquan.view.TopBar;
import com.yanzhenjie.album.Album;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RuntimePermissions
public class ShareCommentActivity extends BaseActivity {

    /**
     * Passed to refreshToken when the server answers 407; onTokenRefreshed does not check it and
     * always retries the publish.
     */
    private static final int REQUEST_LOGIN = 0;

    /**
     * Request code for the picker result handled in onActivityResult; it shares the value 1 with
     * the helper's storage permission code without clashing, since the two arrive through
     * different callbacks.
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.grid)
    NoRecycleBinGridView mGrid;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private PickImageAdapter mAdapter;
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Both default to -1, meaning not supplied; a score of -1 is sent to the server as null.
     */
    private long mShopId = -1;
    private double mScore = -1;

    public static void start(Context context, long shopId) {
        Intent intent = new Intent(context, ShareCommentActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        context.startActivity(intent);
    }

    /**
     * Example: startWithScore(context, 12, 4.5) makes the upload send score "4.5"; start(context,
     * 12) leaves the extra out, so onCreate reads -1 and no score is sent.
     */
    public static void startWithScore(Context context, long shopId, double score) {
        Intent intent = new Intent(context, ShareCommentActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_score", score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_comment);
        ButterKnife.bind(this);
        initViews();
        mShopId = getIntent().getLongExtra("extra_shop_id", -1);
        mScore = getIntent().getDoubleExtra("extra_score", -1);
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.share_comment));

        // The adapter is given the same list instance as mImagePaths; images are added through the
        // adapter and read back with getImages.
        mAdapter = new PickImageAdapter(mImagePaths, getActivityContext());
        mGrid.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // Each picked path is appended, and the grid is refreshed once after the loop rather
            // than once per image.
            List<String> images = Album.parseResult(data);
            for (String image : images) {
                mAdapter.addImage(image);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_submit_share)
    public void onClick() {
        // Without a token the user is sent to the login screen and nothing is published.
        if (hasToken()) {
            List<String> images = mAdapter.getImages();
            String content = mEtContent.getText().toString().trim();

            // At least one image and non-blank text are both required; content is trimmed first,
            // so whitespace-only text counts as empty.
            if (images == null || images.isEmpty() || TextUtils.isEmpty(content)) {
                ToastUtils.showShortToastRes(R.string.share_content_empty);
            } else {
                SdCardPermissionHelper.requestPublish(this, images, content);
            }
        } else {
            ToastUtils.showShortToastRes(R.string.have_not_login);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets a parked publish continue after the system permission
        // dialog closes.
        SdCardPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Reached after refreshToken succeeds; reads the images and text from the screen again and
        // takes the same checks and permission path as the submit button.
        List<String> images = mAdapter.getImages();
        String content = mEtContent.getText().toString().trim();

        if (images == null || images.isEmpty() || TextUtils.isEmpty(content)) {
            ToastUtils.showShortToastRes(R.string.share_content_empty);
        } else {
            SdCardPermissionHelper.requestPublish(this, images, content);
        }

    }

    /**
     * Inner task tied to the activity: it reads mShopId and mScore and calls the activity's
     * progress, toast and finish methods.
     */
    final class PublishCommentTask extends AsyncTask<Void, Void, Map<String, RequestBody>> {
        private List<String> imagePaths;
        private String content;

        public PublishCommentTask(List<String> images, String content) {
            this.content = content;
            this.imagePaths = images;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.publishing);
        }

        @Override
        protected Map<String, RequestBody> doInBackground(Void... voids) {
            // Each image becomes one multipart entry; an image whose compression throws
            // IOException is logged and skipped, so the map can hold fewer parts than there are
            // paths.
            Map<String, RequestBody> bodyMap = new HashMap<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(Uri.parse(imagePaths.get(i))));
                try {
                    File file = BitmapUtils2.compressToFile(bitmap, 20);
                    // The file name is carried in the part key so the server treats the part as a file upload
                    bodyMap.put("imgs\"; filename=\"" + file.getName(),
                            RequestBody.create(MediaType.parse("image/png"), file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bodyMap;
        }

        @Override
        protected void onPostExecute(Map<String, RequestBody> bodyMap) {
            super.onPostExecute(bodyMap);
            // Last visited city code from preferences, with a fixed fallback when none is stored.
            String placeCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
            // Runs on the main thread after compression; the map of image parts goes with the text
            // in a single request.
            ServiceFactory.getInstance().getRecordApi()
                    .publishShopReview(UserUtils.getCurrentAccess(), mShopId,
                            mScore == -1 ? null : String.valueOf(mScore),
                            placeCode, content, bodyMap)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            // An HTTP error or an empty body only hides the progress, with no
                            // toast.
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.publish_success);
                                    finish();
                                } else if (result.getCode() == 407) {
                                    // 407 asks for a fresh token; onTokenRefreshed then publishes
                                    // again from the current screen state.
                                    refreshToken(REQUEST_LOGIN);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.publish_failed);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.publish_failed);
                        }
                    });
        }
    }

    /**
     * Called directly by SdCardPermissionHelper once storage access is held; each call starts a
     * new task, so each submit that reaches here starts its own upload.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void publishComment(List<String> images, String content) {
        new PublishCommentTask(images, content).execute();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成晒评论操作！");
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }
}
