/*
 * Shows one product's detail screen: the product id comes from the launching Intent, the product
 * is fetched from the data API, and setViews fills price, images, stock, postage, HTML
 * description, comments and hotline into the views assigned by the generated binder. The two
 * bottom buttons start disabled and only setViews can enable them, once it knows the stock. Clicks
 * go through onClick to buy now, to add to cart, to the comments screen, to the cart screen or to
 * a call dialog. Buy-now puts a one-item list in the application's cartList before opening the
 * order screen. Add-to-cart refetches the cart to recompute the shared count
 * getApp().numInShoppingCart, which setCartNumber shows as a badge.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.common.widget.OnScrollViewChangedListener;
import com.common.widget.tbdetail.TbDetailScrollView;
import com.common.widget.tbdetail.TbDetailWebView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.TextViewLinkUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ImagePageAdapter;
import com.belvalin.kingwishes.adapter.ListCommentAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.NumberEditBtn;
import com.belvalin.kingwishes.view.ProductNumEditListener;
import com.belvalin.kingwishes.widget.BadgeView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fields without modifiers are package-visible so the generated ViewBinder in the same package can
 * assign and clear them.
 */
public class GoodsDetailActivity extends BaseActivity {

	Button btnTiteBack;
	TextView tvJoinCart;
	TextView tvBuyNow;
	LinearLayout llBottom;
	TextView tvGoodsName;
	TextView tvGoodsOldPrice;
	TextView tvGoodsNowPrice;
	TextView tvTitleGoodsName;
	TextView tvTitleGoodsNowPrice;
	LinearLayout ll_head;
	LinearLayout llTitle;
	Toolbar toolbar;
	ViewPager pagerGoodsImgs;
	TextView tvContent;
	TextView tvStockCount;
	TextView tvSoldCount;
	TextView tvPostage;
	NumberEditBtn numberbtnQuantity;
	TextView tvCommentQuantity;
	TextView tvCommentGoodQuantity;
	RelativeLayout rlComment;
	NoScrollListView nslvComments;
	TextView tvLookAllComents;
	LinearLayout llCommentInclude;
	ImageView icPhoneArrow;
	TextView tvPhone;
	RelativeLayout rlPhone;
	LinearLayout llContent;
	Button btnTiteCart;
    CirclePageIndicator indicator;
	RelativeLayout rlTitleCart;
    TbDetailWebView webview;
	TbDetailScrollView tbdscrollview;

	/**
	 * Holds the "KEY_ID" extra. It stays null when the extra is missing, and then no data is
	 * loaded.
	 */
	String goodsId;
	/**
	 * Stays null until a detail response passes Utils.checkResult; the click handlers and setViews
	 * check it before use.
	 */
	GoodsBean goods;
	
	/**
	 * Request code used to open MyCartActivity; onActivityResult matches it to refresh the badge.
	 */
	final int REQ_MYCARTACTIVITY_CODE = 40000;
	/**
	 * Created lazily on the first setCartNumber call and reused after that.
	 */
	BadgeView cartNumberBadgeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// Binding must come before initView and initListener, which dereference the bound fields.
		ButterKnife.bind(this);
		initParams();
		initView();
		initListener();

