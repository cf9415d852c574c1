/*
 * Inflates a layout holding a progress bar and a web view and binds both to the fragment's fields
 * through ButterKnife before the view is returned.
 */
package com.ralletec.huifuquan.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

public class WebFragment extends BaseFragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Binding must follow inflation, since the two @BindView fields are looked up inside the
        // inflated view.
        ButterKnife.bind(this, view);
        return view;
    }
}
