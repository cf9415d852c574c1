package com.ralletec.huifuquan.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 顶部标题栏: a back button on the left that closes the screen, the title in the middle, and on
 * the right either a text button (setRightTitle) or an icon button (setMenuButton / setTopbarMenu).
 * Built in code, so a layout only needs the view itself.
 */
public class TopBar extends RelativeLayout {

    private static final int TEXT_COLOR = 0xFF333333;

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRightTitle;
    private ImageView mIvMenu;

    public TopBar(Context context) {
        super(context);
        init();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(dp(48));
        int padding = dp(12);

        mTvBack = new TextView(getContext());
        mTvBack.setText("返回");
        mTvBack.setTextColor(TEXT_COLOR);
        mTvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvBack.setGravity(Gravity.CENTER_VERTICAL);
        mTvBack.setPadding(padding, 0, padding, 0);
        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mTvBack, backParams);

        mTvTitle = new TextView(getContext());
        mTvTitle.setTextColor(TEXT_COLOR);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setMaxEms(10);
        mTvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, titleParams);

        mTvRightTitle = new TextView(getContext());
        mTvRightTitle.setTextColor(TEXT_COLOR);
        mTvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRightTitle.setGravity(Gravity.CENTER);
        mTvRightTitle.setPadding(dp(8), dp(4), dp(8), dp(4));
        mTvRightTitle.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = padding;
        addView(mTvRightTitle, rightParams);

        mIvMenu = new WordIconView(getContext(), null);
        mIvMenu.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvMenu.setVisibility(GONE);
        LayoutParams menuParams = new LayoutParams(dp(40), dp(40));
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        menuParams.rightMargin = padding;
        addView(mIvMenu, menuParams);
    }

    public void setTopbarTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTopbarTitle(int resId) {
        mTvTitle.setText(resId);
    }

    /**
     * Shows the icon button on the right; the listener gets its clicks. The caller gives it its
     * word with getTopbarMenu().setContentDescription, which the button writes over its icon.
     */
    public void setMenuButton(int iconRes, OnClickListener listener) {
        mIvMenu.setImageResource(iconRes);
        mIvMenu.setOnClickListener(listener);
        mIvMenu.setVisibility(VISIBLE);
    }

    public void setTopbarMenu(int iconRes, OnClickListener listener) {
        setMenuButton(iconRes, listener);
    }

    /**
     * The right icon button, e.g. as the anchor of a popup.
     */
    public View getTopbarMenu() {
        return mIvMenu;
    }

    /**
     * Shows the text button on the right; a null listener leaves it as a plain label.
     */
    public void setRightTitle(String text, OnClickListener listener) {
        mTvRightTitle.setText(text);
        mTvRightTitle.setOnClickListener(listener);
        mTvRightTitle.setClickable(listener != null);
        mTvRightTitle.setVisibility(VISIBLE);
    }

    public void setRightTitleRes(int resId, OnClickListener listener) {
        setRightTitle(getContext().getString(resId), listener);
    }

    /**
     * White text, for a right title drawn on a coloured background (setRightBg).
     */
    public void resetRightTitleColor() {
        mTvRightTitle.setTextColor(Color.WHITE);
    }

    public void setRightBg(int drawableRes) {
        mTvRightTitle.setBackgroundResource(drawableRes);
    }

    /**
     * Background of the whole bar from a colour resource, e.g. a transparent one.
     */
    public void setBackGroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
