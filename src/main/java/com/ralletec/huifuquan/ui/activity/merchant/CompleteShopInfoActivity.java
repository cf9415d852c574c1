/*
 * Screen where a merchant completes shop details, attaches a cover, environment and feature
 * photos, and submits them to the shop API. onCreate binds views, asks for location permission,
 * builds three image adapters over shared path lists, then fetches any saved merchant record; the
 * result reaches the handler, which fills the form and starts background compression. Picker
 * screens report back through the @Subscribe event methods, and album picks arrive in
 * onActivityResult, which also starts compression. Each image group is compressed on its own
 * AsyncTask into files, and handler message 3 acts as a gate: submit and every task completion
 * send it, and the upload starts only when isUploading is set and every required group is
 * processed.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter3.ImagePickerAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.UploadImgFile;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.bean.merchant.MerchantCategory;
import com.ralletec.huifuquan.bean.merchant.MerchantMapLoc;
import com.ralletec.huifuquan.bean.merchant.MerchantMsg;
import com.ralletec.huifuquan.bean.merchant.ShopArea;
import com.ralletec.huifuquan.event.CityPickEvent;
import com.ralletec.huifuquan.event.MerchantCategoryEvent;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.event.MerchantMapEvent;
import com.ralletec.huifuquan.event.ShopAreaEvent;
import com.ralletec.huifuquan.event.StringEvent;
import com.ralletec.huifuquan.db.CityDatabase;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.dialog.MerchantCheckTipDlg;
import com.ralletec.huifuquan.utils.BitmapUtils;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.PinyinHelper;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.NoRecycleBinGridView;
import com.ralletec.huifuquan.view.TopBar;
import com.squareup.otto.Subscribe;
import com.yanzhenjie.album.Album;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：完善商户信息
 */
@RuntimePermissions
public class CompleteShopInfoActivity extends BaseActivity {

