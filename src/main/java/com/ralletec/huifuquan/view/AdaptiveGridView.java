/*
 * Arranges between one and nine image URLs inside a LinearLayout in a fixed pattern chosen by
 * their count, creating ImageViews whose pixel sizes come from the usable width, and loads each
 * one through GlideImageLoader with a colour resource and an error drawable. setImages copies the
 * list, recomputes the width and calls layoutImages, which builds the one-to-four layouts inline
 * and hands five, six and seven-to-nine to helper methods. Taps are found in onTouchEvent by
 * timing the press from DOWN to UP. getTouchedIndex maps the tap to a cell using the view's own
 * width and height, and the result is passed to OnGridItemClickListener as a zero-based index.
 * Layout and hit testing both read the same imageUrls list, so its size decides both the picture
 * pattern and the touch map.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.DensityUtil;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 自适应图片网格布局
 */
public class AdaptiveGridView extends LinearLayout {

    /**
     * Height-to-width ratio for the lone image when exactly one URL is set; with a 1020 px area
     * the image is 1020 by 561 px (1020 × 0.55 = 561).
     */
    private static final double SINGLE_IMAGE_RATIO = 0.55;
    /**
     * Height-to-width ratio for every cell in the two-to-nine layouts; a 333 px cell is 299 px
     * tall, because the int cast truncates 299.7.
     */
    private static final double HEIGHT_RATIO = 0.9;
    /**
     * Spacing between cells in raw pixels, used both for the margins when building layouts and for
     * the boundaries in getTouchedIndex, so changing it moves both together.
     */
    private static final int GAP = 10;
    /**
     * Same value as the framework's match-parent constant, used so each row stretches to the
     * grid's width.
     */
    private static final int MATCH_PARENT = -1;

    /**
     * Receives taps; while it is null, onTouchEvent still consumes touches but skips the callback.
     */
    private OnGridItemClickListener itemClickListener;

    /**
     * Private copy of the URLs last passed to setImages; its size picks both the layout and the
     * hit-test map.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * setImages overwrites this before every layout pass, so layout sizes come from that
     * recomputation rather than from this initial screen-based value.
     */
    private int imageAreaWidth = ScreenUtils.getScreenWidth(getContext()) - 4;
    private boolean touchHandled = false;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP to tell a tap from a
     * long press.
     */
    long pressTime = 0;

    public AdaptiveGridView(Context context) {
        this(context, null);
    }

