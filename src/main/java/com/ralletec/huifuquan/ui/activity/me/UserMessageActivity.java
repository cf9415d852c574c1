/*
 * Shows and edits the signed-in user's profile. It fills the rows first from the locally stored
 * user and then from a personal-info request, and it opens other screens or dialogs to change each
 * field. An avatar change runs as a chain of activity results: the picker dialog leads to the
 * camera (request code 0) or the album (code 1), either result goes to the system crop screen
 * (code 2), and the cropped bitmap passes through a storage-permission check into uploadAvatar.
 * Birthday changes are sent straight from a date picker. A request that gets code 407 calls
 * refreshToken with a RETRY_ code, and onTokenRefreshed repeats that request using the stored
 * pendingBitmap or birthDate.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.me.Interest;
import com.ralletec.huifuquan.bean.me.Personal;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.ModifyMessageEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.fragment.me.MyQrCodeActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.StorageUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

@RuntimePermissions
public class UserMessageActivity extends BaseActivity {
    /**
     * Retry codes passed to refreshToken and matched again in onTokenRefreshed. They are separate
     * from the 0, 1 and 2 request codes used with startActivityForResult.
     */
    private static final int RETRY_AVATAR = 0;
    private static final int RETRY_BIRTH = 1;
    private static final int RETRY_REFRESH = 2;
    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_message_avatar)
    CircleImageView mIvMessageAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birth)
    TextView mTvBirth;
    @BindView(R.id.tv_interests)
    TextView mTvInterests;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    /**
     * Latest profile from the server. It is null until the first successful response, so the click
     * handlers fall back to defaults while it is null.
     */
    private Personal personal;
    private String qrCode;
    /**
     * Uri the camera writes its photo to. takePhoto sets it and the result for request code 0
     * reads it, so it is saved across recreation.
     */
    private Uri cameraImageUri;
    /**
     * Bitmap of the last upload attempt, kept so that a token refresh can resend the same image.
     */
    private Bitmap pendingBitmap;
    /**
     * Birthday picked in the date picker as yyyy-MM-dd text, kept so that the update can be resent
     * after a token refresh.
     */
    private String birthDate;
    /**
     * Uri the crop screen writes to. Each cropImage call creates a new one, and the result for
     * request code 2 reads it.
     */
    private Uri cropOutputUri;
    public final int STATE_IDLE = 0;
    public final int STATE_LOADING = 1;
    public final int STATE_DONE = 2;

    /*
     * 首次onResume时跳过刷新,onCreate中已经加载过资料
     * */
    private boolean skipNextRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        // Binding must run before initTopBar and loadUserInfo, because both use the bound views.
        ButterKnife.bind(this);

        // Restores the pending camera and crop Uris when the activity was recreated while the
        // camera or crop screen was open. Without this, the result for code 0 or code 2 would find
        // null Uris.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }

        initTopBar();
        loadUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to UserMessagePermissions, which pairs with the @NeedsPermission,
        // @OnPermissionDenied and @OnNeverAskAgain methods in this class.
        UserMessagePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.my_user_message));
    }

    /**
     * Fills the screen in two passes: cached user data at once, then the full profile from the
     * server asynchronously. It is called from onCreate, from later onResume calls, on
     * ModifyMessageEvent and from a token-refresh retry, so each call rewrites every row it
     * covers.
     */
    private void loadUserInfo() {
        User user = UserUtils.getCurrentUser();
        //先显示本地保存的用户信息,再从服务器获取详细资料
        if (user != null) {
            GlideImageLoader.getInstance().loadCircleAvatar(this, mIvMessageAvatar, user.getHeadPortrait(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
            mTvNickname.setText(user.getNickName());
        }
        // Only code 200 with a body updates the rows. Code 407 refreshes the token, and the retry
        // calls this method again. Any other code, or a network failure, leaves the rows as they
        // are.
        ServiceFactory.getInstance().getAccountApi().getPersonalInfo(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<Personal>>() {
            @Override
            public void onResponse(Call<ApiResult<Personal>> call, Response<ApiResult<Personal>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    personal = response.body().getData();
                    if (personal != null) {
                        // The phone and email rows are clickable only while that field is empty,
                        // so a bound phone or email cannot be changed from here.
                        mLlPhone.setEnabled(TextUtils.isEmpty(personal.getPhone()));
                        mTvPhone.setText(personal.getPhone());
                        mLlEmail.setEnabled(TextUtils.isEmpty(personal.getEmail()));
                        mTvEmail.setText(personal.getEmail());
                        // The birthday is read as a millisecond timestamp and shown as a date such
                        // as 2000-01-31.
                        mTvBirth.setText(DateUtils.format("yyyy-MM-dd", new Date(personal.getBirthday())));
                        // Any sex value other than 1 is shown as female.
                        mTvGender.setText(personal.getSex() == 1 ? getString(R.string.gender_male) : getString(R.string.gender_female));
                        ArrayList<Interest> interests = personal.getHobby();
                        // Joins the hobby names with a full-width comma and then drops the
                        // trailing one, so hobbies A and B give "A，B，" and then "A，B". The empty
                        // case is handled on its own because substring on an empty string would
                        // throw.
                        if (interests != null && !interests.isEmpty()) {
                            Iterator<Interest> iterator = interests.iterator();
                            String text = "";
                            while (iterator.hasNext()) {
                                Interest interest1 = iterator.next();
                                text += interest1.getInterest();
                                text += "，";
                            }
                            mTvInterests.setText(text.substring(0, text.length() - 1));
                        } else {
                            mTvInterests.setText("");
                        }
                        qrCode = personal.getQrCode();
                    }
                } else if (response.body() != null && response.body().getCode() == 407) {
                    refreshToken(RETRY_REFRESH);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Personal>> call, Throwable t) {
                com.logging.logger.Logger.e(t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //非初次进入的时候再进行刷新
        if (!skipNextRefresh) {
            loadUserInfo();
        } else {
            skipNextRefresh = false;
        }
    }

    /**
     * Otto subscriber: any ModifyMessageEvent triggers a reload, including the events this class
     * posts after a birthday or avatar change.
     */
    @Subscribe
    public void onModifyMessageSuccess(ModifyMessageEvent event) {
        loadUserInfo();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @OnClick({R.id.ll_avatar, R.id.ll_my_qr_code, R.id.ll_nickname, R.id.ll_email, R.id.iv_message_avatar, R.id.ll_gender, R.id.ll_birth, R.id.tv_my_qr_code, R.id.ll_interests, R.id.ll_phone})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_phone:
                //手机号和邮箱都为空时才允许绑定
                int canBind = 0;
                // canBind becomes 1 only when both the phone text and the email text are empty
                // after trimming. The edit screen receives it as a boolean.
                if (TextUtils.isEmpty(mTvPhone.getText().toString().trim()) && TextUtils.isEmpty(mTvEmail.getText().toString().trim())){
                    canBind = 1;
                }else {
                    canBind = 0;
                }
                // Passes an empty phone when the profile has not loaded yet.
                ModifyPhoneActivity.start(this, personal == null ? "" : personal.getPhone(),
                        canBind == 1);
                break;
            case R.id.ll_avatar:
            case R.id.iv_message_avatar:
                // Any exception thrown while opening the picker is only logged, so the screen
                // stays open.
                try {
                    showPhotoPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_qr_code:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this, ModifyNicknameActivity.class));
                break;
            case R.id.ll_email:
                startActivity(new Intent(this, BindEmailActivity.class));
                break;
            case R.id.ll_gender:
                // Gender defaults to 1 when the profile has not loaded.
                ModifyGenderActivity.start(this, personal != null ? personal.getSex() : 1);
                break;

            case R.id.ll_birth:
                showBirthPicker();
                break;
            case R.id.ll_interests:
                // Sends the ids of the current hobbies. The list is empty when the profile or its
                // hobby list is missing.
                ArrayList<Integer> interestIds = new ArrayList<>();
                if (personal != null) {
                    ArrayList<Interest> interests = personal.getHobby();
                    if (interests != null) {
                        for (Interest interest : interests) {
                            interestIds.add(interest.getId());
                        }
                    }
                }
                InterestsActivity.start(this, interestIds);
                break;
        }
    }

    /**
     * 显示底部的Dialog,弹出被修改头像的界面
     */
    void showPhotoPicker() {
        // The camera option goes through the camera permission request instead of calling
        // takePhoto. The album option starts the picker directly. Each option dismisses the dialog
        // after starting its action.
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                v.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        try {
                            //请求相机权限后拍照
                            UserMessagePermissions.requestCameraPermission(UserMessageActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_pick_from_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        pickFromAlbum();
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                });
            }
        }).setLayoutRes(R.layout.layout_photo_picker)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
        //弹出一个Dialog,可以在里面选择是从相册中提取出一张还是使用照相机去拍照
    }

    /**
     * Shown when the storage permission that uploadAvatar needs calls for an explanation first.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成修改头像操作！");
    }

    /**
     * When storage is denied, the cropped image is not uploaded and only this toast appears.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }


    /**
     * 显示出日期选择的对话框
     */
    private void showBirthPicker() {
        // 时间选择器
        TimePickerView pvtime = new TimePickerView.Builder(this
                , new TimePickerView.OnTimeSelectListener() {
            // Formats the picked date as yyyy-MM-dd, for example 1990-05-07, stores it in
            // birthDate and sends it at once.
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调,更新生日
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthDate = sdf.format(date);
                updateBirth();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setDividerColor(Color.parseColor("#441e1e1e"))
                .setTextColorCenter(Color.parseColor("#1e1e1e"))
                .setSubCalSize(14)
                .setTitleSize(14)
                .build();
        // The picker opens on today's date, not on the stored birthday.
        pvtime.setDate(Calendar.getInstance());
        pvtime.show();
    }

    /**
     * 更新生日
     */
    private void updateBirth() {
        // Progress stays up until the response or the failure arrives; both paths hide it first.
        showProgressRes(R.string.modifying);
        // Sends the stored birthDate, so a retry after a token refresh resends the same value.
        ServiceFactory.getInstance().getAccountApi().updateBirthday(UserUtils.getCurrentAccess(), this.birthDate).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult apiResult = response.body();
                    // Code 200 posts the change on the bus, and the subscriber reloads the
                    // profile, birth row included. Code 407 refreshes the token and retries. Any
                    // other code, or an empty or unsuccessful response, shows the failure toast.
                    if (apiResult.getCode() == 200) {
                        ToastUtils.showShortToastRes(R.string.modify_birth_success);
                        //通知资料已修改
                        InstanceHolder.getInstance().post(new ModifyMessageEvent());
                    } else if (apiResult.getCode() == 407) {
                        refreshToken(RETRY_BIRTH);
                    } else {
                        ToastUtils.showShortToastRes(R.string.modify_birth_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.modify_birth_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.modify_birth_failed);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //检验回调是否成功,失败的话就什么也不做
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request codes: 0 is camera, 1 is album, 2 is crop. Results for 0 and 1 both lead to
        // cropping, so the upload always starts from the crop output.
        switch (requestCode) {
            //修改头像的流程为: 调用相册或者相机取得图片,调用剪裁,剪裁成功之后
            //                提交到服务器,接着获取返回的新的头像并显示
            case 0:
                //拍照成功,得到了图片的uri在cameraImageUri中
                //进行剪裁
                cropImage(cameraImageUri);
                break;
            case 1:
                //从相册中取出了一张图片
                Uri imageUri = null;
                List<Uri> uris = new ArrayList<Uri>();

                // A single pick arrives as getData. Otherwise the first ClipData item is used, and
                // any further items are ignored.
                if (data.getData() != null) {
                    imageUri = data.getData();
                    uris.add(imageUri);
                } else {
                    ClipData clip = data.getClipData();
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
                cropImage(uris.get(0));
                break;
            case 2:
                InputStream cropStream = null;
                try {
                    // Reads the cropped image from the Uri given to the crop screen and decodes
                    // it. The finally block closes the stream whether decoding worked or not.
                    cropStream = getContentResolver().openInputStream(cropOutputUri);
                    // The upload goes through the storage permission check that leads to
                    // uploadAvatar.
                    UserMessagePermissions.saveBitmapWithPermission(this,
                            BitmapFactory.decodeStream(cropStream));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToastRes(R.string.modify_avatar_failed);
                } finally {
                    if (cropStream != null) {
                        try {
                            cropStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //剪裁完成,获得读写权限后上传剪裁后的图像
                break;
        }
    }

    /**
     * 权限获取成功后再将整个流程进行走完,1.将图像保存到本地(要求获取相应读写权限)
     * 2.将图像上传到服务器,要求用户处于在线的状态
     * 3.从服务器获取到新头像的地址,接着显示
     * 4.根据返回的信息显示当前的结果并且更新用户的信息
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void uploadAvatar(Bitmap bitmap) {
        //保存下来,token刷新后重试时使用
        pendingBitmap = bitmap;
        // Saves the bitmap to a file and uploads it as image/png. An IOException while saving
        // stops before any request is made and only shows a toast.
        try {
            File img = BitmapUtils2.saveBitmap(bitmap);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), img);
            showProgressRes(R.string.avatar_uploading);
            ServiceFactory.getInstance().getAccountApi().changeHeadPortrait(UserUtils.getCurrentAccess(), body).enqueue(new Callback<ApiResult<String>>() {
                @Override
                public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<String> apiResult = response.body();
                        if (apiResult.getCode() == 200) {
                            ToastUtils.showShortToastRes(R.string.modify_avatar_success);
                            // On success the steps run in this order: flag the change in
                            // AppConfig, save the returned URL locally, post ModifyMessageEvent,
                            // then show the new image from that URL.
                            AppConfig.avatarChanged = true;
                            //头像更新成功,接下来需要更新显示和更新
                            String qiNiuUrl = apiResult.getData();
                            //在本地中更新头像的Url
                            UserUtils.saveHeadPortrait(qiNiuUrl);
                            //通知总线,头像改变了
                            InstanceHolder.getInstance().post(new ModifyMessageEvent());
                            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), mIvMessageAvatar, qiNiuUrl, R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
                        } else if (apiResult.getCode() == 407) {
                            //token过期,刷新token后重试
                            UserMessageActivity.this.refreshToken(RETRY_AVATAR);
                        } else {
                            ToastUtils.showShortToastRes(R.string.modify_avatar_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.modify_avatar_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                    ToastUtils.showShortToastRes(R.string.modify_avatar_failed);
                    hideProgress();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortToastRes(R.string.modify_avatar_failed);
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Maps a RETRY_ code back to the request it stands for; an unknown code does nothing. The
        // avatar retry reuses pendingBitmap and the birthday retry reuses birthDate.
        if (requestCode == RETRY_AVATAR) {
            uploadAvatar(pendingBitmap);
        } else if (requestCode == RETRY_BIRTH) {
            updateBirth();
        } else if (requestCode == RETRY_REFRESH) {
            loadUserInfo();
        }
    }

    /**
     * 创建CameraImageUri,{APPFiles}/pictures/filename
     */
    private Uri createImageUri() {
        // 创建用于保存照片的文件
        String photoFileName = System.currentTimeMillis() + ".jpg";
        // Names the file after the current time in milliseconds, such as 1234567890123.jpg. It
        // goes in the app's external Pictures folder when external storage is available, otherwise
        // in the internal files folder.
        File photoFile;
        if (StorageUtils.isExternalStorageAvailable()) {
            // 先判断SD卡是否存在
            photoFile = new File(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoFileName);
        } else {
            photoFile = new File(getApplication().getFilesDir(), photoFileName);
        }
        return Uri.fromFile(photoFile);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhoto() {
        // Runs once camera permission is granted. It picks the photo file the same way as
        // createImageUri, then starts the camera with request code 0.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoFileName = System.currentTimeMillis() + ".jpg";
        // 创建用于保存照片的文件
        File photoFile;
        if (StorageUtils.isExternalStorageAvailable()) {
            // 先判断SD卡是否存在
            photoFile = new File(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoFileName);
        } else {
            photoFile = new File(getApplication().getFilesDir(), photoFileName);
        }
        //解决兼容问题
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);

        // Below API 24 the camera gets a plain file Uri. From API 24 on, a file Uri handed to
        // another app can raise FileUriExposedException, so this branch inserts a MediaStore row
        // pointing at the same path and uses its content Uri instead.
        if (currentapiVersion < 24) {
            // 从文件中创建uri
            cameraImageUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 0);
        } else {
            //兼容版本
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Kept in a field because the result for code 0 reads this Uri rather than the
            // returned Intent.
            cameraImageUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The camera handlers only show toasts, so a refusal ends the photo path there.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void onCameraRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有相机权限无法完成拍照！");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied_never_ask);
    }

    /**
     * 打开相册选择图片
     */
    void pickFromAlbum() {
        // Opens the gallery picker limited to images; the result arrives with request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 如果限制上传到服务器的图片类型时可以直接写如：image/*；image/jpeg 。
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);
    }


    /**
     * 修改头像时提供一张剪裁的界面
     *
     * @param uri 传入用户从相册选择 或者 传入相机拍摄图片的uri
     */
    void cropImage(Uri uri) {
        // Uses the system crop action with a 1:1 aspect and a 150 by 150 output, written as JPEG
        // to a new file Uri from createImageUri. The result arrives with request code 2.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropOutputUri = createImageUri();
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        //剪裁的回调中取得cropOutputUri对应的Bitmap,上传服务器之后再显示结果
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        //设定了输出图片的尺寸
        cropIntent.putExtra("outputX", 150);
        cropIntent.putExtra("outputY", 150);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(cropIntent, 2);
    }
}
