/*
 * Lays out between one and nine shop cover images as a grid whose rows and columns depend on how
 * many shops it holds, and turns a quick tap into an item click. setShops copies the list,
 * recomputes the usable width and calls rebuildGrid, which builds nested horizontal LinearLayouts
 * of fixed-size ImageViews and loads each cover through GlideImageLoader. onTouchEvent records
 * when a press starts and, on release, asks indexAt which cell lies under the finger. indexAt
 * repeats the layout's geometry arithmetic on the measured width and height, case by case for each
 * shop count, rather than asking the child views. Any change to one layout case therefore needs
 * the matching change to its hit-test case.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.main.RecommendShop;
import com.ralletec.huifuquan.utils.DensityUtil;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 推荐自适应布局
 */
public class AdaptiveMainGridView extends LinearLayout {

    /**
     * Every image's height is its width times this ratio, truncated to an int; a 333 px wide image
     * is 199 px tall, since 199.8 is cut down.
     */
    private static final double HEIGHT_RATIO = 0.6;

    /**
     * The view's own copy of the shops. Its size chooses both the layout in rebuildGrid and the
     * hit test in indexAt, and it is the list handed to the click listener.
     */
    private ArrayList<RecommendShop> shops = new ArrayList<>();
    /**
     * Horizontal space the grid fills, in pixels. The constructor sets it to the screen width
     * minus 4 px; setShops replaces it with the screen width minus 20 dp before each rebuild.
     */
    private int gridWidth;
    /**
     * Set once in the constructor from the constructor's gridWidth. Of the layout cases, only the
     * single-shop case reads this field.
     */
    private int itemHeight;
    /**
     * Spacing between images and rows, applied as raw pixels with no dp conversion.
     */
    private static final int GAP = 10;
    /**
     * Returned by indexAt when a point matches no cell. Real indexes start at 1, so -1 cannot
     * clash with them.
     */
    private static final int NO_INDEX = -1;

    private OnGridItemClickListener onItemClickListener;
    private boolean disallowIntercept;

    /**
     * Receives the view's shop list and a zero-based position into it, already shifted down from
     * indexAt's one-based result.
     */
    public interface OnGridItemClickListener {
        void onItemClick(ArrayList<RecommendShop> shops, int index);
    }

    private static final double SECONDARY_RATIO = 0.55;

    public AdaptiveMainGridView(Context context) {
        this(context, null);
    }

