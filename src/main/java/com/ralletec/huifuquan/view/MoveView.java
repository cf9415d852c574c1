/*
 * Implements a floating image button that the user can drag around the screen and tap.
 * onAttachedToWindow records the screen width and the height below the status bar, which
 * onTouchEvent uses as drag bounds; before attachment these are zero. While the user drags, the
 * view is moved with layout calls. On release it snaps to the nearer side edge, stores its
 * position as RelativeLayout margins, and treats a press shorter than 200 ms as a tap. A tap opens
 * the inviting screen, or the login screen when no user is logged in.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.DensityUtil;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;

public class MoveView extends AppCompatImageView {
    int downX;
    int downY;
    private SharedPreferences prefs;
    private int statusBarHeight;
    private int screenWidth;

    /**
     * Screen height minus the status bar height, in pixels.
     */
    private int availableHeight;
    long downTime;

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        statusBarHeight = getStatusBarHeight();
        availableHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveX;
        int moveY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                downTime=System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY();
                // Deltas are measured from the last accepted position, because downX and downY are
                // updated only when a move is applied.
                int deltaX = moveX - downX;
                int deltaY = moveY - downY;

                int currentLeft = getLeft();
                int currentRight = getRight();
                int currentTop = getTop();
                int currentBottom = getBottom();
                int newTop = currentTop + deltaY;
                int newBottom = currentBottom + deltaY;
                int newLeft = currentLeft + deltaX;
                int newRight = currentRight + deltaX;
                // A move is applied only if the whole view stays on screen and its bottom stays at
                // least 50dp above the available height. Otherwise the view stays put, and the
                // rejected distance carries into the next move.
                if (newLeft >= 0 && newTop >= 0 && newRight <= screenWidth && newBottom <= availableHeight - DensityUtil.dp2px(getContext(),50)) {
                    layout(newLeft, newTop, newRight, newBottom);
                    downX =(int) event.getRawX();
                    downY =(int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snap to the nearer horizontal edge
                int currentLeft1 = getLeft();
                int currentTop1 = getTop();
                // Compares the view's center with the screen's center. For example, screen width
                // 1080 and view width 120 at left 400 give a center of 460 < 540, so the view
                // snaps to left 0.
                if (currentLeft1+getWidth()/2<screenWidth/2){
                    layout(0,currentTop1,getWidth(),getBottom());
                    Log.e("up","(0,"+currentTop1+","+getWidth()+","+getBottom());
                }else{
                    layout(screenWidth-getWidth(),currentTop1,screenWidth,getBottom());
                    Log.e("up","("+(screenWidth-getWidth())+","+currentTop1+","+screenWidth+","+getBottom());
                }
                // Records the snapped position as margins in the layout params, which the layout
                // calls alone do not store, so a later layout pass by the parent can keep it.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                params.leftMargin = getLeft();
                params.topMargin = getTop();
                params.setMargins(getLeft(),getTop(),0,0);
                this.setLayoutParams(params);

                // A short press counts as a click
                if (System.currentTimeMillis()-downTime<200){
                    if (isLoggedIn()) {
                        Intent intent = new Intent(getContext(), AwardWinningInvitingActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        ToastUtils.showShortToastRes(R.string.login_first);
                        goToLogin();
                    }
                }

                break;
        }

        return true;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension; the result is 0 when that resource
        // is absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    protected boolean isLoggedIn() {
        // Logged in means UserUtils returns a non-empty access value.
        return !TextUtils.isEmpty(UserUtils.getCurrentAccess());
    }

    protected void goToLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(intent);
    }
}
