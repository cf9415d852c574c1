/*
 * Shows the shop album screen: it sets the album layout, binds the top bar and titles it with the
 * shop_album string.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

/**
 * 店铺相册视图
 */
public class ShopAlbumActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_album);
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        // Needs mTopBar bound, so it runs after ButterKnife.bind in onCreate.
        mTopBar.setTopbarTitle(R.string.shop_album);
    }
}
