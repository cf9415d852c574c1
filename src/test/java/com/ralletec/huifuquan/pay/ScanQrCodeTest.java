/*
 * Exercises the scan screen: text handed to the ZXingView as if the camera had read it, the
 * flashlight toggle, a denied camera permission, and a code picked from a gallery image. Every
 * test opens the screen through openWithCamera, with the camera permission granted and one second
 * of looper time, then uses nextPay to read which shop id the started PayActivity received. The
 * two content providers serve the gallery: one gives a file path in _data and the other gives only
 * a display name. DeviceMediaStore replaces MediaStore.Images.Media.getBitmap so the picked image
 * is decoded from the provider's stream, and NATIVE graphics mode lets BitmapFactory decode real
 * pixels.
 */
package com.ralletec.huifuquan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** P2: scanning a code with the camera (stand-in) or from a gallery image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanQrCodeTest.DeviceMediaStore.class)
public class ScanQrCodeTest {

    @Before
    public void setUp() {
        // Clears toasts so that each test only sees its own.
        ShadowToast.reset();
    }

    @Test
    public void aShopPlateOpensThePayScreenOfItsShop() {
        ScanQrCodeActivity scan = openWithCamera();
        // The plate's id is looked up, and QR0002 leads to shop 3, a number that does not appear
        // anywhere in the text.
        scanned(scan, "http://pay.example/qr?id=QR0002");
        assertEquals(3, nextPay(scan));
        // The scan screen closes once it has started the pay screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void whatTheCodeHoldsDecidesWhereItLeads() {
        ScanQrCodeActivity scan = openWithCamera();
        // A bare number is taken as the shop id itself.
        scanned(scan, "7");
        assertEquals(7, nextPay(scan));

        scan = openWithCamera();
        // Only the shopId query parameter is used; from=plate is ignored.
        scanned(scan, "http://pay.example/shop?shopId=5&from=plate");
        assertEquals(5, nextPay(scan));

        ScanQrCodeActivity unbound = openWithCamera();
        scanned(unbound, "http://pay.example/qr?id=QR0009");
        // The lookup answers asynchronously, so the test polls for the refusal toast.
        Ui.waitUntil("the refusal", () -> "二维码无效,请联系商家".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unbound).getNextStartedActivity());

        scan = openWithCamera();
        // Text that fits none of the forms above closes the screen without starting anything.
        scanned(scan, "just some text");
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void theFlashToggleFollowsItsLabelAndNoCameraClosesTheScreen() {
        ScanQrCodeActivity scan = openWithCamera();
        TextView flash = scan.findViewById(R.id.tv_flash_switch);
        ZXingView camera = scan.findViewById(R.id.zxing_view);
        // The first tap turns the flashlight on and changes the label to "关闭闪光灯"; the second tap
        // changes it back to "打开闪光灯".
        PayFixture.click(flash);
        assertEquals("关闭闪光灯", flash.getText().toString());
        assertTrue(camera.isFlashlightOn());
        PayFixture.click(flash);
        assertEquals("打开闪光灯", flash.getText().toString());

        // The permission is denied before the next screen is built, so this screen does not find
        // it granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity denied = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        // The denial is delivered straight to the callback with request code 0, as if the user had
        // answered a permission dialog.
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("使用相机的权限已被拒绝，请到系统设置中开启", ShadowToast.getTextOfLatestToast());
        // The screen finishes only after a delay, and 600 ms of looper time is enough for it.
        PayFixture.idleFor(600);
        assertTrue(denied.isFinishing());
    }

    @Test
    public void aCodeInAGalleryImageIsDecoded() throws Exception {
        // The temporary file is deleted when the JVM exits.
        File png = File.createTempFile("plate", ".png");
        png.deleteOnExit();
        BitMatrix matrix = new QRCodeWriter().encode("http://pay.example/shop?shopId=4", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Each pixel is drawn black where the matrix bit is set and white where it is not,
                // giving a 300×300 image ZXing can read back.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", png);
        // Set before the provider is created, because every query and openFile call reads this
        // static field.
        ImageProvider.file = png;
        Robolectric.setupContentProvider(ImageProvider.class, "pay.test.images");

        ScanQrCodeActivity scan = openWithCamera();
        // Tapping the photo button starts a chooser, which is asserted as ACTION_CHOOSER below.
        PayFixture.click(scan.findViewById(R.id.tv_photo));
        Intent picker = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The picked URI comes back as the chooser's result; from there the screen must reach the
        // image through the provider.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://pay.test.images/1")));
        // Shop 4 is the shopId encoded in the image.
        assertEquals(4, nextPay(scan));
    }

    @Test
    public void aGalleryImageWithNoFilePathLeavesTheScreenOpen() {
        // This provider's rows have no _data column.
        Robolectric.setupContentProvider(NamedImageProvider.class, "pay.test.named");
        ScanQrCodeActivity scan = openWithCamera();
        PayFixture.click(scan.findViewById(R.id.tv_photo));
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://pay.test.named/1")));
        // With no file path, nothing is started and the screen stays open.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    private static ScanQrCodeActivity openWithCamera() {
        // The permission is granted on every call, which also undoes a denial left by an earlier
        // step.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        // One second of looper time lets the screen's delayed startup tasks run before the test
        // acts.
        PayFixture.idleFor(1000);
        return scan;
    }

    /** Puts the code before the camera (stand-in) and lets the screen spot it. */
    private static void scanned(ScanQrCodeActivity scan, String text) {
        // Resets toasts so that a toast from an earlier scan in the same test cannot match.
        ShadowToast.reset();
        ((ZXingView) scan.findViewById(R.id.zxing_view)).deliver(text);
        // Lets the screen's handling, which is posted to the looper, run.
        PayFixture.idleFor(10);
    }

    private static long nextPay(ScanQrCodeActivity scan) {
        Intent[] next = new Intent[1];
        // The launch can wait on a server lookup, so the test polls for it.
        Ui.waitUntil("the pay screen", () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        // A missing extra gives -1, which fails the caller's shop id assertion.
        return next[0].getLongExtra("extra_shop_id", -1);
    }

    /** The gallery: one picked image, its file path in the _data column. */
    public static class ImageProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the field
         * beforehand.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row with the absolute path, whatever the URI, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // A read-only descriptor over the same file, used when a client calls openInputStream
            // on the URI.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A gallery whose rows name the image but carry no _data column. */
    public static class NamedImageProvider extends ImageProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row has only _display_name, so a lookup by _data finds no such column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"plate.png"});
            return cursor;
        }
    }

    /** MediaStore's getBitmap as on a device (Robolectric's own answers a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        /**
         * Replaces the static getBitmap: the stream is closed by try-with-resources, and
         * decodeStream returns null for bytes it cannot decode.
         */
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
