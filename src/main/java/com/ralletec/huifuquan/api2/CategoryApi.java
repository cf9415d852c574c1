package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.Category;

import java.util.ArrayList;

public interface CategoryApi {

    /**
     * Needs no access header and returns the whole list at once, not a page.
     */
    @f.b.o(a = "category")
    f.b_2<ApiResult<ArrayList<Category>>> getCategories();
}
