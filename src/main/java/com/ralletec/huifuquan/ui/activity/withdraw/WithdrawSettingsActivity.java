/*
 * Lists the user's withdraw bank accounts, one row per role, and opens the bind or change screen
 * for a tapped row. On create, the account list and a default account are fetched at once. The
 * profile is fetched as well, and its answer sets the role flags mHasRole2, mIsAgent and mIsAgents
 * and then reloads the accounts. In that reload the flags decide which unbound placeholder rows
 * are added, so only the second account pass reflects the user's roles.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.withdraw.ReceivingBankAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡设置
 */
public class WithdrawSettingsActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.switch_auto_withdraw)
    Switch mSwitchAutoWithdraw;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The profile from the last successful refreshMePage reply. It is null until then.
     */
    MePageBean mMePage;
    /**
     * These flags stay false until the profile reply sets them. Account loads that finish earlier
     * add no placeholders for roles 21, 31 or 32.
     */
    boolean mHasRole2 = false;
    boolean mIsAgent = false;
    boolean mIsAgents = false;
    /**
     * The first account from a separate fetch of the same account list.
     */
    WithdrawAccount mDefaultAccount;
    private ReceivingBankAdapter mAdapter;
    private ArrayList<WithdrawAccount> mAccounts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_settings);
        ButterKnife.bind(this);

        initTopBar();
        // Both start here without waiting for each other, and loadUserInfo runs loadAccounts again
        // once the roles are known.
        loadUserInfo();
        loadData();
    }

    private void loadData() {
        loadDefaultAccount();
        loadAccounts();
    }

    /**
     * Builds the rows from the server list, then appends an unbound row for each eligible role
     * that has no account. Failures and non-200 codes leave the adapter unchanged.
     */
    private void loadAccounts() {
        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<ArrayList<WithdrawAccount>> result = response.body();
                            if (result.getCode() == 200) {
                                if (result.getData() != null) {
                                    ArrayList<WithdrawAccount> data = result.getData();
                                    ArrayList<WithdrawAccount> accounts = new ArrayList<WithdrawAccount>();
                                    // Role ids of the kept accounts are collected so the checks
                                    // below can search their string form. For example, [21, 33]
                                    // becomes "[21, 33]", which contains "21" and "33", so no
                                    // placeholder is added for those two roles.
                                    List roleIds = new ArrayList();
                                    for (WithdrawAccount account : data) {
                                        // Entries with id -1 and entries for role 11 are never
                                        // shown.
                                        if (account.getId() != -1 && account.getRoleId() != 11) {
                                            accounts.add(account);
                                            roleIds.add(account.getRoleId());
                                        }
                                    }

                                    // 未绑定的角色补一个待绑定项
                                    if (roleIds.toString().indexOf("21") == -1) {
                                        // A placeholder for role 21 is added only when the profile
                                        // showed a role whose first element is "2".
                                        if (mHasRole2) {
                                            WithdrawAccount account = new WithdrawAccount();
                                            account.setUnBind(true);
                                            account.setRoleId(21);
                                            accounts.add(account);
                                        }
                                    }
                                    if (roleIds.toString().indexOf("31") == -1) {
                                        // Role 31 depends on the profile's agent value being 1.
                                        if (mIsAgent) {
                                            WithdrawAccount account = new WithdrawAccount();
                                            account.setUnBind(true);
                                            account.setRoleId(31);
                                            accounts.add(account);
                                        }
                                    }

                                    if (roleIds.toString().indexOf("32") == -1) {
                                        // Role 32 depends on the profile's agents value being 1.
                                        if (mIsAgents) {
                                            WithdrawAccount account = new WithdrawAccount();
                                            account.setUnBind(true);
                                            account.setRoleId(32);
                                            accounts.add(account);
                                        }
                                    }
                                    // Role 33 gets a placeholder whenever it has no account,
                                    // whatever the profile flags are.
                                    if (roleIds.toString().indexOf("33") == -1) {
                                        WithdrawAccount account = new WithdrawAccount();
                                        account.setUnBind(true);
                                        account.setRoleId(33);
                                        accounts.add(account);
                                    }

                                    // Replaces the whole list, so the later call after the profile
                                    // reply overwrites the first result.
                                    mAdapter.setNewData(accounts);
                                }
                            }
                        }
                    }

                    // A network failure is silent and keeps whatever rows are already shown.
                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {

                    }
                });
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle("银行卡");
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReceivingBankAdapter(mAccounts);
        mRecyclerView.setAdapter(mAdapter);

        // For an unbound item, the bind screen opens only when isPwd is 1. Otherwise
        // the user is sent to set a withdraw password first.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawAccount account = mAdapter.getItem(position);
                // Unbound rows are the placeholders built in loadAccounts; the bind screen
                // receives that placeholder with its role id set.
                if (account.isUnBind()) {
                    if (AppConfig.isPwd == 1){
                        BindWithdrawBankCardActivity.start(getActivityContext(), account);
                    }else{
                        startActivity(new Intent(WithdrawSettingsActivity.this,SetWithdrawPwdActivity.class));
                    }

                } else {
                    // Among bound rows, only role 33 opens the change screen; taps on other bound
                    // rows do nothing.
                    if (account.getRoleId() == 33) {
                        ChangeWithdrawBankCardActivity.start(getActivityContext(), account);
                    }
                }
            }
        });
    }

    /**
     * Fetches the same account list as loadAccounts but keeps only its first entry. An empty list,
     * a non-200 code or a failure shows a toast and leaves mDefaultAccount as it was.
     */
    private void loadDefaultAccount() {
        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<ArrayList<WithdrawAccount>> result = response.body();
                            if (result.getCode() == 200) {
                                if (result.getData() != null && !result.getData().isEmpty()) {
                                    mDefaultAccount = result.getData().get(0);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    private void loadUserInfo() {
        // Without a token no profile request is made, so the role flags stay false and role 33
        // remains the only placeholder this screen can add.
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi().refreshMePage(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MePageBean>>() {
                @Override
                public void onResponse(Call<ApiResult<MePageBean>> call, Response<ApiResult<MePageBean>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<MePageBean> result = response.body();
                        if (result.getCode() == 200 && result.getData() != null) {
                            mMePage = result.getData();

                            // mHasRole2 is cleared and set again from the roles below on every
                            // reply, so a repeat load never keeps a stale value.
                            mHasRole2 = false;
                            if (mMePage.getAgent() == 1) {
                                mIsAgent = true;
                            } else {
                                mIsAgent = false;
                            }
                            if (mMePage.getAgents() == 1) {
                                mIsAgents = true;
                            } else {
                                mIsAgents = false;
                            }

                            ArrayList<ArrayList<String>> roles = mMePage.getRoles();
                            if (roles != null && !roles.isEmpty()) {
                                for (ArrayList<String> role : roles) {
                                    // Each role is a list of strings, and only its first element
                                    // is checked. For example, ["2", ...] sets the flag and stops
                                    // the scan, while an empty or null role is skipped.
                                    if (role != null && !role.isEmpty() && role.get(0).equals("2")) {
                                        mHasRole2 = true;
                                        break;
                                    }
                                }
                            }
                            // Account rows are rebuilt now that the role flags are current. This
                            // call runs only after a 200 reply with data.
                            loadAccounts();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ApiResult<MePageBean>> call, Throwable t) {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            });
        } else {
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

}
