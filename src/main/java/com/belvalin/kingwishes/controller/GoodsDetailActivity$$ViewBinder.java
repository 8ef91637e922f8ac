/*
 * Connects each view of the goods-detail layout to the field of the same name on a
 * GoodsDetailActivity, and sends clicks on seven of those views to the activity's one
 * onClick(View). bind looks up every id through the ButterKnife Finder against the given source,
 * casts the view to the field's declared type and stores it. unbind sets the same 33 fields back
 * to null. GoodsDetailActivity calls ButterKnife.bind(this) in onCreate right after
 * setContentView, so the fields are filled before initView and initListener read them.
 */
package com.belvalin.kingwishes.controller;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.NoScrollListView;
import com.common.widget.tbdetail.TbDetailScrollView;
import com.common.widget.tbdetail.TbDetailWebView;
import com.viewpagerindicator.CirclePageIndicator;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.NumberEditBtn;

/**
 * T is bounded by GoodsDetailActivity, so this binder also fills the fields when the target is a
 * subclass of that activity.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
	
	/**
	 * Every lookup uses findRequiredView, which throws with the given description when the id is
	 * missing from the inflated layout, so every one of these ids must exist in
	 * activity_goods_detail. castView likewise fails, naming the field, if the view's class does
	 * not match the field's type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each listener is attached right after its lookup,
		// before the variable is reassigned.
		View view;
		// The description names both the field and the click method, so a missing view reports
		// both bindings that depend on it.
		view = finder.findRequiredView(source, R.id.tv_join_cart, "field 'tvJoinCart' and method 'onClick'");
		target.tvJoinCart = finder.castView(view, R.id.tv_join_cart, "field 'tvJoinCart'");
		// ButterKnife's debouncing listener ignores a click that arrives before the reset from the
		// previous click has run on the main thread, so a rapid double tap reaches the activity
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// The activity's onClick switches on the view id, so each view wired here needs a
				// matching case there or its click does nothing.
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClick'");
		target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// Views without a click binding only get their field assigned; their listeners, if any,
		// are set by the activity itself.
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
		target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
		view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
		target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
		view = finder.findRequiredView(source, R.id.tv_goods_old_price, "field 'tvGoodsOldPrice'");
		target.tvGoodsOldPrice = finder.castView(view, R.id.tv_goods_old_price, "field 'tvGoodsOldPrice'");
		view = finder.findRequiredView(source, R.id.tv_goods_now_price, "field 'tvGoodsNowPrice'");
		target.tvGoodsNowPrice = finder.castView(view, R.id.tv_goods_now_price, "field 'tvGoodsNowPrice'");
		// The id and field spellings must match the layout and the activity exactly, because the
		// lookup is by the generated R constant and the assignment is by field name.
		view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
		target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title_goods_name, "field 'tvTitleGoodsName'");
		target.tvTitleGoodsName = finder.castView(view, R.id.tv_title_goods_name, "field 'tvTitleGoodsName'");
		view = finder.findRequiredView(source, R.id.tv_title_goods_now_price, "field 'tvTitleGoodsNowPrice'");
		target.tvTitleGoodsNowPrice = finder.castView(view, R.id.tv_title_goods_now_price, "field 'tvTitleGoodsNowPrice'");
		view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
		target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
		// The cast target comes from the field's declared type, android.support.v7.widget.Toolbar,
		// so the layout must use that class and not the framework Toolbar.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.pager_goods_imgs, "field 'pagerGoodsImgs'");
		target.pagerGoodsImgs = finder.castView(view, R.id.pager_goods_imgs, "field 'pagerGoodsImgs'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
		view = finder.findRequiredView(source, R.id.tv_stock_count, "field 'tvStockCount'");
		target.tvStockCount = finder.castView(view, R.id.tv_stock_count, "field 'tvStockCount'");
		view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'tvSoldCount'");
		target.tvSoldCount = finder.castView(view, R.id.tv_sold_count, "field 'tvSoldCount'");
		view = finder.findRequiredView(source, R.id.tv_postage, "field 'tvPostage'");
		target.tvPostage = finder.castView(view, R.id.tv_postage, "field 'tvPostage'");
		// The quantity control is a project widget, NumberEditBtn; the activity later reads its
		// value for add-to-cart and buy-now.
		view = finder.findRequiredView(source, R.id.numberbtn_quantity, "field 'numberbtnQuantity'");
		target.numberbtnQuantity = finder.castView(view, R.id.numberbtn_quantity, "field 'numberbtnQuantity'");
		view = finder.findRequiredView(source, R.id.tv_comment_quantity, "field 'tvCommentQuantity'");
		target.tvCommentQuantity = finder.castView(view, R.id.tv_comment_quantity, "field 'tvCommentQuantity'");
		view = finder.findRequiredView(source, R.id.tv_comment_good_quantity, "field 'tvCommentGoodQuantity'");
		target.tvCommentGoodQuantity = finder.castView(view, R.id.tv_comment_good_quantity, "field 'tvCommentGoodQuantity'");
		view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onClick'");
		target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// The comment list is a NoScrollListView; the activity gives it an adapter only when top
		// comments exist.
		view = finder.findRequiredView(source, R.id.nslv_comments, "field 'nslvComments'");
		target.nslvComments = finder.castView(view, R.id.nslv_comments, "field 'nslvComments'");
		view = finder.findRequiredView(source, R.id.tv_look_all_coments, "field 'tvLookAllComents' and method 'onClick'");
		target.tvLookAllComents = finder.castView(view, R.id.tv_look_all_coments, "field 'tvLookAllComents'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_comment_include, "field 'llCommentInclude'");
		target.llCommentInclude = finder.castView(view, R.id.ll_comment_include, "field 'llCommentInclude'");
		view = finder.findRequiredView(source, R.id.ic_phone_arrow, "field 'icPhoneArrow'");
		target.icPhoneArrow = finder.castView(view, R.id.ic_phone_arrow, "field 'icPhoneArrow'");
		view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
		target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
		view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
		target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
		target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
		view = finder.findRequiredView(source, R.id.btn_tite_cart, "field 'btnTiteCart' and method 'onClick'");
		target.btnTiteCart = finder.castView(view, R.id.btn_tite_cart, "field 'btnTiteCart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.rl_title_cart, "field 'rlTitleCart'");
		target.rlTitleCart = finder.castView(view, R.id.rl_title_cart, "field 'rlTitleCart'");
		// The web view and scroll view are custom tbdetail classes; the activity sets the web
		// view's client and settings and listens to the scroll view's scroll changes.
		view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
		target.webview = finder.castView(view, R.id.webview, "field 'webview'");
		view = finder.findRequiredView(source, R.id.tbdscrollview, "field 'tbdscrollview'");
		target.tbdscrollview = finder.castView(view, R.id.tbdscrollview, "field 'tbdscrollview'");
		// The last field keeps its underscore name, ll_head, which the activity scales while the
		// content scrolls.
		view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
		target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
	}

	/**
	 * Clears every field that bind assigned so the views are no longer held through the activity;
	 * the click listeners stay on the views themselves. A field added to bind must also be nulled
	 * here.
	 */
	@Override
	public void unbind(T target) {
		target.tvJoinCart = null;
		target.tvBuyNow = null;
		target.llBottom = null;
		target.tvGoodsName = null;
		target.tvGoodsOldPrice = null;
		target.tvGoodsNowPrice = null;
		target.btnTiteBack = null;
		target.tvTitleGoodsName = null;
		target.tvTitleGoodsNowPrice = null;
		target.llTitle = null;
		target.toolbar = null;
		target.pagerGoodsImgs = null;
		target.tvContent = null;
		target.tvStockCount = null;
		target.tvSoldCount = null;
		target.tvPostage = null;
		target.numberbtnQuantity = null;
		target.tvCommentQuantity = null;
		target.tvCommentGoodQuantity = null;
		target.rlComment = null;
		target.nslvComments = null;
		target.tvLookAllComents = null;
		target.llCommentInclude = null;
		target.icPhoneArrow = null;
		target.tvPhone = null;
		target.rlPhone = null;
		target.llContent = null;
		target.btnTiteCart = null;
		target.indicator = null;
		target.rlTitleCart = null;
		target.webview = null;
		target.tbdscrollview = null;
		target.ll_head = null;
	}
}
