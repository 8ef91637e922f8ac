/*
 * Hosts a service page inside a web container and bridges it to native screens. onCreate binds
 * views and reads the request parameters and page type from the launching intent. It then builds
 * the container: the parameters go to the page as user info, the service is loaded, and native
 * handlers are added for closing, title-bar visibility and app actions. The toolbar is shown only
 * while the relevant URL contains "index1"; that check repeats on link clicks, on back navigation
 * and when the page asks. Back presses go through exitFunction, which steps back through web
 * history and leaves only at the page matching pageType.
 */
package com.belvalin.kingwishes.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.yftpay.YFTPayClient;

import de.greenrobot.event.EventBus;

import mobile.wonders.octopus.webcontainer.WondersWebContainer;
import mobile.wonders.octopus.webcontainer.config.HuidaoJSSDK;
import mobile.wonders.octopus.webcontainer.interfaces.ActionBarControllorInterface;
import mobile.wonders.octopus.webcontainer.interfaces.ClosePage;
import mobile.wonders.octopus.webcontainer.interfaces.LoadServiceCallBackInterface;
import mobile.wonders.octopus.webcontainer.interfaces.OpenAppInterface;
import mobile.wonders.octopus.webcontainer.interfaces.TitleSettingInterface;
import mobile.wonders.octopus.webcontainer.interfaces.UserInfoInterface;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;

import org.xutils.common.util.LogUtil;

public class MedicineActivity extends BaseActivity {
	/**
	 * These view fields are filled by the generated view binder during ButterKnife.bind and are
	 * null before it runs.
	 */
	WondersWebContainer wdWebContainer;
	Button btnTiteBack;
	TextView tvTitle;
	TextView tvTiteRight;
	Toolbar toolbar;

	/**
	 * channelid and appkey go to initWebContainer; sid and apiid select the service passed to
	 * loadService.
	 */
	final String channelid = "YOUR_CHANNEL_ID";
	final String appkey = "YOUR_APP_KEY";
	final String sid = "YOUR_SERVICE_ID";
	final String apiid = "YOUR_API_ID";
	final String test_apiid = "YOUR_TEST_API_ID";

