/*
 * Tests the drug store screens against the backend's stores, with the device placed by a last
 * known network location before each test. storeList opens the list as the home module would and
 * waits for its first rows. rows reads stores from the adapter, tapRow clicks a laid-out row by
 * name, pick chooses from a popup's lv_sort list, and searchFor enters a keyword as the keyboard's
 * search key would. Each test then follows one path: district filter, search, detail and dialing,
 * the in-app map and its route answers, paging and city choice, or the list with location denied.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.db.MapHistoryKeyWordModel;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drug stores: the list near the device, the search, a pharmacy's detail and the in-app map. */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreTest {

    @Before
    public void deviceAtPeoplesSquare() {
        Context app = RuntimeEnvironment.getApplication();
        // Location, storage, phone and network permissions are granted up front so the list does
        // not stop at a permission request; the denied-permission test revokes the two location
        // ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The distances checked below, such as 193m, depend on this fix at 31.2304, 121.4737,
        // which is stamped with the current time.
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The home module "线下药店" (type 5, param "1") tapped on the main screen, which started the location service. */
    static DrugStoreListActivity storeList() {
        Activity main = Screens.login("10001", "123456");
        // Started services run once before the module is tapped and again after the list opens, so
        // whatever the list started has also run before the rows are awaited.
        Screens.startServices();
        Navigation module = new Navigation();
        // This type and param select the own-card drug store module, the same one a tap on the
        // home screen reaches.
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_DRUG_STORE;
        HomeModuleProcess.processModule(main, module);
        DrugStoreListActivity list = (DrugStoreListActivity) Screens.next(main);
        Screens.startServices();
        Screens.await(() -> !rows(list.refreshListView).isEmpty());
        return list;
    }

    static List<Drugstore> rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        List<Drugstore> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Positions whose item is not a Drugstore, such as header positions, are skipped;
            // reading the adapter rather than child views also counts rows that are off screen.
            if (view.getAdapter().getItem(i) instanceof Drugstore) {
                rows.add((Drugstore) view.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /** Taps the row showing the store's name. */
    static void tapRow(PullToRefreshListView list, String shopName) {
        ListView view = list.getRefreshableView();
        // Only laid-out children are searched, so the store must be among the rows on screen;
        // otherwise the AssertionError below fails the test.
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = (TextView) view.getChildAt(i).findViewById(R.id.tv_pharmacy_name);
            if (name != null && shopName.equals(name.getText().toString())) {
                Screens.click(view.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + shopName);
    }

    static void pick(View popupContent, int position) {
        ListView items = (ListView) popupContent.findViewById(R.id.lv_sort);
        // A fresh view for the position is clicked, with the position as its id, so the popup list
        // needs no layout.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    @Test
    public void storesOfTheUsersCityNearestFirstThenOfADistrict() {
        DrugStoreListActivity list = storeList();
        // no city from the position: the user's city, its first page of 10, nearest first
        assertEquals("上海市", list.tvTitle.getText().toString());
        List<Drugstore> rows = rows(list.refreshListView);
        // Ten rows is one full page; the loop checks that distances never decrease from one row to
        // the next.
        assertEquals(10, rows.size());
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).distance <= rows.get(i).distance);
        }
        List<String> texts = Screens.texts(list.refreshListView);
        // Each row's texts come as name, address, distance; the nearest store is 193 m from the
        // fix.
        assertEquals(Arrays.asList("百草堂药房(人民广场店)", "上海市黄浦区西藏中路120号", "193m"), texts.subList(0, 3));

        // the district filter: 浦东新区 (after "附近")
        Screens.click(list.typelayout.findViewById(R.id.rl_area));
        pick(list.typelayout.areaPop.getContentView(), 5);
        // The list reloads after the pick; waiting for 4 rows waits for that district's result.
        Screens.await(() -> rows(list.refreshListView).size() == 4);
        assertEquals("浦东新区", ((TextView) list.typelayout.findViewById(R.id.tv_area_name)).getText().toString());
        for (Drugstore store : rows(list.refreshListView)) {
            assertEquals("浦东新区", store.area);
        }
    }

    @Test
    public void searchByKeywordInTheCityKeepsTheKeyword() throws Exception {
        DrugStoreListActivity list = storeList();
        Screens.click(list.tvTiteRight);
        DrugStoreSearchActivity search = (DrugStoreSearchActivity) Screens.next(list);
        searchFor(search, "仁和堂");
        Screens.await(() -> !rows(search.refreshlv).isEmpty());
        // the three in 上海市, not the one in 北京市
        List<String> names = new ArrayList<>();
        for (Drugstore store : rows(search.refreshlv)) {
            names.add(store.shopName);
        }
        assertEquals(Arrays.asList("仁和堂大药房(南京东路店)", "仁和堂大药房(中山公园店)", "仁和堂大药房(陆家嘴店)"), names);
        // The search title keeps the keyword, and so does the newest history row when ordered by
        // id descending.
        assertEquals("仁和堂", ((TextView) search.findViewById(R.id.tv_search_name)).getText().toString());
        assertEquals("仁和堂", x.getDefaultDb().selector(MapHistoryKeyWordModel.class).orderBy("id", true).findAll().get(0).name);
    }

    @Test
    public void pharmacyDetailDialsAndOffersTheMapApp() {
        DrugStoreListActivity list = storeList();
        tapRow(list.refreshListView, "百草堂药房(人民广场店)");
        PharmacyDetailsActivity detail = (PharmacyDetailsActivity) Screens.next(list);
        assertEquals("百草堂药房(人民广场店)", detail.tv_pharmacy_name.getText().toString());
        // Area and distance are joined by a middle dot.
        assertEquals("黄浦区·193m", detail.tv_address.getText().toString());
        assertEquals("上海市黄浦区西藏中路120号", detail.tv_address_detail.getText().toString());

        Screens.click(detail.iv_phone);
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("021-63210002", call.getContentView().getText().toString());
        // The positive button fires ACTION_DIAL with a tel: URI, which opens the dialer with the
        // number rather than placing the call.
        Screens.click(call.getActionButton(DialogAction.POSITIVE));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63210002", dial.getDataString());

        // "去这里": the Baidu Map app is not installed here, so the app offers to install it
        Screens.click(detail.bt_go);
        MaterialDialog install = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", install.getContentView().getText().toString());
    }

    @Test
    public void inAppMapMarksTheStoreAndShowsThatNoRouteIsFound() {
        DrugStoreListActivity list = storeList();
        tapRow(list.refreshListView, "仁和堂大药房(南京东路店)");
        PharmacyDetailsActivity detail = (PharmacyDetailsActivity) Screens.next(list);
        Screens.click(detail.iv_location);
        MapActivity map = (MapActivity) Screens.next(detail);
        // the store's marker on the map
        Object baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The map's overlays are read through its private field; the first overlay is the store's
        // marker, titled with its address.
        Marker store = (Marker) ReflectionHelpers.<List<Object>>getField(baiduMap, "overlays").get(0);
        assertEquals("上海市黄浦区南京东路300号", store.getTitle());
        assertEquals(31.2381, store.getPosition().latitude, 1e-9);
        // 1133 m away: driving is the default route; the map service finds none
        Screens.await(() -> "抱歉，未找到结果".equals(Screens.toast()));
        // A checked taxi_img marks driving as the mode chosen by default.
        assertEquals(R.id.taxi_img, map.rg_route_type.getCheckedRadioButtonId());
        assertEquals(View.GONE, map.routeBottom.getVisibility());
        // walking and transit: the same answer
        for (int mode : new int[]{R.id.walk_img, R.id.bus_img}) {
            // Toasts are reset on each round so the awaited text comes from this mode's search,
            // not from the one before.
            ShadowToast.reset();
            Screens.click(map.findViewById(mode));
            Screens.await(() -> "抱歉，未找到结果".equals(Screens.toast()));
            assertEquals(View.GONE, map.routeBottom.getVisibility());
        }
        // the map service may answer with no result at all, or with no error and no route line
        map.getRoutePlanResultListener.onGetWalkingRouteResult(null);
        map.getRoutePlanResultListener.onGetTransitRouteResult(null);
        map.getRoutePlanResultListener.onGetDrivingRouteResult(null);
        WalkingRouteResult walk = new WalkingRouteResult();
        walk.error = SearchResult.ERRORNO.NO_ERROR;
        map.getRoutePlanResultListener.onGetWalkingRouteResult(walk);
        TransitRouteResult transit = new TransitRouteResult();
        transit.error = SearchResult.ERRORNO.NO_ERROR;
        map.getRoutePlanResultListener.onGetTransitRouteResult(transit);
        // None of these answers may bring up the route panel, and none may fail on a missing or
        // empty result.
        assertEquals(View.GONE, map.routeBottom.getVisibility());
    }

    @Test
    public void anotherCityFromTheTitleAndTheNextPageOnPullUp() {
        DrugStoreListActivity list = storeList();
        // 上海市 has 12 stores: a full first page, so pulling up asks for page 2
        list.refreshListener.onPullUpToRefresh(list.refreshListView);
        Screens.await(() -> rows(list.refreshListView).size() == 12);
        assertEquals("已经全部加载完毕", ShadowToast.getTextOfLatestToast());

        Screens.click(list.tvTitle);
        View cities = list.citiesPop.getContentView();
        // no city known from the position: no GPS row
        assertEquals(View.GONE, cities.findViewById(R.id.ll_gps).getVisibility());
        // Position 1 of the city list is 北京市; its two stores replace those of 上海市.
        pick(cities, 1);
        Screens.await(() -> rows(list.refreshListView).size() == 2);
        assertEquals("北京市", list.tvTitle.getText().toString());
        assertEquals("仁和堂大药房(王府井店)", rows(list.refreshListView).get(0).shopName);
        // The 北京市 stores lie more than 100 km from the fix, so their distance reads >100km.
        assertTrue(Screens.texts(list.refreshListView).contains(">100km"));
    }

    @Test
    public void withoutTheLocationPermissionStoresAreListedWithoutDistance() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = Screens.login("10001", "123456");
        Navigation module = new Navigation();
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_DRUG_STORE;
        HomeModuleProcess.processModule(main, module);
        DrugStoreListActivity list = (DrugStoreListActivity) Screens.next(main);
        // Robolectric records the request instead of showing a dialog; the test answers it with
        // one denial for each permission asked, in the same order.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("请打开定位相关的权限", Screens.toast());
        Screens.await(() -> !rows(list.refreshListView).isEmpty());
        // With location denied, no service has been started, yet the list still loads.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("仁和堂大药房(南京东路店)", rows(list.refreshListView).get(0).shopName);
        // Without a position the distance stays 0, and the first row is no longer the nearest
        // store.
        assertEquals(0, rows(list.refreshListView).get(0).distance);
    }

    static void searchFor(DrugStoreSearchActivity search, String text) {
        EditText keyword = (EditText) search.findViewById(R.id.et_search_name);
        // Focus is set both on the view and in the activity's shadow, so code that asks the
        // activity for its focused view finds the field.
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText(text);
        // IME_ACTION_SEARCH is what the keyboard's search key sends, and it starts the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchWithoutMatchAndAStoreWithoutPhone() {
        DrugStoreListActivity list = storeList();
        Screens.click(list.tvTiteRight);
        DrugStoreSearchActivity search = (DrugStoreSearchActivity) Screens.next(list);
        // Clearing toasts first makes the awaited end-of-list toast one raised by this search.
        ShadowToast.reset();
        // 王府井 is in 北京市, not in the city searched
        searchFor(search, "王府井");
        Screens.await(() -> "已经全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(search.refreshlv).isEmpty());

        // "清空", then another keyword: the one store on 田林路, which has no phone number
        Screens.click(search.tvTiteRight);
        searchFor(search, "田林");
        Screens.await(() -> rows(search.refreshlv).size() == 1);
        tapRow(search.refreshlv, "康宁药店(田林店)");
        PharmacyDetailsActivity detail = (PharmacyDetailsActivity) Screens.next(search);
        Screens.click(detail.iv_phone);
        // For a store with no phone number, the phone icon gives a toast instead of the dial
        // dialog.
        assertEquals("暂无电话！", Screens.toast());
    }
}
