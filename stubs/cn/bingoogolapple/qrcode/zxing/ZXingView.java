// Stand-in for BGAQRCode 1.1.x's ZXingView (cn.bingoogolapple.qrcode.zxing), which is not served.
// A stand-in: there is no camera here, so no frame is decoded. A test puts a code's text before
// the "camera" with deliver(String) (test-only); the view hands it to the delegate as a scan
// result once spotting is on (see QRCodeView).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Test-only: the text of the code that the camera now sees. */
    public void deliver(String text) {
        onFrameText(text);
    }
}
