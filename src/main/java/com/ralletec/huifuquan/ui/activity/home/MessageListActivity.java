/*
 * Builds the message screen's two pages: two fragments and two tab titles in matching order go to
 * MessagePagerAdapter on the ViewPager, and TabLayout takes its tabs from that pager.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.MessagePagerAdapter;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.fragment.home.AbsMessageListFragment;
import com.ralletec.huifuquan.ui.fragment.home.MessageNotificationListFragment;
import com.ralletec.huifuquan.ui.fragment.home.MessageRemindListFragment;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: two tabs, notifications (type 1) and reminders (type 2); a message opens
 * MessageDetailActivity.
 */
public class MessageListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTopbarTitle(getString(R.string.my_message));

        // Index i of fragments pairs with index i of titles, so reordering one list without the
        // other puts the wrong labels on the tabs.
        List<AbsMessageListFragment> fragments = new ArrayList<>();
        fragments.add(new MessageNotificationListFragment());
        fragments.add(new MessageRemindListFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.message_tab_notification));
        titles.add(getString(R.string.message_tab_remind));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Called after the adapter is set, so TabLayout builds its tabs from the pager's adapter
        // and follows its page changes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