	/**
	 * Taken from Intent.EXTRA_TEXT. It is returned to the page as user info, and when it is empty
	 * onCreate ends the activity.
	 */
	String strReqParams = null;
	/**
	 * Taken from the launching intent's "type" extra. A URL containing it marks the page where a
	 * back press leaves the activity; when it is null, back leaves at once.
	 */
	String pageType = null;
	/**
	 * Request code for the cart screen, so onActivityResult can recognise that screen's result and
	 * reload the page.
	 */
	final int REQ_MYCARTACTIVITY_CODE = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine);
		// Binding must come before initView and initListener, which use the bound views.
		// initParams must run before initView because pageType decides the first toolbar state.
		ButterKnife.bind(this);
		initParams();
		initView();
		initListener();
		LogUtils.e("onCreate");
		// With no request parameters the activity exits right after setup.
		if (TextUtils.isEmpty(strReqParams)) {
			exit();
		}
	}

	@Override
	public void initParams() {
		super.initParams();
		// isDemo is a static field, so this value is shared by every user of YFTPayClient in the
		// process, not held per activity.
		YFTPayClient.isDemo = false;
		if(getIntent() != null){
			strReqParams = getIntent().getStringExtra(Intent.EXTRA_TEXT);
			pageType = getIntent().getStringExtra("type");
		}
	}

	@Override
	public void initView() {
		super.initView();

		int color = getAppStytleColorInt();
		toolbar.setBackgroundColor(color);
		tvTitle.setText("在线医药");
		// The first toolbar state uses the same "index1" rule as later navigations, applied to
		// pageType before any URL has loaded.
		if (!TextUtils.isEmpty(pageType) && pageType.contains("index1")) {
			toolbar.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.GONE);
		}

		// 初始化webContain
		UserInfoInterface userInfo = new UserInfoInterface() {
			@Override
			public String getUserInfo() {
				LogUtil.e("UserInfoInterface = " + strReqParams);
				return strReqParams;
			}
		};

		wdWebContainer.initWebContainer(this, channelid, appkey, userInfo);
		HuidaoJSSDK.setPayType(1);
		wdWebContainer.setLoadServiceCallBack(new LoadServiceCallBackInterface() {
			@Override
			public void onError(String msg) {
				// Dismissing the previous dialog first keeps at most one load-error dialog open.
				// The finishing check avoids showing a dialog on an activity that is closing.
				if (loadErrDialog != null) {
					loadErrDialog.dismiss();
				}
				if (!MedicineActivity.this.isFinishing()) {
					loadErrDialog = MaterialDialogsHelper.showConfirmDialog(
							MedicineActivity.this, msg);
				}
			}
		});

		// Pages are always fetched from the network and images load with the page. On API 21 and
		// later, an HTTPS page may not load HTTP subresources.
		wdWebContainer.mWebview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		wdWebContainer.mWebview.getSettings().setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= 21) {
			wdWebContainer.mWebview.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		wdWebContainer.loadService(sid, apiid);

		addInterface();

		wdWebContainer.mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				if (!MedicineActivity.this.isFinishing()) {
					MaterialDialogsHelper.showDialog(MedicineActivity.this,
							"消息来自网页", message, new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog,
										DialogAction which) {
									dialog.dismiss();
									if (DialogAction.POSITIVE == which) {

									}
								}
							});
				}
				// cancel() plus returning true tells the WebView the alert is handled, so the
				// page's alert call returns at once instead of waiting for the native dialog.
				result.cancel();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		// Each in-page navigation passes through here. The toolbar is toggled by the "index1"
		// rule, then the URL loads into this same WebView, and returning true keeps the default
		// handling from taking it.
		wdWebContainer.mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url) && url.contains("index1")) {
					toolbar.setVisibility(View.VISIBLE);
				} else {
					toolbar.setVisibility(View.GONE);
				}
				LogUtils.e(url);
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	public void initListener() {
		super.initListener();

		// A back key-down on the WebView is consumed and routed to exitFunction; key-up events and
		// other keys pass through unhandled.
		wdWebContainer.mWebview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					exitFunction();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void exitFunction() {
		// Without the container, its WebView or a pageType, there is nothing to step back against,
		// so the base exit runs.
		if (wdWebContainer == null
				|| wdWebContainer.mWebview == null
				|| pageType == null) {
			super.exitFunction();
			return;
		}
		if (!TextUtils.isEmpty(wdWebContainer.mWebview.getUrl())) {
			// A URL containing pageType means the user is on the entry page, so a back press
			// leaves the activity.
			if (wdWebContainer.mWebview.getUrl().contains(pageType)) {
				super.exitFunction();
			} else {
				String url = wdWebContainer.mWebview.getUrl();
				// goBack does not pass through shouldOverrideUrlLoading, so the toolbar rule is
				// applied here to the URL one entry back. Example: with history [list, detail] and
				// current index 1, url becomes the list entry's URL before goBack runs. With no
				// history, url stays the current URL.
				if (wdWebContainer.mWebview.canGoBack()) {
					WebBackForwardList backList = wdWebContainer.mWebview.copyBackForwardList();
					url = backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl();
					wdWebContainer.mWebview.goBack();
				}
				// 选择/详情界面隐藏标题栏
				if (!TextUtils.isEmpty(url) && url.contains("index1")) {
					toolbar.setVisibility(View.VISIBLE);
				} else {
					toolbar.setVisibility(View.GONE);
				}
			}
		} else {
			// An empty URL means nothing has loaded yet, so back leaves the activity.
			super.exitFunction();
		}
	}

	private void addInterface() {
		wdWebContainer.mWebview
				.addClosePageInterface(new ClosePage() {
					@Override
					public void onClose(Activity activity) {
						// Closes whichever activity the container passes in.
						activity.finish();
					}
				});

		wdWebContainer.mWebview
				.addBarProcessorInterface(new ActionBarControllorInterface() {
					// Page requests to show or hide the title bar toggle the toolbar directly.
					// Action-bar requests and title changes return true without doing anything
					// else.
					@Override
					public boolean onTitleBarShow() {
						toolbar.setVisibility(View.VISIBLE);
						return true;
					}

					@Override
					public boolean onTitleBarHide() {
						toolbar.setVisibility(View.GONE);
						return true;
					}

					@Override
					public boolean onActionBarHide() {
						return true;
					}

					@Override
					public boolean onActionBarShow() {
						return true;
					}
				});

		wdWebContainer.mWebview.addTitleSettingInterface(new TitleSettingInterface() {

			@Override
			public boolean setTitle(String s) {
				return true;
			}
		});

		wdWebContainer.mWebview.addOpenAppInterface(new OpenAppInterface() {
				@Override
				public void onOpenApp(Activity activity,String s, CallBackFunction callBackFunction) {
					LogUtils.e("s = " + s);
					if (TextUtils.isEmpty(s)) {
						return;
					}
					int state = -1;
					// A ShopTotalCart message carries a count in parentheses. "ShopTotalCart(3)"
					// makes s = "3", sets numInShoppingCart to 3 and state to 5; 5 matches no case
					// below, so nothing else happens.
					if (s.contains("ShopTotalCart")) {
						state = 5;
						s = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
						getApp().numInShoppingCart = Integer.parseInt(s);
					}
					// Other messages are matched exactly; an unknown string leaves state at -1, so
					// no action runs.
					switch (s) {
						/**去购物车*/
						case "toShowShopcart":
							state = 0;
							break;
						/**去订单页*/
						case "toShowOrders":
							state = 1;
							break;
						/**去支付成功*/
						case "toShowPaySuccess":
							state = 2;
							break;
						/**不用操作都可以回到首页*/
						case "toPopUpView":
							state = 3;
							break;
						/**SetPayPwd*/
						case "toSetPassword":
							state = 4;
							break;
					}
					switch (state) {
						case 0:
							// Opened for a result so onActivityResult can reload the page when the
							// cart changed.
							StartActivityUtil.startActivityForResult(MyCartActivity.class, REQ_MYCARTACTIVITY_CODE, MedicineActivity.this);
							break;
						case 1:
							// Posts an orders event and opens the orders screen. CLEAR_TOP with
							// SINGLE_TOP reuses an orders activity already in the back stack
							// instead of stacking a new one. This activity then finishes.
							EventBus.getDefault().post(new EventMyOrders());
							Intent intent = new Intent(MedicineActivity.this, MyOrdersActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							MedicineActivity.this.finish();
							break;
						case 2:
							// After payment, the orders event is posted, the result screen opens
							// and this activity finishes.
							EventBus.getDefault().post(new EventMyOrders());
							StartActivityUtil.startActivity(OrdersPayResultActivity.class, MedicineActivity.this);
							MedicineActivity.this.finish();
							break;
						case 3:
							MedicineActivity.this.finish();
							break;
						case 4:
							// A non-cancelable prompt. Only the positive action opens the
							// pay-password screen with type "4"; any other action just dismisses
							// it.
							MaterialDialogsHelper.showDialog(MedicineActivity.this, "未设置过支付密码，请去设置!", new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									dialog.dismiss();
									if (DialogAction.POSITIVE == which) {
										Bundle bundle = new Bundle();
										bundle.putString("type", "4");
										StartActivityUtil.startActivity(ModifyPayPwdActivity.class, bundle, MedicineActivity.this);
									}

								}
							}).setCancelable(false);
							break;
					}
				}

			}
		);


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The page reloads only when the cart screen reports RESULT_VALUE_CHANGED. Every result,
		// that one included, is also passed to the WebView's PayCall.
		if (requestCode == REQ_MYCARTACTIVITY_CODE && ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
			wdWebContainer.mWebview.reload();
		}
		wdWebContainer.mWebview.PayCall(requestCode, resultCode, data);
	}

	/**
	 * Bound to the title back button, so that button behaves like the hardware back key.
	 */
	public void onClick() {
		exitFunction();
	}

	/**
	 * The latest load-error dialog, kept so it can be replaced or dismissed.
	 */
	MaterialDialog loadErrDialog = null;

	@Override
	public void destoryRes() {
		super.destoryRes();

		// Dismisses a load-error dialog that may still be open when resources are released.
		if (loadErrDialog != null) {
			loadErrDialog.dismiss();
		}
	}
}
