/*
 * Camera and gallery QR scanning screen that turns a decoded code into one of three actions:
 * opening a payment screen for a shop id, binding the scanned id to the shop id passed in at
 * launch, or opening a web page. onCreate binds views and requests the camera permission. Only
 * after the grant does startScan open the camera and install the delegate that routes live scan
 * results; onActivityResult decodes a picked gallery image with ZXing and routes it in a similar
 * way. The cameraStarted flag, set in startScan, lets onStop and onRestart stop and restart the
 * preview only once the camera was opened. The static helpers add a home-screen shortcut to this
 * screen and look in launcher providers for an existing one.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.CreditType;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UriPathUtils;
import com.ralletec.huifuquan.utils.UrlParamParser;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.ActionSelectDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;

@RuntimePermissions
public class ScanCodeBindShopActivity extends BaseActivity {
    @BindView(R.id.zxing_view)
    ZXingView mZxingView;
    @BindView(R.id.tv_photo)
    TextView tv_photo;//二维码相册入口

    @BindView(R.id.tv_flash_switch)
    TextView mTvFlashSwitch;
    /**
     * Label shown while the flash is off; onClick compares the button text against this and
     * closeFlashLight to decide which way to toggle, so the two strings must differ.
     */
    @BindString(R.string.open_flash_light)
    String openFlashLight;
    @BindString(R.string.close_flash_light)
    String closeFlashLight;

    @BindView(R.id.lay_title)
    RelativeLayout lay_title;

    /**
     * Broadcast action for launchers that accept legacy shortcut installs; used by createShortcut
     * and addShortcut.
     */
    public static final String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * Shop that a scanned id is bound to in bindShop; initViews replaces it with the launch extra,
     * which makes it null when the extra is absent.
     */
    private String shopId = "";
    /**
     * Launches this screen with the shop id stored under "extra_shop_id", the key initViews reads
     * back.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, ScanCodeBindShopActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_bind_shop);
        ButterKnife.bind(this);
        // Scanning does not begin here: the camera opens only in startScan once CAMERA is granted,
        // and a denial closes the screen.
        ScanCodeBindPermissions.requestCameraPermission(this);

        initViews();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the matching grant or denial callback below runs.
        ScanCodeBindPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    public void initViews() {
        shopId = getIntent().getStringExtra("extra_shop_id");
        // Album entry: opens the image picker whose result is decoded in onActivityResult.
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                pickImage();
            }
        });
        initPopupMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mZxingView.closeFlashlight();// 关闭闪光灯
        // Label reset so the next tap on the toggle turns the flash on again, matching the flash
        // that was just closed.
        mTvFlashSwitch.setText(openFlashLight);
    }

    /**
     * Set only in startScan after the permission grant; guards the camera calls in onStop and
     * onRestart so they never touch a camera that was not opened.
     */
    private boolean cameraStarted;

    @Override
    protected void onStop() {
        if (cameraStarted) {
            mZxingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (cameraStarted) {
            mZxingView.startCamera();
            // Recognition resumes one second after the preview restarts, the same delay startScan
            // uses.
            mZxingView.startSpotDelay(1000);
        }
    }

    /**
     * Runs only once CAMERA is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void startScan() {
        cameraStarted = true;
        mZxingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        // Recognition starts one second after the preview begins.
        mZxingView.startSpotDelay(1000);
        mZxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Only results starting with http are acted on; any other text, and an http link
                // with neither parameter, just closes the screen.
                if (result.startsWith("http")) {
                    Map<String,String> map = UrlParamParser.parseQueryParams(result);
                    // This local shopId comes from the scanned URL and shadows the field; bindShop
                    // below still sends the field taken from the launch extra.
                    String shopId = map.get("shopId")==null?"":map.get("shopId");
                    String id = map.get("id");
                    if (!TextUtils.isEmpty(shopId)) {
                        try {
                            // A shopId that is not a valid long makes parseLong throw; the
                            // exception is printed and the screen still closes.
                            PayActivity.start4(getActivityContext(),Long.parseLong(shopId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(!TextUtils.isEmpty(id)){
                        // The bind request is asynchronous, so its toast arrives after finish
                        // below has already run.
                        bindShop(id);
                    }
                }
                // The screen closes after every successful decode, whether or not an action was
                // taken.
                finish();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showShortToast("抱歉，未能识别！");
            }
        });
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有相机权限无法完成扫码！");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied);
        // Finishing after 500 ms gives the toast time to appear before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied_never_ask);
        // Same delayed close as the plain denial case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnClick({R.id.topbar_back, R.id.tv_flash_switch})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.tv_flash_switch:
                // Toggle state is read from the label: the open label means the flash is off. A
                // label matching neither string makes the tap do nothing.
                String btnText = mTvFlashSwitch.getText().toString();
                if (btnText.equals(openFlashLight)) {
                    mZxingView.openFlashlight();// 开启闪光灯
                    mTvFlashSwitch.setText(closeFlashLight);
                } else if (btnText.equals(closeFlashLight)) {
                    mZxingView.closeFlashlight();// 关闭闪光灯
                    mTvFlashSwitch.setText(openFlashLight);
                }
                break;
        }
    }

    /**
     * Request code that ties the picker result in onActivityResult back to pickImage.
     */
    private final int pickImageRequestCode =1;
    /**
     * Field rather than local, so when the media query returns no row the path from an earlier
     * pick is kept.
     */
    private String imagePath;

    public void pickImage() {
        Intent intent = new Intent();
        // Below KitKat the generic GET_CONTENT picker is used; from KitKat on, ACTION_PICK on
        // images.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }else{
            intent.setAction(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), pickImageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing and leaves the scanner running.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case pickImageRequestCode:
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    //从媒体库查询图片的文件路径
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        // Some providers lack the DATA column; getColumnIndex then returns -1 and
                        // the path falls back to UriPathUtils.
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        imagePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        //媒体库中没有路径时从Uri解析
                        if (imagePath == null) {
                            imagePath = UriPathUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                        }
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    // Without a path nothing is decoded and the screen stays open with no message.
                    if (!TextUtils.isEmpty(imagePath)) {

                        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                        options.inJustDecodeBounds = false;
                        // Example: an image 1000 px tall gives 1000/200 = 5, so every fifth row
                        // and column is kept; anything under 200 px tall gives 0, clamped to 1
                        // (full size).
                        int sampleSize = (int) (options.outHeight / (float) 200);
                        if (sampleSize <= 0)
                            sampleSize = 1;
                        options.inSampleSize = sampleSize;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                        try {
                            int[] intArray = null;
                            // The pixels fed to ZXing come from the content Uri, loaded at full
                            // size and then scaled by compressBitmap.
                            Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                            bitmap1 = compressBitmap(bitmap1);
                            int width = bitmap1.getWidth();
                            int height = bitmap1.getHeight();
                            intArray = new int[width * height];
                            // getPixels fills the array row by row with ARGB ints, which
                            // RGBLuminanceSource converts to luminance for HybridBinarizer.
                            bitmap1.getPixels(intArray, 0, width, 0, 0, width, height);
                            RGBLuminanceSource source = new RGBLuminanceSource(
                                    width, height, intArray);
                            BinaryBitmap binaryBitmap = new BinaryBitmap(
                                    new HybridBinarizer(source));
                            // MultiFormatReader is called without hints, so it tries every barcode
                            // format it supports, not only QR.
                            Reader reader = new MultiFormatReader();
                            try {
                                Result result = reader.decode(binaryBitmap);
                                // Result.toString returns the decoded text.
                                String qrcode = result.toString();
                                // 纯数字内容作为店铺id
                                if (PhoneUtils.isNumeric(qrcode)) {
                                    try {
                                        // A numeric string too large for a long makes parseLong
                                        // throw; the exception is printed and the screen still
                                        // closes.
                                        PayActivity.start4(getActivityContext(),Long.parseLong(qrcode));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }                                }else if (qrcode.startsWith("http")) {
                                    Map<String,String> map = UrlParamParser.parseQueryParams(qrcode);
                                    String shopId = map.get("shopId");
                                    if(shopId==null||"".equals(shopId)){
                                        //不带店铺id的链接用网页打开
                                        WebActivity.start(getActivityContext(),null,qrcode);
                                        mZxingView.startSpotDelay(4000);
                                    }else {
                                        try {
                                            PayActivity.start4(getActivityContext(),Long.parseLong(shopId));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Any decoded content closes the screen. A failed decode leaves it
                                // open and shows a message.
                                finish();
                            } catch (NotFoundException | ChecksumException | FormatException e) {
                                // Decode failure: a toast is shown and the screen stays open for
                                // another try.
                                e.printStackTrace();
                                ToastUtils.showShortToast("抱歉，未能识别！");
                            }

                        } catch (IOException e) {
                            // getBitmap could not read the image: it is only logged, with no
                            // toast, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析二维码图片
     */
    protected Result decodeQrFromFile(String imgPath) {
        // Returns null for an empty path, an unreadable file or an image with no QR code, since
        // every failure is caught.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        // Same sampling as onActivityResult: height / 200, at least 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;
        // BitmapFactory returns null for a file it cannot decode; the exception this then raises
        // in decodeQrFromBitmap is caught below.
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        try {
            return decodeQrFromBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reinterprets the text's ISO-8859-1 bytes as GB2312 when every character fits ISO-8859-1, and
     * otherwise returns the string unchanged; an unsupported charset yields an empty string. Pure
     * ASCII text comes out the same because GB2312 keeps single bytes below 0x80 as ASCII.
     */
    private String fixCharset(String str) {
        try {
            boolean canBeEncode = Charset.forName(
                    "ISO-8859-1").newEncoder()
                    .canEncode(str);
            if (canBeEncode) {// 可以编码

                // 用iso-8859-1编码
                byte[] bytes = str.getBytes("ISO-8859-1");

                // 编码转换
                String value = new String(bytes, "GB2312");
                Log.i("1234      ISO8859-1", value);

                return value;
            } else {
                Log.i("1234      stringExtra", str);
                return str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析二维码图片
     */
    private static Result decodeQrFromBitmap(Bitmap src) {
        // 解码的参数
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        // 可以解析的编码类型
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // 获得待解析的图片
        Bitmap copy = Bitmap.createBitmap(src);
        // Pixels are copied in row-major order, one ARGB int per pixel.
        int[] intArray = new int[copy.getWidth() * copy.getHeight()];
        copy.getPixels(intArray, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(
                copy.getWidth(), copy.getHeight(), intArray);

        BinaryBitmap binaryBitmap = new BinaryBitmap(
                new HybridBinarizer(source));
        // Unlike the gallery path, this reader recognises only QR codes, with UTF-8 as the
        // character set hint.
        QRCodeReader reader = new QRCodeReader();
        try {

            // Any decode failure, including no code found, is printed and turned into null.
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 像素数超过160000时按比例缩小图片
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Integer division: 1000×800 = 800000 gives 5, so both sides scale by 1/sqrt(5) ≈ 0.447 to
        // about 447×358, near 160000 pixels. A result of 0 or 1 leaves the bitmap as it is, so
        // 600×500 = 300000 gives 1 and is not scaled.
        int bitmapSize = bitmap.getWidth() * bitmap.getHeight() / 160000;
        int deviation = 1;
        if (bitmapSize > deviation) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) (1 / Math.sqrt(bitmapSize)), (float) (1 / Math.sqrt(bitmapSize)));
            // createBitmap with the matrix and filtering on returns a new scaled bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 创建一个快捷方式
     */
    private void createShortcut(String name) {
        //创建快捷方式的Intent
        Intent shortcutIntent = new Intent(INSTALL_SHORTCUT_ACTION);
        //是否允许重复创建
        shortcutIntent.putExtra("duplicate", false);
        //快捷方式的标题
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        //快捷方式的图标
        Intent.ShortcutIconResource tvSaoyisao = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_add_image);
        // Icon and target intent travel as extras; the launcher builds the shortcut from them.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, tvSaoyisao);
        //快捷方式的动作
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut opens this screen as a launcher entry without the shop id extra, so shopId
        // is null when started this way.
        mainIntent.setClass(this, ScanCodeBindShopActivity.class);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        // Whether a shortcut appears depends on the launcher handling INSTALL_SHORTCUT_ACTION;
        // nothing comes back to confirm it.
        sendBroadcast(shortcutIntent);
    }


    /**
     * 桌面尚未添加快捷方式时创建
     */
    public static void addShortcut(Context context) {
        // The app name is both the shortcut title and the key hasShortcut searches for.
        String title = context.getString(R.string.app_name);
        // A shortcut is requested only when no favourite with that title is found; it also uses a
        // different icon from createShortcut.
        if (!hasShortcut(context, title)) {
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClass(context, ScanCodeBindShopActivity.class);

            Intent intent = new Intent();
            intent.putExtra(
                    "duplicate", false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, R.mipmap.icon_bg_qr_code);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            intent.setAction(INSTALL_SHORTCUT_ACTION);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Looks for a launcher favourite with the given title, first in the launcher2 settings
     * provider, then in the other launcher provider; returns true if either query returns at least
     * one row. A missing provider gives a null cursor, which counts as not found.
     */
    public static boolean hasShortcut(Context context, String title) {
        final String uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
        final Uri CONTENT_URI = Uri.parse(uriStr);
        boolean result = false;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?", new String[]{title}, null);
        if (c != null && c.getCount() > 0) {
            result = true;
        }
        if (c != null) {
            c.close();
        }

        if (!result) {//针对某些厂商可能不在launcher2中
            Cursor cursor = contentResolver.query(Uri.parse("content://com.android.launcher.settings/favorites?notify=true"), new String[]{
                    "title", "iconResource"}, "title=?", new String[]{title}, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 初始化选择菜单
     */
    public void initPopupMenu() {
        popupMenu = new ActionSelectDialog(this);
        popupMenu.setOnMenuItemSelectListener(new ActionSelectDialog.OnMenuItemSelectListener() {
            @Override
            public void onMenuItemSelect(CreditType creditType) {
                // Dialog actions: TWO reopens the image picker, THREE shows a toast and requests
                // the home-screen shortcut; other types are ignored.
                switch (creditType.getType()) {
                    case TWO:
                        pickImage();
                        break;
                    case THREE:
                        ToastUtils.showShortToast("点击扫一扫");
                        addShortcut(getActivityContext());
                        break;
                }

            }
        });
    }

    private ActionSelectDialog popupMenu;

    /**
     * Sends the scanned id with the shopId field from the launch extra and the current access
     * value; the callback only shows a toast.
     */
    public void bindShop(String id) {


        ServiceFactory.getInstance().getShopApi().bindTalent(
                UserUtils.getCurrentAccess(),
                id,
                shopId).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // A null body, as with a non-2xx response, counts as failure; otherwise the server
                // message is shown, or a default success text when it is empty.
                if (response.body() != null) {
                    ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? "绑定成功" : response.body().getMessage());
                } else {
                    ToastUtils.showShortToast("绑定失败");
                }
            }
            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                // Network and conversion errors end here.
                ToastUtils.showShortToast("绑定失败");
            }
        });
    }

}
