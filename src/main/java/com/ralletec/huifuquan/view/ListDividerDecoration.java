package com.ralletec.huifuquan.view;

/**
 * 列表分割线: a line of the given colour and height between the rows of a list, inset by the
 * left and right offsets; the same line DividerItemDecoration2 draws.
 */
public class ListDividerDecoration extends DividerItemDecoration2 {

    public ListDividerDecoration(int orientation, int color, int dividerHeight, int leftOffset, int rightOffset) {
        super(orientation, color, dividerHeight, leftOffset, rightOffset);
    }
}
