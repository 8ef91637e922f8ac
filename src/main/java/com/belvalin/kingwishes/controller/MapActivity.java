/*
 * Shows a destination on a Baidu map, tracks the device's location and plans a driving, transit or
 * walking route from the current position to that destination. Intent extras supply the
 * destination and the default route type. Each location callback stores curLocation. On the first
 * accepted fix, the callback checks the matching radio button. The radio group's listener clears
 * the old overlay and calls searchRoute. The route-plan listener hands each result to
 * walkingRoute, TransitRoute or drivingRoute, which draw an overlay, fill the step list and set
 * the distance/time summary. The order in onCreate matters: bind, then initView, then
 * init_listener, then getIntentParams, because each step uses fields the earlier ones fill.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MapRouteStepAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.interfaces.BdRouteNoteClick;
import com.belvalin.kingwishes.mapapi.overlayutil.DrivingRouteOverlay;
import com.belvalin.kingwishes.mapapi.overlayutil.OverlayManager;
import com.belvalin.kingwishes.mapapi.overlayutil.TransitRouteOverlay;
import com.belvalin.kingwishes.mapapi.overlayutil.WalkingRouteOverlay;
import com.belvalin.kingwishes.utils.MapUtils;

import java.util.List;

public class MapActivity extends BaseActivity {

    static final String TAG = "MainActivity";
    private MapView mMapView = null;
    /**
     * Latest accepted location fix. It stays null until the first valid callback, and while it is
     * null every route search and the recentre button do nothing.
     */
    BDLocation curLocation = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    private PoiSearch mPoiSearch = null;
    GeoCoder geoCoderSearch = null;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    String address;
    String name;
    double lat;
    double lon;
    String city;
    /**
     * isRequest is set by requestLocClick. isFirstLoc is true until the first location callback
     * that passes the validity checks. Either flag makes a fix recentre the map and re-select the
     * default route.
     */
    boolean isRequest = false;
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * While this is false, the first fix (or a requested fix) also animates the map to the device
     * position.
     */
    boolean isMarkLoc = false;

    RadioGroup rg_route_type;
    ImageView btnTiteBack;
    RadioButton busImg;
    RadioButton taxiImg;
    RadioButton walkImg;
    /**
     * Both nodes are rebuilt from the given coordinates on every searchRoute call.
     */
    PlanNode stNode, enNode;
    /**
     * Created lazily on the first search and then reused, so its result listener is registered
     * only once.
     */
    RoutePlanSearch routeSearch = null;
    int nodeIndex = -1;
    RouteLine route = null;
    /**
     * The most recently drawn route overlay; removeRouteOnMap takes it off the map before a new
     * search starts.
     */
    OverlayManager routeOverlay = null;
    TextView title_name_tv;
    Button title_back_btn;
    private Marker desMaker;

    boolean isGetLocation = false;
    /**
     * Bundle key that mark writes and the marker click listener reads, to decide whether tapping a
     * marker reopens the address popup.
     */
    final String KEY_ISSHOP = "isshop";
    /**
     * Read from the "type" extra, with -1 when absent. Only ConstantsInt.LATLON_TYPE causes the
     * destination coordinates to be read.
     */
    int type;
    ListView routeLineContent;
    ImageView search_clear_iv;
    EditText search_content_et;
    Button search_btn;

    private MapRouteStepAdapter mRouteStepsAdapter;
    /**
     * Selects the initial route on the first fix: 0 checks taxi_img (driving), 1 checks bus_img
     * (transit), 2 checks walk_img (walking). Any other value checks nothing, so no route is
     * searched automatically.
     */
    int defalutRouteType = 0;

    /**
     * Runs whenever the checked route button changes, including when the location callback calls
     * check. It maps each button to a searchRoute type: taxi to 0 (driving), bus to 1 (transit),
     * walk to 2 (walking). The destination is the lat/lon fields, which remain 0 unless the intent
     * supplied coordinates.
     */
    RadioGroup.OnCheckedChangeListener routeChecedChange = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, final int checkedId) {
            // The previous overlay is removed before the network check, so an offline switch still
            // leaves the map without a stale route.
            removeRouteOnMap();

            boolean isAvailable = NetManagerUtil.checkNetIsAvailable(getApplicationContext());
            if (!isAvailable) {
                showCustomToast("网络异常");
                return;
            }

            switch (checkedId) {
                case R.id.bus_img:
                    if (curLocation != null) {
                        searchRoute(new LatLng(curLocation.getLatitude(),
                                        curLocation.getLongitude()), new LatLng(lat, lon),
                                1);
                    }
                    break;
                case R.id.walk_img:
                    if (curLocation != null) {
                        searchRoute(new LatLng(curLocation.getLatitude(),
                                curLocation.getLongitude()), new LatLng(lat, lon),
                                2);
                    }
                    break;
                case R.id.taxi_img:
                    if (curLocation != null) {
                        searchRoute(new LatLng(curLocation.getLatitude(),
                                        curLocation.getLongitude()), new LatLng(lat, lon),
                                0);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    Button getlocation_mysite_btn;
    /**
     * Recentres the map on the stored fix without changing the zoom. Before the first fix, or
     * before the map exists, a tap has no effect.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.getlocation_mysite_btn:
                    if (mBaiduMap != null && curLocation != null) {
                        LatLng latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                        mBaiduMap.animateMapStatus(msu);
                    }
                    break;
            }
        }
    };
    /**
     * True while the route-step list is hidden; onClick flips it together with the list's
     * visibility and the arrow icon.
     */
    private boolean isCloseDetails = true;

    private BitmapDescriptor bitmap;
    BitmapDescriptor bdA = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must run before initView, because initView calls setAdapter on routeLineContent, which
        // bind fills.
        ButterKnife.bind(this);
        initView();
        init_listener();
        getIntentParams();


    }

    @Override
    public void initView() {
        super.initView();
        getlocation_mysite_btn = ((Button) findViewById(R.id.getlocation_mysite_btn));
        mRouteStepsAdapter = new MapRouteStepAdapter(this);
        routeLineContent.setAdapter(mRouteStepsAdapter);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.setClickable(true);
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        // The map starts at zoom level 14; later moves with newLatLng keep whatever zoom is
        // current.
        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start, so callbacks reach myListener from the first
        // fix onwards.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Network positioning only, with coordinates in bd09ll (the coordinate system the Baidu
        // map uses), a new fix about every 1000 ms, and full address detail; searchRoute later
        // reads getCity from the fix.
        option.setOpenGps(false);// 不打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * Reads the destination from the intent and, for coordinate-type requests, marks it, shows its
     * address popup and pans the map to it. mBaiduMap must already exist, which is why onCreate
     * calls this last.
     */
    void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            address = intent.getStringExtra("address");
            city = intent.getStringExtra("city");
            type = intent.getIntExtra("type", -1);
            defalutRouteType = intent.getIntExtra("default_route_type", 0);
            if (type == ConstantsInt.LATLON_TYPE) {
                lat = intent.getDoubleExtra("lat", 0);
                lon = intent.getDoubleExtra("lon", 0);
                LogUtils.e("lat=" + lat + "    lon=" + lon);
                // Only positive latitude and longitude pass. A missing extra (default 0) or any
                // negative coordinate places no marker, and an empty address also skips the
                // marker.
                if (lat > 0 && lon > 0
                        && !TextUtils.isEmpty(address)
                        ) {
                    // isShop is true, so tapping this marker later reopens the popup. The -90
                    // passed to showPopText is the popup's vertical offset from the point.
                    mark(lat, lon, address, true);
                    LatLng pt = new LatLng(lat, lon);
                    showPopText(pt, address, -90);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pt);
                    mBaiduMap.animateMapStatus(u);
                }
            }

        }
    }

    private InfoWindow mInfoWindow;

    // 地图显示当前地址
    private void showPopText(LatLng point, String address, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_item, null);
        TextView tv = (TextView) view.findViewById(R.id.my_postion);
        if (!TextUtils.isEmpty(address) && address.length() > 20) {

            // 每20个字符换一行
            StringBuilder builder = new StringBuilder();
            builder.append(address);
            int count = address.length() / 20;
            // Each newline goes at index (i+1)*21, which counts the newlines already inserted. For
            // example, a 45-character address gives count 2: the first newline goes in at index 21
            // (length becomes 46), the second at 42 (length 47), leaving lines of 21, 20 and 4
            // characters. The length bound stops a newline from being inserted at or past the end;
            // for a 40-character text only one newline goes in.
            for (int i = 0; i < count && (i + 1) * 21 < builder.length(); i++) {
                builder.insert((i + 1) * 21, "\n");
            }
            address = builder.toString();
            builder.delete(0, builder.length());
        }
        tv.setText(address);
        // Tapping the popup just hides it.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
            }
        };

        // The inflated view is turned into a bitmap, so the TextView text must be set before this
        // call. Showing a new window replaces any window already shown.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
                point, type, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Called for every fix, about once per second given setScanSpan(1000). It updates the blue
         * location layer each time, but moves the map and picks a route only on the first accepted
         * fix or after requestLocClick.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // No map, or no location object, means nothing to update.
            if (location == null || mMapView == null) {
                return;
            }
            // A fix whose latitude and longitude both equal Double.MIN_VALUE is treated as having
            // no position. It is dropped without changing curLocation or isFirstLoc.
            if (location.getLatitude() == Double.MIN_VALUE
                    && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            curLocation = location;
            // Heading is fixed at 100 degrees. Accuracy comes from the fix radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // RadioGroup.check fires routeChecedChange only when the checked id actually changes.
            // A repeated request with the same type already selected therefore does not search
            // again.
            if (isRequest || isFirstLoc) {
                Log.d("LocationOverlay",
                        "receive location, animate to it");
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                if (!isMarkLoc) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                // 导航请求
                switch (defalutRouteType) {
                    case 0:
                        rg_route_type.check(R.id.taxi_img);
                        break;
                    case 1:
                        rg_route_type.check(R.id.bus_img);
                        break;
                    case 2:
                        rg_route_type.check(R.id.walk_img);
                        break;

                    default:
                        break;
                }
            }
            // Cleared after every accepted fix, so only the first one triggers the automatic route
            // search unless isRequest is set.
            isFirstLoc = false;
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    // 标注
    private void mark(double lat, double lon, String address, boolean isShop) {
        // Adds a marker with the map_marka icon at the given point and titles it with the address.
        // The bundle's KEY_ISSHOP flag tells the marker click listener whether to reopen the
        // popup. Each call replaces the bitmap field with a new descriptor.
        LatLng point = new LatLng(lat, lon);
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_marka);
        MarkerOptions options = new MarkerOptions().position(point).icon(
                bitmap);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        marker.setTitle(address);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recore", "ddd");
        bundle.putBoolean(KEY_ISSHOP, isShop);

        marker.setExtraInfo(bundle);
    }


    /**
     * 点击事件监听
     */
    private void init_listener() {
        // Requires initView to have run, since it uses getlocation_mysite_btn, mBaiduMap and
        // rg_route_type.
        getlocation_mysite_btn.setOnClickListener(btnClickListener);
        // 标记点击监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // For markers flagged as shop, shows the address popup and returns true to consume the
            // click; other markers return false. Each route result later replaces this listener
            // with its overlay.
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng ll = marker.getPosition();
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null
                        && bundle.getBoolean(KEY_ISSHOP)) {
                    showPopText(ll, marker.getTitle(), -90);
                    return true;
                }
                return false;
            }
        });

        rg_route_type.setOnCheckedChangeListener(routeChecedChange);
    }

    @Override
    protected void onPause() {
        // The MapView must receive the activity's pause and resume, so these are forwarded before
        // the superclass call.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Stops location updates and turns off the location layer. It also destroys the search objects
     * and the MapView; null checks cover objects that were never created.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (geoCoderSearch != null) {
            geoCoderSearch.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (bdA != null) {
            bdA.recycle();
        }
        super.onDestroy();
    }

    /**
     * The back button exits. The close arrow and the summary text both toggle the step list: the
     * list shows with an up arrow, or hides with a down arrow.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.close_content:
            case R.id.route_num_txt:
                if (isCloseDetails) {
                    routeLineContent.setVisibility(View.VISIBLE);
                    isCloseDetails = false;
                    closeContent.setBackgroundResource(R.drawable.icon_map_arrow_up);
                } else {
                    routeLineContent.setVisibility(View.GONE);
                    isCloseDetails = true;
                    closeContent.setBackgroundResource(R.drawable.icon_map_arrow_down);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 手动请求定位(发起定位请求)
     */
    public void requestLocClick() {
        // Setting isRequest makes the next fixes recentre the map and re-check the default route
        // button.
        isRequest = true;
        mLocClient.requestLocation();
        showCustomToast("正在定位……");
    }

    /**
     * 路线搜索
     */
    OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        // Every callback first dismisses the loading dialog shown by searchRoute. Walking, transit
        // and driving results are drawn; indoor, biking and mass-transit results are only
        // acknowledged.
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            //获取步行线路规划结果
            dismissProgressDialog();
            walkingRoute(result);
        }

        // 获取公交线路规划结果
        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            dismissProgressDialog();
            TransitRoute(result);
        }

        // 获取驾车线路规划结果
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            dismissProgressDialog();
            drivingRoute(result);

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {
            dismissProgressDialog();

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            dismissProgressDialog();
        }


        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            dismissProgressDialog();
        }

    };


    /**
     * 发起路线规划搜索
     *
     * @param stNodeLatlng ：起点
     * @param enNodeLatlng ：终点
     * @param type         ：指定搜索的路径方案（0驾车，1公交，2步行）
     */
    void searchRoute(LatLng stNodeLatlng, LatLng enNodeLatlng, int type) {

        //发起路线规划搜索
        if (stNodeLatlng == null || enNodeLatlng == null) {
            // Returns before the loading dialog is shown.
            return;
        }
        if (routeSearch == null) {
            routeSearch = RoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
        }
        // Both nodes are built from coordinates only; transit additionally needs a city name.
        stNode = PlanNode.withLocation(stNodeLatlng);
        enNode = PlanNode.withLocation(enNodeLatlng);
        switch (type) {
            case 0://驾车
                routeSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            case 1://公交
                // Transit uses the device's city. If both the device city and the destination city
                // are known and differ, a toast is shown and the method returns before the dialog
                // appears. If either city is empty, the search still runs. The bottom panel is
                // shown before the result arrives.
                if (curLocation != null) {
                    if (!TextUtils.isEmpty(curLocation.getCity())
                            && !TextUtils.isEmpty(city)) {
                        if (!city.equals(curLocation.getCity())) {
                            showCustomToast("您选择的地址已跨市，无法提供公交信息");
                            return;
                        }
                    }
                    routeSearch.transitSearch((new TransitRoutePlanOption())
                            .from(stNode)
                            .city(curLocation.getCity())
                            .to(enNode));
                    routeBottom.setVisibility(View.VISIBLE);
                }

                break;
            case 2://步行
                routeSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            default:
                break;
        }
        // Reached by every case except the early returns above. The dialog is closed in
        // getRoutePlanResultListener's callbacks.
        showLoadingDialog(null);
    }

    /**
     * Any error, or a null result, shows a "no result" toast and hides the bottom panel. A null or
     * ambiguous-address result stops there. A result with no error draws its first route line. Any
     * other error falls through with nothing drawn.
     */
    void walkingRoute(WalkingRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //当路线没有搜到时,给出提示
            showCustomToast("抱歉，未找到结果");
            routeBottom.setVisibility(View.GONE);
        }

        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            //实际显示结果

            nodeIndex = -1;
            // A successful search with no route lines hides the panel and draws nothing.
            if (ListUtils.isEmpty(result.getRouteLines())) {
                routeBottom.setVisibility(View.GONE);
                return;
            }
            // The step list becomes visible, so the arrow is set to up to match.
            displayView();
            closeContent.setBackgroundResource(R.drawable.icon_map_arrow_up);
            route = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
            // Gives the overlay the step-tap handler, so tapping a step node shows that step's
            // instructions.
            overlay.routeNoteClick = routeNoteClick;


            // The overlay now receives marker clicks, replacing the listener set in init_listener.
            mBaiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            Integer distince = result.getRouteLines().get(0).getDistance();
            Integer duration = result.getRouteLines().get(0).getDuration();
            // The summary joins MapUtils.getDistance of the line's distance and MapUtils.secToTime
            // of its duration, separated by " | ".
            routeNumTxt.setText("距离：" + MapUtils.getDistance(distince) + "   |   时间："
                    + MapUtils.secToTime(duration));

            mRouteStepsAdapter.setData(result.getRouteLines().get(0).getAllStep());
            // The overlay's data must be set before addToMap. zoomToSpan then fits the camera to
            // the drawn route.
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * Same flow as walkingRoute for transit results, except that the route field is not updated.
     * Non-ambiguous errors reach the log line at the end.
     */
    void TransitRoute(TransitRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //当路线没有搜到时,给出提示
            showCustomToast("抱歉，未找到结果");
            routeBottom.setVisibility(View.GONE);
        }

        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            //实际显示
            nodeIndex = -1;
            if (ListUtils.isEmpty(result.getRouteLines())) {
                routeBottom.setVisibility(View.GONE);
                return;
            }
            displayView();
            closeContent.setBackgroundResource(R.drawable.icon_map_arrow_up);

            TransitRouteOverlay mapTransitRouteOverlay = new TransitRouteOverlay(mBaiduMap);
            mapTransitRouteOverlay.routeNoteClick = routeNoteClick;
            routeOverlay = mapTransitRouteOverlay;
            mBaiduMap.setOnMarkerClickListener(mapTransitRouteOverlay);
            mapTransitRouteOverlay.setData(result.getRouteLines().get(0));
            Integer distince = result.getRouteLines().get(0).getDistance();
            Integer duration = result.getRouteLines().get(0).getDuration();
            routeNumTxt.setText("距离：" + MapUtils.getDistance(distince) + "   |   时间："
                    + MapUtils.secToTime(duration));

            mRouteStepsAdapter.setData(result.getRouteLines().get(0).getAllStep());
            mapTransitRouteOverlay.addToMap();
            mapTransitRouteOverlay.zoomToSpan();
            return;

        }
        Log.d("transitresult", "结果数<0");

    }

    /**
     * Shows a tapped route step's instruction text in a popup at the node's marker, with zero
     * offset. A null step does nothing. The transit, driving and walking step types each supply
     * their own getInstructions; any other step type does nothing.
     */
    BdRouteNoteClick routeNoteClick = new BdRouteNoteClick() {

        @Override
        public void routeNodeClick(Marker marker, RouteStep step) {
            if (step == null) {
                return;
            }
            if (step instanceof TransitRouteLine.TransitStep) {
                TransitRouteLine.TransitStep transitStep = (TransitRouteLine.TransitStep) step;
                showPopText(marker.getPosition(), transitStep.getInstructions(), 0);
            } else if (step instanceof DrivingRouteLine.DrivingStep) {
                DrivingRouteLine.DrivingStep drStep = (DrivingRouteLine.DrivingStep) step;
                showPopText(marker.getPosition(), drStep.getInstructions(), 0);
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                WalkingRouteLine.WalkingStep walkingStep = (WalkingRouteLine.WalkingStep) step;
                showPopText(marker.getPosition(), walkingStep.getInstructions(), 0);
            }
        }
    };

    /**
     * Filled by the view binder, along with routeLineContent and the radio buttons above.
     */
    LinearLayout routeBottom;
    ImageView closeContent;
    TextView routeNumTxt;
    View routeNumLine;

    /**
     * Driving variant of the result handling. Unlike the walking and transit handlers, it shows
     * the panel before checking for route lines. The size check then keeps an empty result from
     * drawing anything.
     */
    void drivingRoute(DrivingRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //当路线没有搜到时,给出提示
            showCustomToast("抱歉，未找到结果");
            routeBottom.setVisibility(View.GONE);

        }

        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            //实际显示
            nodeIndex = -1;
            displayView();
            closeContent.setBackgroundResource(R.drawable.icon_map_arrow_up);
            if (ListUtils.isEmpty(result.getRouteLines())) {
                routeBottom.setVisibility(View.GONE);
            }
            if (result.getRouteLines().size() > 0) {
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay mapDrivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
                mapDrivingRouteOverlay.routeNoteClick = routeNoteClick;
                routeOverlay = mapDrivingRouteOverlay;
                mBaiduMap.setOnMarkerClickListener(mapDrivingRouteOverlay);
                mapDrivingRouteOverlay.setData(result.getRouteLines().get(0));
                Integer distince = result.getRouteLines().get(0).getDistance();
                Integer duration = result.getRouteLines().get(0).getDuration();
                routeNumTxt.setText("距离：" + MapUtils.getDistance(distince) + "   |   时间："
                        + MapUtils.secToTime(duration));

                mRouteStepsAdapter.setData(result.getRouteLines().get(0).getAllStep());
                mapDrivingRouteOverlay.addToMap();
                mapDrivingRouteOverlay.zoomToSpan();

            }

        }

    }

    /**
     * Reverse-geocode callback: it hides any open popup and drops a plain marker (isShop false) at
     * the returned location, titled with the returned address.
     */
    class GetAddress implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            result.getAddress();
            mBaiduMap.hideInfoWindow();
            mark(result.getLocation().latitude, result.getLocation().longitude, result.getAddress(), false);
        }

    }

    PoiCitySearchOption poiCitySearchOption = null;

    void confirmSelectLocationDialog() {
    }

    /**
     * Shows every part of the route panel: the container, the step list, the summary text, the
     * divider line and the close arrow.
     */
    private void displayView() {
        routeBottom.setVisibility(View.VISIBLE);
        routeLineContent.setVisibility(View.VISIBLE);
        routeNumTxt.setVisibility(View.VISIBLE);
        routeNumLine.setVisibility(View.VISIBLE);
        closeContent.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the last drawn overlay off the map. The reference is kept, so a later call removes the
     * same overlay again.
     */
    void removeRouteOnMap() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    boolean flag = false;

    @Override
    public void initParams() {

    }

    public void showPoiListDialog(List<PoiInfo> info) {

    }
}
