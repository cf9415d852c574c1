// Stand-in for GrowingIO's VdsAgent (com.growingio.android:vds-android-agent), which is not served.
// A stand-in: it records nothing. The report-only hooks do nothing; the hooks that the
// instrumented code calls instead of the real call (show a dialog, a popup, set a chrome client)
// make that real call, so the app behaves as it would without the analytics SDK.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

public final class VdsAgent {

    private VdsAgent() {
    }

    // ---- report-only hooks: called at the top of a listener, the listener does the work ----

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton buttonView, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    // ---- hooks that replace the real call: they make it ----

    public static void showDialogFragment(android.app.DialogFragment dialog,
                                          android.app.FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }

    public static void showDialogFragment(android.support.v4.app.DialogFragment dialog,
                                          android.support.v4.app.FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public static void setWebChromeClient(android.webkit.WebView webView,
                                          android.webkit.WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void setWebChromeClient(com.tencent.smtt.sdk.WebView webView,
                                          com.tencent.smtt.sdk.WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
