/*
 * Binds each task to a row showing the shop name, the shop address and a deadline line.
 */
package com.ralletec.huifuquan.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.me.MyTask;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MyTaskAdapter extends BaseQuickAdapter<MyTask,BaseViewHolder>{

    public MyTaskAdapter(List<MyTask> data){
        super(R.layout.item_my_task,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, MyTask myTask) {
        bindItem(holder,myTask);
    }


    protected void bindItem(BaseViewHolder holder,MyTask myTask){
        holder.setText(R.id.tv_shop_name,myTask.getShopName());
        holder.setText(R.id.tv_shop_address,myTask.getShopAddress());
        // The deadline is read as epoch milliseconds, formatted as yyyy-MM-dd HH:mm:ss, and then
        // substituted into the format_task_deadline string resource through String.format.
        holder.setText(R.id.tv_task_deadline,String.format(mContext.getString(R.string.format_task_deadline), DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",new Date(myTask.getDeadline()))));
    }

}
