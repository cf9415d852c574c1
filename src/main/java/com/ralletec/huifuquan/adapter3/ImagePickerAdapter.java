/*
 * Drives a grid of picked image thumbnails followed by an add tile, capped at maxCount tiles. In
 * delete mode, the delete button removes its image, refreshes the grid and posts actionWhat with
 * the removed index, and the add tile opens the Album picker. Outside delete mode, both controls
 * instead show a progress dialog, and the add tile also sends message 22 to the handler; the
 * exception is the add tile with no images, which always opens the picker. The host ends the
 * dialog with dismissProgressDialog, and it changes the list with addImage or setImages.
 */
package com.ralletec.huifuquan.adapter3;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器，可从图库或拍照选择图片
 *
 */
@SuppressLint("InflateParams")
public class ImagePickerAdapter extends BaseAdapter
{

	private List<String> images = new ArrayList<>();
	private Context context;
	private Handler handler;
	/**
	 * Stays 4 when a constructor without maxCount is used. It bounds both the number of tiles and
	 * how many more images the picker may select.
	 */
	private int maxCount = 4;
	private int requestCode;
	private int actionWhat = 0;
	private boolean deleteMode = false;
	private ProgressDialog progressDialog;

	public ImagePickerAdapter(List<String> images, Context context, int maxCount, int requestCode, Handler mHandler, int actionWhat) {
		this.images  = images;
		this.context = context;
		this.maxCount = maxCount;
		this.requestCode = requestCode;
		this.handler = mHandler;
		this.actionWhat = actionWhat;
	}

	public ImagePickerAdapter(List<String> images, Context context, int requestCode, Handler mHandler, int actionWhat) {
		this.images  = images;
		this.context = context;
		this.requestCode = requestCode;
		this.handler = mHandler;
		this.actionWhat = actionWhat;
	}

	public ImagePickerAdapter(List<String> images, Context context, Handler mHandler) {
		this.images  = images;
		this.context = context;
		this.handler = mHandler;
	}

	@Override
	public int getCount() {
		// The extra slot is the add tile. Once that would exceed maxCount, only the images are
		// shown: with maxCount 4, 3 images give 4 tiles including the add tile, and 4 images give
		// 4 tiles with no add tile.
		int count = images != null ? images.size() + 1 : 1;
		return count > maxCount ? images.size() : count;
	}

	@Override
	public Object getItem(int position) {
		// Positions must be below images.size(), since the add tile has no backing item.
		return images != null ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public List<String> getImages()
	{
		return images;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new view is inflated on every call and convertView is ignored, so every listener below
		// is bound again. Inflating without a parent is what the class-level InflateParams
		// suppression covers.
		convertView   = LayoutInflater.from(context).inflate(R.layout.item_pick_image, null);
		ImageView img = (ImageView) convertView.findViewById(R.id.iv);
		// Positions inside the list are image tiles, and the one position after them, when shown,
		// is the add tile.
		if ((images != null) && (position < images.size()))
		{
			convertView.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener()
			{
				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					// The index removed is the position captured when the tile was bound.
					// notifyDataSetChanged rebinds the tiles, so the tiles after it capture their
					// shifted positions.
					if (deleteMode) {
						images.remove(position);
						notifyDataSetChanged();
						// The handler receives actionWhat with the removed index in arg1.
						Message message = handler.obtainMessage();
						message.arg1 = position;
						message.what = actionWhat;
						handler.sendMessage(message);
					} else {
						// A dialog is created only while the field is null, so repeated taps do
						// not stack dialogs until dismissProgressDialog clears it.
						if (progressDialog == null){
							progressDialog = ProgressDialog.show(context, null, "正在处理，请稍等", false);
						}
					}
				}
			});
			img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
				}
			});
			GlideImageLoader.getInstance().loadThumbnail(context,img,images.get(position),R.mipmap.ic_def_avatar,R.mipmap.ic_image_error );
		} else
		{   img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.mipmap.ic_add_image);
			img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// With no images yet, the picker opens even outside delete mode. selectCount
					// asks only for the room left, so maxCount 4 with 1 image allows 3 more.
					if (deleteMode || images.size() == 0) {
						// The context must be a BaseActivity here, or the cast throws.
						Album.album((BaseActivity)context)
								.requestCode(requestCode)
								.toolBarColor(ContextCompat.getColor(context,R.color.theme_color_area))
								.statusBarColor(ContextCompat.getColor(context,R.color.theme_color_area))
								.navigationBarColor(ContextCompat.getColor(context,R.color.theme_color_area))
								.title("图库")
								.selectCount(maxCount-images.size())
								.columnCount(3)
								.camera(true)
								.start();

					} else {
						//非删除模式且已有图片时，交给handler处理
                        handler.sendEmptyMessage(22);
                        if (progressDialog == null){
                            progressDialog = ProgressDialog.show(context, null, "正在处理，请稍等", false);
                        }
					}
				}
			});
			// The add tile never shows a delete button.
			convertView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
		}
		return convertView;
	}

	public void addImage(String path)
	{
		images.add(path);
		notifyDataSetChanged();
	}
	public void setImages(List<String> images)
	{
		this.images = images;
		notifyDataSetChanged();
	}
	public void setDeleteMode(boolean canEdit)
	{
		// Listeners read this field when they are tapped, so the change applies to the next click
		// without a rebind.
		this.deleteMode = canEdit;
	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		// While the field is non-null, clicks do not create another dialog.
		this.progressDialog = progressDialog;
	}

	public void dismissProgressDialog(){
		// Clearing the field lets the next click show a fresh dialog, and a second call does
		// nothing.
		if (progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
