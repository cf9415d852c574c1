package com.ralletec.huifuquan.view;

/**
 * Told of each scroll position change of a MyScrollView.
 */
public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
