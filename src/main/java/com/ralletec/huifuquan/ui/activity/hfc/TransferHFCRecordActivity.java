/*
 * Shows HFC transfer records in two tabs, incoming and outgoing, each backed by its own fragment
 * in the frame_main container, and has a search entry that opens SearchUserToHFCActivity. onCreate
 * fills the fragment map with initFragments before the first switchTab, since showFragment looks
 * fragments up in that map. Each tab change restyles the headers, hides the fragment shown before,
 * shows or adds the chosen one and calls its onFragmentShown. Fragments are tagged by their
 * class's simple name, which is how initFragments finds them again after recreation.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.fragment.hfc.HFCTrferInFragment;
import com.ralletec.huifuquan.ui.fragment.hfc.HFCTrferOutFragment;

public class TransferHFCRecordActivity extends BaseActivity {

    /**
     * Keys into fragments and the cases handled by updateTabStyle.
     */
    private static final int TAB_IN = 0;
    private static final int TAB_OUT = 1;
    @BindView(R.id.topbar_title)
    TextView mTopBar;
    @BindView(R.id.lay_left)
    RelativeLayout lay_left;
    @BindView(R.id.lay_right)
    RelativeLayout lay_right;
    @BindView(R.id.iv_delta_1)
    ImageView iv_delta_1;
    @BindView(R.id.iv_delta_2)
    ImageView iv_delta_2;

    /**
     * The fragment shown last, null until the first switchTab; showFragment hides it when another
     * tab is chosen.
     */
    private BaseFragment currentFragment;
    /**
     * Fresh instances made at construction; initFragments replaces them with restored ones found
     * by tag.
     */
    HFCTrferInFragment inFragment = new HFCTrferInFragment();
    HFCTrferOutFragment outFragment = new HFCTrferOutFragment();

    /**
     * Maps TAB_IN and TAB_OUT to their fragments; initFragments fills it once.
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_fhcrecord);
        ButterKnife.bind(this);
        initView();
        initFragments();
        // The screen opens on the incoming tab.
        switchTab(TAB_IN);

        lay_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switchTab(TAB_IN);
            }
        });
        lay_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switchTab(TAB_OUT);
            }
        });

        findViewById(R.id.lay_search).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(TransferHFCRecordActivity.this, SearchUserToHFCActivity
                        .class));
            }
        });

        findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

    }

    private void initView() {
        mTopBar.setText("HFC交易记录");
    }

    @Override
    protected void showLoading() {
        showProgressRes(R.string.loading);
    }

    private void initFragments() {
        if (fragments.size() == 0) {
            // After recreation the fragment manager already holds the tagged fragments; reuse them.
            Fragment restoredIn = getSupportFragmentManager()
                    .findFragmentByTag(HFCTrferInFragment.class.getSimpleName());
            if (restoredIn instanceof HFCTrferInFragment) {
                inFragment = (HFCTrferInFragment) restoredIn;
            }
            Fragment restoredOut = getSupportFragmentManager()
                    .findFragmentByTag(HFCTrferOutFragment.class.getSimpleName());
            // A restored outgoing fragment is hidden because onCreate then opens the incoming tab;
            // a restored incoming fragment is left as it is, since it is about to be shown.
            if (restoredOut instanceof HFCTrferOutFragment) {
                outFragment = (HFCTrferOutFragment) restoredOut;
                getSupportFragmentManager().beginTransaction().hide(outFragment)
                        .commitAllowingStateLoss();
            }
            fragments.put(TAB_IN, inFragment);
            fragments.put(TAB_OUT, outFragment);
        }
    }

    private void switchTab(int tabId) {
        updateTabStyle(tabId);
        showFragment(tabId);
    }

    private void updateTabStyle(int tabId) {
        switch (tabId) {
            case TAB_IN:
                // The chosen tab takes the first color and shows its image; the other tab takes
                // the second color, and its image is hidden but still takes up space (INVISIBLE).
                lay_left.setBackgroundColor(Color.parseColor("#0ab892"));
                lay_right.setBackgroundColor(Color.parseColor("#8cd6c4"));
                iv_delta_1.setVisibility(View.VISIBLE);
                iv_delta_2.setVisibility(View.INVISIBLE);
                break;
            case TAB_OUT:
                lay_left.setBackgroundColor(Color.parseColor("#8cd6c4"));
                lay_right.setBackgroundColor(Color.parseColor("#0ab892"));
                iv_delta_1.setVisibility(View.INVISIBLE);
                iv_delta_2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showFragment(int tabId) {
        BaseFragment fragment = fragments.get(tabId);
        // Hides the previous fragment only if it differs from the target and is attached, so
        // selecting the same tab again skips the hide.
        if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment)
                    .commitAllowingStateLoss();
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                // The tag is the class's simple name, matching the lookups in initFragments.
                ft.add(R.id.frame_main, fragment, fragment.getClass().getSimpleName());

            }
            // commitAllowingStateLoss lets the switch go through even after state is saved, but
            // the change is lost if the activity is restored from that saved state.
            ft.commitAllowingStateLoss();
            // onFragmentShown (its reload) runs on every switch, even for the tab already shown. Because commits run
            // asynchronously, on a first show it runs before the fragment is attached.
            fragment.onFragmentShown();
            currentFragment = fragment;
        }
    }
}
