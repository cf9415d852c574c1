/*
 * Runs a QR scan screen whose scanned code either joins a shop or binds a merchant code to the
 * current user. The route depends on whether a shop name came with the launch intent. Codes come
 * from two places: the live ZXingView delegate set in startScan once the camera permission is
 * granted, or a gallery image picked through pickImage and decoded in onActivityResult. Both paths
 * end in joinShopByCode or bindMemberByQrCode, which call the shop API and finish the screen.
 * shopName, read once in initView, is the shared state that picks the route, and static helpers
 * scale bitmaps and add or look up launcher shortcuts.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.CreditType;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;
import com.ralletec.huifuquan.utils.UriPathUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UrlParamParser;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.ActionSelectDialog;

import permissions.dispatcher.RuntimePermissions;

import retrofit2.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;

/**
 * Marks the class for PermissionsDispatcher, whose annotated methods below handle the camera
 * permission request and each of its outcomes.
 */
@RuntimePermissions
public class ScanAddMemberActivity extends BaseActivity {

    /**
     * Broadcast action the launcher receives to add a home-screen shortcut; both installShortcut
     * and createShortcut send it.
     */
    public static final String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
    @BindView(R.id.zxing_view)
    ZXingView mZxingView;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_flash_switch)
    TextView mTvFlashSwitch;
    @BindString(R.string.open_flash_light)
    String openFlashLight;
    @BindString(R.string.close_flash_light)
    String closeFlashLight;
    @BindView(R.id.lay_title)
    RelativeLayout lay_title;
    /**
     * Request code for the image chooser; onActivityResult handles only case 1, so the two values
     * must stay equal.
     */
    private final int requestCode = 1;
    /**
     * Starts empty, and initView overwrites it with the shop_name extra, which is null when the
     * extra is absent. TextUtils.isEmpty treats both null and empty as the bind-member route, and
     * anything else as the join-shop route.
     */
    private String shopName = "";
    private String imagePath;
    /**
     * Action menu whose TWO and THREE items open the image picker or create a shortcut; it is
     * built in initMenuDialog.
     */
    private ActionSelectDialog menuDialog;

    /**
     * Launches the scanner with the name under the shop_name key that initView reads; a null or
     * empty name makes scans bind a merchant code instead of joining a shop.
     */
    public static void start(Context context, String shopName) {
        Intent intent = new Intent(context, ScanAddMemberActivity.class);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_add_member);
        // Views must be bound before the permission request, since startScan and initView both use
        // bound views.
        ButterKnife.bind(this);

        // Asks for the camera permission; startScan, which opens the camera, is the method marked
        // as needing it.
        CameraPermission.requestCamera(this);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result on to CameraPermission, the same helper used by requestCamera in
        // onCreate, so the outcome of that request is handled.
        CameraPermission.handleRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Wires the photo button to the gallery picker, builds the menu dialog and reads the shop name
     * that decides where scanned codes go.
     */
    public void initView() {
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        initMenuDialog();
        shopName = getIntent().getStringExtra("shop_name");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns the light off when leaving the screen and resets the label to the open text, so
        // the label matches the light for the text comparison in onClick.
        mZxingView.closeFlashlight();
        mTvFlashSwitch.setText(openFlashLight);
    }

    @Override
    protected void onDestroy() {
        // Releases the camera before the activity is torn down.
        mZxingView.stopCamera();
        super.onDestroy();
    }

    /**
     * Opens the camera and starts looking for codes after a 1000 ms delay. Each decoded text goes
     * to joinShopByCode when a shop name was given, otherwise to bindMemberByQrCode.
     */
    @permissions.dispatcher.NeedsPermission(value = "android.permission.CAMERA")
    public void startScan() {
        mZxingView.startCamera();
        mZxingView.startSpotDelay(1000);
        mZxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                if (TextUtils.isEmpty(shopName)) {
                    bindMemberByQrCode(result);
                } else {
                    joinShopByCode(result);
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showShortToast("抱歉，未能识别！");
            }
        });
    }

    @permissions.dispatcher.OnShowRationale(value = "android.permission.CAMERA")
    public void showCameraRationale(permissions.dispatcher.PermissionRequest request) {
        ToastUtils.showShortToast("没有相机权限无法完成扫码！");
    }

    @permissions.dispatcher.OnPermissionDenied(value = "android.permission.CAMERA")
    public void onCameraPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = "android.permission.CAMERA")
    public void onCameraPermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied_never_ask);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnClick({R.id.tv_flash_switch, R.id.topbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_flash_switch:
                String flashText = mTvFlashSwitch.getText().toString();
                if (flashText.equals(openFlashLight)) {
                    mZxingView.openFlashlight();
                    mTvFlashSwitch.setText(closeFlashLight);
                } else if (flashText.equals(closeFlashLight)) {
                    mZxingView.closeFlashlight();
                    mTvFlashSwitch.setText(openFlashLight);
                }
                break;
            case R.id.topbar_back:
                finish();
                break;
        }
    }

    //选择图片
    public void pickImage() {
        Intent innerIntent = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent.setAction(Intent.ACTION_PICK);
        }
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        startActivityForResult(wrapperIntent, this.requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Resolves a file path for the picked image: first from the MediaStore DATA
                    // column, then through UriPathUtils when that column is missing or holds null.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        this.imagePath = column_index >= 0 ? cursor.getString(column_index) : null;
                        if (this.imagePath == null) {
                            this.imagePath = UriPathUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // An empty or unresolved path skips decoding entirely, and no toast is shown
                    // in that case.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
                        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options);
                        options.inJustDecodeBounds = false;
                        // Sample size is the image height over 200, truncated. A 1000 px tall
                        // image gives 5, and one under 200 px gives 0, which is raised to 1.
                        int sampleSize = (int) (options.outHeight / (float) 200);
                        if (sampleSize <= 0)
                            sampleSize = 1;
                        options.inSampleSize = sampleSize;
                        Bitmap scanBitmap = BitmapFactory.decodeFile(imagePath, options);
                        try {
                            // The bitmap that is actually decoded is reloaded from the content URI
                            // and passed through scaleBitmap. Its pixels are read row by row into
                            // an int array of width times height for the luminance source.
                            scanBitmap = scaleBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                            int width = scanBitmap.getWidth();
                            int height = scanBitmap.getHeight();
                            int[] pixels = new int[width * height];
                            scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                            RGBLuminanceSource mSource = new RGBLuminanceSource(width, height, pixels);
                            com.google.zxing.BinaryBitmap mBitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(mSource));
                            // MultiFormatReader without hints tries each format it supports, so a
                            // non-QR barcode can also yield a code here.
                            Reader multiFormatReader = new MultiFormatReader();

                            //尝试解析二维码
                            try {
                                // A code read from an image is routed by shopName as a scan is.
                                // A missing code is reported with a toast; other decode failures are only logged.
                                String code = multiFormatReader.decode(mBitmap).toString();
                                if (TextUtils.isEmpty(shopName)) {
                                    bindMemberByQrCode(code);
                                } else {
                                    joinShopByCode(code);
                                }
                            } catch (com.google.zxing.NotFoundException e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast("抱歉，未能识别！");
                            } catch (com.google.zxing.ChecksumException e) {
                                e.printStackTrace();
                            } catch (FormatException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Takes the text after "rcode=" as the shop code, so "x?rcode=AB12" gives "AB12" and
     * "x?rcode=AB12&y=1" gives "AB12&y=1". When the URL lacks "rcode=", a toast is shown and
     * nothing is sent.
     */
    public void joinShopByCode(String url) {
        // split drops trailing empty strings, so "x?rcode=" yields one element and takes the toast
        // path. With two rcode= markers, only the text between them is used: "a?rcode=X&rcode=Y"
        // gives "X&".
        String[] array = url.split("rcode\\=");
        if (array.length < 2) {
            ToastUtils.showShortToast("抱歉，未能识别！");
            return;
        }
        String code = array[1];

        // Shows progress, then posts the code with the current access token. A reply with code 200
        // opens the success screen with shopName; other codes open the failure screen with the
        // server message, or an empty string when that is null.
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().addShopAssistant(UserUtils.getCurrentAccess(), code).enqueue(new retrofit2.Callback<ApiResult<String>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> result = response.body();
                    if (result.getCode() == 200) {
                        AddMemberSuccessActivity.start(ScanAddMemberActivity.this, shopName);
                    } else {
                        AddMemberFailActivity.start(ScanAddMemberActivity.this, result.getMessage() == null ? "" : result.getMessage());
                    }
                } else {
                    // For an HTTP error or an empty body, the response message is shown, falling
                    // back to the fetch_data_failed string.
                    ToastUtils.showShortToast(response.message() == null ? getString(R.string.fetch_data_failed) : response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
        // The screen finishes right after the request is queued, without waiting for the reply;
        // results are shown from the callback.
        finish();
    }

    /**
     * Sends the "id" entry of the map that UrlParamParser builds from the scanned text to
     * bindMerchantQrCode, then finishes without waiting. The callback shows the server message, or
     * a default success or failure toast when the message is null.
     */
    public void bindMemberByQrCode(String result) {
        showProgressRes(R.string.loading);
        Map<String, String> params = UrlParamParser.parseQueryParams(result);
        String id = params.get("id");
        ServiceFactory.getInstance().getShopApi().bindMerchantQrCode(UserUtils.getCurrentAccess(), id).enqueue(new retrofit2.Callback<ApiResult<String>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> result = response.body();
                    if (result.getCode() == 200) {
                        ToastUtils.showShortToast(result.getMessage() == null ? "绑定成功" : result.getMessage());
                    } else {
                        ToastUtils.showShortToast(result.getMessage() == null ? "绑定失败" : result.getMessage());
                    }
                } else {
                    ToastUtils.showShortToast(response.message() == null ? getString(R.string.fetch_data_failed) : response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
        finish();
    }

    /**
     * Loads the file at the same height-over-200 sample size used in onActivityResult and hands it
     * to decodeBitmap. Returns null for an empty path or when decoding fails.
     */
    protected Result decodeQrFromPath(String imagePath) {
        Result result = null;

        if (!TextUtils.isEmpty(imagePath)) {
            Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
            hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            int sampleSize = (int) (options.outHeight / (float) 200);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            Bitmap scanBitmap = BitmapFactory.decodeFile(imagePath, options);
            try {
                result = decodeBitmap(scanBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * If every character of src fits ISO-8859-1, its bytes in that charset are reread as GB2312;
     * otherwise src is returned unchanged. Both branches log the result, and an unsupported
     * charset yields an empty string.
     */
    private String fixEncoding(String src) {
        String result = "";
        try {
            if (Charset.forName("ISO-8859-1").newEncoder()
                    .canEncode(src)) {
                result = new String(src.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", result);
            }else {
                result = src;
                Log.i("1234      stringExtra", result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads only QR codes, with a UTF-8 character set hint, and returns null instead of throwing
     * when nothing is found or decoding fails.
     */
    private static Result decodeBitmap(Bitmap source) {
        Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");

        source = Bitmap.createBitmap(source);
        // 获得图片的宽高
        int width = source.getWidth();
        int height = source.getHeight();
        // 图片中像素数组，大小为width*height
        int[] imgPixels = new int[width * height];
        // Pixels fill the array row by row with stride width, so a 462 x 346 bitmap needs 159,852
        // ints.
        source.getPixels(imgPixels, 0, width, 0, 0, width, height);

        // 执行二维码解码
        RGBLuminanceSource mSource = new RGBLuminanceSource(source.getWidth(), source.getHeight(), imgPixels);
        com.google.zxing.BinaryBitmap mBitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(mSource));
        Result mResult = null;
        com.google.zxing.qrcode.QRCodeReader mReader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            mResult = mReader.decode(mBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    /**
     * 对图片进行处理，降低处理难度
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // dealx is the pixel count in whole multiples of 160,000; above 1, both sides shrink by
        // 1/sqrt(dealx), leaving about 160,000 pixels. For 1600 x 1200 (1,920,000 pixels), dealx
        // is 12 and the factor about 0.289, giving roughly 462 x 346. Images under 320,000 pixels
        // give dealx 0 or 1 and come back unchanged.
        int pixelSum = bitmap.getWidth() * bitmap.getHeight();
        int dealx = pixelSum / 160000;
        if (dealx > 1) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) (1.0 / Math.sqrt(dealx)), (float) (1.0 / Math.sqrt(dealx)));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    /**
     * 安装快捷图标
     */
    private void installShortcut(String shortName) {
        // Builds a non-duplicate shortcut named shortName with the ic_add_image icon, whose intent
        // opens this activity as a launcher entry.
        Intent shortcutintent = new Intent(INSTALL_SHORTCUT_ACTION);
        // 是否允许重复创建
        shortcutintent.putExtra("duplicate", false);

        // 快捷方式的标题
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortName);

        // 快捷方式的图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_add_image);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource); // 资源对象

        // 快捷方式对应动作
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(this, ScanAddMemberActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 发送广播
        sendBroadcast(shortcutintent);
    }


    /**
     * 创建快捷方式
     */
    public static void createShortcut(Context activity) {
        // Returns early when either launcher provider already lists a shortcut titled with the app
        // name. Otherwise it broadcasts an install request whose shortcut opens
        // ScanQrCodeActivity, uses the icon_bg_qr_code icon and sets duplicate to false.
        String shortCutName = activity.getString(R.string.app_name);
        // 1.判断是否创建过快捷方式
        if (hasShortcut(activity, shortCutName)) {
            return;
        }

        // 相当于点击桌面图标的效果
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 如果是传递数据的，可以在此处添加
        intent.setClass(activity, ScanQrCodeActivity.class);

        // 创建快捷方式
        Intent shortCutInent = new Intent();
        // 控制是否重复创建
        shortCutInent.putExtra("duplicate", false);

        shortCutInent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // 指定名称
        shortCutInent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);

        // 指定图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, R.mipmap.icon_bg_qr_code);
        shortCutInent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        // 最后发送广播
        shortCutInent.setAction(INSTALL_SHORTCUT_ACTION);
        activity.sendBroadcast(shortCutInent);
    }

    /**
     * 判断是否已经有快捷方式了
     */
    public static boolean hasShortcut(Context ctx, String name) {
        // Looks for a favorites row titled name, first in the launcher2 settings provider and,
        // only if none is found, in the launcher settings provider. A null cursor, as when a
        // provider is absent, counts as not found; each cursor is closed after counting.
        boolean isInstallShortCut = false;
        final ContentResolver cr = ctx.getContentResolver();
        String link = "content://" + "com.android.launcher2.settings" + "/favorites?notify=true";
        Uri uri = Uri.parse(link);
        Cursor c = cr.query(uri, new String[]{"title",
                        "iconResource"},
                "title=?", new String[]{name}, null);

        if (c != null && c.getCount() > 0) {
            isInstallShortCut = true;
        }
        if (c != null) {
            c.close();
        }

        if (!isInstallShortCut) {
            link = "content://" + "com.android.launcher.settings" + "/favorites?notify=true";
            uri = Uri.parse(link);
            c = cr.query(uri, new String[]{"title",
                            "iconResource"},
                    "title=?", new String[]{name}, null);
            if (c != null && c.getCount() > 0) {
                isInstallShortCut = true;
            }
            if (c != null) {
                c.close();
            }
        }
        return isInstallShortCut;
    }

    /**
     * 初始化
     */
    public void initMenuDialog() {
        // Menu items of type TWO open the image picker; THREE shows a toast and creates the
        // launcher shortcut; other types do nothing.
        menuDialog = new ActionSelectDialog(this);
        menuDialog.setOnMenuItemSelectListener(new ActionSelectDialog.OnMenuItemSelectListener() {
            @Override
            public void onMenuItemSelect(CreditType cresitType) {
                switch (cresitType.getType()) {
                    case TWO:
                        //选择图片
                        pickImage();
                        break;

                    case THREE:
                        //添加快捷方式
                        ToastUtils.showShortToast("点击扫一扫");
                        ScanAddMemberActivity.createShortcut(getActivityContext());
                        break;
                }
            }
        });
    }
}