    public AdaptiveGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片集合
     * 显示图片
     * @param imageUrlList 图片集合
     */
    public void setImages(ArrayList<String> imageUrlList) {
        // Clearing and then copying keeps later changes to the caller's list out of the grid; a
        // null argument makes addAll throw after the old URLs are cleared but before the views are
        // rebuilt.
        imageUrls.clear();
        imageUrls.addAll(imageUrlList);
        // Usable width is the screen width minus 20 dp converted to pixels; for example a 1080 px
        // screen where 20 dp is 60 px gives 1020 px, the figure used in the examples below.
        imageAreaWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20.0F);
        // Every call to setImages throws away the old views and builds the whole layout again.
        layoutImages();
    }

    /**
     * 按数量显示图片
     */
    private void layoutImages() {
        // 清空视图
        removeAllViews();
        // The count selects one fixed pattern; zero or more than nine URLs reach default, leaving
        // the grid empty because the old views were already removed.
        switch (imageUrls.size()) {
            // Orientation is left as it was in this case, which has no effect because the view
            // gets only one child.
            case 1:
                // 单图
                ImageView imageView = new ImageView(getContext());
                // 填充满视图
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 按比例显示
                imageView.setLayoutParams(new LayoutParams(imageAreaWidth, (int) (imageAreaWidth * SINGLE_IMAGE_RATIO)));
                addView(imageView);
                // 加载图片
                GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(0),
                        R.color.bg_gray, R.mipmap.ic_image_error);
                break;
            // Two cells side by side: (1020 − 10) / 2 = 505 px wide and 454 px tall, and the first
            // cell's right margin supplies the gap, so 505 + 10 + 505 = 1020.
            case 2:
                // 两张图片
                this.setOrientation(LinearLayout.HORIZONTAL);
                // 计算图片宽度（左右相隔10px）
                int singleWidth = (imageAreaWidth - GAP) / 2;
                // 根据比例计算图片份高
                int height2 = (int) (singleWidth * HEIGHT_RATIO);
                for (int i = 0; i < 2; i++) {
                    ImageView imageView2 = new ImageView(getContext());
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height2);
                    if (i == 0) {
                        // 第一张图片单独设置右边距
                        imageViewLayoutParams.setMargins(0, 0, GAP, 0);
                    }
                    imageView2.setLayoutParams(imageViewLayoutParams);
                    addView(imageView2);
                    GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView2, imageUrls.get(i),
                            R.color.bg_gray, R.mipmap.ic_image_error);
                }
                break;
            case 3:
                // 三张图片
                this.setOrientation(LinearLayout.HORIZONTAL);
                // Three equal cells with two gaps: (1020 − 20) / 3 = 333 px, leaving 1 px unused
                // after integer division; only the first two get a right margin so the row ends at
                // the last cell.
                int singleWidth3 = (imageAreaWidth - GAP * 2) / 3;
                int height3 = (int) (singleWidth3 * HEIGHT_RATIO);
                for (int i = 0; i < 3; i++) {
                    ImageView imageView3 = new ImageView(getContext());
                    imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams imageViewLayoutParams3 = new LayoutParams(singleWidth3, height3);
                    if (i < 2) {
                        imageViewLayoutParams3.setMargins(0, 0, GAP, 0);
                    }
                    imageView3.setLayoutParams(imageViewLayoutParams3);
                    addView(imageView3);
                    GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView3, imageUrls.get(i),
                            R.color.bg_gray, R.mipmap.ic_image_error);
                }
                break;
            case 4:
                // 四张图片
                this.setOrientation(LinearLayout.VERTICAL);
                // Two rows of two 505 px cells stacked vertically; the first row's bottom margin
                // gives the vertical gap, and the second loop starts at index 2 so URLs 2 and 3
                // sit below 0 and 1.
                int singleWidth4 = (imageAreaWidth - GAP) / 2;
                int height4 = (int) (singleWidth4 * HEIGHT_RATIO);

                LinearLayout linearLayout4 = new LinearLayout(getContext());
                LayoutParams linearLayoutLayoutParams4 = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayoutLayoutParams4.setMargins(0, 0, 0, GAP);
                linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout4.setLayoutParams(linearLayoutLayoutParams4);

                for (int i = 0; i < 2; i++) {
                    ImageView imageView4 = new ImageView(getContext());
                    imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams imageViewLayoutParams4 = new LayoutParams(singleWidth4, height4);
                    if (i == 0) {
                        imageViewLayoutParams4.setMargins(0, 0, GAP, 0);
                    }
                    imageView4.setLayoutParams(imageViewLayoutParams4);
                    linearLayout4.addView(imageView4);
                    GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView4, imageUrls.get(i),
                            R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(linearLayout4);

                LinearLayout linearLayout5 = new LinearLayout(getContext());
                LayoutParams linearLayoutLayoutParams5 = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout5.setLayoutParams(linearLayoutLayoutParams5);

                for (int i = 2; i < 4; i++) {
                    ImageView imageView5 = new ImageView(getContext());
                    imageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams imageViewLayoutParams5 = new LayoutParams(singleWidth4, height4);
                    // Index 2 is the only one in this row that is not last, so it alone gets the
                    // right margin.
                    if (i < 3) {
                        imageViewLayoutParams5.setMargins(0, 0, GAP, 0);
                    }
                    imageView5.setLayoutParams(imageViewLayoutParams5);
                    linearLayout5.addView(imageView5);
                    GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView5, imageUrls.get(i),
                            R.color.bg_gray, R.mipmap.ic_image_error);
                }
                addView(linearLayout5);
                break;
            case 5:
                // 五张图片
                layoutFiveImages(imageUrls);
                break;
            case 6:
                // 六张图片
                layoutSixImages(imageUrls);
                break;
            // Seven to nine share one helper that fills rows of three and puts the rest in the
            // last row.
            case 7:
            case 8:
            case 9:
                // 三行图片
                layoutThreeRows(imageUrls);
                break;
            default:
                break;
        }
    }

    /**
     * 6张图片
     * @param imageUrls 图片集合
     */
    private void layoutSixImages(ArrayList<String> imageUrls) {
        this.setOrientation(LinearLayout.VERTICAL);
        final int singleWidth = (imageAreaWidth - GAP * 2) / 3;
        final int height = (int) (singleWidth * HEIGHT_RATIO);
        // Width of the large image: everything except one small column and its gap, 1020 − 10 −
        // 333 = 677 px, so 677 + 10 + 333 fills the area.
        final int rest = imageAreaWidth - GAP - singleWidth;

        LinearLayout topRow = new LinearLayout(getContext());

        LayoutParams topRowLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topRowLayoutParams.setMargins(0, 0, 0, GAP);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setLayoutParams(topRowLayoutParams);

        ImageView bigImageView = new ImageView(getContext());
        bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height spans two small cells plus the gap between them, 299 × 2 + 10 = 608 px, so the
        // big image lines up with the two stacked cells on its right.
        LayoutParams bigImageViewLayoutParams = new LayoutParams(rest, height * 2 + GAP);
        bigImageViewLayoutParams.setMargins(0, 0, GAP, 0);
        bigImageView.setLayoutParams(bigImageViewLayoutParams);
        GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), bigImageView, imageUrls.get(0),
                R.color.bg_gray, R.mipmap.ic_image_error);
        topRow.addView(bigImageView);

        // The right column stacks URLs 1 and 2 inside the top row; its match-parent width takes
        // what the big image and its margin leave.
        LinearLayout rightColumn = new LinearLayout(getContext());
        LayoutParams rightColumnLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setLayoutParams(rightColumnLayoutParams);

        for (int i = 1; i < 3; i++) {
            ImageView normalImage = new ImageView(getContext());
            normalImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams normalImageLayoutParams = new LayoutParams(singleWidth, height);
            // Only the upper cell of the column gets a bottom margin, giving the same 10 px
            // vertical gap as between rows.
            if (i == 1) {
                normalImageLayoutParams.setMargins(0, 0, 0, GAP);
            }
            normalImage.setLayoutParams(normalImageLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), normalImage, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            rightColumn.addView(normalImage);
        }
        topRow.addView(rightColumn);
        addView(topRow);

        LinearLayout bottomRow = new LinearLayout(getContext());
        LayoutParams bottomRowLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(bottomRowLayoutParams);

        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        // URLs 3 to 5 fill a full row of three under the top block; indices 3 and 4 get right
        // margins.
        for (int i = 3; i < 6; i++) {
            ImageView normalImage = new ImageView(getContext());
            normalImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams normalLayoutParams = new LayoutParams(singleWidth, height);
            if (i < 5) {
                normalLayoutParams.setMargins(0, 0, GAP, 0);
            }
            normalImage.setLayoutParams(normalLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), normalImage, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            bottomRow.addView(normalImage);
        }
        addView(bottomRow);
    }

    /**
     * 5张图片
     * @param imageUrls 图片集合
     */
    private void layoutFiveImages(ArrayList<String> imageUrls) {

        this.setOrientation(LinearLayout.VERTICAL);
        // Five images use the three-column cell size, so the second row holds URLs 3 and 4 from
        // the left with an empty third slot, which getTouchedIndex reports as -1.
        int singleWidth = (imageAreaWidth - GAP * 2) / 3;
        int height = (int) (singleWidth * HEIGHT_RATIO);

        LinearLayout topRow = new LinearLayout(getContext());
        LayoutParams linearLayoutLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.setMargins(0, 0, 0, GAP);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setLayoutParams(linearLayoutLayoutParams);

        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height);
            if (i < 2) {
                imageViewLayoutParams.setMargins(0, 0, GAP, 0);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            topRow.addView(imageView);
        }
        addView(topRow);

        LinearLayout bottomRow = new LinearLayout(getContext());
        LayoutParams bottomRowLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(bottomRowLayoutParams);

        for (int i = 3; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height);
            // Index 3 is the first of two cells in the bottom row, so it alone gets the right
            // margin.
            if (i < 4) {
                imageViewLayoutParams.setMargins(0, 0, GAP, 0);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            bottomRow.addView(imageView);
        }
        addView(bottomRow);
    }

    /**
     * 7，8，9张图片
     * @param imageUrls 图片集合
     */
    private void layoutThreeRows(ArrayList<String> imageUrls) {
        this.setOrientation(LinearLayout.VERTICAL);
        // Cells are the same size as in the three-image case; for 7, 8 or 9 URLs the last row
        // holds one, two or three of them from the left.
        int singleWidth = (imageAreaWidth - GAP * 2) / 3;
        int height = (int) (singleWidth * HEIGHT_RATIO);

        LinearLayout topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams linearLayoutLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.setMargins(0, 0, 0, GAP);
        topRow.setLayoutParams(linearLayoutLayoutParams);

        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height);
            if (i < 2) {
                imageViewLayoutParams.setMargins(0, 0, GAP, 0);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            topRow.addView(imageView);
        }

        LinearLayout middleRow = new LinearLayout(getContext());
        middleRow.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams middleRowLayoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        middleRowLayoutParams.setMargins(0, 0, 0, GAP);
        middleRow.setLayoutParams(middleRowLayoutParams);

        for (int i = 3; i < 6; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height);
            if (i < 5) {
                imageViewLayoutParams.setMargins(0, 0, GAP, 0);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            middleRow.addView(imageView);
        }

        LinearLayout bottomRow = new LinearLayout(getContext());
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The bottom row loop is bounded by the list size rather than a fixed count, and testing
        // against size − 1 leaves the last filled cell without a right margin for each of the
        // three counts.
        for (int i = 6; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageViewLayoutParams = new LayoutParams(singleWidth, height);
            if (i < imageUrls.size() - 1) {
                imageViewLayoutParams.setMargins(0, 0, GAP, 0);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
            GlideImageLoader.getInstance().loadImageWithoutCache(getContext(), imageView, imageUrls.get(i),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            bottomRow.addView(imageView);
        }
        // Rows are attached only after all are built; the order of these calls sets their
        // top-to-bottom order.
        addView(topRow);
        addView(middleRow);
        addView(bottomRow);
    }

    /**
     * Handles taps itself rather than through click listeners: every DOWN is consumed, and a short
     * interval from DOWN to UP is treated as a tap on the cell under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 获取触摸点坐标
        float x = ev.getX(), y = ev.getY();
        boolean result;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 消费按下事件，以便收到抬起事件
                pressTime = System.currentTimeMillis();
                // Returning true makes the framework deliver the later ACTION_UP to this view;
                // returning false would end the gesture at the DOWN.
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                // 只处理点击事件
                long downTime = System.currentTimeMillis() - pressTime;
                // A release within 500 ms of the press counts as a tap; only time is checked, so a
                // drag that ends within that time also counts, with the position taken from the UP
                // event.
                if (downTime < 500) {
                    int touchedIndex = getTouchedIndex(x, y);
                    // -1 means a gap or empty slot, so nothing is reported; the listener gets a
                    // zero-based index, hence the minus one, so cell 1 is reported as 0.
                    if (touchedIndex != -1 && itemClickListener != null) {
                        // 通过接口向外传递事件
                        itemClickListener.onItemClick(imageUrls, touchedIndex - 1);
                    }
                } else {
                    // Presses held 500 ms or longer skip the grid lookup and return whatever the
                    // parent implementation returns.
                    return super.onTouchEvent(ev);
                }
                // 继续交给父类处理
            default:
                // After a tap there is no break, so control falls through here and the parent
                // implementation also sees the UP, and its result is returned; MOVE, CANCEL and
                // other actions come here directly.
                result = super.onTouchEvent(ev);
        }
        return result;
    }

    /**
     * 根据点击坐标获取点击图片的序号
     * @param x 点击点x坐标
     * @param y 点击点y坐标
     * @return 点击图片序号（从1开始，未点中图片返回-1）
     */
    private int getTouchedIndex(float x, float y) {
        // Boundaries come from the view's own getWidth and getHeight rather than imageAreaWidth
        // and follow the pattern layoutImages builds for the same count; each integer division
        // happens before the comparison with the float coordinates.
        switch (imageUrls.size()) {
            // A single image covers the whole grid, so any touch selects it.
            case 1:
                return 1;
            // With width 1020: x below 505 is cell 1, x from 505 to 515 is the gap and gives -1,
            // and anything beyond is cell 2.
            case 2:
                return x < (getWidth() - GAP) / 2 ? 1 :
                        x <= (getWidth() - GAP) / 2 + GAP ? -1 : 2;
            // With width 1020 the boundaries are 333 and 333 × 2 + 20 = 686; there is no -1 band,
            // so a tap in a gap counts toward the cell on one side.
            case 3:
                return x < (getWidth() - GAP * 2) / 3 ? 1 :
                        (x < (getWidth() - GAP * 2) / 3 * 2 + GAP * 2 ? 2 : 3);
            // The vertical midpoint splits the two rows and the horizontal midpoint the two
            // columns, giving 1 and 2 on top and 3 and 4 below.
            case 4:
                return y < (getHeight() - GAP) / 2 ?
                        (x < (getWidth() - GAP) / 2 ? 1 : 2) :
                        (x < (getWidth() - GAP) / 2 ? 3 : 4);
            // Each half uses the three-column test; the bottom row's third column is the empty
            // slot and returns -1.
            case 5:
                return y < (getHeight() - GAP) / 2 ?
                        (x < (getWidth() - GAP * 2) / 3 ? 1 :
                                (x < (getWidth() - GAP * 2) / 3 * 2 + GAP * 2 ? 2 : 3)) :
                        (x < (getWidth() - GAP * 2) / 3 ? 4 :
                                (x < (getWidth() - GAP * 2) / 3 * 2 + GAP * 2 ? 5 : -1));
            // The top two thirds is the big-image block: two columns' width goes to cell 1, and
            // the right column splits at one third of the height into cells 2 and 3; the lower
            // third uses the three-column test for cells 4 to 6.
            case 6:
                return y < (getHeight() - GAP) / 3 * 2 ?
                        (x < (getWidth() - GAP * 2) / 3 * 2 ? 1 :
                                (y < (getHeight() - GAP * 2) / 3 ? 2 : 3)) :
                        (x < (getWidth() - GAP * 2) / 3 ? 4 :
                                (x < (getWidth() - GAP * 2) / 3 * 2 + GAP * 2 ? 5 : 6));
            // Rows and columns split at one cell size and at two cell sizes plus one gap; in the
            // third row only the first column is filled, so anything to its right returns -1.
            case 7:
                int singleWidth7 = (getWidth() - GAP * 2) / 3;
                int singleHeight7 = (getHeight() - GAP * 2) / 3;
                return y < singleHeight7 ?
                        (x < singleWidth7 ? 1 :
                                (x < singleWidth7 * 2 + GAP ? 2 : 3)) :
                        (y < singleHeight7 * 2 + GAP ?
                                (x < singleWidth7 ? 4 :
                                        (x < singleWidth7 * 2 + GAP ? 5 : 6)) :
                                (x < singleWidth7 ? 7 : -1));
            // Like seven, but the third row holds cells 7 and 8, and only its third column returns
            // -1.
            case 8:
                int singleWidth8 = (getWidth() - GAP * 2) / 3;
                int singleHeight8 = (getHeight() - GAP * 2) / 3;
                return y < singleHeight8 ?
                        (x < singleWidth8 ? 1 :
                                (x < singleWidth8 * 2 + GAP ? 2 : 3)) :
                        (y < singleHeight8 * 2 + GAP ?
                                (x < singleWidth8 ? 4 :
                                        (x < singleWidth8 * 2 + GAP ? 5 : 6)) :
                                (x < singleWidth8 ? 7 :
                                        (x < singleWidth8 * 2 + GAP ? 8 : -1)));
            // Full three-by-three map; every point inside the view returns a cell from 1 to 9.
            case 9:
                int singleWidth9 = (getWidth() - GAP * 2) / 3;
                int singleHeight9 = (getHeight() - GAP * 2) / 3;
                return y < singleHeight9 ?
                        (x < singleWidth9 ? 1 :
                                (x < singleWidth9 * 2 + GAP ? 2 : 3)) :
                        (y < singleHeight9 * 2 + GAP ?
                                (x < singleWidth9 ? 4 :
                                        (x < singleWidth9 * 2 + GAP ? 5 : 6)) :
                                (x < singleWidth9 ? 7 :
                                        (x < singleWidth9 * 2 + GAP ? 8 : 9)));
        }
        // Reached for zero or more than nine URLs, so no tap is reported.
        return -1;
    }

    /**
     * 设置网格图片点击接口
     * @param itemClickListener 接口
     */
    public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener) {
        // Passing null removes the listener; taps are then still consumed but not reported.
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for taps; it receives the grid's internal list itself, so changing that list
     * changes what later hit tests see without rebuilding the views.
     */
    public interface OnGridItemClickListener {

        /**
         * 图片点击事件
         * @param imageUrls  图片集合
         * @param touchedIndex  图片序号（从0开始）
         */
        void onItemClick(ArrayList<String> imageUrls, int touchedIndex);
    }
}
