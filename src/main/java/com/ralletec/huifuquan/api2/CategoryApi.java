/*
 * Declares one POST with no body, on the main base, that returns the category list.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.Category;

import java.util.ArrayList;

public interface CategoryApi {

    @retrofit2.http.POST(value = "category")
    retrofit2.Call<ApiResult<ArrayList<Category>>> getCategories();
}
