/*
 * A horizontal row of star images built from attributes: a star count, full, half and empty
 * drawables, and the spacing between stars. The constructor only reads attributes, so no stars
 * exist until setStars is called. Each call then rebuilds every child from the rating. A rating
 * that rounds to a whole number at one decimal shows only full and empty stars; any other rating
 * shows full stars, one half star, then empty stars.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralletec.huifuquan.R;

import java.text.DecimalFormat;

public class StarIndicatorView extends LinearLayout {

    private int starCount = 5;
    private int starMargin = 8;
    private int fullStarRes;
    private int halfStarRes;
    private int emptyStarRes;
    private float stars = 3f;

    public StarIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        loadAttributes(context, attrs);
    }

    public StarIndicatorView(Context context) {
        this(context, null);
    }

    public StarIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarIndicatorView);
        // A count of 0 makes updateStars build no stars.
        starCount = ta.getInt(R.styleable.StarIndicatorView_siv_starCount, 5);
        // When the attribute is missing, -1 is kept and later passed straight to setImageResource.
        fullStarRes = ta.getResourceId(R.styleable.StarIndicatorView_siv_fullStar, -1);
        halfStarRes = ta.getResourceId(R.styleable.StarIndicatorView_siv_halfStar, -1);
        emptyStarRes = ta.getResourceId(R.styleable.StarIndicatorView_siv_emptyStar, -1);

        // The default spacing is 8 dp converted to pixels, which replaces the field's initial 8.
        starMargin = ta.getDimensionPixelSize(
                R.styleable.StarIndicatorView_siv_starMargin,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        ta.recycle();
    }

    public void setStars(float stars) {
        this.stars = stars;
        updateStars();
    }

    private void updateStars() {
        // Clearing the children first makes repeated calls replace the row instead of adding to
        // it.
        removeAllViews();
        for (int i = 1; i <= starCount; i++) {
            ImageView star = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Only stars before the last get a right margin, so the row has no spacing after its
            // end.
            if (i != starCount) {
                params.setMargins(0, 0, starMargin, 0);
            }
            star.setLayoutParams(params);

            //处理整数分数的情况
            DecimalFormat decimalFormat =new DecimalFormat(".0");
            // Rounds to one decimal: 3.04 gives "3.0" and takes the whole-number branch with 3
            // full stars; 3.96 gives "4.0" and shows 4 full stars.
            String txt = decimalFormat.format(stars);
            if (txt.endsWith(".0")) {
                // Comparing with the rounded value rather than stars itself keeps a rating like
                // 3.96 from getting a half star in fourth place.
                if (i <= Math.round(stars)) {
                    star.setImageResource(fullStarRes);
                } else {
                    star.setImageResource(emptyStarRes);
                }
            }else {
                // Example with 3.5: stars 1 to 3 are full because i <= 3.5, star 4 is half because
                // 4 - 3.5 = 0.5 < 1, and star 5 is empty.
                if (i <= stars) {
                    star.setImageResource(fullStarRes);
                } else if (i - stars < 1) {
                    star.setImageResource(halfStarRes);
                } else {
                    star.setImageResource(emptyStarRes);
                }
            }
            addView(star);
        }
    }
}
