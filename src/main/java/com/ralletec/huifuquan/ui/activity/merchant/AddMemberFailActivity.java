/*
 * Shows why adding a shop assistant failed. The caller passes a reason through start, and
 * initViews places it in the text view under a fixed title.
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

public class AddMemberFailActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_resion)
    TextView tv_resion;

    /**
     * The extra key "resion" must match the key read in initViews.
     */
    public static void start(Activity activity, String resion) {
        Intent intent = new Intent(activity, AddMemberFailActivity.class);
        intent.putExtra("resion", resion);
        activity.startActivity(intent);
    }
    /**
     * Replaced in initViews by the extra. If the activity is launched without start,
     * getStringExtra returns null and the text view shows nothing.
     */
    private String reason="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_fail);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        mTopBar.setTopbarTitle("添加店员");
        reason = getIntent().getStringExtra("resion");
        tv_resion.setText(reason);
    }
}
