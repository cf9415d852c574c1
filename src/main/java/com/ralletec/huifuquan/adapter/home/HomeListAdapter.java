package com.ralletec.huifuquan.adapter.home;

/**
 * 首页列表Adapter. TestFragment only declares a field of this type and never creates or calls it.
 */
public class HomeListAdapter {
}
