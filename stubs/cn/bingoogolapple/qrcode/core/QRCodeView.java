// Stand-in for BGAQRCode 1.1.x's QRCodeView (cn.bingoogolapple.qrcode.core), which is not served.
// A stand-in: the camera is a device that is not here. The view keeps the camera, spot and
// flashlight state the app drives, and hands a text that "comes before the camera" (see
// ZXingView.deliver) to the delegate on the main thread once spotting is on, as a decoded frame
// would be. Like the library, a result ends the spotting until startSpot* is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;
    private String pendingText;

    private final Runnable spotRunnable = new Runnable() {
        @Override
        public void run() {
            spotting = true;
            deliverPending();
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera and starts the preview; nothing is recognised yet. */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOn = false;
    }

    /** Starts recognising now. */
    public void startSpot() {
        startSpotDelay(0);
    }

    /** Starts recognising after the given delay in milliseconds. */
    public void startSpotDelay(int delay) {
        startCamera();
        handler.removeCallbacks(spotRunnable);
        handler.postDelayed(spotRunnable, delay);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spotRunnable);
    }

    public void openFlashlight() {
        flashlightOn = true;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /** A frame's text is in front of the camera; it is recognised while spotting is on. */
    protected void onFrameText(String text) {
        pendingText = text;
        if (spotting) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverPending();
                }
            });
        }
    }

    private void deliverPending() {
        if (!spotting || !cameraOn || pendingText == null || delegate == null) {
            return;
        }
        String text = pendingText;
        pendingText = null;
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
    }
}
