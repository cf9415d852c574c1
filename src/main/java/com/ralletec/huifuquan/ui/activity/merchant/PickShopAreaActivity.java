/*
 * Lets the user choose a shop's province, city and district from three lists, each filled by
 * asking the shop API for the children of a parent id. The first load uses an empty parent id, and
 * each response is routed to the list whose level matches the first returned item. A click on a
 * province or city records it, builds its address text and loads that area's children. A district
 * click, or a load that returns no children, posts the current selectedArea as a ShopAreaEvent and
 * closes the screen. The city and district handlers read selectedProvince and selectedCity, so the
 * higher levels must be clicked first.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter3.ShopAreaAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.ShopArea;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.ShopAreaEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PickShopAreaActivity extends BaseActivity{

	@BindView(R.id.top_bar)TopBar mTopBar;

	@BindView(R.id.rv_1)RecyclerView rv_1;
	@BindView(R.id.rv_2)RecyclerView rv_2;
	@BindView(R.id.rv_3)RecyclerView rv_3;

	private ArrayList<ShopArea> provinces;
	private ArrayList<ShopArea> cities;
	private ArrayList<ShopArea> districts;

	private ShopAreaAdapter provinceAdapter;
	private ShopAreaAdapter cityAdapter;
	private ShopAreaAdapter districtAdapter;
	/**
	 * The area most recently clicked at any level, and the value that submitSelection posts; if a
	 * city has no districts, the posted area is that city.
	 */
	private ShopArea selectedArea;

	private ShopArea selectedProvince;
	private ShopArea selectedCity;
	private ShopArea selectedDistrict;

	/**
	 * The lists are created here so the adapters built in onCreate wrap non-null lists.
	 */
	public PickShopAreaActivity(){
		provinces = new ArrayList<ShopArea>();
		cities = new ArrayList<ShopArea>();
		districts = new ArrayList<ShopArea>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_shop_area);
		ButterKnife.bind(this);
		initTopBar();
		// An empty parent id requests the top level of areas.
		loadShopAreas("");
	}

	// Loads the children of the given area; an empty result means the selection is complete.
	private void loadShopAreas(String parentId){
		// The progress indicator is shown before the token check, so both branches must hide it.
		showProgressRes(R.string.loading);
		if(hasToken()){
			ServiceFactory.getInstance().getShopApi().listShopAreas(parentId).enqueue(new Callback<ApiResult<ArrayList<ShopArea>>>(){

				@Override
				public void onResponse(Call<ApiResult<ArrayList<ShopArea>>> call, Response<ApiResult<ArrayList<ShopArea>>> response){
					hideProgress();
					if(response.isSuccessful() && response.body() != null){
						ApiResult<ArrayList<ShopArea>> result = response.body();
						if(result.getCode() == 200){
							// No children means the clicked area is the deepest level, so the
							// current selection is submitted at once.
							if(result.getData().size() == 0)
								submitSelection();
							else{
								try{
									// Only the first item decides which list receives the whole
									// result; for example, a first item that is a city replaces
									// the city list's data.
									ShopArea area = result.getData().get(0);
									if(area != null){
										if(area.isProvice())
											provinceAdapter.setNewData(result.getData());
										if(area.isCity())
											cityAdapter.setNewData(result.getData());
										if(area.isDistrict())
											districtAdapter.setNewData(result.getData());
									}
								}
								catch(Exception e1){

								}
							}
						}
						else
							ToastUtils.showShortToastRes(R.string.fetch_data_failed);
					}
					else
						ToastUtils.showShortToastRes(R.string.fetch_data_failed);
				}

				@Override
				public void onFailure(Call<ApiResult<ArrayList<ShopArea>>> call, Throwable t){
					hideProgress();
					ToastUtils.showShortToastRes(R.string.fetch_data_failed);
				}
			});
		}else{
			hideProgress();
			ToastUtils.showShortToastRes(R.string.have_not_login);
		}
	}

	private void initTopBar(){
		mTopBar.setTopbarTitle("选择店铺所在地区");

		initViews();
	}

	private void initViews(){
		initProvinceList();
		initCityList();
		initDistrictList();
	}

	public void initProvinceList(){
		provinceAdapter = new ShopAreaAdapter(provinces);

		rv_1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rv_1.setHasFixedSize(true);
		rv_1.setAdapter(provinceAdapter);
		rv_1.addOnItemTouchListener(new OnItemClickListener(){

			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position){
				// The chained assignment sets both the submitted area and the remembered province,
				// which the lower levels read later.
				selectedArea = selectedProvince = provinceAdapter.getItem(position);
				TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
				provinceAdapter.setSelectedPosition(position);
				provinceAdapter.notifyDataSetChanged();
				// The city highlight is cleared and the district list emptied so that entries from
				// the old province do not stay selected; the city list itself is replaced when the
				// new response arrives.
				cityAdapter.setSelectedPosition(-1);
				districtAdapter.setNewData(new ArrayList<ShopArea>());
				selectedArea.setAddress(selectedProvince.getName());
				// The numeric id is turned into the string parent id that listShopAreas takes.
				loadShopAreas(selectedArea.getId() + "");
			}
		});
	}

	public void initCityList(){
		cityAdapter = new ShopAreaAdapter(cities);
		rv_2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rv_2.setHasFixedSize(true);
		rv_2.setAdapter(cityAdapter);
		rv_2.addOnItemTouchListener(new OnItemClickListener(){

			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position){
				selectedArea = selectedCity = cityAdapter.getItem(position);
				TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetChanged();
				// Names are joined with no separator, so a province "A" and a city "B" give the
				// address "AB".
				selectedArea.setAddress(selectedProvince.getName() + selectedArea.getName());
				selectedArea.setC_address(selectedCity.getName());
				loadShopAreas(selectedArea.getId() + "");
			}
		});
	}

	public void initDistrictList(){
		districtAdapter = new ShopAreaAdapter(districts, true);

		rv_3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rv_3.setHasFixedSize(true);
		rv_3.setAdapter(districtAdapter);
		rv_3.addOnItemTouchListener(new OnItemClickListener(){

			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position){
				selectedArea = districtAdapter.getItem(position);
				TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
				districtAdapter.setSelectedPosition(position);
				districtAdapter.notifyDataSetChanged();
				// The full address joins province, city and district. C_address keeps only the
				// city name, and Cd_address keeps city plus district.
				selectedArea.setAddress(selectedProvince.getName() + selectedCity.getName() + selectedArea.getName());
				selectedArea.setC_address(selectedCity.getName());
				selectedArea.setCd_address(selectedCity.getName() + selectedArea.getName());
				// Districts are the last level, so no further load is made and the selection is
				// submitted directly.
				submitSelection();
			}
		});
	}

	public void submitSelection(){
		// The event is posted before finish so that listeners receive the chosen area while this
		// screen closes.
		InstanceHolder.getInstance().post(new ShopAreaEvent(selectedArea));
		finish();
	}
}
