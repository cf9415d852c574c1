/*
 * An update prompt built from an ApkVersion and a force-update flag, both read from the fragment
 * arguments in onCreate. onCreateView needs those values to fill in the version name, description
 * and date, so setArguments must be called before the dialog is shown. When the update is forced,
 * the cancel button and its divider are hidden. Confirming sends what 0 to the caller's handler,
 * starts an ApkUpgradeHelper download named after the version, and closes the dialog.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.ApkVersion;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.download.ApkUpgradeHelper;

import java.util.Date;

/**
 * 升级对话框
 */

public class AppUpdateDlg extends DialogFragment {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_version_date)
    TextView mTvVersionDate;
    @BindView(R.id.tv_version_description)
    TextView mTvVersionDescription;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.view_line)
    View view_line;

    private ApkVersion apkVersion;
    private Handler handler;
    /**
     * 0 shows tv_cancel and view_line; any other value hides both, leaving only the confirm
     * button.
     */
    private int forceUpdate;

    public AppUpdateDlg() {
    }

    public AppUpdateDlg(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        // At 720 px wide this gives 720 - 72 = 648 px; height is left at the window's current
        // value.
        getDialog().getWindow().setLayout(
                metric.widthPixels - (int) (metric.widthPixels * 0.1f),
                getDialog().getWindow().getAttributes().height);
        setStyle(STYLE_NO_TITLE, 0);
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the keys "extra_app_version_info" and "isForceUpdate". A missing int key yields 0,
        // which means not forced. A missing version yields null, which then fails in onCreateView.
        apkVersion = (ApkVersion) getArguments().getSerializable("extra_app_version_info");
        forceUpdate = getArguments().getInt("isForceUpdate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_fragment_app_update, container, false);
        ButterKnife.bind(this, rootView);
        mTvVersionName.setText(String.format(getString(R.string.format_version_name), apkVersion.getVersion()));
        mTvVersionDescription.setText(String.format(getString(R.string.format_version_desc),
                apkVersion.getDescription()));
        // getCreatedTime is passed to new Date as epoch milliseconds and shown as yyyy-MM-dd.
        mTvVersionDate.setText(String.format(getString(R.string.format_version_date),
                DateUtils.format("yyyy-MM-dd", new Date(apkVersion.getCreatedTime()))));

        //是否强制更新
        if (forceUpdate == 0){
            tv_cancel.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }else {
            tv_cancel.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        return rootView;
    }

    @OnClick(R.id.tv_sure)
    void onSure(View view) {
        // A null or empty URL skips the handler message and the download, and shows an error toast
        // instead.
        String downloadUrl = apkVersion.getUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Sends what 0 before the download starts; the same handler is handed to the helper.
            // A dialog recreated by the system has no handler.
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            // The helper gets the same handler, which may be null here.
            ApkUpgradeHelper helper = new ApkUpgradeHelper(getActivity(), downloadUrl, handler);
            helper.downloadNamed(apkVersion.getVersion());
            ToastUtils.showShortToastRes(R.string.downloading);
        } else {
            ToastUtils.showShortToast("安装包链接错误，更新失败！");
        }
        // Reached from both branches, so the dialog closes whether or not a download started.
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void onCancel(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