		// With an empty or missing id no request is made, and the buttons stay disabled.
		if (!TextUtils.isEmpty(goodsId)) {
			loadData();
		}
	}

	@Override
	public void initParams() {
		if (getIntent() != null) {
			goodsId = getIntent().getStringExtra("KEY_ID");
		}
		
	}

	@Override
	public void initView() {
		super.initView();

		// Color.parseColor throws IllegalArgumentException if the style color string cannot be
		// parsed.
		int colorMain = Color.parseColor(getAppStytleColor());
		getResources().getColor(R.color.white);
		tvBuyNow.setBackgroundColor(colorMain);

		// Both buttons stay disabled until setViews sees stock greater than zero.
		tvBuyNow.setEnabled(false);
		tvJoinCart.setEnabled(false);
		
		setCartNumber();
		
		// Link clicks inside the description are loaded in this same WebView. A page with an SSL
		// error is cancelled rather than shown.
		webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	
            	LogUtils.e(url);
                view.loadUrl(url);
                // Returning true after loadUrl marks the URL as handled here, so the WebView does
                // not pass it on.
                return true;
            }
            
            @Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		    {
		    	handler.cancel();
		    }
        });
		
		WebSettings webSettings = webview.getSettings();
    	// The description HTML is rendered without JavaScript.
    	webSettings.setJavaScriptEnabled(false);
    	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    	webSettings.setAllowContentAccess(true);
    	webSettings.setAllowFileAccess(true);
    	webSettings.setPluginState(WebSettings.PluginState.ON);
    	webSettings.setDomStorageEnabled(true);
    	webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    	webSettings.setUseWideViewPort(false);
    	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    	webSettings.setBuiltInZoomControls(true);
	}

	@Override
	public void initListener() {
		super.initListener();
		
		numberbtnQuantity.setProductNumEditListener(productNumEditListener);
		
		tbdscrollview.setOnScrollViewChangedListener(new OnScrollViewChangedListener() {
			
			@Override
			public void onInternalScrollChanged(int x, int y, int oldx, int oldy) {

				
				// Within the first 100 pixels the header shrinks by y/1000, so y=50 gives scale
				// 0.95 and y=99 gives 0.901. A negative y is taken as its absolute value. From 100
				// upward the scale snaps back to 1, the toolbar turns white and the title bar
				// appears.
				if (y < 100) {
					
					float alpha = 1 - Math.abs((float) y / 1000);
					ll_head.setScaleY(alpha);
					ll_head.setScaleX(alpha);
					llTitle.setVisibility(View.INVISIBLE);
					toolbar.setBackgroundResource(R.color.transparent);
				}else {
					ll_head.setScaleY(1);
					ll_head.setScaleX(1);
					toolbar.setBackgroundResource(R.color.white);
					
					llTitle.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	ProductNumEditListener productNumEditListener = new ProductNumEditListener() {
		
		@Override
		public void numberChanged(int key, int changeNumber, int currentNumber) {
			// With stock unknown or zero, every step is ignored and the shown count never changes.
			if (goods==null || goods.goodsNum == null || goods.goodsNum==0) {
				return;
			}
			// changeNumber is the step and currentNumber the shown count: 3 with step +1 gives 4.
			// Results above the stock or above 99 are dropped and the shown number stays.
			currentNumber = changeNumber + currentNumber;
			if (currentNumber > goods.goodsNum || currentNumber > ConstantsInt.BUY_GOODS_COUNT_MAX) {
				return;
			}
			numberbtnQuantity.setText(currentNumber);
		}

	};
	
	
	/**
	 * A progress dialog is shown in onStart and dismissed on both success and failure.
	 */
	void loadData() {
		MyApplication.getDataApi().getGoodDetail(goodsId, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissProgressDialog();
				ResultObject<GoodsBean> result = FastJSONHelper.deserializeAny(responseBody,
						new TypeReference<ResultObject<GoodsBean>>() {
						});
				// When checkResult rejects the response, goods keeps its previous value and the
				// views are not updated.
				if (!Utils.checkResult(result, GoodsDetailActivity.this)){
					return;
				}

				goods = result.response;
				setViews();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissProgressDialog();
				showCustomToast("获取失败！");
			}

		});
	}
	
	/**
	 * Handles the seven views that the binder wires to this method; other ids fall through the
	 * switch.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tite_back:
			exitFunction();
			break;
		case R.id.btn_tite_cart:
			// Any return from the cart screen refreshes the badge, whatever the result code.
			StartActivityUtil.startActivityForResult(MyCartActivity.class, REQ_MYCARTACTIVITY_CODE, this);
			break;
		case R.id.rl_comment:
		case R.id.tv_look_all_coments:
			// The comment header row and the "look all" link open the same comments screen with
			// the same id.
			if(!TextUtils.isEmpty(goodsId)){
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ID", goodsId);
				StartActivityUtil.startActivity(GoodsCommentsActivity.class, bundle, GoodsDetailActivity.this);
			}
			break;
		case R.id.rl_phone:
			if (goods!=null && !TextUtils.isEmpty(goods.hotline)) {
				// The dialog shows the hotline; the number is dialed only when the positive button
				// is pressed.
				MaterialDialogsHelper.showDialog(this, goods.hotline, new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
						if(DialogAction.POSITIVE == which){
							StartActivityUtil.showPhone(GoodsDetailActivity.this, goods.hotline);
						}
						
					}
				});
			}
			break;
		case R.id.tv_buy_now:

			// Stock is checked again here, and a toast is shown when the product is sold out.
			if (goods != null && goods.goodsNum!=null && goods.goodsNum > 0) {
				buyNow();
			} else {
				showCustomToast("已售罄");
			}

			break;
		case R.id.tv_join_cart:

			if (goods != null && goods.goodsNum!=null && goods.goodsNum > 0){
				addGoods2Cart();
			} else{
				showCustomToast("已售罄");
			}
			break;
		}
	}
	
	/**
	 * Runs only after a successful load. Each section is either filled or hidden, depending on
	 * whether its data is present.
	 */
	void setViews() {
		if (goods == null){
			return;
		}

		TextViewLinkUtil textViewLinkUtil = new TextViewLinkUtil();
		
		tvGoodsName.setText(goods.title == null ? "" : goods.title);
		tvTitleGoodsName.setText(goods.title == null ? "" : goods.title);
		// A null or 0.0 old price hides that line; otherwise the whole formatted price is struck
		// through.
		if(goods.beforePrice!=null && goods.beforePrice !=0.0){
			tvGoodsOldPrice.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString(getString(R.string.str_format_price_s,StringUtils.fullPayPrice(goods.beforePrice)));
			textViewLinkUtil.getStrikethroughSpan(ss,0,ss.length());
			tvGoodsOldPrice.setText(ss);
		}else{
			tvGoodsOldPrice.setText("");
			tvGoodsOldPrice.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(goods.currentPrice)){
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.str_format_price_s,goods.currentPrice));
			sb.append("/员工价");

			SpannableString ss = new SpannableString(sb.toString());
			// Bold covers everything before the first "/", which is the formatted price. For
			// example, if the formatted part were "¥12.50", the bold span would cover "¥12.50" and
			// the 1.7x span would cover "12".
			textViewLinkUtil.getStyleSpan(ss,Typeface.BOLD,0,sb.indexOf("/"));
			// Text is enlarged 1.7x from the second character up to the first "." (or up to "/"
			// when there is no "."). The first character and everything from there on keep normal size.
			textViewLinkUtil.getRelativeSizeSpan(ss, 1.7f, 1, sb.indexOf(".") < 0 ? sb.indexOf("/") : sb.indexOf("."));
			tvGoodsNowPrice.setText(ss);
			sb.delete(0, sb.length());
		}

		// The title-bar copy of the price uses the same text without spans; a null price leaves it
		// empty.
		tvTitleGoodsNowPrice.setText(goods.currentPrice == null ? "" : getString(R.string.str_format_price_s,goods.currentPrice)+"/员工价");

		// Each image path is turned into a full URL with ImageUtil.getRealUrl. With no paths, the
		// pager gets no adapter. With a single image, the page indicator is hidden.
		if (goods.bigIconPaths != null && goods.bigIconPaths.size() > 0) {
			ImagePageAdapter adapter = new ImagePageAdapter(this);
			ArrayList<String> list = new ArrayList<>();
			for(String shotPath:goods.bigIconPaths){
				String path = ImageUtil.getRealUrl(shotPath);
				list.add(path);
			}
			adapter.setList(list);
			pagerGoodsImgs.setAdapter(adapter);
			indicator.setViewPager(pagerGoodsImgs);
			
			if(goods.bigIconPaths.size() == 1){
				indicator.setVisibility(View.GONE);
			}
		}

		if (TextUtils.isEmpty(goods.content)) {
			tvContent.setVisibility(View.GONE);
		}else{
			tvContent.setText(goods.content);
		}

		if (goods.goodsNum!=null && goods.goodsNum > 0) {
			tvStockCount.setText("库存："+goods.goodsNum);
		} else {
			tvStockCount.setText("已售罄");
		}

		// A null or 0.0 postage shows the free-shipping text instead of a price.
		if(goods.postFee!=null && goods.postFee!=0.0){
			tvPostage.setText("邮费："+getString(R.string.str_format_price_s, StringUtils.fullPayPrice(goods.postFee)));
		}else{
			tvPostage.setText("邮费：快递包邮");
		}
		

		// A null or zero sold count leaves the text empty.
		if (goods.saledNum != null && goods.saledNum != 0) {
			tvSoldCount.setText("已售："+goods.saledNum);
		} else {
			tvSoldCount.setText("");
		}
		
		if (!TextUtils.isEmpty(goods.describe)) {
			
			// The description is wrapped by getHtmlData and loaded with a null base URL.
			webview.loadDataWithBaseURL(null, getHtmlData(goods.describe), "text/html", "utf-8", null);
		}
		
		// The comment section is shown only when the evaluation count is above zero; otherwise the
		// whole block is hidden.
		if (goods.evaluate!=null && goods.evaluate!=null && goods.evaluate.num > 0) {
			tvCommentQuantity.setText("评价（"+goods.evaluate.num+"）");
			if (!TextUtils.isEmpty(goods.sayNice)) {
				String goodComment = goods.sayNice;
				// Only the integer part of the good-rate string is kept. For example, "97.5"
				// becomes "好评97%", and the color span from index 2 to length-1 covers just "97".
				String pcolorFront = goodComment.indexOf(".") < 0 ? goodComment : goodComment.substring(0, goodComment.indexOf("."));
				SpannableString ss = new SpannableString("好评"+pcolorFront+"%");
				textViewLinkUtil.getForegroundColorSpan(ss,getResources().getColor(R.color.color_yfy_main),2,ss.length()-1);
				tvCommentGoodQuantity.setText(ss);
			}
			
			if(!ListUtils.isEmpty(goods.evaluate.topThree)){
				ListCommentAdapter commentAdapter = new ListCommentAdapter(this);
				commentAdapter.setList(goods.evaluate.topThree);
				nslvComments.setAdapter(commentAdapter);
			}
		}else{
			llCommentInclude.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(goods.hotline)) {
			rlPhone.setVisibility(View.GONE);
		} else {
			tvPhone.setText(goods.hotline);
		}
		
		// Add-to-cart is enabled only for mailType 2 with stock. In every other case the button
		// stays disabled and is painted gray.
		if(goods.mailType==2 && goods.goodsNum!=null && goods.goodsNum>0){
			tvJoinCart.setEnabled(true);
		}else{
			tvJoinCart.setBackgroundColor(getResources().getColor(R.color.color_dialog_gray));
		}
		
		if(goods.goodsNum!=null && goods.goodsNum>0){
			tvBuyNow.setEnabled(true);
		}else{
			tvBuyNow.setBackgroundColor(getResources().getColor(R.color.color_dialog_gray));
		}
			

	}
	
	/**
	 * Shows the title bar once the app bar has scrolled far enough that only the toolbar's height
	 * is left. For example, with an app bar of 600 and a toolbar of 150, the title stays hidden
	 * while the offset is below 450.
	 */
	AppBarLayout.OnOffsetChangedListener appBarOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
			int offset = Math.abs(verticalOffset);
			int toolHeight = toolbar.getHeight();
			
			if(offset < appBarLayout.getHeight()-toolHeight){
				llTitle.setVisibility(View.INVISIBLE);
			}else{
				llTitle.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public void destoryRes() {
		
		// The listener reference is cleared before the base class releases its own resources.
		appBarOnOffsetChangedListener=null;
		super.destoryRes();
	}
	
	
	/**
	 * The badge is anchored to the top-right of the title cart area with fixed margins. A count
	 * above zero shows that number; zero or less hides the badge.
	 */
	public void setCartNumber(){
		int num = getApp().numInShoppingCart;
		if(cartNumberBadgeView == null){
			cartNumberBadgeView = new BadgeView(this);
			cartNumberBadgeView.setTargetView(rlTitleCart);
			cartNumberBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			cartNumberBadgeView.setBadgeMargin(0, 6, 4, 0);
		}
		if(num>0){
			if(cartNumberBadgeView.getVisibility()!=View.VISIBLE){
				cartNumberBadgeView.setVisibility(View.VISIBLE);
			}
			cartNumberBadgeView.setText(""+num);
		}else{
			cartNumberBadgeView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, so the badge refreshes on any result from the cart
		// screen.
		switch (requestCode) {
		case REQ_MYCARTACTIVITY_CODE:
			setCartNumber();
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	void addGoods2Cart(){
		if(TextUtils.isEmpty(goodsId)){
			return;
		}
		// The quantity sent is the value currently shown in the quantity control.
		int quantity = numberbtnQuantity.getValue();
		MyApplication.getDataApi().requestAddShoppingCart(goodsId, null, quantity, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissProgressDialog();
				ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>(){});
				if (!Utils.checkResult(result, GoodsDetailActivity.this)){
					return;
				}
				// A non-empty server message is shown as a toast after the item is added.
				if(!TextUtils.isEmpty(result.message)){
					showCustomToast(result.message);
				}
				// The badge count is rebuilt from the server's cart list instead of being
				// increased locally.
				getGoodCartNumber();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissProgressDialog();
				showCustomToast("加入购物车失败！");
			}
		});
	}
	
	/**
	 * Sums productCount across all cart items into the shared application count, then redraws the
	 * badge. For example, counts "2" and "3" give 5. On failure nothing happens, so the badge
	 * keeps its old value.
	 */
	protected void getGoodCartNumber() {
		MyApplication.getDataApi().getCartList(new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResultListObject<CartItem> result = FastJSONHelper.deserializeAny(responseBody,new TypeReference<ResultListObject<CartItem>>() {
						});
				if (!Utils.checkResult(result, GoodsDetailActivity.this)) {
					return;
				}

				LinkedList<CartItem> list = result.getResponse();
				int num = 0;
				for (CartItem item : list) {
					num += Integer.parseInt(item.productCount);
				}
				getApp().numInShoppingCart = num;
				setCartNumber();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

		});
	}
	
	/**
	 * Builds a single CartItem from the loaded product and the chosen quantity, and replaces the
	 * application's cartList with it. postFee goes through String.valueOf, so a null fee becomes
	 * the string "null".
	 */
	void buyNow(){
		if(getApp()==null || goods==null){
			return;
		}
		LinkedList<CartItem> itemList = new LinkedList<>();
		CartItem item = new CartItem();
		item.productIcon = goods.smallIconPath;
		item.title = goods.title;
		item.productCount = String.valueOf(numberbtnQuantity.getValue());
		item.productId = goods.productId;
		item.currentPrice = goods.currentPrice;
		item.postFee = String.valueOf(goods.postFee);
		item.agencyId = goods.agencyId;
		item.agencyName = goods.agencyName;
		item.goodsSource = goods.goodsSource;
		
		if(goods.goodsNum!=null && goods.goodsNum>0){
			// goodsRemain stays unset when stock is not positive.
			item.goodsRemain = String.valueOf(goods.goodsNum);
		}
		
		itemList.add(item);
		getApp().cartList = itemList;
		Bundle bundle = new Bundle();
		// For mailType 2 the "needAddress" key is left out of the bundle; for every other type it
		// is set to false.
		if(goods.mailType!=2){
			bundle.putBoolean("needAddress", false);
		}
		StartActivityUtil.startActivity(SubmitOrderActivity.class, bundle, this);
		
	}
	/**
	 * Wraps the description body in a page with a device-width viewport that blocks user scaling,
	 * and with a style that keeps images within the page width.
	 */
	private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
	
}
