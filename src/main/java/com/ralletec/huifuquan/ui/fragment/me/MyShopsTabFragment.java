/*
 * Shows the "my shops" tab, where four clickable entries share one click handler that opens
 * screens for recommending, listing, auditing and drafting shops. Only the new-recommend entry
 * first asks the server for the merchant's status, with a progress indicator running during the
 * call. The status string it gets back then picks a screen, a dialog or a toast. A 407 reply asks
 * the base fragment to refresh the token under LOGIN_REQUEST, and onTokenRefreshed receives that
 * code back.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.MerchantStatus;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.DraftBoxOfRecShopActivity;
import com.ralletec.huifuquan.ui.activity.me.MyAllRecommendShopsActivity;
import com.ralletec.huifuquan.ui.activity.me.MyAuditingRecommendShopsActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
import com.ralletec.huifuquan.ui.dialog.MerchantInfoAuditingDlg;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopsTabFragment extends BaseFragment {

    /**
     * Request code handed to refreshToken and matched in onTokenRefreshed to recognise the refresh
     * begun by the status lookup.
     */
    private static final int LOGIN_REQUEST = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to container and returns the view for the base fragment;
        // ButterKnife.bind wires the four click targets through the generated binding class.
        View view = inflater.inflate(R.layout.fragment_tab_my_shop, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_new_recommend, R.id.tv_all_recommend, R.id.tv_auditing, R.id.tv_draft_box})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // New-recommend and all-recommend need a token and otherwise show a not-logged-in toast;
        // auditing and draft-box open their screens without that check.
        switch (view.getId()) {
            case R.id.tv_new_recommend:
                if (hasToken()) {
                    loadMerchantStatus();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.tv_all_recommend:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyAllRecommendShopsActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.tv_auditing:
                startActivity(new Intent(getActivity(), MyAuditingRecommendShopsActivity.class));
                break;
            case R.id.tv_draft_box:
                startActivity(new Intent(getActivity(), DraftBoxOfRecShopActivity.class));
                break;
        }
    }

    private void loadMerchantStatus() {
        showProgressRes(R.string.loading);
        // The request carries the current access value from UserUtils, and enqueue runs it
        // asynchronously, reporting to onResponse or onFailure below.
        Call<ApiResult<MerchantStatus>> call = ServiceFactory.getInstance().getShopApi().getMerchantStatus(UserUtils.getCurrentAccess());
        call.enqueue(new Callback<ApiResult<MerchantStatus>>() {
            @Override
            public void onResponse(Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                hideProgress();
                // A reply after the screen has gone opens nothing.
                if (!isAdded()) {
                    return;
                }

                // Only an HTTP success with a parsed body reaches the status routing; any other
                // HTTP result gets the generic fetch-failed toast.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<MerchantStatus> apiResult = response.body();
                    if (apiResult.getCode() == 200) {
                        MerchantStatus status = apiResult.getData();
                        // Unaudited and rejected merchants go to the shop info form, the rejected
                        // one after a toast; an auditing merchant sees a dialog; an approved one
                        // opens its shop. A string matching none of the four cases does nothing
                        // further.
                        switch (status.getStatus()) {
                            case "UNAUDITED":
                                startActivity(new Intent(getActivity(), CompleteShopInfoActivity.class));
                                break;
                            case "AUDITING":
                                MerchantInfoAuditingDlg auditingDlg = new MerchantInfoAuditingDlg();
                                FragmentManager fragmentManager = getChildFragmentManager();
                                String tag = auditingDlg.getClass().getSimpleName();
                                // let the analytics agent track the dialog when it is a DialogFragment
                                if (auditingDlg instanceof DialogFragment) {
                                    VdsAgent.showDialogFragment((DialogFragment) auditingDlg, fragmentManager, tag);
                                } else {
                                    auditingDlg.show(fragmentManager, tag);
                                }
                                break;
                            case "AUDIT_NOT_PASSED":
                                ToastUtils.showShortToastRes(R.string.merchant_info_audit_not_passed);
                                startActivity(new Intent(getActivity(), CompleteShopInfoActivity.class));
                                break;
                            case "AUDIT_PASSED":
                                // Long.parseLong throws NumberFormatException if the shop id is
                                // not a decimal number.
                                MyShopActivity.start(getActivity(), status.getMerchantName(), status.getRole(),
                                        Long.parseLong(status.getShopId()));
                                break;
                        }
                    } else if (apiResult.getCode() == 407) {
                        refreshToken(LOGIN_REQUEST);
                    } else {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                } else {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MerchantStatus>> call, Throwable t) {
                // Network and conversion failures end here with the progress hidden and a toast,
                // with no isAdded check.
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Only refreshes tagged LOGIN_REQUEST by this fragment's status lookup are handled; other
        // request codes are ignored.
        if (requestCode == LOGIN_REQUEST) {
            hasToken();
        }
    }
}