    public AdaptiveMainGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveMainGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On a 1080 px screen, gridWidth is 1076 and itemHeight is (int)((1076 / 3) * 0.6). The
        // integer division runs first, giving 358 * 0.6 = 214.8, which truncates to 214.
        gridWidth = ScreenUtils.getScreenWidth(getContext()) - 4;
        itemHeight = (int) ((gridWidth / 3) * HEIGHT_RATIO);
    }

    /**
     * Clears and refills the field list, so later changes to the caller's list do not reach this
     * view. A null list fails in addAll. With a 1080 px screen at density 3, the 20 dp margin is
     * 60 px and gridWidth becomes 1020.
     */
    public void setShops(ArrayList<RecommendShop> dataList) {
        shops.clear();
        shops.addAll(dataList);
        int margin = 10;
        gridWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), margin * 2);
        rebuildGrid();
    }

    /**
     * Removes every child first, so repeated calls replace the grid instead of stacking copies. A
     * size of zero, or more than nine, matches no case and leaves the view empty. Orientation and
     * gravity set by an earlier call stay in place until another case changes them.
     */
    private void rebuildGrid() {
        removeAllViews();
        LayoutParams params;
        ImageView iv;
        LinearLayout layout;
        switch (shops.size()) {
            case 1:
                // No orientation is set here, because the single image is the only child.
                this.setGravity(Gravity.CENTER);
                iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Uses the itemHeight field computed in the constructor, not one derived from the
                // current gridWidth.
                params = new LayoutParams(gridWidth, itemHeight);
                iv.setLayoutParams(params);
                addView(iv);
                GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(0).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                break;
            case 2:
                this.setOrientation(HORIZONTAL);
                this.setGravity(Gravity.CENTER);
                // With gridWidth 1020, each of the two images is (1020 - 10) / 2 = 505 px wide and
                // (int)(505 * 0.6) = 303 px tall.
                int itemWidth = (gridWidth - GAP) / 2;
                // This local declaration shadows the field for the rest of the switch body, so
                // cases 3 to 6 below assign this local and not the field.
                int itemHeight = (int) (itemWidth * HEIGHT_RATIO);
                for (int i = 0; i < 2; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    // Only images after the first get a left margin, so the gap appears between
                    // images and never before the first one.
                    if (i != 0) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }

                break;
            case 3:
                this.setOrientation(HORIZONTAL);
                this.setGravity(Gravity.CENTER);
                // Three columns share two gaps: (1020 - 20) / 3 = 333 px wide, and 199 px tall.
                itemWidth = (gridWidth - GAP * 2) / 3;
                itemHeight = (int) (itemWidth * HEIGHT_RATIO);

                for (int i = 0; i < 3; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 0) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                break;
            case 4:
                // Four shops form two stacked rows of two. The outer view is vertical, and each
                // row is its own horizontal LinearLayout.
                this.setOrientation(VERTICAL);
                this.setGravity(Gravity.CENTER);
                itemWidth = (gridWidth - GAP) / 2;
                itemHeight = (int) (itemWidth * HEIGHT_RATIO);

                layout = new LinearLayout(getContext());
                LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only the upper row has a bottom margin, which makes the GAP between the two
                // rows.
                lParams.setMargins(0, 0, 0, GAP);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                for (int i = 0; i < 2; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 0) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);

                // The lower row gets no margin, so nothing is added below the grid.
                layout = new LinearLayout(getContext());
                lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                // Shops 2 and 3 fill the lower row. The test against 2 keeps the left margin off
                // that row's first image.
                for (int i = 2; i < 4; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 2) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);
                break;
            case 5:
                // Five shops use three narrow cells above and two wider cells below. Because the
                // lower cells are wider, the lower row is also taller.
                this.setOrientation(VERTICAL);
                this.setGravity(Gravity.CENTER);
                itemWidth = (gridWidth - GAP * 2) / 3;
                itemHeight = (int) (itemWidth * HEIGHT_RATIO);

                layout = new LinearLayout(getContext());
                lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The upper row has GAP above and below it, so there is space over the grid as
                // well as between the rows.
                lParams.setMargins(0, GAP, 0, GAP);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                for (int i = 0; i < 3; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 0) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);

                // The lower row switches to the two-column width. With gridWidth 1020 that is 505
                // x 303 px, against 333 x 199 px above.
                itemWidth = (gridWidth - GAP * 1) / 2;
                itemHeight = (int) (itemWidth * HEIGHT_RATIO);

                layout = new LinearLayout(getContext());
                lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0, 0, 0, GAP);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                for (int i = 3; i < 5; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    // Index 4 is the second image of the lower row, the only one that needs the
                    // left gap.
                    if (i == 4) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);
                break;
            case 6:
                this.setOrientation(VERTICAL);
                this.setGravity(Gravity.CENTER);
                itemWidth = (gridWidth - GAP * 2) / 3;
                itemHeight = (int) (itemWidth * HEIGHT_RATIO);

                layout = new LinearLayout(getContext());
                lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Both rows of the six-shop layout carry GAP above and below. Between the rows
                // this gives two GAPs, because LinearLayout adds sibling margins together rather
                // than merging them.
                lParams.setMargins(0, GAP, 0, GAP);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                for (int i = 0; i < 3; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 0) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);

                layout = new LinearLayout(getContext());
                lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0, GAP, 0, GAP);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(lParams);
                for (int i = 3; i < 6; i++) {
                    iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LayoutParams(itemWidth, itemHeight);
                    if (i != 3) {
                        params.setMargins(GAP, 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                    layout.addView(iv);
                    GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(layout);
                break;
            // Seven to nine shops share one three-row builder. Its last row holds only the
            // leftover shops.
            case 7:
            case 8:
            case 9:
                layoutThreeRows(shops);
                break;
        }
    }

    //three rows, should select from left to right layout
    private void layoutThreeRows(ArrayList<RecommendShop> shops) {
        // Builds three rows of equal cells, three per row, without centring gravity, so a short
        // last row stays against the left edge. It reads shops 0 to 5 unconditionally, so the list
        // must hold at least six entries.
        this.setOrientation(VERTICAL);
        int itemWidth = (gridWidth - GAP * 2) / 3;
        int itemHeight = (int) (itemWidth * HEIGHT_RATIO);
        LayoutParams params;

        //first row
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, GAP);
        layout.setLayoutParams(lParams);
        for (int i = 0; i < 3; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            // The gap is placed to the right of the first two images, so the third ends flush with
            // the row's end.
            if (i < 2)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout.addView(iv);
        }

        //second row
        LinearLayout layout2 = new LinearLayout(getContext());
        layout2.setOrientation(HORIZONTAL);
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, GAP);
        layout2.setLayoutParams(lParams);
        for (int i = 3; i < 6; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i < 5)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout2.addView(iv);
        }

        //third row
        LinearLayout layout3 = new LinearLayout(getContext());
        layout3.setOrientation(HORIZONTAL);
        layout3.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Holds whatever is left after the first six shops, one to three images for the sizes
        // routed here. The last image gets no right margin.
        for (int i = 6; i < shops.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i < shops.size() - 1)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout3.addView(iv);
        }

        // Each row is attached only after it has been filled, so the rows appear in this order
        // from top to bottom.
        addView(layout);
        addView(layout2);
        addView(layout3);
    }

    //three rows,  and first row is bigger than others
    private void layoutFeatured(ArrayList<RecommendShop> shops) {
        // Puts shop 0 in a large cell spanning two columns and two rows on the left, stacks shops
        // 1 and 2 to its right, and puts shops 3 to 5 in a full row below. At least six shops are
        // needed.
        this.setOrientation(VERTICAL);
        int itemWidth = (gridWidth - GAP * 2) / 3;
        int itemHeight = (int) (itemWidth * HEIGHT_RATIO);
        LayoutParams params;

        // This is the width of two columns plus the gap between them. With gridWidth 1020,
        // itemWidth is 333 and this is 1020 - 10 - 333 = 677.
        int itemWidthTwo = (gridWidth - GAP - itemWidth);

        //first row
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, GAP);
        layout.setLayoutParams(lParams);

        ImageView bigIv = new ImageView(getContext());
        bigIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The height covers two small cells and the gap between them, 199 * 2 + 10 = 408 px, so
        // the large image lines up with the stacked pair beside it.
        params = new LayoutParams(itemWidthTwo, itemHeight * 2 + GAP);
        params.rightMargin = GAP;
        bigIv.setLayoutParams(params);
        GlideImageLoader.getInstance().loadMediumImage(getContext(), bigIv, shops.get(0).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
        layout.addView(bigIv);

        LinearLayout layout1 = new LinearLayout(getContext());
        layout1.setOrientation(VERTICAL);
        layout1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shops 1 and 2 form a vertical column next to the large image. Only the upper one gets a
        // bottom margin, which keeps the column's total height at 408 px.
        for (int i = 1; i < 3; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i == 1) {
                params.bottomMargin = GAP;
            }
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout1.addView(iv);
        }

        layout.addView(layout1);
        this.addView(layout);

        //second row
        LinearLayout layout2 = new LinearLayout(getContext());
        layout2.setOrientation(HORIZONTAL);
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout2.setLayoutParams(lParams);
        layout2.setOrientation(HORIZONTAL);
        // The lower row uses the same cell size as the stacked pair, with gaps to the right of the
        // first two images.
        for (int i = 3; i < 6; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i < 5)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout2.addView(iv);
        }

        addView(layout2);
    }

    //two rows, three items above and two below
    private void layoutTwoRows(ArrayList<RecommendShop> shops) {
        // Puts three equal cells above and two cells of the same size below, left-aligned, reading
        // shops 0 to 4. At least five shops are needed.
        this.setOrientation(VERTICAL);
        int itemWidth = (gridWidth - GAP * 2) / 3;
        int itemHeight = (int) (itemWidth * HEIGHT_RATIO);
        LayoutParams params;

        //first row
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, GAP);
        layout.setLayoutParams(lParams);
        for (int i = 0; i < 3; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i < 2)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout.addView(iv);
        }

        //second row
        LinearLayout layout2 = new LinearLayout(getContext());
        layout2.setOrientation(HORIZONTAL);
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout2.setLayoutParams(lParams);
        // Only shop 3 gets a right margin, so the two lower cells line up under the first two
        // upper columns.
        for (int i = 3; i < 5; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(itemWidth, itemHeight);
            if (i < 4)
                params.rightMargin = GAP;
            iv.setLayoutParams(params);
            GlideImageLoader.getInstance().loadMediumImage(getContext(), iv, shops.get(i).getCoverImage(), R.color.bg_gray, R.mipmap.ic_image_error);
            layout2.addView(iv);
        }

        addView(layout);
        addView(layout2);
    }

    /**
     * Wall-clock time of the latest ACTION_DOWN. The following ACTION_UP reads it to tell a short
     * tap from a long press.
     */
    long touchDownTime = 0;

    /**
     * Tapping is handled here rather than with per-image click listeners, and the cell is found
     * from the touch coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is consumed so that ACTION_UP is delivered
        boolean retVal = true;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A press held for 500 ms or longer is passed straight to LinearLayout and fires
                // no item click.
                if (System.currentTimeMillis() - touchDownTime >= 500) {
                    return super.onTouchEvent(event);
                }
                int index = indexAt(x, y);
                if (index != NO_INDEX && onItemClickListener != null) {
                    // indexAt counts from 1, so subtracting 1 gives the listener a zero-based
                    // position into shops.
                    onItemClickListener.onItemClick(shops, index - 1);
                }
                // The superclass still sees the release after any click has been reported, and its
                // result becomes the return value.
                retVal = super.onTouchEvent(event);
                break;
            default:
                retVal = super.onTouchEvent(event);
                break;
        }
        return retVal;
    }

    /**
     * Maps a point in this view's coordinates to a one-based shop position, using getWidth() and
     * getHeight() rather than gridWidth. With one shop, any point counts as the single image.
     */
    private int indexAt(float x, float y) {
        switch (shops.size()) {
            case 1:
                return 1;
            case 2:
                // Points inside the gap strip between the two images match neither branch and fall
                // through to NO_INDEX.
                if (x < (getWidth() - GAP) / 2) {
                    return 1;
                } else if (x > (getWidth() - GAP) / 2 + GAP) {
                    return 2;
                }
                break;
            case 3:
                // For a 1020 px wide view the column width is 333 px. x < 333 gives 1, x < 686
                // gives 2, and anything further right gives 3.
                if (x < (getWidth() - GAP * 2) / 3) {
                    return 1;
                } else if (x < ((getWidth() - GAP * 2) / 3) * 2 + GAP * 2) {
                    return 2;
                } else {
                    return 3;
                }
            case 4:
                // The rows are split at the middle of the height after removing one GAP, and the
                // columns at the middle of the width.
                if (y < (getHeight() - GAP) / 2) {
                    if (x < (getWidth() - GAP) / 2) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    if (x < (getWidth() - GAP) / 2) {
                        return 3;
                    } else {
                        return 4;
                    }
                }
            case 5:
                // The lower row is taller than the upper one, so the rows part where it begins.
                if (y < getChildAt(1).getTop()) {
                    if (x < (getWidth() - GAP * 2) / 3) {
                        return 1;
                    } else if (x < ((getWidth() - GAP * 2) / 3) * 2 + GAP * 2) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else {
                    // In the taller lower row the columns are split on the two-column width. A
                    // point to the right of both cells returns nothing here and falls through to
                    // NO_INDEX.
                    if (x < (getWidth() - GAP) / 2) {
                        return 4;
                    } else if (x < ((getWidth() - GAP) / 2) * 2 + GAP) {
                        return 5;
                    }
                }
                break;
            case 6:
                // The rows are split at half of the height minus one GAP. Each row uses the same
                // column boundaries.
                if (y < (getHeight() - GAP) / 2) {
                    if (x < (getWidth() - GAP * 2) / 3) {
                        return 1;
                    } else if (x < ((getWidth() - GAP * 2) / 3) * 2) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else {
                    if (x < (getWidth() - GAP * 2) / 3) {
                        return 4;
                    } else if (x < ((getWidth() - GAP * 2) / 3) * 2) {
                        return 5;
                    } else {
                        return 6;
                    }
                }
            // Row and column sizes come from the measured view, with two GAPs removed before
            // dividing by three. On a 1020 x 617 px view, the rows are 199 px tall and the columns
            // 333 px wide, and row two ends at y = 408.
            case 7:
                int h = getHeight();
                int w = getWidth();
                int smallRowHeight = (h - GAP * 2) / 3;
                int smallColWidth = (w - GAP * 2) / 3;

                if (y < smallRowHeight) {//点击第一行
                    if (x < smallColWidth) {
                        return 1;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else if (y < (smallRowHeight * 2 + GAP)) {//点击第二行
                    if (x < smallColWidth) {
                        return 4;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 5;
                    } else {
                        return 6;
                    }
                } else {//点击三行
                    // The third row holds one shop, so only its first column maps to an item.
                    // Other points there fall through to NO_INDEX.
                    if (x < smallColWidth) {
                        return 7;
                    }
                }
                break;
            case 8:
                h = getHeight();
                w = getWidth();
                smallRowHeight = (h - GAP * 2) / 3;
                smallColWidth = (w - GAP * 2) / 3;

                if (y < smallRowHeight) {//点击第一行
                    if (x < smallColWidth) {
                        return 1;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else if (y < (smallRowHeight * 2 + GAP)) {//点击第二行
                    if (x < smallColWidth) {
                        return 4;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 5;
                    } else {
                        return 6;
                    }
                } else {//点击三行
                    // With eight shops the third row has two cells, and the third column returns
                    // nothing.
                    if (x < smallColWidth) {
                        return 7;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 8;
                    }
                }
                break;
            case 9:
                h = getHeight();
                w = getWidth();
                smallRowHeight = (h - GAP * 2) / 3;
                smallColWidth = (w - GAP * 2) / 3;

                if (y < smallRowHeight) {//点击第一行
                    if (x < smallColWidth) {
                        return 1;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else if (y < (smallRowHeight * 2 + GAP)) {//点击第二行
                    if (x < smallColWidth) {
                        return 4;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 5;
                    } else {
                        return 6;
                    }
                } else {//点击三行
                    if (x < smallColWidth) {
                        return 7;
                    } else if (x < (smallColWidth * 2 + GAP)) {
                        return 8;
                    } else {
                        return 9;
                    }
                }
        }
        // Reached for an empty list, for more than nine shops, and for points that match no cell
        // in the branches above.
        return NO_INDEX;
    }

    /**
     * Replaces any earlier listener. Passing null stops click reports, because onTouchEvent checks
     * for null before calling it.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
