/*
 * Shows a list of image URLs in a three-column grid through its own inner adapter, loading each
 * cell with GlideImageLoader. setImages replaces the list and notifies the adapter. onMeasure
 * passes a huge AT_MOST height so the grid measures every row and takes their full height, which
 * lets it sit inside a scrolling parent without scrolling itself.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 三列图片网格：不滚动，高度随图片行数展开（体验报告的图片）
 */
public class ThreeColGridView extends GridView {

    private final List<String> images = new ArrayList<>();

    private final BaseAdapter imageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; only newly created ones get their scale type
            // and layout params set here.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cell height equals the column width, which makes the cells square. Before
                // the grid has a positive column width, the height falls back to WRAP_CONTENT.
                int size = getColumnWidth() > 0 ? getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, images.get(position),
                    R.color.bg_gray, R.mipmap.ic_image_error);
            return imageView;
        }
    };

    public ThreeColGridView(Context context) {
        this(context, null);
    }

    public ThreeColGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setAdapter(imageAdapter);
    }

    public void setImages(List<String> urls) {
        images.clear();
        // A null list just empties the grid.
        if (urls != null) {
            images.addAll(urls);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. AT_MOST with it makes GridView measure and report the height of all
        // its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