    /**
     * Request codes for album picks; onActivityResult matches them to decide which image group the
     * returned paths join.
     */
    private final static int REQUEST_COVER = 0;
    private final static int REQUEST_ENV = 1;
    private final static int REQUEST_FEATURE = 2;
    @BindView(R.id.tv_shop_facade_image)
    TextView mTvShopFacadeImage;
    @BindView(R.id.tv_shop_environment_image)
    TextView mTvShopEnvironmentImage;
    @BindView(R.id.tv_shop_characteristic_image)
    TextView mTvShopCharacteristicImage;
    @BindView(R.id.et_shop_name)
    EditText mEtShopName;
    @BindView(R.id.et_shop_address)
    EditText mEtShopAddress;
    @BindView(R.id.et_shop_contact_phone)
    EditText mEtShopContactPhone;
    @BindView(R.id.tv_shop_category)
    TextView mTvShopCategory;
    @BindView(R.id.tv_business_time)
    TextView mTvBusinessTime;
    @BindView(R.id.tv_city_name)
    TextView mTvCityName;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.grid)
    NoRecycleBinGridView mGrid;
    @BindView(R.id.grid2)
    NoRecycleBinGridView mGrid2;
    @BindView(R.id.grid3)
    NoRecycleBinGridView mGrid3;
    /**
     * Set either by a CityPickEvent at position 1 or by the first location fix in
     * LocationReceiver.
     */
    private LocationCity locationCity;
    /**
     * Area id sent as the city argument of saveMerchant; comes from ShopAreaEvent or from the
     * saved merchant record, and a nonzero value from the record sets hasCity.
     */
    private long cityId;
    private String shopName;
    private String shopAddress;
    private String districtAddress;
    /**
     * validateAndSubmit requires this to be non-null, and uploadShopInfo sends its id.
     */
    private MerchantCategory shopCategory;
    private String contactPhone;
    private String businessTime;
    /**
     * latitude and longitude are overwritten by the first location fix, by a map pick and by the
     * saved record, so whichever of these happens last is what gets uploaded.
     */
    private double latitude;
    private double longitude;
    private ShopArea shopArea;
    /**
     * Saved record from getShopInfo; openMapPicker reads its city and coordinates when no area has
     * been picked.
     */
    private MerchantMsg merchantMsg;
    @BindView(R.id.lay_map)
    LinearLayout lay_map;
    /**
     * Timestamps around environment compression, used only for the duration log.
     */
    long startTime;
    long endTime;
    //地图坐标
    @BindView(R.id.tv_map)
    TextView tv_map;
    private String cachedText;
    private String pendingText = "";
    private ImagePickerAdapter coverAdapter;
    private ImagePickerAdapter envAdapter;
    private ImagePickerAdapter featureAdapter;
    /**
     * Path lists are handed to the adapters as the same objects, so changes here are what the
     * grids show; entries are local file paths or http URLs from the saved record.
     */
    private ArrayList<String> envImagePaths = new ArrayList<>();
    private ArrayList<String> featureImagePaths = new ArrayList<>();
    private ArrayList<String> coverImagePaths = new ArrayList<>();
    /**
     * Compressed results, replaced whole by each task's onPostExecute; a null entry marks an image
     * that could not be downloaded and makes uploadShopInfo refuse to send.
     */
    private ArrayList<File> envFiles = new ArrayList<>();
    private ArrayList<File> featureFiles = new ArrayList<>();
    private ArrayList<UploadImgFile> envUploadImages = new ArrayList<>();
    private ArrayList<UploadImgFile> featureUploadImages = new ArrayList<>();
    int pageNumber = 1;
    int pageSize = 1;
    //地图定位相关
    //声明locationClient类实例并配置定位参数
    public LocationClient locationClient = null;
    //声明定位回调监听器
    public BDLocationListener locationListener = new LocationReceiver();
    //商户地图标以标记
    private boolean hasMapMarker = false;
    //是否已选择商户城市
    private boolean hasCity = false;

    /**
     * Extra from launch; a non-empty value makes setupViews show MerchantCheckTipDlg with it.
     */
    private String rebackMsg = "";
    private boolean isLocationPending = false;
    /**
     * Each processed flag turns true once its group's task posts results and goes back to false
     * when new images are picked; the message-3 gate reads all three.
     */
    boolean coverProcessed = false;
    boolean envProcessed = false;
    boolean featureProcessed = false;
    /**
     * True from a valid submit until the upload callback returns; while true, task completions
     * leave the progress dialog up so it spans compression and upload.
     */
    boolean isUploading = false;
    /**
     * After the first usable fix, later callbacks stop the client instead of overwriting
     * coordinates.
     */
    private boolean locationFixed = false;
    /**
     * Built with only a callback, so it runs on the looper of the thread that creates the
     * activity, the main thread. Codes: above 9 is a delete from an adapter, 3 checks whether the
     * upload can start, 22 is ignored, and anything else (0 from loadMerchantInfo) fills the form.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //如果消息代码大于9，就说明是按了删除按钮
            if (msg.what > 9) {
                // what is the adapter's code (10 cover, 11 environment, 12 feature, given in
                // initImageAdapters) and arg1 is the index of the removed image.
                removeImage(msg.what,msg.arg1);
            }else if (msg.what == 3){
                Log.e("TestUpload", "2");
                if (isUploading){
                    Log.e("TestUpload", "3");
                    // Both validateAndSubmit and every task completion send 3, so whichever comes
                    // last starts the upload. If images are still compressing at submit, the final
                    // onPostExecute triggers it. Feature images are optional: with none there is
                    // nothing to wait for.
                    if (coverProcessed && envProcessed && (featureProcessed || featureImagePaths.isEmpty())){
                        Log.e("TestUpload", "4");
                        uploadShopInfo();
                    }
                }
            }else if(msg.what == 22){}else{
                // Runs on the main thread, so the network callback's data can be written into
                // views here.
                fillFormFromMerchantMsg();
            }
            // Returning false lets Handler go on to its own handleMessage, which this anonymous
            // Handler leaves as the default no-op.
            return false;
        }
    });
    /**
     * The single compressed cover; null means not yet processed, failed or deleted, and
     * uploadShopInfo refuses to send in that case.
     */
    private File coverFile;

    /**
     * Starts this screen with backMsg under the key setupViews reads; a null or empty message
     * shows no tip dialog.
     */
    public static void launch(Context context, String backMsg) {
        Intent intent = new Intent(context, CompleteShopInfoActivity.class);
        intent.putExtra("merchant_reback_msg", backMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_shop_info);
        // Pans the window instead of resizing it when the keyboard opens, so the form layout keeps
        // its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        // Views must be bound first. The adapters built in initImageAdapters must exist
        // before loadMerchantInfo, whose result notifies them.
        setupViews();
        initImageAdapters();
        loadMerchantInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to the generated dispatcher, which calls the method annotated for the
        // outcome (granted, denied or never ask again).
        CompleteShopInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void setupViews() {
        mTopBar.setTopbarTitle(getString(R.string.complete_shop_info));
        //首先进行定位
        CompleteShopInfoActivityPermissionsDispatcher.requestLocationWithCheck(this);
        lay_map.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The map picker opens only after a city is shown and an address is typed, because
                // openMapPicker passes the typed address to the picker.
                if (TextUtils.isEmpty(mTvCityName.getText().toString())) {
                    ToastUtils.showShortToast("请选择商户所在城市");
                } else if (TextUtils.isEmpty(mEtShopAddress.getText().toString().trim())) {
                    ToastUtils.showShortToast("请输入详细商户地址");
                } else {
                    openMapPicker();
                }
            }
        });
        // Any exception while reading the extra or showing the dialog is swallowed, so the only
        // effect of a failure is that no tip appears.
        try {
            rebackMsg = getIntent().getStringExtra("merchant_reback_msg");
            if (!TextUtils.isEmpty(rebackMsg)) {
                MerchantCheckTipDlg merchantCheckTipDlg = new MerchantCheckTipDlg();
                Bundle b = new Bundle();
                b.putString("merchant_reback_msg", rebackMsg);
                merchantCheckTipDlg.setArguments(b);
                merchantCheckTipDlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                FragmentManager fragmentManager = getFragmentManager();
                // The tag is the simple name of the Bundle class, "Bundle".
                String tag = b.getClass().getSimpleName();
                // Chooses the analytics agent's show wrapper when the dialog is a DialogFragment,
                // otherwise shows it directly.
                if (!(merchantCheckTipDlg instanceof DialogFragment)) {
                    merchantCheckTipDlg.show(fragmentManager, tag);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) merchantCheckTipDlg, fragmentManager, tag);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each adapter gets its group's path list and the shared handler; the last argument is the
     * message code it sends on delete (10, 11, 12), which handleMessage routes to removeImage with
     * the matching type.
     */
    public void initImageAdapters() {
        coverAdapter = new ImagePickerAdapter(coverImagePaths, getActivityContext(), 1, 0, handler, 10);
        envAdapter = new ImagePickerAdapter(envImagePaths, getActivityContext(), 1, handler, 11);
        featureAdapter = new ImagePickerAdapter(featureImagePaths, getActivityContext(), 2, handler, 12);
        mGrid.setAdapter(coverAdapter);
        mGrid2.setAdapter(envAdapter);
        mGrid3.setAdapter(featureAdapter);
        // Each adapter is given the dialog from getProgressDialog, which the tasks later close
        // through dismissProgressDialog.
        coverAdapter.setProgressDialog(getProgressDialog());
        envAdapter.setProgressDialog(getProgressDialog());
        featureAdapter.setProgressDialog(getProgressDialog());
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionGranted() {
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationRationale(PermissionRequest permissionRequest) {
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionDenied() {
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionNeverAskAgain() {
    }

    /**
     * Sets up periodic fixes every 5 * 60 * 1000 = 300000 ms with address and POI data in bd09ll
     * coordinates; it dereferences locationClient, so the client must be assigned before this
     * runs.
     */
    private void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度,LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(5 * 60 * 1000);
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置返回的坐标类型
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);
        //设置locationClientOption
        locationClient.setLocOption(option);
    }

    //销毁定位
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @OnClick({R.id.tv_shop_facade_image, R.id.tv_shop_environment_image, R.id.tv_shop_characteristic_image, R.id.ll_select_city, R.id.ll_shop_category, R.id.ll_business_time, R.id.tv_next_step})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Hides the keyboard before any navigation so it does not stay over the next screen.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.ll_select_city:
                //选取城市
                startActivity(new Intent(this, PickShopAreaActivity.class));
                break;
            case R.id.ll_shop_category:
                startActivity(new Intent(this, PickMerchantCategoryActivity.class));
                break;
            case R.id.ll_business_time:
                startActivity(new Intent(this, AddBusinessTimeActivity.class));
                break;
            case R.id.tv_next_step:
                // Without a token the user is sent to login instead of submitting.
                if (hasToken()) {
                    validateAndSubmit();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the fields into members that uploadShopInfo later sends, then checks them in order
     * and shows the first failure only; for example one cover and one environment photo pass the
     * cover check and stop at the two-photo rule. A pass does not upload directly but goes through
     * the handler gate.
     */
    private void validateAndSubmit() {
        shopName = mEtShopName.getText().toString().trim();
        shopAddress = mEtShopAddress.getText().toString().trim();
        contactPhone = mEtShopContactPhone.getText().toString().trim();
        businessTime = mTvBusinessTime.getText().toString().trim();
        // hasCity is set only by an area pick or a saved record with a nonzero cityId, not by the
        // city text alone.
        if(!hasCity){
            ToastUtils.showShortToast("请选择商户所在城市");
        }else if(TextUtils.isEmpty(shopName)){
            ToastUtils.showShortToast("请输入商户名称");
        }else if(TextUtils.isEmpty(shopAddress)){
            ToastUtils.showShortToast("请输入详细商户地址");
        }else if (shopCategory == null){
            ToastUtils.showShortToast("请选择商户类型");
        }else if (TextUtils.isEmpty(shopAddress)) {
            ToastUtils.showShortToast("请填写详细地址");
        } else if(!hasMapMarker){
            ToastUtils.showShortToast("请添加地图标记");
        } else if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.showShortToast("请输入联系号码");
        } else if (!PhoneUtils.isMobileNumber(contactPhone)) {
            ToastUtils.showShortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(businessTime)) {
            ToastUtils.showShortToast("请选择营业时间");
        } else if (coverImagePaths.size() < 1) {
            ToastUtils.showShortToast("请选择一张店铺门头照");
        } else if (envImagePaths.size() < 2) {
            ToastUtils.showShortToast("请至少选择2张店铺环境照");
        }else {
            Log.e("TestUpload","0");
            showProgressRes(R.string.uploading);
            // isUploading must be true before message 3 is handled, because the handler ignores 3
            // while it is false.
            isUploading = true;
            Log.e("TestUpload","1");
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Builds a multipart request from the compressed files: one cover part plus a map of
     * environment parts and a map of feature parts, all typed image/png. The Retrofit callback on
     * Android runs on the main thread, so it can hide progress and start activities.
     */
    void uploadShopInfo() {
        Log.e("TestUpload","5");
        // A missing cover or a null entry from a failed download aborts here and resets
        // isUploading so the user can submit again.
        if (coverFile == null || envFiles.contains(null) || featureFiles.contains(null)) {
            hideProgress();
            isUploading = false;
            ToastUtils.showShortToast("抱歉，处理图片失败");
            return;
        }
        RequestBody cover = RequestBody.create(MediaType.parse("image/png"), coverFile);
        Map<String, RequestBody> envs = new HashMap<>();
        for (File file : envFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Placed inside a quoted part name, the key closes the name and adds a filename; for
            // a.png it reads envFiles"; filename="a.png. Keys come from file names, so two files
            // with the same name share one HashMap entry and only the last is kept.
            envs.put("envFiles\"; filename=\"" + file.getName(), requestBody);
        }
        Map<String, RequestBody> features = new HashMap<>();
        for (File file : featureFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            features.put("featureFiles\"; filename=\"" + file.getName(), requestBody);
        }
        // Sends the access token, area id, form values, category id, coordinates and the three
        // image groups in one saveMerchant call.
        ServiceFactory.getInstance()
                .getShopApi()
                .saveMerchant(UserUtils
                                .getCurrentAccess(),
                        cityId,
                        shopName,
                        shopAddress,
                        shopCategory.getId(),
                        contactPhone,
                        businessTime,
                        longitude,
                        latitude,
                        cover,
                        envs,
                        features)
                .enqueue(new retrofit2.Callback<ApiResult>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult> call, retrofit2.Response<ApiResult> response) {
                        hideProgress();
                        isUploading =false;
                        Log.e("TestUpload","7");
                        Log.e("TestUpload",response.toString());
                        Log.e("TestUpload",response.message().toString());
                        Log.e("TestUpload",String.valueOf(response.body()));
                        // Success needs an HTTP success, a non-null body and code 200; other codes
                        // show the server message, or the default failure text if it is empty.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult apiResult = response.body();
                            if (apiResult.getCode() == 200) {
                                //上传成功跳转到上传身份证界面
                                startActivity(new Intent(CompleteShopInfoActivity.this, MerchantsUploadIDCardActivity.class));
                                ToastUtils.showShortToastRes(R.string.upload_merchant_info_success_next_step);
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(apiResult.getMessage())
                                        ? getString(R.string.upload_merchant_info_failed)
                                        : apiResult.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.upload_merchant_info_failed);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        // Network failures are logged and isUploading is cleared so another submit
                        // can be tried.
                        com.logging.logger.Logger.e(t);
                        isUploading =false;
                        ToastUtils.showShortToastRes(R.string.upload_merchant_info_failed);
                    }
                });
    }

    @OnShowRationale({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        // Shows why storage access is needed, then proceeds so the system prompt still appears.
        ToastUtils.showShortToast("没有读写SD卡权限无法完成完善商户资料操作！");
        request.proceed();
    }

    @OnPermissionDenied({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * 点击城市列表中的某个城市后，将选中的城市名显示在按钮上，并将locationCity赋值为选中的城市
     */
    @Subscribe
    public void onCitySelectedFinish(CityPickEvent cityPickEvent) {
        // Only events at position 1 are taken; others leave locationCity and the city text
        // unchanged. This does not set hasCity.
        if (cityPickEvent.getPosition() == 1) {
            locationCity = cityPickEvent.getCity();
            mTvCityName.setText(locationCity.getName());
        }
    }

    /**
     * 获取选中的区(商户所在区)ID
     */
    @Subscribe
    public void onGetCityId(ShopAreaEvent event) {
        // The picked area's id becomes cityId and its address fills the city text; shopArea is
        // kept so openMapPicker can pass the area's city and name.
        shopArea = event.getArea();
        //获取区的id，并显示该区的地址
        cityId = shopArea.getId();
        mTvCityName.setText(shopArea.getAddress());
        districtAddress = shopArea.getCd_address();
        hasCity = true;
    }


    /**
     * 商户类型
     */
    @Subscribe
    public void onMerchantCategoryPicked(MerchantCategoryEvent event) {
        // A null category is ignored, keeping the previous choice.
        if (event.getCategory() != null) {
            mTvShopCategory.setText(event.getCategory().getName());
            shopCategory = event.getCategory();
        }
    }

    @Subscribe
    public void onBusinessTimeSelected(StringEvent e) {
        // Only the TextView is updated; validateAndSubmit reads the time back from it, and empty
        // text is ignored.
        if (!TextUtils.isEmpty(e.getText())) {
            mTvBusinessTime.setText(e.getText());
        }
    }

    /**
     * 商户地点选择
     */
    @Subscribe
    public void onMerchantMapLocPicked(MerchantMapEvent event) {
        // A picked point sets the coordinates that are uploaded and satisfies the map-marker
        // check.
        if (event.getMapLoc() != null) {
            MerchantMapLoc loc = event.getMapLoc();
            tv_map.setText(loc.getLocAddress());
            latitude = loc.getLat();
            longitude = loc.getLng();
            hasMapMarker = true;
            // Removes any click handler from the address field and makes it editable and focused
            // again.
            mEtShopAddress.setOnClickListener(null);
            mEtShopAddress.setFocusableInTouchMode(true);
            mEtShopAddress.setFocusable(true);
            mEtShopAddress.requestFocus();
        }
    }

    @Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent event) {
        // Closes this screen when the merchant info commit event arrives.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Picked paths are appended to the group's existing
        // list, so the whole list is reprocessed; for example two saved environment URLs plus one
        // new pick give three paths, and EnvImageTask replaces envFiles with three files.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COVER) {
                coverImagePaths.addAll(Album.parseResult(data));
                if (coverImagePaths.isEmpty()) {
                } else {
                    coverAdapter.setImages(coverImagePaths);
                    coverAdapter.notifyDataSetChanged();
                    // The group is marked unprocessed and non-silent so its task shows a progress
                    // dialog and the upload gate waits for the new files.
                    coverProcessed = false;
                    coverSilent = false;
                    CompleteShopInfoActivityPermissionsDispatcher.loadCoverImageWithCheck(this);
                }
            } else if (requestCode == REQUEST_ENV) {
                startTime = System.currentTimeMillis();
                envImagePaths.addAll(Album.parseResult(data));
                if (envImagePaths.isEmpty()) {
                } else {
                    envAdapter.setImages(envImagePaths);
                    envAdapter.notifyDataSetChanged();
                    envProcessed = false;
                    envSilent = false;
                    CompleteShopInfoActivityPermissionsDispatcher.loadEnvImagesWithCheck(this);
                }
            } else if (requestCode == REQUEST_FEATURE) {
                featureImagePaths.addAll(Album.parseResult(data));
                if (featureImagePaths.isEmpty()) {
                } else if (featureImagePaths.size() > 0){
                    featureAdapter.setImages(featureImagePaths);
                    featureAdapter.notifyDataSetChanged();
                    featureProcessed = false;
                    featureSilent = false;
                    CompleteShopInfoActivityPermissionsDispatcher.loadFeatureImagesWithCheck(this);
                }
            }
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void loadFeatureImages() {
        // The task gets the list object itself and walks it on a background thread.
        if (!featureImagePaths.isEmpty())
            new FeatureImageTask().execute(featureImagePaths);
    }

    /**
     * Compresses feature images in the background; onPostExecute stores the list and signals the
     * upload gate.
     */
    private final class FeatureImageTask extends AsyncTask<ArrayList<String>, Void, ArrayList<File>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Silent runs, started from the saved record, skip the progress dialog.
            if (!featureSilent){showProgressRes(R.string.handling);}
        }

        @Override
        protected ArrayList<File> doInBackground(ArrayList<String>... params) {
            return processFeatureImages(params);
        }

        protected ArrayList<File> processFeatureImages(ArrayList<String>... params) {
            ArrayList<File> results = new ArrayList<>();
            try {
                ArrayList<String> paths = params[0];
                if (paths != null && paths.size() > 0) {
                    for (String path : paths) {
                        if (!TextUtils.isEmpty(path)) {
                            // Paths containing "http" are downloaded first. A failed download adds
                            // null, which later blocks the upload. Empty paths are skipped, so the
                            // file list can be shorter than the path list.
                            if (path.contains("http")) {
                                Bitmap bitmap = UiUtils.downloadBitmap(path);
                                File file = bitmap != null ? BitmapUtils2.compressToFile(bitmap, 20) : null;
                                results.add(file);
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                File file = BitmapUtils2.compressToFile(bitmap, 20);
                                results.add(file);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(ArrayList<File> results) {
            super.onPostExecute(results);
            // Runs on the main thread: stores the files, marks the group processed, sends 3 so a
            // pending upload can start, and turns on delete mode in the grid.
            featureFiles = results;
            featureProcessed = true;
            handler.sendEmptyMessage(3);
            featureAdapter.setDeleteMode(true);
            featureAdapter.dismissProgressDialog();
            // During an upload the dialog stays up until the upload callback hides it.
            if (!isUploading){
                hideProgress();
            }
        }

    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void loadEnvImages() {
        // Does nothing when there are no environment paths, so envProcessed stays as it was.
        if (!envImagePaths.isEmpty())
            new EnvImageTask().execute(envImagePaths);
    }

    /**
     * Same flow as FeatureImageTask, except local files are decoded through BitmapUtils.decodeFile
     * with the activity context, and the run is timed.
     */
    private final class EnvImageTask extends AsyncTask<ArrayList<String>, Void, ArrayList<File>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!envSilent){showProgressRes(R.string.handling);}
            // Resets the start time so the logged duration covers only this task's run.
            startTime = System.currentTimeMillis();
        }

        @Override
        protected ArrayList<File> doInBackground(ArrayList<String>... params) {
            return processEnvImages(params);
        }

        protected ArrayList<File> processEnvImages(ArrayList<String>... params) {
            ArrayList<File> results = new ArrayList<>();
            try {
                ArrayList<String> paths = params[0];
                if (paths != null && paths.size() > 0) {
                    for (String path : paths) {
                        if (!TextUtils.isEmpty(path)) {
                            Log.e("testUseTime",path);
                            if (path.contains("http")) {
                                Bitmap bitmap = UiUtils.downloadBitmap(path);
                                // A failed download adds null here; uploadShopInfo checks for it
                                // before sending.
                                File file = bitmap != null ? BitmapUtils2.compressToFile(bitmap, 20) : null;
                                results.add(file);
                            } else {
                                Bitmap bitmap = BitmapUtils.decodeFile(getActivityContext(),path);
                                File file = BitmapUtils2.compressToFile(bitmap, 20);
                                results.add(file);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
            }
            return results;
        }

        @Override
        protected void onPostExecute(ArrayList<File> results) {
            super.onPostExecute(results);
            // Replaces the earlier environment files with this run's results before signalling the
            // gate.
            envFiles = results;
            envProcessed = true;
            endTime = System.currentTimeMillis();
            // Logs how long environment compression took in milliseconds.
            Log.e("testUseTime", "" + (endTime - startTime));
            handler.sendEmptyMessage(3);
            envAdapter.setDeleteMode(true);
            envAdapter.dismissProgressDialog();
            if (!isUploading){
                hideProgress();
            }
        }
    }

    /**
     * Silent flags start true, so compression started from the saved record shows no dialog;
     * onActivityResult sets a group's flag to false before compressing images the user picked.
     */
    boolean coverSilent = true;
    boolean envSilent = true;
    boolean featureSilent = true;
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void loadCoverImage() {
        // Only the first cover path is compressed, so with several entries index 0 is the one that
        // becomes coverFile.
        if (!coverImagePaths.isEmpty() && coverImagePaths.size() > 0)
            new CoverImageTask().execute(coverImagePaths.get(0));
    }

    /**
     * Compresses the single cover image; the result, possibly null, becomes coverFile in
     * onPostExecute.
     */
    private final class CoverImageTask extends AsyncTask<String, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!coverSilent){showProgressRes(R.string.handling);}
        }
        @Override
        protected File doInBackground(String... params) {
            return processCoverImage(params);
        }

        protected File processCoverImage(String... params) {
            File file = null;
            try {
                String path = params[0];
                // A null path goes to the local-file branch.
                if (path != null && path.contains("http")) {
                    Bitmap bitmap = UiUtils.downloadBitmap(path);
                    file = bitmap != null ? BitmapUtils2.compressToFile(bitmap, 20) : null;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    file = BitmapUtils2.compressToFile(bitmap, 20);

                }
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // The result replaces coverFile before the gate is signalled.
            coverFile = file;
            coverProcessed = true;
            handler.sendEmptyMessage(3);
            coverAdapter.setDeleteMode(true);
            coverAdapter.dismissProgressDialog();
            if (!isUploading){
                hideProgress();
            }
        }
    }

    /**
     * cameraRequest becomes the request code onActivityResult receives; selectCount limits the
     * pick, and checkedList marks already chosen images in a three-column grid with the camera
     * enabled.
     */
    private void openAlbum(int cameraRequest, int selectCount, ArrayList<String> checkedList) {
        Album.album(this)
                .requestCode(cameraRequest)
                .toolBarColor(ContextCompat.getColor(this, R.color.pic_select_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.pic_select_color2))
                .navigationBarColor(ContextCompat
                        .getColor(this, R.color.pic_select_color3))
                .title("图库")
                .selectCount(selectCount)
                .columnCount(3)
                .camera(true)
                .checkedList(checkedList)
                .start();
    }

    //打开地图选点
    public void openMapPicker() {
        // Passes the typed address. With a picked area it sends the area's city and the name
        // matching its level; otherwise it needs merchantMsg to be loaded for the city and stored
        // coordinates.
        Intent intent = new Intent(getActivityContext(), PickMerchantMapLocActivity.class);
        intent.putExtra("adress", mEtShopAddress.getText().toString());
        if(shopArea != null)
        {
            intent.putExtra("cityName", shopArea.getC_address());
            //详细地址传所选区域的名称
            intent.putExtra("localAddress", shopArea.isDistrict() ? shopArea.getCd_address() :
                    (shopArea.isCity() ? shopArea.getC_address() : shopArea.getAddress()));
        }else {
            intent.putExtra("cityName", merchantMsg.getCityName());
            intent.putExtra("lat", merchantMsg.getLat());
            intent.putExtra("lng", merchantMsg.getLng());
        }
        startActivity(intent);
    }

    /**
     * Writes the saved record into the views and into the members validateAndSubmit checks. A
     * nonzero cityId sets hasCity and a nonzero latitude sets hasMapMarker; a record with cityId 0
     * and latitude 0 still needs an area and a map point. Saved image URLs are appended to the
     * path lists and compressed silently.
     */
    public void fillFormFromMerchantMsg() {
        if (merchantMsg != null) {
            mEtShopName.setText(merchantMsg.getName());
            mEtShopName.setSelection(mEtShopName.length());
            mTvShopCategory.setText(merchantMsg.getBizCategoryName());
            mTvCityName.setText(merchantMsg.getRegionName());
            mEtShopAddress.setText(merchantMsg.getAddress());
            mEtShopContactPhone.setText(merchantMsg.getContactPhone());
            mTvBusinessTime.setText(merchantMsg.getOpenTime());
            // The id is narrowed with intValue and then widened into the long field.
            cityId = merchantMsg.getCityId().intValue();
            shopName = merchantMsg.getName();
            shopAddress = merchantMsg.getAddress();
            contactPhone = merchantMsg.getContactPhone();
            businessTime = merchantMsg.getOpenTime();
            longitude = merchantMsg.getLng();
            latitude = merchantMsg.getLat();
            if(cityId != 0){
                hasCity = true;
            }
            if(latitude != 0){
                hasMapMarker = true;
            }
            shopCategory = new MerchantCategory();
            // The numeric category id is turned into a string by concatenating it with "".
            shopCategory.setId(merchantMsg.getBizCategoryId()+"");
            shopCategory.setName(merchantMsg.getBizCategoryName());
            if (merchantMsg.getEnvImgs() != null) envImagePaths.addAll(merchantMsg.getEnvImgs());
            if (merchantMsg.getCoverImage() != null) coverImagePaths.add(merchantMsg.getCoverImage());
            if (merchantMsg.getFeatureImgs() != null) featureImagePaths.addAll(merchantMsg.getFeatureImgs());
            coverAdapter.notifyDataSetChanged();
            envAdapter.notifyDataSetChanged();
            featureAdapter.notifyDataSetChanged();
            // This condition always holds; loadCoverImage itself returns when the list is empty.
            if (coverImagePaths !=null) CompleteShopInfoActivityPermissionsDispatcher.loadCoverImageWithCheck(this);
            if (!envImagePaths.isEmpty()) CompleteShopInfoActivityPermissionsDispatcher.loadEnvImagesWithCheck(this);
            if (!featureImagePaths.isEmpty() ) CompleteShopInfoActivityPermissionsDispatcher.loadFeatureImagesWithCheck(this);
            else featureProcessed = true;
        }
    }

    public void loadMerchantInfo() {
        // Only an HTTP success with code 200 stores the record and sends message 0 for the form
        // fill; every other outcome just hides progress and leaves the form empty.
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getShopInfo(UserUtils.getCurrentAccess()).enqueue(new retrofit2.Callback<ApiResult<MerchantMsg>>() {

            @Override
            public void onResponse(retrofit2.Call<ApiResult<MerchantMsg>> call, retrofit2.Response<ApiResult<MerchantMsg>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body()!= null) {
                    Log.e("testImg",response.body().toString());
                    if (response.body().getCode() == 200) {
                        merchantMsg = response.body().getData();
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<MerchantMsg>> call, Throwable t) {
                hideProgress();
            }
        });
    }

    //删除已选择的图片
    public synchronized void removeImage(int type, int event) {
        switch (type) {
            case 10:
                // Clearing the cover file makes uploadShopInfo refuse to send until a new cover is
                // processed.
                coverFile = null;
                break;
            case 11:
                //删除指定索引环境图片文件
                try {
                    envFiles.remove(event);
                } catch (Exception e) {
                }
                break;
            case 12:
                try {
                    featureFiles.remove(event);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * The first non-null fix sets locationCity, latitude and longitude, and marks the location
     * fixed; a null fix is ignored and the next one is awaited.
     */
    public class LocationReceiver implements BDLocationListener {
        // 定位成功后在此回调，BDLocation参数包含了定位结果中的全部信息。
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            VdsAgent.onReceiveLocation(this, bdLocation);
            if (!locationFixed) {
                if (bdLocation != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // The city id is looked up in CityDatabase by the fix's city name, and the
                    // pinyin of that name is stored with it.
                    locationCity = new LocationCity(bdLocation.getCity(), PinyinHelper.getInstance().toPinyin(bdLocation.getCity()), new CityDatabase(HFApplication.getContext()).getCityId(bdLocation.getCity()));
                    //地图标记使用的经纬度数值
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    locationFixed = true;
                }

            } else {
                // Stops further periodic fixes once one has been taken.
                if (locationClient.isStarted()) locationClient.stop();
            }
        }
        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {}
    }
}
