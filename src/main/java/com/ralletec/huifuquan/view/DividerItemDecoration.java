package com.ralletec.huifuquan.view;

/**
 * 列表分割线, as DividerItemDecoration2: (orientation, colour, thickness in px, left inset, right
 * inset).
 */
public class DividerItemDecoration extends DividerItemDecoration2 {

    public DividerItemDecoration(int orientation, int color, int dividerHeight, int leftOffset, int rightOffset) {
        super(orientation, color, dividerHeight, leftOffset, rightOffset);
    }
}
