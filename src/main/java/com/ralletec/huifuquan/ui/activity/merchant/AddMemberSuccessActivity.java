/*
 * Confirms that a shop assistant was added. start passes a shop name as an extra, and initViews
 * sets the title and a fixed instruction telling the assistant to check their store under the Me
 * page.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class AddMemberSuccessActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    /**
     * The extra key "shop_name" must match the key read in initViews.
     */
    public static void start(Activity activity, String shopName) {
        Intent intent = new Intent(activity, AddMemberSuccessActivity.class);
        intent.putExtra("shop_name", shopName);
        activity.startActivity(intent);
    }

    private String shopName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_success);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        mTopBar.setTopbarTitle("添加店员");
        // The key "shop_name" must match the one written in start, or getStringExtra returns null.
        shopName = getIntent().getStringExtra("shop_name");
        tv_shop_name.setText("请店员在【我的】页面查看【我的门店】");
    }
}
