/*
 * Shows picked image paths as grid cells, each a thumbnail with a delete button, plus a trailing
 * add cell while fewer than nine are picked. It works on the caller's own list: delete buttons and
 * addImage change it, and getImages returns that same list. The add cell starts the image picker,
 * whose result the activity receives; addImage does not refresh the grid, so notifyDataSetChanged
 * must follow it.
 */
package com.ralletec.huifuquan.adapter.discover;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.discover.ShareCommentActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.yanzhenjie.album.Album;

import java.util.List;

/**
 * 晒评论的图片选择适配器：已选图片（可删除）加一个添加格，添加格打开图库，结果回到
 * ShareCommentActivity.onActivityResult（REQUEST_PICK_IMAGE）。
 */
public class PickImageAdapter extends BaseAdapter {

    /**
     * Cap on picked images; at 9 the add cell disappears, and the picker is asked for 9 minus the
     * current count.
     */
    private static final int MAX_COUNT = 9;

    private List<String> images;
    private Context context;

    public PickImageAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    /**
     * With 3 paths the grid has 4 cells, the last being the add cell; with 9 paths it has exactly
     * 9 cells.
     */
    @Override
    public int getCount() {
        // 未满时多一个添加格
        return images.size() < MAX_COUNT ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getImages() {
        return images;
    }

    public void addImage(String path) {
        images.add(path);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every position and convertView is not used, so no listener
        // carries over from another cell.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pick_image, parent, false);
        ImageView img = (ImageView) view.findViewById(R.id.iv);
        View delete = view.findViewById(R.id.iv_delete);
        if (position < images.size()) {
            GlideImageLoader.getInstance().loadThumbnail(context, img, images.get(position),
                    R.mipmap.ic_def_avatar, R.mipmap.ic_image_error);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this cell was built;
                    // notifyDataSetChanged rebuilds every cell so later paths rebind to their
                    // shifted indices.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            img.setImageResource(R.mipmap.ic_add_image);
            delete.setVisibility(View.GONE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity here, or the cast fails; selectCount allows
                    // only the room left, e.g. 9 - 4 = 5 more images.
                    Album.album((Activity) context)
                            .requestCode(ShareCommentActivity.REQUEST_PICK_IMAGE)
                            .toolBarColor(ContextCompat.getColor(context, R.color.theme_color_area))
                            .statusBarColor(ContextCompat.getColor(context, R.color.theme_color_area))
                            .title("图库")
                            .selectCount(MAX_COUNT - images.size())
                            .columnCount(3)
                            .camera(true)
                            .start();
                }
            });
        }
        return view;
    }
}
