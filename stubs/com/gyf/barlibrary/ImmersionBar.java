// Stand-in for gyf barlibrary ImmersionBar 2.x (not served; the served com.gyf.immersionbar 3.x is
// another package): draws the activity under a transparent status bar and sizes a stand-in view to
// the status bar's height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * {@code ImmersionBar.with(activity or fragment).statusBarView(view).init()} makes the status bar
 * transparent with the content drawn under it; the given view (a blank bar at the top of the
 * layout) gets the status bar's height, so the status bar does not cover the content below it.
 * Each call of {@code with} makes its own instance; nothing is kept per activity, and
 * {@code destroy()} only drops the instance's references.
 */
public class ImmersionBar {

    private Activity activity;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** For a fragment, the window of the activity it is in. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** The view that takes the status bar's place at the top of the layout. */
    public ImmersionBar statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        boolean transparent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (transparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            int height = transparent ? getStatusBarHeight() : 0;
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            statusBarView.setLayoutParams(params);
        }
    }

    /** Drops this instance's references to the activity and the view. */
    public void destroy() {
        activity = null;
        statusBarView = null;
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
