/*
 * Hosts the app's main screen: a bottom tab bar whose tabs come from a JSON list stored in
 * preferences (or two built-in tabs), each tab bound to a fragment and a radio button. onCreate
 * reads the tab list, builds the tabs, then registers with EventBus and a local broadcast
 * receiver, asks for location permissions and fetches a home advertisement. The map tabArr, from
 * radio button id to tab index, is shared by tab switching, the cart badge and the new-message
 * popup. EventChangeTab events switch to a tab when it exists or open a standalone screen when it
 * does not, and EventLogout ends the session.
 */
package com.belvalin.kingwishes.controller;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.common.widget.SupportPopupWindow;
import com.google.gson.Gson;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.ViewUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.CartNumber;
import com.belvalin.EmployeeBenefit.data.bean.TabBean;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.bean.home.Banner;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventChangeTab;
import com.belvalin.kingwishes.events.EventLogout;
import com.belvalin.kingwishes.events.EventMedicineHome;
import com.belvalin.kingwishes.events.EventMsgCenter;
import com.belvalin.kingwishes.fragmetns.InterrogationCenterFragment;
import com.belvalin.kingwishes.fragmetns.MainActivityListFragment;
import com.belvalin.kingwishes.fragmetns.MainCartFragment;
import com.belvalin.kingwishes.fragmetns.MainMallFragment;
import com.belvalin.kingwishes.fragmetns.MyFragment;
import com.belvalin.kingwishes.fragmetns.NewsFragment;
import com.belvalin.kingwishes.fragmetns.home.HomeFragment;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.belvalin.kingwishes.medicine.bean.BaseReqMedicine;
import com.belvalin.kingwishes.service.MyLocationService;
import com.belvalin.kingwishes.utils.AppManager;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MainTabHelper;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.widget.BadgeView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends BaseActivity{

	/**广告相关**/
	Banner advise;
	/**
	 * Set only by showAdviseDialog; the click listener dismisses it before acting.
	 */
	MaterialDialog advitisementDialog = null;

	/**控制底部导航栏相关**/
	LocalBroadcastManager localBroadcastManager;
	LocalReceiver localReceiver;
	/**
	 * Each entry's type picks its fragment as fragments[type - 1] and its icon text as index type
	 * - 1 of the icon-font arrays, so a type outside 1..9 throws ArrayIndexOutOfBoundsException in
	 * initTabBar.
	 */
	List<TabBean> bottomNavigation;

	/**底部相应的页面布局**/
	private final Class[] fragments={HomeFragment.class,
			MyFragment.class,
			MainMallFragment.class,
			NewsFragment.class,
			HomeFragment.class,
			InterrogationCenterFragment.class,
			MyFragment.class,
			MainCartFragment.class,
			MainActivityListFragment.class};

	public FragmentTabHost tabhost;
	public RadioGroup rg_tab;

	int tabIndex=0;
	/**
	 * Both icon-font arrays are loaded from resources on first use and then cached.
	 */
	String[] tabNameArrSelect=null;
	String[] tabNameArr=null;

	public String[] getTabNameArrSelect(){
		if(tabNameArrSelect == null){
			tabNameArrSelect=getResources().getStringArray(R.array.arr_nav_iconfonts_select);
		}
		return tabNameArrSelect;
	}
	public String[] getTabNameArr(){
		if(tabNameArr == null){
			tabNameArr=getResources().getStringArray(R.array.arr_nav_iconfonts);
		}
		return tabNameArr;
	}
	/**
	 * Maps each tab's radio button id to its tab index in tabhost. SparseIntArray.get returns 0
	 * for an id with no tab, so callers that may pass a missing id use indexOfKey first.
	 */
	SparseIntArray tabArr=new SparseIntArray();

	/**标签的引导视图，用于显示消息数之类的**/
	BadgeView cartNumberBadgeView;
	LinearLayout ll_tab_space;
	TextView tv_sapce_left,tv_sapce_cart,tv_sapce_right;

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long exitTime = 0;
	/**
	 * Holds a mall category switch that came in before MainMallFragment existed, so it can be
	 * applied once the fragment is created.
	 */
	public EventChangeTab EventChange2Mall;

	public View popView;
	public SupportPopupWindow popupWindow;
	public RadioButton rtn_my;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// Order matters: initParams loads bottomNavigation before initViews builds tabs from it,
		// and initListener runs after the first tab is checked, so that initial check does not go
		// through changeListener.
		initParams();
		initViews();
		initListener();
		EventBus.getDefault().register(this);
		initJpush();
		checLocationPermission();
		registerLocalBrocastReciver();
		// A launch carrying the "restart" extra set to true skips the advertisement request.
		boolean isRestart=false;
		if(getIntent()!=null){
			isRestart=getIntent().getBooleanExtra("restart",false);
		}
		if(!isRestart){
			queryAdviseData();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// From API 12 on, the super call is skipped, so the fragment manager saves no state and
		// onCreate rebuilds the tab fragments from scratch.
		if(Build.VERSION.SDK_INT <= 11)	super.onSaveInstanceState(outState);
	}

	void startLocationService(){
		startService(new Intent(this,MyLocationService.class));
	}
	void stopLocationService(){
		stopService(new Intent(this,MyLocationService.class));
	}
    void initJpush(){
        // With no logged-in user, neither the push alias nor the push on/off state is touched.
        if(getUser_2()==null){
            return;
        }
        // The alias is "prn_" followed by the user id; logout later clears it by setting an empty
        // alias.
        JPushInterface.setAlias(getApplicationContext(), "prn_" + getUser_2().getUserId(), new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtils.e("JPushInterface.setAlias arg0 = " + responseCode + "   arg1 = " + alias);
            }
        });
        // Push defaults to enabled when the "push_enable" preference has never been written.
        if (getXmlPerference().getKeyBooleanValue("push_enable", true)) {
			JPushInterface.resumePush(getApplicationContext());
		}else{
			JPushInterface.stopPush(getApplicationContext());
		}
    }
	@Override
	public void initParams() {
		String tabSt = getXmlPerference().getKeyStringValue("LOGIN_MAIN_TABS", null);
		if (!TextUtils.isEmpty(tabSt)) {
			// The stored string must be a JSON array of TabBean objects; their order becomes the
			// tab order.
			bottomNavigation = JSON.parseArray(tabSt, TabBean.class);
		}else{
			// With no stored tab list bottomNavigation stays null, and initTabBar then
			// builds the two default tabs.
		}

		// The reply arrives asynchronously and calls setCartNumber, which reads tabArr filled by
		// initTabBar.
		getGoodCartNumber();
	}
	
	void initViews(){
		if(!TextUtils.isEmpty(getAppStytleColor()))initSystemBarTint(Color.parseColor(getAppStytleColor()));
		findView();
		initTabBar();
	}

	/**
	 * 当窗口获得或失去焦点时调用此方法
	 * @param hasFocus 如果窗口获得焦点，hasFocus=true
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Shows the popup each time the window regains focus while the "my" tab is not current. If
		// there is no "my" tab, get returns 0, so the popup shows only when the current tab is not
		// the first one.
		if (hasFocus && tabhost.getCurrentTab() != tabArr.get(R.id.radiobtn_main_my)) {
			showMessagePop();
		}
	}

	void showMessagePop() {
		if (popView == null) {
			// The popup view, window and "my" button are looked up once and then reused on later
			// calls.
			popView = LayoutInflater.from(this).inflate(R.layout.pop_new_message, null);
		}
		if (popupWindow == null) {
			popupWindow = ViewUtil.getMessagePop(popView);
		}
		if (rtn_my == null) {
			rtn_my = (RadioButton) rg_tab.findViewById(R.id.radiobtn_main_my);
		}
		// Without a "my" tab there is no anchor, so no popup is shown.
		if (rtn_my == null) {
			return;
		}
		int[] location = new int[2];
		rtn_my.getLocationOnScreen(location);
		// Measuring with unspecified specs gives the popup's natural size, which the offsets below
		// need.
		popView.measure(0, 0);
		if (getApp().getIsShowNewMsg() && !popupWindow.isShowing()) {
			// Centres the popup over the button. For example, a button at x=600 that is 180 wide
			// with a popup 120 wide gives 600 + (180 - 120) / 2 = 630.
			int xOff = location[0] + (rtn_my.getWidth() - popView.getMeasuredWidth()) / 2;
			// Integer division runs first, so a popup 100 high is raised by 100 / 4 * 3 = 75 px
			// above the button's top edge.
			int yOff = location[1] - popView.getMeasuredHeight() / 4 * 3;
			popupWindow.showAtLocation(rtn_my, Gravity.NO_GRAVITY, xOff, yOff);
		}
		// The app-level flag decides visibility: it is set by LocalReceiver, and once it is
		// cleared the next call hides the popup.
		if (!getApp().getIsShowNewMsg() && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

	/**
	 * 绘制底部导航栏
	 */
	void initTabBar(){
		MainTabHelper helper=new MainTabHelper(this);
		// The tab host needs setup with the fragment manager and content container before any
		// addTab call.
		tabhost.setup(this,getSupportFragmentManager(), R.id.realtabcontent);
		int i = 0;
		Typeface typeface=Typeface.createFromAsset(getAssets(),"iconfont/iconfont.ttf");
		// ListUtils.isEmpty covers both a null list and a stored empty array; the two fallback
		// tabs are home (type 1) and my (type 2).
		if(ListUtils.isEmpty(bottomNavigation)){
			//create default navigations
			if (bottomNavigation==null) {
                bottomNavigation=new ArrayList<TabBean>();
            }
            TabBean navHome = new TabBean();
            navHome.title = "首页";
            navHome.type = 1;
            navHome.sort = 1;
            bottomNavigation.add(navHome);
            TabBean navMy = new TabBean();
            navMy.title = "我的";
            navMy.type = 2;
            navMy.sort = 2;
            bottomNavigation.add(navMy);
		}

		for(TabBean nav:bottomNavigation){
			// Tab tags and indicators are just the position "0", "1", … because tabs are switched
			// by index through tabArr, never by tag.
			TabHost.TabSpec spec = tabhost.newTabSpec("" + i).setIndicator("" + i);
			tabhost.addTab(spec, fragments[nav.type-1], null);
			RadioButton rb = helper.getTabRadioBtn(nav.type,getAppStytleColor());
			// The helper chooses the button id from the type, so two entries with the same type
			// give one id, and the later index overwrites the earlier one here.
			tabArr.put(rb.getId(), i);
			rb.setTypeface(typeface);
			rg_tab.addView(rb);

			// Only the first tab starts checked and shows the selected icon-font text; the rest
			// show the normal text.
			if(i ==0){
				rb.setText(getTabNameArrSelect()[(nav.type -1)]);
				rb.setChecked(true);
			}
			else{
				rb.setText(getTabNameArr()[(nav.type -1)]);
			}
			//购物车数量角标的位置
			if(rb.getId() == R.id.radiobtn_main_shopping_cart){
				// Runs only when a cart tab exists, so the badge spacers are never weighted for a
				// tab bar without one.
				setCartNumberLocation(i, bottomNavigation.size());
			}
			i++;
		}
		
	}

	void findView(){
		tabhost=(FragmentTabHost) findViewById(android.R.id.tabhost);
		rg_tab=(RadioGroup) findViewById(R.id.rg_tab);
		ll_tab_space=(LinearLayout) findViewById(R.id.ll_tab_space);
		tv_sapce_left=(TextView) findViewById(R.id.tv_sapce_left);
		tv_sapce_cart=(TextView) findViewById(R.id.tv_sapce_cart);
		tv_sapce_right=(TextView) findViewById(R.id.tv_sapce_right);
	}
	
	@Override
	public void initListener() {
		rg_tab.setOnCheckedChangeListener(changeListener);
	}

	RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Each id is paired with a fixed index into the selected icon-font array; these
            // indices must match type - 1 for the type that initTabBar turned into that button, or
            // the icon will not match the tab.
            RadioButton rb = (RadioButton) radioGroup.findViewById(i);
            switch (i) {
                case R.id.radiobtn_main_activity:
                    rb.setText(getTabNameArrSelect()[8]);
                    break;
                case R.id.radiobtn_main_culture:
                    rb.setText(getTabNameArrSelect()[6]);
                    break;
                case R.id.radiobtn_main_shop:
                    rb.setText(getTabNameArrSelect()[2]);
                    break;
                case R.id.radiobtn_main_information:
                    rb.setText(getTabNameArrSelect()[3]);
                    break;
                case R.id.radiobtn_main_health:
                    rb.setText(getTabNameArrSelect()[5]);
                    break;

                case R.id.radiobtn_main_insurance:
                    rb.setText(getTabNameArrSelect()[4]);
                    break;
                case R.id.radiobtn_main_home:
                    rb.setText(getTabNameArrSelect()[0]);
                    break;
				case R.id.radiobtn_main_my:
                    rb.setText(getTabNameArrSelect()[1]);
                    break;
                case R.id.radiobtn_main_shopping_cart:
                    rb.setText(getTabNameArrSelect()[7]);
                    break;
            }
            // Resets every other tab to its unselected icon before switching fragments.
            setTabDefaultText(i);
            // An id missing from tabArr would fall back to tab 0; every button in rg_tab was added
            // by initTabBar, so each one has an entry.
            tabhost.setCurrentTab(tabArr.get(i));
            // The popup points at the "my" tab, so it is hidden while that tab is open and
            // re-evaluated on any other.
            if (i != R.id.radiobtn_main_my) {
                showMessagePop();
            } else {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        }
    };

	void registerLocalBrocastReciver(){
		if(localBroadcastManager == null){
			localBroadcastManager=LocalBroadcastManager.getInstance(this);
		}
		//实例化过滤器并设置要过滤掉的广播
		IntentFilter intentFilter = new IntentFilter();
		// The action is the package name with "newmsg" appended, so a sender must build the same
		// string.
		intentFilter.addAction(getApplication().getPackageName()+"newmsg");
		if(localReceiver == null){
			localReceiver=new LocalReceiver();
		}
		// Registered in onCreate and unregistered in onDestroy; the lazy checks mean a repeat call
		// reuses the same manager and receiver.
		localBroadcastManager.registerReceiver(localReceiver, intentFilter); // 注册本地广播监听器
	}

	void unregisterBrocastReciver(){
		if(localBroadcastManager!=null && localReceiver!=null){
			localBroadcastManager.unregisterReceiver(localReceiver);
		}
	}
	
	class LocalReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the app-wide new-message flag first, so showMessagePop, here or on a later
			// focus change, finds it true.
			getApp().saveIsShowNewMsg(true);

            if (tabhost.getCurrentTab() != tabArr.get(R.id.radiobtn_main_my)) {
                showMessagePop();
            }

			// Tells other subscribers that the message center has new content.
			EventBus.getDefault().post(new EventMsgCenter());
		}
		
	}
	
	
	/**
	 * Weights the three spacer views so the cart spacer covers the cart tab's slot. For example,
	 * with 5 tabs and the cart at index 2, the weights are left 2, cart 1 and right 5 - 2 - 1 = 2,
	 * putting the spacer over the third slot.
	 */
	void setCartNumberLocation(int currentIndex,int amount) {
		int cartIndex = 1;
		setCartNumerSapceWeight(tv_sapce_cart, cartIndex);
		setCartNumerSapceWeight(tv_sapce_left, currentIndex);
		setCartNumerSapceWeight(tv_sapce_right, amount - currentIndex - 1);
	}

	void setCartNumerSapceWeight(TextView textView, int weight) {
		// Views without layout params are left unchanged.
		if (textView.getLayoutParams() != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
			params.weight = weight;
			textView.setLayoutParams(params);
		}
	}

	public void setCartNumber() {
		// With no cart tab, any existing badge is hidden and nothing else changes.
		int index = tabArr.indexOfKey(R.id.radiobtn_main_shopping_cart);
		if (index < 0) {
			if (cartNumberBadgeView != null) {
				cartNumberBadgeView.setVisibility(View.GONE);
			}
			return;
		}
		// The count comes from the application object, which getGoodCartNumber updates from the
		// server.
		int cartNumber = getApp().numInShoppingCart;

		if (cartNumberBadgeView == null) {
			// The badge is created once, attached to the cart spacer so it follows
			// setCartNumberLocation, and reused afterwards.
			cartNumberBadgeView = new BadgeView(this);
			cartNumberBadgeView.setTargetView(tv_sapce_cart);
			cartNumberBadgeView.setBadgeGravity(Gravity.CENTER);
			cartNumberBadgeView.setBadgeMargin(0, -15, -15, 0);
		}
		// A count of zero or less hides the badge rather than showing "0".
		if (cartNumber > 0) {
			if (cartNumberBadgeView.getVisibility() != View.VISIBLE) {
				cartNumberBadgeView.setVisibility(View.VISIBLE);
			}
			cartNumberBadgeView.setText("" + cartNumber);
		} else {
			cartNumberBadgeView.setVisibility(View.GONE);
		}
	}

	void setTabDefaultText(int i){
		// Walks every tab button by its id in tabArr; the one whose id equals i is skipped because
		// the caller has already given it the selected text.
		int tagCount=tabArr.size();
		for(int j=0;j<tagCount;j++){
			int key=tabArr.keyAt(j);
			RadioButton radiobtn=(RadioButton) rg_tab.findViewById(key);
			if(i!=key){
				switch (key) {
				case R.id.radiobtn_main_activity:
					radiobtn.setText(getTabNameArr()[8]);
					break;
				case R.id.radiobtn_main_culture:
					radiobtn.setText(getTabNameArr()[6]);
					break;
				case R.id.radiobtn_main_shop:
					radiobtn.setText(getTabNameArr()[2]);
					break;
				case R.id.radiobtn_main_information:
					radiobtn.setText(getTabNameArr()[3]);
					break;
				case R.id.radiobtn_main_health:
					radiobtn.setText(getTabNameArr()[5]);
					break;

				case R.id.radiobtn_main_insurance:
					radiobtn.setText(getTabNameArr()[4]);
					break;
				case R.id.radiobtn_main_home:
					radiobtn.setText(getTabNameArr()[0]);
					break;
				case R.id.radiobtn_main_my:
					radiobtn.setText(getTabNameArr()[1]);
					break;
				case R.id.radiobtn_main_shopping_cart:
					radiobtn.setText(getTabNameArr()[7]);
					break;
				}
			}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badge from the stored count each time the screen returns, for example
		// after another screen has changed the cart.
		setCartNumber();
	}

	@Override
	public void exitFunction() {
		// The first back press, or one more than 2000 ms after the last toast, only shows the
		// toast; a second press within 2000 ms exits through the base class.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showCustomToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			// 关闭整个应用程序
			super.exitFunction();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The location service is stopped even if the permission callback never started it.
		stopLocationService();
		EventBus.getDefault().unregister(this);
		unregisterBrocastReciver();
		super.onDestroy();
	}

	public void onEventMainThread(EventLogout event) {
		MyApplication.getDataApi().cancelAllRequest();
		// Unregisters right away so no further events reach this activity during logout; onDestroy
		// later calls unregister again.
		EventBus.getDefault().unregister(this);
		logout();
	}

	public void onEventMainThread(EventMedicineHome event) {
		goMedicineHome();
	}

	void goMedicineHome() {
		BaseReqMedicine req=new BaseReqMedicine();
		User user=getUser_2();
		// Opening the medicine screen needs the user's wdid; without it the event is ignored.
		if (user==null || TextUtils.isEmpty(user.wdid)) {
			return;
		}
		req.userid=user.wdid;
		req.device_id= CommonUtil.getDeviceIMEI(this);
		req.page="index1";
		req.insureCode=user.orgCode;
		// The request is sent to MedicineActivity as JSON in EXTRA_TEXT, with its page name
		// "index1" also passed as "type".
		String data=new Gson().toJson(req);
		Bundle extras=new Bundle();
		extras.putString(Intent.EXTRA_TEXT, data);
		extras.putString("type", req.page);
		StartActivityUtil.startActivity(MedicineActivity.class, extras, this);
	}

	void logout() {
		MyApplication.getDataApi().logout(new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgressDialog();
				getApp().clearLoginInfo();
				AppManager.getAppManager().removeActivity(MainActivity.this);
				// Finishes every tracked activity except this one, which was removed first and
				// finishes itself after starting the login screen.
				AppManager.getAppManager().finishAllActivity();
				JPushInterface.setAlias(getApplicationContext(), "", null);

				Intent intent = new Intent(MainActivity.this,LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			}
		});
	}

	/**
	 * This is a plain onEvent handler, so EventBus delivers it on the posting thread; since it
	 * touches views, events must be posted from the main thread.
	 */
	public void onEvent(EventChangeTab event) {
		if (tabArr.indexOfKey(event.radiobtnId) >= 0) {
			changeTabByEvent(event);
		} else {
			goActivityWithNoTabByEvent(event);
		}
	}

	void changeTabByEvent(EventChangeTab event) {
		// Checking the button fires changeListener, which does the actual tab switch.
		rg_tab.check(event.radiobtnId);
		if (event.radiobtnId == R.id.radiobtn_main_shop
                && (!TextUtils.isEmpty(event.goodTypeId) || !TextUtils.isEmpty(event.goodTypeName))) {
			// A mall category is applied only if the mall fragment already exists. FragmentTabHost
			// adds fragments on demand, so on a first switch it may not exist yet, and the event
			// is stored instead.
			final MainMallFragment mainMallFragment = getMainMallFragment();
			if (mainMallFragment != null) {
				mainMallFragment.searchFromExtra(event.goodTypeId, event.goodTypeName);
			} else {
				EventChange2Mall = event;
			}
		}
	}

	/**
	 * With no matching tab, the same destinations open as standalone activities; any other id is
	 * ignored.
	 */
	void goActivityWithNoTabByEvent(EventChangeTab event) {
		switch (event.radiobtnId) {
		case R.id.radiobtn_main_activity:
			StartActivityUtil.startActivity(ActivityListActivity.class,this);
			break;
		case R.id.radiobtn_main_shop:
			Bundle b = new Bundle();
			// Each category extra is added only when set, so MallActivity can tell a missing value
			// from an empty one.
			if (!TextUtils.isEmpty(event.goodTypeId) || !TextUtils.isEmpty(event.goodTypeName)) {
				if (!TextUtils.isEmpty(event.goodTypeId))
					b.putString("EXTRA_GROUP_DATA_TYPE_ID", event.goodTypeId);
				if (!TextUtils.isEmpty(event.goodTypeName))
					b.putString("EXTRA_GROUP_DATA_TYPE_NAME", event.goodTypeName);
			}
			StartActivityUtil.startActivity(MallActivity.class, b, this);
			break;
		case R.id.radiobtn_main_information:
			StartActivityUtil.startActivity(HealthNewsActivity.class,this);
			break;
		}
	}

	protected void getGoodCartNumber() {
		MyApplication.getDataApi().getCartNumber(new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResultObject<CartNumber> res = FastJSONHelper.deserializeAny(responseBody,
						new TypeReference<ResultObject<CartNumber>>() {
						});
				// checkResult failing, or a reply without a body, leaves the stored count
				// unchanged; network failures are ignored too.
				if (!Utils.checkResult(res, MainActivity.this))
					return;
				if (res != null && res.response != null) {
					getApp().numInShoppingCart = res.response.cartNum;
					setCartNumber();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	MainMallFragment getMainMallFragment() {
		// Returns the first MainMallFragment the fragment manager holds, or null when the list is
		// null, empty or has none.
		final List<Fragment> lsf = getSupportFragmentManager().getFragments();
		if (lsf != null && lsf.size() > 0) {
			for (Fragment fg : lsf) {
				if (fg instanceof MainMallFragment) {
					return (MainMallFragment) fg;
				}
			}
		}
		return null;
	}

	/** 退出前，清掉缓存数据。 */
	void clearXmlData() {
		// Removes cached lists that the app stores in preferences, so they are fetched again on
		// the next launch.
		getXmlPerference().removeKey("KEY_GOODS_LIST_TYPES");
		getXmlPerference().removeKey("KEY_SEARCH_HOT_KEYWORDS");
		getXmlPerference().removeKey("famous_doctors_conditions");
		getXmlPerference().removeKey("DRUGSTORE_CITIES");
	}

	/**
	 * 退出应用程序前，需要先清除一些缓存数据
	 */
	@Override
	public void destoryRes() {
		// Clears the cache before the base class releases the rest.
		clearXmlData();
		super.destoryRes();
	}

	/**----------权限处理相关 START------------**/

	/**
	 * 定位、读写手机存储、网络状态权限回调
	 */
	@PermissionSuccess(requestCode = CHECK_LOCATION_PERMISSION_CODE)
	public void checkLocationOk(){
		// The location service starts only after all five permissions are granted.
		startLocationService();
	}

	@PermissionFail(requestCode = CHECK_LOCATION_PERMISSION_CODE)
	public void checkLocationFail(){
		showCustomToast("请打开定位相关的权限");
	}

	/**
	 * 读取手机状态权限回调
	 */
	@PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
	public void  doSomething(){
		// Notifies the registered callback, if any, that phone-state permission was granted.
		if (mReadPhoneStateOkInf != null){
			mReadPhoneStateOkInf.readPhoneStateOk();
		}
	}

	@PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
	public void doFailSomething(){
		showCustomToast("请打开读取手机状态的权限");
	}

	public void checLocationPermission(){
		mReadPhoneStateOkInf = mReadPhoneStateOkInf;
		// The result arrives through the @PermissionSuccess and @PermissionFail methods that use
		// CHECK_LOCATION_PERMISSION_CODE.
		PermissionGen.with(this)
				.addRequestCode(CHECK_LOCATION_PERMISSION_CODE)
				.permissions(
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.ACCESS_WIFI_STATE,
						Manifest.permission.ACCESS_NETWORK_STATE)
				.request();
	}

	/**----------权限处理相关 END------------**/

	void queryAdviseData(){
		MyApplication.getDataApi().showAD(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<Banner> res= FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<Banner>>() {});
                // A missing or failed reply, or one with an empty homeUrl, shows no dialog; the
                // banner is kept in advise so a tap on the image can act on it.
                if(!Utils.checkResult(res,MainActivity.this)){
                    return;
                }
                if(res!=null && res.response!=null &&!TextUtils.isEmpty(res.response.homeUrl)){
                	advise = res.response;
                    String imageUrl= ImageUtil.getRealUrl(res.response.homeUrl);
                    showAdviseDialog(imageUrl);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
	}
	
	void showAdviseDialog(String imageUrl){
		// The reply is asynchronous, so the activity may already be finishing; showing a dialog
		// then would fail.
		if(isFinishing()){
			return;
		}
		advitisementDialog=new MaterialDialog.Builder(this)
				.customView(R.layout.dialog_advertisement,false)
				.show();
		// The dialog cannot be cancelled, so only the close button or a tap on the image dismisses
		// it.
		advitisementDialog.setCancelable(false);
		advitisementDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		ImageView ivPic=(ImageView) advitisementDialog.findViewById(R.id.image);
		// The image loads with all four corners rounded by a radius of 4 and no margin.
		Glide.with(this).load(imageUrl).bitmapTransform(new RoundedCornersTransformation(this,4,0, RoundedCornersTransformation.CornerType.ALL)).into(ivPic);
		ivPic.setOnClickListener(advitisementClick);
		advitisementDialog.findViewById(R.id.btn_close).setOnClickListener(advitisementClick);
	}
	View.OnClickListener advitisementClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (advitisementDialog!=null) {
				advitisementDialog.dismiss();
			}
			// Both buttons dismiss the dialog; a tap on the image also turns the stored banner
			// into a Navigation and passes it to HomeModuleProcess, which decides what screen it
			// opens.
			if (v.getId()==R.id.image) {
				Banner data=advise;
				Navigation nav=new Navigation();
				nav.type=data.type;
				nav.goods=data.itemParamMap;
				nav.param=data.param;
				nav.title=data.title;
				HomeModuleProcess.processModule(MainActivity.this,nav);
			}
		}
	};
}
