/*
 * Shows a paged, pull-to-refresh list of drug stores, filtered by city, county and sort order.
 * Startup asks for permissions, and either outcome runs loadCityData. That method uses the city
 * list cached in preferences or fetches it, and processCityList then picks the current city and
 * fills the county bar. loadData builds one request from the shared fields curCity, curCounty,
 * sortIndex, page and isDrop, and listCallBack applies the reply by replacing or appending rows
 * and changing the pull modes. The county, sort and city pickers each update that state and reload
 * with isDrop set to 0.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.ViewUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.EmployeeBenefit.data.bean.Zone;
import com.belvalin.EmployeeBenefit.data.request.ReqDrugstoreList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListCityAdapter;
import com.belvalin.kingwishes.adapter.ListDrugStoreAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.service.MyLocationService;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.DrugStoreTypeLayout;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class DrugStoreListActivity extends BaseActivity {

    PopupWindow.OnDismissListener typeOnDismissListener;

    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_tite_right)
    ImageView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.typelayout)
    DrugStoreTypeLayout typelayout;
    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @Bind(R.id.multiStateView_content)
    MultiStateView multiStateViewContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Load mode for the next loadData call. 0 is a fresh load that shows the loading state and
     * restarts at page 1. 1 is a pull-down refresh that restarts at page 1 without the loading
     * state. 2 appends the next page. listCallBack reads this mode to choose between replace and
     * append, and to decide whether to roll the page back.
     */
    int isDrop = 0;
    ListDrugStoreAdapter adapter;
    /**
     * Rows now shown: modes 0 and 1 replace it with the response list, and mode 2 appends to it.
     */
    private LinkedList<Drugstore> list;
    /**
     * 1-based page sent as currentPageNo. It is raised before a mode-2 request and lowered again
     * when that request fails, so it stays on the last page that loaded.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugstores);
        ButterKnife.bind(this);
        // The first data load starts from the permission callbacks below, not directly from
        // onCreate.
        checLocationPermission();
        initParams();
        initView();
        initListener();
    }

    void loadCityData() {
        // With no cached cities, getCityList fetches them and then loads the stores itself. With a
        // cache, processCityList picks the city again, and stores are loaded only if no rows are
        // shown yet. Offline, the network error state is shown instead.
        if (ListUtils.isEmpty(cityList)) {
            getCityList();
        } else {

            processCityList(cityList);
            if (ListUtils.isEmpty(list)) {
                if (NetManagerUtil.checkNetIsAvailable(this)) {
                    isDrop = 0;
                    loadData();
                } else {
                    showNetErr();
                }
            }
        }
    }

    @Override
    public void initParams() {
        adapter = new ListDrugStoreAdapter(this);//药店实例
        // processCityList saves this JSON under DRUGSTORE_CITIES. A missing or empty value leaves
        // cityList null, so loadCityData fetches the cities from the server.
        String cityjson = getXmlPerference().getKeyStringValue("DRUGSTORE_CITIES", null);
        if (!TextUtils.isEmpty(cityjson)) {
            List<Zone> zones = FastJSONHelper.deserializeList(cityjson, Zone.class);
            if (!ListUtils.isEmpty(zones)) {
                cityList = new LinkedList<>();
                cityList.addAll(zones);
                // The elements were already copied into cityList, so clearing zones does not empty
                // it.
                zones.clear();
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set first or
        // the arrow would not show. The down arrow means the city popup is closed.
        final Drawable d = getResources().getDrawable(R.drawable.white_arrow_down);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, d, null);
        tvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mImplContext, 5));
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        // The pull-to-refresh view wraps a ListView, and the adapter goes on that inner list.
        refreshListView.getRefreshableView().setAdapter(adapter);
        int color = Color.parseColor(getAppStytleColor());

        typelayout.setSelectcolor(color);
        toolbar.setBackgroundColor(color);

        // The view is inflated without a parent, so its match-parent layout params are set
        // explicitly. The list shows it whenever the adapter has no rows.
        View emptyview = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);//空视图图
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyview);
    }

    @Override
    public void initListener() {
        // The type bar's county and sort popups get these two listeners. The city popup uses
        // cityItemClick, which is attached in showCitiesPop.
        typelayout.setItemClickListener(countyItemClick, sortItemClick);
        refreshListView.setOnRefreshListener(refreshListener);
    }

    @OnClick({R.id.btn_tite_back, R.id.tv_tite_right, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                // Passes the current city's id so the search screen can use the same city; with no
                // city chosen, the bundle is empty.
                Bundle b = new Bundle();
                if (curCity != null)
                    b.putInt("city", curCity.dataId);
                StartActivityUtil.startActivity(DrugStoreSearchActivity.class, b, this);
                break;
            case R.id.tv_title:
                showCitiesPop();
                break;
        }
    }

    private void showNetErr() {
        // Switches to the network-error layout and makes its retry area call netErrClick.
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * Retry uses mode 1, so the page resets to 1 without showing the loading state. Nothing
     * happens while still offline.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(DrugStoreListActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };


    /**
     * Pull-down reloads from page 1; pull-up asks for the next page.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label shows the current date and time in abbreviated form, as the time of the
            // last update.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Do work to refresh the list here.
            if (NetManagerUtil.isConnectNet(DrugStoreListActivity.this)) {
                isDrop = 1;
                // During a reload only pull-down is allowed. listCallBack turns pull-up back on
                // (BOTH) when a full page arrives.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // Offline: the queued message makes handler end the refresh and show the error
                // state after this callback has returned.
                handler.sendEmptyMessage(100);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Do work to refresh the list here.
            if (NetManagerUtil.isConnectNet(DrugStoreListActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                // Offline pull-up only stops the spinner. page is unchanged because loadData never
                // ran.
                refreshListView.onRefreshComplete();
            }

        }
    };

    /**
     * Every message is handled the same way, whatever its what value; this class sends only 100.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };

    RequestHandle requestHandle;


    private void loadData() {
        // Cancels any list request still running, so an older response cannot overwrite results
        // for a newer filter or page.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        switch (isDrop) {
            case 0:
                multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
                page = 1;
                break;
            case 1:
                page = 1;
                break;
            case 2:
                page++;
                break;
        }

        // Page size is 10. listCallBack compares the response size with 10 to decide whether more
        // pages may exist, so the two numbers must match.
        ReqDrugstoreList request = new ReqDrugstoreList(10);
        request.currentPageNo = page;
        if (curCity != null)
            request.cityId = curCity.dataId;
        if (curCounty != null)
            request.areaId = curCounty.dataId;
        // Sort position 0 sends sort 1. Any other position leaves sort at the request's default.
        if (sortIndex == 0)
            request.sort = 1;
        // Location is included only when the app already has one.
        if (getApp() != null && getApp().getLocation() != null) {
            request.latitude = getApp().getLocation().getLatitude();
            request.longitude = getApp().getLocation().getLongitude();
        }
        // The handle is kept so the next loadData call or onDestroy can cancel this request.
        requestHandle = MyApplication.getDataApi().drugStoreList(request, listCallBack);

    }


    AsyncHttpResponseHandler listCallBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // The refresh spinner stops first, whatever the parsed result turns out to be.
            refreshListView.onRefreshComplete();
            ResultListObject<Drugstore> object = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Drugstore>>() {
            });


            // Any successful HTTP reply leaves the loading or error layout, even when the result
            // itself is not ok.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT)
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            if (Utils.isResultOk(object)) {
                if (isDrop != 2) {
                    // For modes 0 and 1, the old rows are cleared, then the response list becomes
                    // list and is given to the adapter.
                    if (list != null) {
                        list.clear();
                    }
                    list = object.getResponse();
                    if (adapter != null) {
                        adapter.setData(list);
                    }

                } else {
                    list.addAll(object.response);
                    adapter.notifyDataSetChanged();
                }

                // A full page of 10 may mean more exist, so pull-up is enabled. A shorter page,
                // for example 7 rows, is treated as the last one: a toast is shown and only
                // pull-down stays active. This also happens on a first load with fewer than 10
                // stores.
                if (object.getResponse().size() == 10) {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    Toast.makeText(DrugStoreListActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }
            } else {
                // An append whose result is not ok undoes the increment. Example: page goes to 3,
                // the result fails, page returns to 2, and the next pull-up asks for 3 again.
                if (isDrop == 2) {
                    page--;
                }

            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshListView.onRefreshComplete();
            showCustomToast("获取列表失败");
            // Same rollback as above, so a failed append can be retried at the same page.
            if (2 == isDrop) {
                page--;
            }
            // Only a fresh load replaces the screen with the error state; failed refreshes and
            // appends keep the rows already shown.
            if (0 == isDrop) {
                showNetErr();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The handle is dropped once the request ends, so later cancels only reach requests
            // still running.
            requestHandle = null;
        }
    };

    /**
     * Sort position picked in the type bar; loadData reads it.
     */
    int sortIndex = 0;
    /**
     * County position: 0 means no county filter, and curCounty is null.
     */
    int countyIndex = 0;
    /**
     * Position of curCity in cityList, or -1 when no city could be chosen.
     */
    int cityIndex = 0;
    /**
     * Position in cityList of the city matching the located city name, or -1 when there is no
     * match.
     */
    int gpsCityIndex = -1;

    AdapterView.OnItemClickListener countyItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Re-tapping the current item only closes the popup. A new position sets curCounty
            // from the type bar's list, clearing it for position 0, and then does a fresh load.
            if (countyIndex != position) {
                countyIndex = position;
                if (countyIndex > 0) {
                    curCounty = typelayout.cityList.get(position);
                } else {
                    curCounty = null;
                }
                if (typelayout != null) {
                    // The label shows the title of the tapped entry, including the entry at
                    // position 0.
                    typelayout.setAreaName(typelayout.cityList.get(position).title);
                    typelayout.setSelectAreaIndex(countyIndex);
                }
                isDrop = 0;
                loadData();
            }

            if (typelayout != null && typelayout.areaPop != null) {
                typelayout.areaPop.dismiss();
            }
        }
    };


    AdapterView.OnItemClickListener sortItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same pattern as the county picker: a new position updates the label from sortArr and
            // then does a fresh load.
            if (sortIndex != position) {
                sortIndex = position;

                if (typelayout != null) {
                    typelayout.setSortName(typelayout.sortArr[position]);
                    typelayout.setSelectSortIndex(sortIndex);
                }
                isDrop = 0;
                loadData();
            }
            if (typelayout != null && typelayout.sortPop != null) {
                typelayout.sortPop.dismiss();
            }
        }
    };

    /**
     * All cities, cached or fetched, in the order the city popup lists them; cityIndex and
     * gpsCityIndex are positions in it.
     */
    LinkedList<Zone> cityList;

    AdapterView.OnItemClickListener cityItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used as an index into cityList, which is the list the popup's adapter
            // was given.
            if (position != cityIndex) {
                cityIndex = position;
                selectCityLoadData();
            }

            if (citiesPop != null) {
                citiesPop.dismiss();
            }
        }
    };
    /**
     * Its dataId is sent as cityId, and its children fill the county list.
     */
    Zone curCity;
    /**
     * Its dataId is sent as areaId; null sends no area.
     */
    Zone curCounty;

    /***
     * 获取城市列表
     */
    void getCityList() {

        // On an ok, non-empty reply, processCityList picks a city and loadData runs with isDrop as
        // it stands, which is 0 on first launch.
        MyApplication.getDataApi().geCityList(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<Zone> object = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Zone>>() {
                });
                if (Utils.isResultOk(object)) {
                    if (processCityList(object.response)) {

                        loadData();
                    } else {
                        // An ok reply with no cities counts as a general error.
                        if (multiStateViewContent.getState() != MultiStateView.ContentState.ERROR_GENERAL) {
                            multiStateViewContent.setState(MultiStateView.ContentState.ERROR_GENERAL);
                        }
                    }
                } else {
                    multiStateViewContent.setState(MultiStateView.ContentState.ERROR_GENERAL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
            }
        });
    }

    /**
     * 解析 处理城市列表
     */
    boolean processCityList(LinkedList<Zone> list) {

        // Returns false only for an empty list. Otherwise it saves the list for initParams and,
        // while curCity is unset, picks a city in this order: first the one titled like the
        // located city, then the user's city id, then the first city. cityIndex ends at that
        // position. Example: a location match at position 2 sets both cityIndex and gpsCityIndex
        // to 2.
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        getXmlPerference().saveKey("DRUGSTORE_CITIES", new Gson().toJson(list));
        cityList = list;
        String gpsCity = null;
        if (getApp() != null && getApp().getLocation() != null) {
            BDLocation bdLocation = getApp().getLocation();
            if (bdLocation != null)
                gpsCity = bdLocation.getCity();
        }
        cityIndex = 0;
        int user_cityid = getUser_2().cityId;
        if (!TextUtils.isEmpty(gpsCity)) {
            for (Zone zone : list) {

                if (zone.title.equals(gpsCity)) {
                    curCity = zone;
                    gpsCityIndex = cityIndex;
                    break;
                } else {
                    // cityIndex counts the positions passed, so on a match it equals the matched
                    // position.
                    cityIndex++;
                }
            }
        }
        if (curCity == null) {
            // The GPS loop leaves cityIndex at the list size when nothing matched, so it is reset
            // before the second search.
            cityIndex = 0;
            for (Zone zone : list) {
                if (zone.dataId == user_cityid) {
                    curCity = zone;
                    break;
                } else {
                    cityIndex++;
                }
            }
        }
        if (curCity == null && !ListUtils.isEmpty(cityList)) {
            curCity = cityList.getFirst();
            cityIndex = 0;
        }

        if (curCity != null) {
            // The chosen city's children become the counties offered in the type bar.
            typelayout.setData(curCity.children);//设置区县
            tvTitle.setText(curCity.title);
        } else {
            tvTitle.setText(getUser_2().city == null ? "" : getUser_2().city);
            cityIndex = -1;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the list request so listCallBack does not run after the activity is gone.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        super.onDestroy();

    }

    public PopupWindow citiesPop;
    ListCityAdapter cityAdapter;
    /**
     * Shared by the GPS row and the empty area around the list. Both close the popup, and the GPS
     * row also switches to the located city when it is not already selected.
     */
    View.OnClickListener cityPopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The GPS row gets this listener only when gpsCityIndex is not -1, so the index
            // assigned here is a real position.
            if (v.getId() == R.id.ll_gps && cityIndex != gpsCityIndex) {
                cityIndex = gpsCityIndex;
                selectCityLoadData();
            }

            if (citiesPop != null) {
                citiesPop.dismiss();
            }
        }
    };


    void showCitiesPop() {
        // The up arrow shows while the popup is open; the dismiss listener below restores the down
        // arrow.
        final Drawable d = getResources().getDrawable(R.drawable.white_arrow_up);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, d, null);
        tvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mImplContext, 5));
        // The popup is built once and reused, so the GPS row reflects the location known the first
        // time it opened.
        if (citiesPop == null) {
            int color = Color.parseColor(getAppStytleColor());
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_citylist, null);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_sort);
            cityAdapter = new ListCityAdapter(color, this);
            cityAdapter.setData(cityList);
            cityAdapter.setSelectIndex(cityIndex);
            listView.setAdapter(cityAdapter);
            listView.setOnItemClickListener(cityItemClick);


            String gpsCity = null;
            if (getApp() != null && getApp().getLocation() != null) {
                BDLocation bdLocation = getApp().getLocation();
                if (bdLocation != null)
                    gpsCity = bdLocation.getCity();
            }
            TextView gpsTxt = (TextView) contentView.findViewById(R.id.tv_city_gps);
            TextView gpsTitleTxt = (TextView) contentView.findViewById(R.id.tv_city_gps_tag);
            // Three cases. If the located city is in the list, the row is clickable. If a city was
            // located but is not listed, the row is shown with a note and stays inert. If there is
            // no location, the row is hidden.
            if (gpsCityIndex != -1) {
                View ll_gps = contentView.findViewById(R.id.ll_gps);
                ll_gps.setOnClickListener(cityPopClick);
                gpsTxt.setText(gpsCity == null ? "" : gpsCity);
                gpsTitleTxt.setText("GPS定位");
            } else {
                if (TextUtils.isEmpty(gpsCity)) {
                    View ll_gps = contentView.findViewById(R.id.ll_gps);
                    ll_gps.setVisibility(View.GONE);
                } else {
                    gpsTxt.setText(gpsCity == null ? "" : gpsCity);
                    gpsTitleTxt.setText("GPS定位(暂不支持该城市)");

                }
            }

            View emptyView = contentView.findViewById(R.id.view_empty);
            emptyView.setOnClickListener(cityPopClick);
            citiesPop = ViewUtil.generatePopWindow(contentView);

        }
        citiesPop.showAsDropDown(typelayout);
        // Set again on every show; on dismiss it swaps the title's arrow back to pointing down.
        citiesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final Drawable d = getResources().getDrawable(R.drawable.white_arrow_down);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tvTitle.setCompoundDrawables(null, null, d, null);
                tvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mImplContext, 5));
            }
        });
    }

    public void setTypeDismissListener(PopupWindow.OnDismissListener typeOnDismissListener) {
        this.typeOnDismissListener = typeOnDismissListener;
    }

    /**
     * 选择城市重新加载数据
     */
    void selectCityLoadData() {

        // Runs after cityIndex changes. It makes that city current, resets the county filter to
        // position 0, updates the labels and county list, marks the city in the popup, then does a
        // fresh load. cityAdapter exists here because both callers are attached inside the popup
        // built by showCitiesPop.
        curCity = cityList.get(cityIndex);
        curCounty = null;
        countyIndex = 0;
        tvTitle.setText(curCity.title == null ? "" : curCity.title);
        if (typelayout != null) {
            typelayout.setSelectAreaIndex(0);
            String areatitle = typelayout.cityList.getFirst().title;
            typelayout.setAreaName(areatitle == null ? "" : areatitle);
            typelayout.setData(curCity.children);
        }
        cityAdapter.setSelectIndex(cityIndex);
        isDrop = 0;
        loadData();
    }

    /**********************检查位置权限**********************************/
    public void checLocationPermission() {
        // Asks for location, storage, phone-state and network permissions in one request. The
        // outcome arrives at checkLocationOk or checkLocationFail.
        mReadPhoneStateOkInf = mReadPhoneStateOkInf;
        // The request code links this request to the two annotated callbacks below.
        PermissionGen.with(this).addRequestCode(CHECK_LOCATION_PERMISSION_CODE)
                .permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE").request();
    }

    /**
     * Only a grant starts the location service; cities are loaded in both outcomes.
     */
    @PermissionSuccess(requestCode = CHECK_LOCATION_PERMISSION_CODE)
    public void checkLocationOk() {

        startLocationService();
        loadCityData();
    }

    /**
     * Shows a toast, then loads cities anyway, so the screen still works without a location.
     */
    @PermissionFail(requestCode = CHECK_LOCATION_PERMISSION_CODE)
    public void checkLocationFail() {
        showCustomToast("请打开定位相关的权限");
        loadCityData();
    }

    void startLocationService() {
        // The shown code reads location through getApp().getLocation() rather than through this
        // service directly.
        Intent serviceIntent = new Intent(this, MyLocationService.class);
        startService(serviceIntent);
    }

}
