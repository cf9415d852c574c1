/*
 * Lets the user pick a city and reports the choice on an event bus before closing. A ListView
 * shows three header views (current location, up to three recent visits, hot cities), followed by
 * CityDatabase cities in pinyin order with a letter row before each group. A side LetterView and a
 * floating letter label follow those same positions. Typing in the search box shows a RecyclerView
 * of matches. Each accepted pick saves a recent visit, posts a CityPickEvent carrying the type
 * given to start, and finishes.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.HotCityAdapter;
import com.ralletec.huifuquan.adapter.LocationCityAdapter;
import com.ralletec.huifuquan.adapter.LocationCityListAdapter;
import com.ralletec.huifuquan.adapter.RecentVisitCityAdapter;
import com.ralletec.huifuquan.bean.home.HotCity;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.bean.home.RecentVisitCity;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.CityPickEvent;
import com.ralletec.huifuquan.db.CityDatabase;
import com.ralletec.huifuquan.greendao.RecentVisitCityDao;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PinyinHelper;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.LetterView;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationActivity extends BaseActivity {

    /**
     * Values for the type passed to start. The chosen type is echoed back in every CityPickEvent
     * this screen posts.
     */
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_RECENT = 1;
    @BindView(R.id.letter_view)
    LetterView letterView;
    @BindView(R.id.list_view_location_cities)
    ListView mLvLocationCities;
    @BindView(R.id.tv_city_name)
    TextView mTvFakeSticky;
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRvQueryCities;

    /**
     * Header views of the city ListView, added in the order current location, recent visits, hot
     * cities.
     */
    private View curLocationHeader;
    private View recentVisitHeader;
    private View hotCityHeader;

    private CityDatabase cityDb;
    private LocationCityListAdapter queryAdapter;
    private ArrayList<LocationCity> cities = new ArrayList<>();
    /**
     * Number of ListView header views. A ListView position minus this count indexes the city list
     * that includes the section rows.
     */
    private int headerCount;
    /**
     * Stays TYPE_CURRENT when the intent carries no type extra.
     */
    private int locationType = TYPE_CURRENT;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("extra_location_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        locationType = getIntent().getIntExtra("extra_location_type", TYPE_CURRENT);
        mTopbar.setTopbarTitle(getString(R.string.choose_city));
        cityDb = new CityDatabase(getActivityContext());
        // addSectionHeaders relies on this pinyin order, because it starts a new section whenever
        // the initial changes from the previous city.
        List<LocationCity> cities2 = cityDb.getCitiesSortedByPinyin();
        initSearch();
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited. Names containing 省 are dropped.
        for (int i = cities2.size() - 1; i >= 0; i--) {
            LocationCity city = cities2.get(i);
            if (city.getName().contains("省")) cities2.remove(i);
        }
        // From here on the list also holds section rows with id -1, and every position below
        // counts them.
        cities2 = addSectionHeaders(cities2);
        final LocationCityAdapter cityAdapter = new LocationCityAdapter(this, cities2);
        mLvLocationCities.setAdapter(cityAdapter);
        final List<LocationCity> finalCities = cities2;
        mLvLocationCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Header rows handle their own clicks, so they are skipped here. With three
                // headers, position 3 maps to finalCities index 0.
                if (position >= headerCount) {
                    LocationCity city = finalCities.get(position - headerCount);
                    // Section rows carry id -1 and cannot be picked.
                    if (city.getId() != -1L) {
                        saveRecentVisit(city.getId(), city.getName(), city.getPinyin());
                        InstanceHolder.getInstance().post(new CityPickEvent(locationType, city));
                        finish();
                    }
                }
            }
        });
        mLvLocationCities.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 实时更新悬浮头
                String firstPinyin = firstVisibleItem < headerCount ? "" : finalCities.get
                        (firstVisibleItem - headerCount).getPinyin();
                // While a header row is at the top, the label is hidden, so its text does not
                // matter. Otherwise it shows the initial of the first visible row, whether that is
                // a section row or a city.
                String letter = PinyinHelper.getInstance().getInitial(firstPinyin);
                mTvFakeSticky.setVisibility(firstVisibleItem < headerCount ? View.GONE : View
                        .VISIBLE);
                mTvFakeSticky.setText(letter);
            }
        });
        curLocationHeader = LayoutInflater.from(this).inflate(R.layout
                .include_header_cur_located_city, mLvLocationCities, false);
        final TextView curLocationText = (TextView) curLocationHeader.findViewById(R.id
                .tv_cur_loc_city);
        // The click handler below treats the location_failed text as meaning that no city was
        // located.
        final String locatedCity = PrefsUtil.getString2("key_location_city_name",
                getString(R.string.location_failed));
        curLocationText.setText(locatedCity);
        curLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyboardUtils.hideKeyboard(getActivityContext());
                if (getString(R.string.location_failed).equals(curLocationText.getText()
                        .toString())) {
                    ToastUtils.showShortToast(getString(R.string.can_not_location));
                } else {
                    String name = curLocationText.getText().toString();
                    // The shown name is looked up in CityDatabase to get an id, and its pinyin is
                    // computed from the name.
                    long id = cityDb.getCityId(name);
                    InstanceHolder.getInstance().post(new CityPickEvent(locationType, new
                            LocationCity(name, PinyinHelper.getInstance().toPinyin(name), id)));
                    saveRecentVisit(id, name, PinyinHelper.getInstance().toPinyin(name));
                    finish();
                }
            }
        });
        // The LetterView handler relies on these three headers sitting at ListView positions 0, 1
        // and 2.
        mLvLocationCities.addHeaderView(curLocationHeader);

        recentVisitHeader = LayoutInflater.from(this).inflate(R.layout
                .include_header_recent_visit_cities, mLvLocationCities, false);
        final GridView recentGrid = (GridView) recentVisitHeader.findViewById(R.id
                .grid_recent_visit_cities);
        // Recent visits are loaded once here, so a city saved during this visit only appears the
        // next time the screen opens.
        final RecentVisitCityAdapter recentVisitAdapter = new RecentVisitCityAdapter(this,
                loadRecentVisitCities());
        recentGrid.setAdapter(recentVisitAdapter);
        recentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                KeyboardUtils.hideKeyboard(getActivityContext());
                RecentVisitCity city = (RecentVisitCity) recentVisitAdapter.getItem(position);
                // A recent entry with id -1 is ignored and the screen stays open.
                if (city.getId().longValue() != -1L) {
                    saveRecentVisit(city.getId().longValue(), city.getName(), city.getPinyin());
                    InstanceHolder.getInstance().post(new CityPickEvent(locationType, new
                            LocationCity(city.getName(), city.getPinyin(), city.getId().longValue())));
                    finish();
                }
            }
        });
        mLvLocationCities.addHeaderView(recentVisitHeader);

        hotCityHeader = LayoutInflater.from(this).inflate(R.layout
                .include_header_hot_cities, mLvLocationCities, false);
        final GridView hotGrid = (GridView) hotCityHeader.findViewById(R.id.grid_hot_cities);
        final HotCityAdapter hotCityAdapter = new HotCityAdapter(this, loadHotCities());
        hotGrid.setAdapter(hotCityAdapter);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                KeyboardUtils.hideKeyboard(getActivityContext());
                HotCity city = (HotCity) hotCityAdapter.getItem(position);
                // Hot cities are not checked for id -1. The saved visit uses the stored pinyin,
                // but the event's pinyin is recomputed from the name.
                saveRecentVisit(city.getId().longValue(), city.getName(), city.getPinyin());
                InstanceHolder.getInstance().post(new CityPickEvent(locationType, new LocationCity
                        (city.getName(), PinyinHelper.getInstance().toPinyin(city.getName()), city
                                .getId().longValue())));
                finish();
            }
        });
        mLvLocationCities.addHeaderView(hotCityHeader);

        // Read only after all three headers are added, because the list click, scroll and letter
        // handlers depend on the full count.
        headerCount = mLvLocationCities.getHeaderViewsCount();
        letterView.setOnLetterViewSlidingListener(new LetterView.OnLetterSlidingListener() {
            @Override
            public void onLetterSelected(String letter) {
                if (!TextUtils.isEmpty(letter)) {
                    // The three fixed labels jump straight to the header rows. Any other letter
                    // jumps to its section row, so with B stored at 5 and three headers, position
                    // 8 is selected.
                    if (letter.equals("定位")) {
                        mLvLocationCities.setSelection(0);
                    } else if (letter.equals("最近")) {
                        mLvLocationCities.setSelection(1);
                    } else if (letter.equals("最热")) {
                        mLvLocationCities.setSelection(2);
                    } else {
                        Integer pos = sectionPositions.get(letter);
                        // A letter with no section falls back to 0, which selects the first row
                        // after the headers.
                        int p = (pos == null) ? 0 : pos;
                        mLvLocationCities.setSelection(p + headerCount);
                    }

                }

            }
        });
    }

    /**
     * Sets up the search results RecyclerView, which stays hidden until the keyword has matches.
     * Each edit queries CityDatabase with the whole text, and an empty keyword, a null result or
     * no match hides the results.
     */
    private void initSearch() {
        mRvQueryCities.setLayoutManager(new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false));
        mRvQueryCities.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Search results are taken without an id check.
                LocationCity city = queryAdapter.getItem(position);
                saveRecentVisit(city.getId(), city.getName(), city.getPinyin());
                InstanceHolder.getInstance().post(new CityPickEvent(locationType, city));
                finish();
            }
        });
        // The adapter starts on the empty cities field, and each search replaces its data through
        // setNewData.
        queryAdapter = new LocationCityListAdapter(cities);
        mRvQueryCities.setAdapter(queryAdapter);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = mEtSearchContent.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mRvQueryCities.setVisibility(View.GONE);
                } else {
                    ArrayList<LocationCity> locationCities = cityDb.searchCities(keyword);
                    if (locationCities != null && !locationCities.isEmpty()) {
                        mRvQueryCities.setVisibility(View.VISIBLE);
                        queryAdapter.setNewData(locationCities);
                    } else {
                        mRvQueryCities.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Maps each initial letter to the index of its section row in the list from addSectionHeaders,
     * not counting ListView headers. It is filled during onCreate.
     */
    private Map<String, Integer> sectionPositions = new HashMap<>();

    /**
     * Copies the list and inserts a row (letter as name and pinyin, id -1) before each city whose
     * initial differs from the previous city's. The offset counts rows inserted so far. Example:
     * initials A, A, B give a row at index 0, cities at 1 and 2, then a B row at 2+1=3 and that
     * city at 4, so the map gets A=0 and B=3. The first city is compared with a single space.
     */
    private List<LocationCity> addSectionHeaders(List<LocationCity> dbResult) {
        List<LocationCity> cs = new ArrayList<>(dbResult);
        String prevLetter;
        int offset = 0;
        for (int i = 0; i < dbResult.size(); i++) {
            String letter = PinyinHelper.getInstance().getInitial(dbResult.get(i).getPinyin());
            prevLetter = i - 1 >= 0 ? PinyinHelper.getInstance().getInitial(dbResult.get(i - 1)
                    .getPinyin()) : " ";
            if (!letter.equals(prevLetter)) {
                cs.add(i + offset, new LocationCity(letter, letter, -1L));
                sectionPositions.put(letter, i + offset);
                offset += 1;
            }
        }
        return cs;
    }

    /**
     * Returns the three rows with the largest insertTimeMillis, newest first.
     */
    List<RecentVisitCity> loadRecentVisitCities() {
        return HFApplication.getDaoSession().getRecentVisitCityDao().queryBuilder().orderDesc(RecentVisitCityDao.Properties
                .insertTimeMillis).limit(3).list();
    }

    List<HotCity> loadHotCities() {
        return HFApplication.getDaoSession().getHotCityDao().loadAll();
    }

    /**
     * When a row with the same primary key exists, insertOrReplace overwrites it with the new
     * timestamp instead of adding another.
     */
    private void saveRecentVisit(long id, String name, String pinyin) {
        RecentVisitCity city = new RecentVisitCity(name, pinyin, Long.valueOf(id), System.currentTimeMillis());
        HFApplication.getDaoSession().getRecentVisitCityDao().insertOrReplace(city);
    }

}
