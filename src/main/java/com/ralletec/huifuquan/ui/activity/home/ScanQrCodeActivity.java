/*
 * Runs a QR scanning screen. Once the camera permission is granted through the generated
 * dispatcher, the scanner view starts spotting codes and hands each result to a delegate. A photo
 * button or a menu item lets the user pick a gallery image, which is decoded with ZXing instead.
 * Both paths route a result the same way: an all-digit text opens the payment screen for that shop
 * id, and an http link opens the payment screen from its parameters or else a web page. Only the
 * camera path first looks up an id parameter on the server, handing the shop back through
 * payHandler. The cameraStarted flag ties the lifecycle callbacks to the scan state.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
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
import android.os.Message;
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
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Shop2;
import com.ralletec.huifuquan.bean.me.CreditType;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.UriPathUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UrlParamParser;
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
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * 扫描二维码的activity
 */
@RuntimePermissions
public class ScanQrCodeActivity extends BaseActivity {

    /**
     * Request code for the image chooser; it is a compile-time constant, which lets
     * onActivityResult use it as a switch case label.
     */
    private final int pickImageRequest = 1;

    @BindView(R.id.zxing_view)
    ZXingView mZxingView;

    @BindView(R.id.tv_photo)
    TextView tv_photo;
    /**
     * Filesystem path of the picked image, filled in onActivityResult from the media store or from
     * the URI helper.
     */
    private String imagePath;

    @BindView(R.id.tv_flash_switch)
    TextView mTvFlashSwitch;

    /**
     * The flash button's text doubles as the flash state: onClick compares the current label with
     * these two strings to decide whether to turn the light on or off.
     */
    @BindString(R.string.open_flash_light)
    String openFlashLight;
    @BindString(R.string.close_flash_light)
    String closeFlashLight;

    @BindView(R.id.lay_title)
    RelativeLayout lay_title;

