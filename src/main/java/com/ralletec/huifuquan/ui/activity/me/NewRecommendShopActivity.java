/*
 * Lets the user fill in a shop recommendation, either blank or prefilled from a saved draft, then
 * save it locally as a draft or submit it to the server. onCreate binds the views, shows a
 * progress dialog and asks the handler to parse province.json on a worker thread into three
 * index-aligned lists of provinces, cities and areas. The handler hides the progress and enables
 * the region picker once parsing reports back. The picker writes province, city and region, which
 * saveDraft and the submit path both read along with text copied from the fields at click time. A
 * 407 reply triggers a token refresh whose callback resubmits the same values.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.DraftOfRecShop;
import com.ralletec.huifuquan.bean.pcd.JsonBean;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.AssetReader;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增推荐商家界面
 * actions:
 *      提交推荐/修改已有草稿推荐信息并提交推荐
 */
@Deprecated
public class NewRecommendShopActivity extends BaseActivity
{
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.et_shop_name)
    EditText mEtShopName;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.tv_detailed_address)
    TextView mTvDetailedAddress;
    @BindView(R.id.et_shop_detail_address)
    EditText mEtShopDetailAddress;
    @BindView(R.id.tv_business_category)
    TextView mTvBusinessCategory;
    @BindView(R.id.et_business_category)
    EditText mEtBusinessCategory;
    @BindView(R.id.tv_shop_contact_name)
    TextView mTvShopContactName;
    @BindView(R.id.et_shop_contact_name)
    EditText mEtShopContactName;
    @BindView(R.id.tv_shop_contact_number)
    TextView mTvShopContactNumber;
    @BindView(R.id.et_shop_contact_number)
    EditText mEtShopContactNumber;
    @BindView(R.id.tv_shop_email)
    TextView mTvShopEmail;
    @BindView(R.id.et_shop_email)
    EditText mEtShopEmail;
    @BindView(R.id.et_rec_reason)
    EditText mEtRecReason;

    /**
     * 需要用到的变量
     */
    private String shopName, shopAddress, detailAddress, category, contactName, contactNumber, email, recReason, province, city,
        region;
    /**
     * These three lists are filled on the worker thread and must stay index-aligned: entry i of
     * each belongs to the same province, and cityNames.get(i).get(c) matches
     * areaNames.get(i).get(c).
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Set only on the main thread by the handler after parsing; the address row opens the picker
     * only while this is true, so the picker never reads lists that are still being built.
     */
    private boolean cityDataLoaded = false;

    // 是否是草稿
    private DraftOfRecShop draft = null;
    // 启动NewRecommendShopActivity
    public static void start(Context context, DraftOfRecShop draft)
    {
        Intent intent = new Intent(context, NewRecommendShopActivity.class);
        Bundle bundle = new Bundle();
        // The draft travels as a Serializable extra under this key, and restoreDraft
        // looks for the same key, so both must change together. A null draft still adds the key,
        // and the reader checks for null.
        bundle.putSerializable("extra_draft_of_rec_shop", draft);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 异步加载区域数据任务的监听器
    private static final int MSG_LOAD_CITIES = 1;
    private static final int MSG_START_LOAD_CITIES = 1;
    private static final int MSG_CITIES_PARSED = 2;
    private static final int MSG_CITIES_FAILED = 3;
    private Thread parseThread;
    /**
     * Created on the main thread during construction, so handleMessage runs there; the worker
     * thread only posts messages, and UI work and the cityDataLoaded flag stay on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // The null check on parseThread keeps a repeated load message from starting a
                // second parse that appends to the same lists.
                case MSG_LOAD_CITIES:
                    if (parseThread == null) {
                        parseThread = new Thread(new Runnable() {
                            @Override
                            public void run()
                            {
                                buildCityData();
                            }
                        });
                        parseThread.start();
                    }
                    break;
                // Marks the lists ready; from now on a tap on the address row opens the picker.
                case MSG_CITIES_PARSED:
                    hideProgress();
                    cityDataLoaded = true;
                    break;
                case MSG_CITIES_FAILED:
                    hideProgress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recommend_shop);
        ButterKnife.bind(this);

        mTopBar.setTopbarTitle(getString(R.string.new_recommend_shop));

        // Parsing and draft restore are independent, because restoreDraft sets province, city and
        // region directly instead of going through the picker.
        startLoadingCities();

        restoreDraft();
    }

    // 如果是从草稿箱中过来的，加载草稿里的数据
    private void restoreDraft()
    {
        // Only restores the form from a draft passed to start().
        // Without one, every field stays empty and draft stays null.
        if (getIntent().hasExtra("extra_draft_of_rec_shop")) {
            // reset draft data
            draft = (DraftOfRecShop) getIntent().getSerializableExtra("extra_draft_of_rec_shop");
            if (draft != null) {
                mEtShopName.setText(draft.getShopName());
                // The address line is filled only when the draft has a non-empty province, so a
                // draft saved before any region was picked shows an empty address, which the
                // submit check later rejects.
                if ( ! TextUtils.isEmpty(draft.getProvince())) {
                    mTvShopAddress.setText(draft.getProvince() + draft.getCity() + draft.getRegion());
                }
                mEtShopDetailAddress.setText(draft.getDetailAddress());
                mEtBusinessCategory.setText(draft.getCategory());
                mEtShopContactName.setText(draft.getMerchantName());
                mEtShopContactNumber.setText(draft.getMobile());
                mEtShopEmail.setText(draft.getEmail());
                mEtRecReason.setText(draft.getRecReason());
                // All three fields depend on the province alone: when it is null they become empty
                // strings, otherwise each takes the draft's own value, which may itself be null.
                province = draft.getProvince() == null ? "" : draft.getProvince();
                city = draft.getProvince() == null ? "" : draft.getCity();
                region = draft.getProvince() == null ? "" : draft.getRegion();
            }
        }
    }

    private void startLoadingCities ()
    {
        // The progress shown here is hidden by the handler on either MSG_CITIES_PARSED or
        // MSG_CITIES_FAILED.
        showProgressRes(R.string.loading);
        handler.sendEmptyMessage(MSG_LOAD_CITIES);
    }

    @OnClick({R.id.ll_shop_address, R.id.btn_save_drafts, R.id.btn_submit})
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        KeyboardUtils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.ll_shop_address: // 选择商家地址区域
                // Taps on the address row do nothing until parsing has reported success.
                if (cityDataLoaded) {
                    showCityPicker(); // 显示选择区域Picker
                }
                break;
            case R.id.btn_save_drafts: // 保存草稿
                saveDraft();
                break;
            case R.id.btn_submit: // 提交推荐审核
                // The fields are copied into members here because submitRecommendation, and any
                // resubmission after a token refresh, reads these members rather than the views.
                shopName = mEtShopName.getText().toString().trim();
                shopAddress = mTvShopAddress.getText().toString().trim();
                detailAddress = mEtShopDetailAddress.getText().toString().trim();
                category = mEtBusinessCategory.getText().toString().trim();
                contactName = mEtShopContactName.getText().toString().trim();
                contactNumber = mEtShopContactNumber.getText().toString().trim();
                email = mEtShopEmail.getText().toString().trim();
                recReason = mEtRecReason.getText().toString().trim();
                // Every field except email must be non-empty after trimming; shopAddress is the
                // picker's display text, so an unpicked region fails this check.
                if (TextUtils.isEmpty(shopName)
                    || TextUtils.isEmpty(shopAddress)
                    || TextUtils.isEmpty(detailAddress)
                    || TextUtils.isEmpty(category)
                    || TextUtils.isEmpty(contactName)
                    || TextUtils.isEmpty(contactNumber)
                    || TextUtils.isEmpty(recReason))
                {
                    ToastUtils.showShortToastRes(R.string.input_complete_info);
                    return;
                }
                if ( ! PhoneUtils.isPhoneNumber(contactNumber)) {
                    ToastUtils.showShortToastRes(R.string.input_correct_phone);
                    return;
                }
                // Without a token nothing is sent; the login screen opens and the user must tap
                // submit again after returning.
                if (hasToken()) {
                    submitRecommendation(); // 提交推荐
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class)); // 转向登录界面
                }
                break;
        }
    }

    // 保存草稿
    private void saveDraft()
    {
        shopName = mEtShopName.getText().toString().trim();
        shopAddress = mTvShopAddress.getText().toString().trim();
        detailAddress = mEtShopDetailAddress.getText().toString().trim();
        category = mEtBusinessCategory.getText().toString().trim();
        contactName = mEtShopContactName.getText().toString().trim();
        contactNumber = mEtShopContactNumber.getText().toString().trim();
        email = mEtShopEmail.getText().toString().trim();
        recReason = mEtRecReason.getText().toString().trim();
        // A draft needs only a shop name and a contact number; every other value, including
        // province, city and region, is stored as is, even when empty or null.
        if (TextUtils.isEmpty(shopName)
            || TextUtils.isEmpty(contactNumber))
        {
            ToastUtils.showShortToastRes(R.string.complete_shop_name_and_mobile);
            return;
        }
        // begin to save
        DraftOfRecShop draftOfRecShop = new DraftOfRecShop();
        draftOfRecShop.setShopName(shopName);
        draftOfRecShop.setProvince(province);
        draftOfRecShop.setCity(city);
        draftOfRecShop.setRegion(region);
        draftOfRecShop.setDetailAddress(detailAddress);
        draftOfRecShop.setCategory(category);
        draftOfRecShop.setMerchantName(contactName);
        draftOfRecShop.setMobile(contactNumber);
        draftOfRecShop.setEmail(email);
        draftOfRecShop.setRecReason(recReason);
        // Reusing the loaded draft's id makes insertOrReplace overwrite that stored draft rather
        // than add another; a fresh form leaves the id unset.
        if (draft != null && draft.getId() != null) {
            draftOfRecShop.setId(draft.getId());
        }
        HFApplication.getDaoSession().getDraftOfRecShopDao().insertOrReplace(draftOfRecShop);

        ToastUtils.showShortToastRes(R.string.save_draft_success);
        finish();
    }

    // 提交推荐
    private void submitRecommendation()
    {
        showProgressRes(R.string.recommending);
        // Sends the separate province, city and region fields rather than the combined shopAddress
        // text, and sends an empty email as null.
        ServiceFactory.getInstance().getAccountApi().recommendShop(UserUtils.getCurrentAccess(), shopName, province, city, region, detailAddress, category
            , contactName, contactNumber, TextUtils.isEmpty(email) ? null : email, recReason).enqueue(new Callback<ApiResult>()
            {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response)
                {
                    hideProgress();
                    // A non-2xx status or an empty body counts as failure before the code inside
                    // the body is checked.
                    if ( ! response.isSuccessful() || response.body() == null) {
                        ToastUtils.showShortToastRes(R.string.recommend_shop_failed);
                        return;
                    }
                    ApiResult result = response.body();
                    if (result.getCode() == 200) {
                        ToastUtils.showShortToastRes(R.string.recommend_shop_success);
                        finish();
                    } else if (result.getCode() == 407) {
                        refreshToken(1);
                    } else {
                        ToastUtils.showShortToastRes(R.string.recommend_shop_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t)
                {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.recommend_shop_failed);
                }
            });
    }

    @Override
    protected void onTokenRefreshed(int requestCode)
    {
        // Code 1 is the only one this screen passes to refreshToken; the retried call shows its
        // own progress dialog again.
        switch (requestCode) {
            case 1:
                submitRecommendation();
                break;
            default:
                break;
        }
    }

    // 显示选择区域Picker
    private void showCityPicker()
    {
        KeyboardUtils.hideSoftKeyboard(this);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                // 返回的分别是三个级别的选中位置
                province = provinceList.get(options1).getPickerViewText();
                // The three picker indices address the parallel lists: for options 0, 2, 1 the
                // province is provinceList[0], the city cityNames[0][2] and the region
                // areaNames[0][2][1].
                city = cityNames.get(options1).get(option2);
                region = areaNames.get(options1).get(option2).get(options3);

                // The three names are joined with no separator; a city with no areas adds an empty
                // region.
                mTvShopAddress.setText(province + city + region);
            }
        }).setTitleText(getString(R.string.select_city)).setDividerColor(Color.parseColor("#441e1e1e")).setTextColorCenter(Color.parseColor("#1e1e1e")).setContentTextSize(16).setSubCalSize(14).setTitleSize(14).setOutSideCancelable(true).build();

        // 把数据设置到选择器
        pvOptions.setPicker(provinceList, cityNames, areaNames);
        pvOptions.show();
    }

    /**
     * 解析区域json数据
     */
    private void buildCityData()
    {
        // 获取json数据
        AssetReader reader = new AssetReader();
        // Runs on the worker thread started by the handler, so it does not touch views and reports
        // back only through handler messages.
        String cityJson = reader.readAssetText(this, "province.json");

        ArrayList<JsonBean> jsonBeanList = parseCityJson(cityJson);

        // provinceList is replaced while cityNames and areaNames are appended to; the picker reads
        // all three only after MSG_CITIES_PARSED has set cityDataLoaded.
        provinceList = jsonBeanList;

        for (int i = 0; i < jsonBeanList.size(); i++) { // 遍历省份
            ArrayList<String> CityList = new ArrayList<>(); // 该省的城市列表(第二级)
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>(); // 该省的所有地区列表(第三极)

            for (int c = 0; c < jsonBeanList.get(i).getCityList().size(); c++) { // 遍历该省份的所有城市
                String CityName = jsonBeanList.get(i).getCityList().get(c).getName();
                CityList.add(CityName); // 添加城市

                ArrayList<String> City_AreaList = new ArrayList<>(); // 该城市的所有地区列表

                // 如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBeanList.get(i).getCityList().get(c).getArea().size() == 0) {
                    // For example, a city whose area list is empty gets [""] here, so choosing it
                    // sets region to "".
                    City_AreaList.add("");
                }

                for (int d = 0; d < jsonBeanList.get(i).getCityList().get(c).getArea().size(); d++) { //该城市对应地区所有数据
                    String AreaName = jsonBeanList.get(i).getCityList().get(c).getArea().get(d);
                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList); // 添加该省所有地区数据
            }

            cityNames.add(CityList);
            areaNames.add(Province_AreaList);
        }
        // Posts success back to the main thread once every province has been copied into the three
        // lists.
        handler.sendEmptyMessage(MSG_CITIES_PARSED);
    }

    /**
     * 解析区域json
     *
     * @param result json
     * @return list
     */
    public ArrayList<JsonBean> parseCityJson(String result)
    {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Any parse failure, including an element that is not an object (optJSONObject then
            // returns null), lands in the catch, which posts MSG_CITIES_FAILED and returns the
            // entries parsed before the error.
            JSONArray data = new JSONArray(result);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into text and mapped to a JsonBean by Gson,
                // one element at a time.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_CITIES_FAILED);
        }
        return detail;
    }
}
