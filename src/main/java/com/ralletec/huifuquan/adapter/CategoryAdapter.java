/*
 * Shows Category items in a RecyclerView, one row per element of the list passed to the
 * constructor. onCreateViewHolder inflates the category item layout into a plain
 * CategoryViewHolder. onBindViewHolder then looks up the name TextView on every bind, writes the
 * category name and stores the Category itself as the row view's tag. The list is kept by
 * reference, so the row count follows its current contents at each call.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CategoryRecyclerViewAda";
    private Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories){
        this.context = context;
        this.categories=categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCategoryViewHolder returns a CategoryViewHolder for every
        // viewType.
        bindCategory((CategoryViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here, while an empty list simply shows no
        // rows.
        return categories.size();
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item's root are not
        // applied against the RecyclerView.
        View itemLayout=LayoutInflater.from(context).inflate(R.layout.item_category,null);
        CategoryViewHolder categoryViewHolder=new CategoryViewHolder(itemLayout);
        return categoryViewHolder;
    }

    public void bindCategory(CategoryViewHolder icAndTv, int position) {
        View itemLayout=icAndTv.itemView;
        TextView tv=(TextView)itemLayout.findViewById(R.id.tv_category_name);
        tv.setText(categories.get(position).getName());

        ImageView iv=(ImageView)itemLayout.findViewById(R.id.iv_category_icon);

        // The tag carries the bound Category, so any code holding only the row view can read back
        // the item it shows.
        itemLayout.setTag(categories.get(position));
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