    /**
     * Built in showMoreMenu; its listener either picks an image or adds a launcher shortcut.
     */
    private ActionSelectDialog menuPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        // Fills the bound views and flash labels through the generated
        // ScanQrCodeActivity_ViewBinding, so it must run before any of those fields is used,
        // including in initViews.
        ButterKnife.bind(this);
        // Calls startScan directly when the camera permission is held; otherwise the dispatcher
        // requests it and routes the outcome to the rationale, denied or never-ask handler.
        ScanQrCodePermissionsDispatcher.requestCameraPermissionWithCheck(ScanQrCodeActivity.this);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher turn the system answer into a call to startScan or to one of the
        // denial handlers.
        ScanQrCodePermissionsDispatcher.onRequestPermissionsResult(ScanQrCodeActivity.this, requestCode, grantResults);
    }

    public void initViews() {
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
        // Only builds the dialog and its listener; nothing here shows it.
        showMoreMenu();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the label together with the flash keeps the label-as-state rule in onClick
        // consistent when the user comes back.
        mZxingView.closeFlashlight();
        mTvFlashSwitch.setText(openFlashLight);
    }

    /**
     * Set only in startScan, so onStop and onRestart never touch the camera on a screen whose
     * permission was never granted.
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
            // Resumes spotting one second after restarting the camera, matching startScan.
            mZxingView.startSpotDelay(1000);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startScan() {
        // Set before the camera starts so later lifecycle callbacks treat scanning as active.
        cameraStarted = true;
        mZxingView.startCamera();

        mZxingView.startSpotDelay(1000);

        mZxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                if (PhoneUtils.isNumeric(result)) {//如果扫过来的是shopId纯数字，掉起来收银页面
                    try {
                        // Long.parseLong throws for digit strings past Long.MAX_VALUE, for example
                        // any 20-digit code; the catch only logs it and the screen still finishes.
                        PayActivity.start4(getActivityContext(),Long.parseLong(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.startsWith("http")) {
                    //带id参数时先查询商家信息再跳转至收钱页面，带shopId参数时直接跳转至收钱页面，
                    //都没有则直接跳转至WEB页面处理
                    Map<String, String> params = UrlParamParser.parseQueryParams(result);
                    // The id parameter takes priority over shopId, so a link that carries both
                    // goes through the server lookup.
                    String shopId = params.get("shopId");
                    String id = params.get("id");
                    if (!TextUtils.isEmpty(id)){
                        // The lookup is asynchronous and the screen finishes right after this; the
                        // pay screen opens later from payHandler if the server answers with code
                        // 200.
                        loadShopAndPay(id);
                    } else if (!TextUtils.isEmpty(shopId)) {
                        try {
                            PayActivity.start4(getActivityContext(),Long.parseLong(shopId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (shopId==null||"".equals(shopId)){
                        WebActivity.start(getActivityContext(), null, result);
                        mZxingView.startSpotDelay(4000);
                    }
                }
                // Runs for every result, so a text that is neither all digits nor an http link
                // also closes the screen, with no message shown.
                finish();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // Called when the camera cannot be opened; it shows the same text used when an
                // image cannot be decoded.
                ToastUtils.showShortToast("抱歉，未能识别！");
            }
        });

    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有相机权限无法完成扫码！");
        // Continues straight to the system permission dialog after the toast, without waiting for
        // the user.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied);
        // Closing is deferred by 500 ms on the main thread's handler, so the toast is already
        // posted when the screen goes away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_camera_permission_denied_never_ask);
        // Same delayed close as in the denied case, with the never-ask text.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @OnClick({R.id.tv_flash_switch, R.id.topbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.tv_flash_switch:
                // If the label matches neither string, neither branch runs and the flash is left
                // as it is.
                String label = mTvFlashSwitch.getText().toString();
                if (label.equals(openFlashLight)) {
                    mZxingView.openFlashlight();
                    mTvFlashSwitch.setText(closeFlashLight);
                } else if (label.equals(closeFlashLight)) {
                    mZxingView.closeFlashlight();
                    mTvFlashSwitch.setText(openFlashLight);
                }
                break;
        }
    }

    public void openImagePicker(){
        Intent intent;
        // Below API 19 a generic content request is used; from 19 on, the pick action is sent with
        // the image type.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        this.startActivityForResult(
                Intent.createChooser(intent, "选择二维码图片"),
                pickImageRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case pickImageRequest:
                    //从相册选择二维码，解吗
                    Uri uri = data.getData();
                    // The audio DATA constant names the same shared data column that image rows
                    // expose, so it yields the file path of the picked image.
                    String[] proj = {MediaStore.Audio.Media.DATA};
                    Cursor cursor=getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        // getColumnIndex gives -1 when the provider has no such column; the null
                        // path then falls back to the URI helper.
                        imagePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        if(imagePath==null){
                            imagePath = UriPathUtils.getFilePathFromUri(getApplicationContext(),data.getData());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // An empty path skips decoding entirely, and no message is shown.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
                        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        BitmapFactory.Options opts=new BitmapFactory.Options();
                        opts.inJustDecodeBounds=true;
                        Bitmap bmp = BitmapFactory.decodeFile(imagePath, opts);
                        opts.inJustDecodeBounds = false;
                        // The sample size aims at about 200 pixels of height: a 1000-pixel-tall
                        // image gives 1000 / 200 = 5, and one under 200 pixels tall gives 0, which
                        // is raised to 1.
                        int be = (int) (opts.outHeight / (float) 200);
                        if (be <= 0)
                            be = 1;
                        opts.inSampleSize = be;//设置采样率

                        bmp =BitmapFactory.decodeFile(imagePath, opts);
                        Bitmap sourceBitmap = null;
                        try {
                            // Loads the full image from the URI and shrinks it with scaleBitmap
                            // before its pixels are copied, which keeps the pixel array bounded.
                            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            sourceBitmap = scaleBitmap(sourceBitmap);
                            int width = sourceBitmap.getWidth();
                            int height = sourceBitmap.getHeight();
                            // One ARGB int per pixel, copied row by row with a stride equal to the
                            // width, which is the layout RGBLuminanceSource expects.
                            int[] pixels = new int[width*height];
                            sourceBitmap.getPixels(pixels,0,width,0,0,width,height);
                            RGBLuminanceSource source = new RGBLuminanceSource(width,height,pixels);
                            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                            // MultiFormatReader without hints tries every format it supports, so a
                            // non-QR barcode can also produce a result here.
                            Reader reader = new MultiFormatReader();
                            try {
                                String result = reader.decode(binaryBitmap).toString();
                                if (PhoneUtils.isNumeric(result)){
                                    try {
                                        PayActivity.start4(getActivityContext(),Long.parseLong(result));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (result.startsWith("http")) {
                                    Map<String,String> params = UrlParamParser.parseQueryParams(result);
                                    String shopId = params.get("shopId");
                                    if (shopId != null && !"".equals(shopId)){
                                        try {
                                            PayActivity.start4(getActivityContext(),Long.parseLong(shopId));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        WebActivity.start(getActivityContext(), null, result);
                                        mZxingView.startSpotDelay(4000);
                                    }
                                }
                                // The screen only closes after a successful decode. Not-found,
                                // checksum and format errors leave the scanner open and show a
                                // message.
                                finish();
                            } catch (NotFoundException | ChecksumException | FormatException e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast("抱歉，未能识别！");
                            }
                        } catch (IOException e) {e.printStackTrace();}
                    }
                    break;
            }
        }
    }

    /**
     * 解析图片中的二维码
     *
     * @param path 图片的路径
     * @return 解析到的二维码数据，如果没有解析二维码则返回 null
     */
    protected Result decodeQrFromPath(String path) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(path)){
            return null;
        }else {
            Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
            hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
            BitmapFactory.Options opts=new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
            // allocates no pixels; the second decode, at the computed sample size, loads the real
            // bitmap.
            opts.inJustDecodeBounds=true;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            int be = (int) (opts.outHeight / (float) 200);
            if (be <= 0)
                be = 1;
            opts.inSampleSize = be;//设置采样率

            bmp = BitmapFactory.decodeFile(path, opts);
            Result rs = null;
            try {
                // Any failure, including the exception raised when the file could not be decoded
                // into a bitmap, is logged and gives null.
                rs = decodeQrFromBitmap(bmp);
            }catch (Exception e){
                e.printStackTrace();
            }
            return rs;
        }
    }

    /**
     * Text that fits ISO-8859-1 is turned back into its bytes and read again as GB2312; text with
     * characters outside ISO-8859-1 is returned unchanged, and an encoding error returns an empty
     * string.
     */
    private String fixCharset(String input) {
        String output = "";
        try {
            CharsetEncoder encoder = Charset.forName("ISO-8859-1").newEncoder();
            if(encoder.canEncode(input)) {
                output = new String(input.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", output);
            }else{
                Log.i("1234      stringExtra", input);
                return input;
            }
        } catch(UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return output;
    }

    /**
     * 解析二维码图片
     *
     * @param bitmap 待解析的QRCODE图片
     * @return 二维码解析后的数据，如果没有二维码则返回 null
     */
    private static Result decodeQrFromBitmap(Bitmap bitmap) {
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
        Bitmap compressedBitmap=Bitmap.createBitmap(bitmap);
        // Holds width times height ints, filled row by row, for the luminance source below.
        int[] pixels = new int[compressedBitmap.getWidth()
                * compressedBitmap.getHeight()];
        compressedBitmap.getPixels(pixels, 0, compressedBitmap.getWidth(), 0, 0,
                compressedBitmap.getWidth(), compressedBitmap.getHeight());
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(compressedBitmap.getWidth(), compressedBitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        // Decodes QR codes only, with a UTF-8 character set hint; any reader exception is logged
        // and null is returned.
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            result = reader.decode(binaryBitmap, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shrinks images of at least 320,000 pixels to an area near 400 by 400. For example, 1200 by
     * 1200 is 1,440,000 pixels, so multiple = 9 and the scale is 1/3, giving 400 by 400. Integer
     * division makes multiple 0 or 1 below 320,000 pixels, and those bitmaps are returned as they
     * are.
     */
    public static Bitmap scaleBitmap(Bitmap origin) {
        int size = origin.getWidth() * origin.getHeight();
        int baseSize = 400*400;
        int multiple = size / baseSize;
        if (multiple > 1) {
            final double scaleWidth = 1 / Math.sqrt(multiple);
            final double scaleHeight = 1 / Math.sqrt(multiple);
            Matrix matrix = new Matrix();
            matrix.postScale((float) scaleWidth, (float) scaleHeight);
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }else{
            return origin;
        }
    }

    /**
     * Broadcast action that launchers listening for it treat as a request to add a home-screen
     * shortcut.
     */
    public final static String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Broadcasts a shortcut with the given title and the add-image icon, whose launch intent opens
     * this screen as a launcher entry.
     */
    private  void createShortcut(String name) {
        Intent shortcut = new Intent(INSTALL_SHORTCUT_ACTION);
        shortcut.putExtra("duplicate",false);//false表示不允许重复创建
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);//快捷方式的标题
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this,R.mipmap.ic_add_image);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);//快捷方式的图标
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(this, ScanQrCodeActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);//point到启动的intent
        sendBroadcast(shortcut);
    }

    /**
     * Adds a shortcut titled with the app name that opens this screen, unless a launcher favorites
     * table already lists that title.
     */
    public static void addLauncherShortcut(Context ctx) {
        String name = ctx.getString(R.string.app_name);
        if (!hasLauncherShortcut(ctx, name)) {
            int shortcutIconResId = R.mipmap.icon_bg_qr_code;
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClass(ctx, ScanQrCodeActivity.class);
            Intent intent = new Intent();
            //是否允许重复创建图标
            intent.putExtra("duplicate", false);
            //设置启动到的Intent
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            //快捷方式标题
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            //快捷方式图标
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ctx, shortcutIconResId));
            intent.setAction(INSTALL_SHORTCUT_ACTION);
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * Looks up the title in one launcher's favorites provider, then in the other if nothing was
     * found. Any matching row counts as present, and a null cursor, as when the provider is
     * absent, counts as absent.
     */
    public static boolean hasLauncherShortcut(Context ctx,String name) {
        ContentResolver cr = ctx.getContentResolver();
        Cursor c = cr.query(Uri.parse("content://" + "com.android.launcher2.settings" + "/favorites?notify=true"), new String[] { "title", "iconResource" }, "title=?", new String[] { name }, null);
        boolean result = false;
        if (c != null&&c.getCount()>0) {
            result = true;
        }
        if (c!=null){
            c.close();
        }
        if (result == false) {
            c = cr.query(Uri.parse("content://" + "com.android.launcher.settings" + "/favorites?notify=true"), new String[] { "title", "iconResource" }, "title=?", new String[] { name }, null);
            if (c != null&&c.getCount()>0) {
                result = true;
            }
            if (c!=null){
                c.close();
            }
        }
        return result;
    }


    public void showMoreMenu() {
        menuPopup = new ActionSelectDialog(this);
        menuPopup.setOnMenuItemSelectListener(
                new ActionSelectDialog.OnMenuItemSelectListener() {
                    @Override
                    public void onMenuItemSelect(CreditType creditType) {
                        // TWO opens the image picker and THREE adds the shortcut; any other type
                        // does nothing.
                        switch (creditType.getType()){
                            case TWO:
                                openImagePicker();
                                break;
                            case THREE:
                                ToastUtils.showShortToast("点击扫一扫");
                                addLauncherShortcut(getActivityContext());
                                break;
                        }
                    }
                }
        );
    }

    public void loadShopAndPay(String id){
        // The request runs asynchronously, so by the time the callback arrives the screen may
        // already have finished.
        ServiceFactory.getInstance().getShopApi().scanQrCode(id).enqueue(new Callback<ApiResult<Shop2>>() {
            @Override
            public void onResponse(Call<ApiResult<Shop2>> call, Response<ApiResult<Shop2>> response) {
                if (response.isSuccessful()&& response.body()!=null){
                    // Code 201 shows the server message, or a default text when it is null; other
                    // codes, HTTP errors and network failures show nothing.
                    if (response.body().getCode()==201){
                        ToastUtils.showShortToast(response.body().getMessage()==null?"二维码无效,请联系商家":response.body().getMessage());
                    } else if (response.body().getCode()==200){
                        Shop2 shop2 = response.body().getData();
                        // The shop is passed to payHandler in a message instead of opening the pay
                        // screen here.
                        Message msg = payHandler.obtainMessage();
                        msg.obj = shop2;
                        payHandler.sendMessage(msg);
                    }
                }
            }
            @Override
            public void onFailure(Call<ApiResult<Shop2>> call, Throwable t) {

            }
        });
    }

    /**
     * Created together with the activity, so it runs on the thread that built it; each message's
     * shop opens the pay screen. A null shop makes getShopId throw inside the try, where it is
     * only logged.
     */
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Shop2 shop2 = (Shop2)msg.obj;
            try {
                PayActivity.start4(getActivityContext(),shop2.getShopId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });


}
