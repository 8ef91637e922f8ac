/*
 * Shows the user's orders as five tabs, each an OrderListFragment paged by a ViewPager, under a
 * toolbar whose title opens a drop-down for switching between two order modes. onCreate binds the
 * views, then initView builds the tabs and the popup, then initListener attaches the popup
 * handlers, so the popup views exist before listeners are set. The public mode field is shared
 * state: a popup choice updates it and posts EventMyOrders so subscribers can react. The right
 * toolbar view opens a menu, and setNonPayOrderNumber puts a count badge on the tab strip.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.DensityUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MyFragmentPagerAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.fragmetns.OrderListFragment;
import com.belvalin.kingwishes.utils.popupUtils;
import com.belvalin.kingwishes.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity {
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.btn_tite_back)
    Button    btnTiteBack;
    @Bind(R.id.tv_title)
    TextView  tvTitle;
    @Bind(R.id.toolbar)
    Toolbar   toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tv_tite_right)
    TextView  tvTiteRight;
    public View emptyLoadingView;
    public View netErrView;

    /**
     * Mode 1 is all orders and mode 2 is the second popup choice. The popup listener changes it
     * and posts an event after each change.
     */
    public int mode = 1;//模式，默认全部订单

    private View orderTypeChoose;
    /**
     * Built once in initView and reused; a title tap toggles it below the toolbar.
     */
    private PopupWindow pop;
    private TextView    tv_all_orders, tv_ele_order;
    private LinearLayout ll_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        // Binding must come before initView, which uses the bound tabs, tvTitle, toolbar and
        // pager.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的订单");
        Drawable drawable = getResources().getDrawable(R.drawable.white_arrow_down);
        int dw = drawable.getMinimumWidth();
        int dh = drawable.getMinimumHeight();

        // setCompoundDrawables draws with the drawable's current bounds, so without this the arrow
        // would not show beside the title.
        drawable.setBounds(0, 0, dw, dh);
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mImplContext, 5));
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        tvTiteRight.setVisibility(View.VISIBLE);
        // Makes the right icon a 30dp square with a right margin of a third of that size (10dp).
        int dpMax = DensityUtils.dp2px(this, 30);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(dpMax, dpMax);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = dpMax / 3;
        tvTiteRight.setLayoutParams(layoutParams);
        tvTiteRight.setBackgroundResource(R.drawable.more);

        // Inflated without a parent; the popup window created below hosts it.
        orderTypeChoose = LayoutInflater.from(this).inflate(R.layout.pop_order_type_choose, null);
        tv_all_orders = (TextView) orderTypeChoose.findViewById(R.id.tv_all_orders);
        tv_ele_order = (TextView) orderTypeChoose.findViewById(R.id.tv_ele_order);
        ll_background = (LinearLayout) orderTypeChoose.findViewById(R.id.ll_background);
        // These starting colours mark "all orders" as chosen, which matches the default mode 1.
        tv_all_orders.setTextColor(getResources().getColor(R.color.color_yfy_assist));
        tv_ele_order.setTextColor(getResources().getColor(R.color.color_text_main));
        pop = generatePopWindow(orderTypeChoose);

        //init emptyView
        String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
        emptyLoadingView = popupUtils.getEmpView(R.drawable.ic_status_empty_order, R.string.str_status_empty_order, this);
        netErrView = popupUtils.getErrView(this);
        // Runs parallel to titles: tab i's fragment gets types[i] as its "type" argument, so the
        // third tab receives 6, not 3. Reordering one array without the other mismatches tabs and
        // lists.
        int[] types = new int[]{1, 2, 6, 3, 4};

        List<Fragment> orderListFragments = new LinkedList<>();
        // The bound 5 must equal the length of both titles and types.
        for (int i = 0; i < 5; i++) {
            tabs.addTab(tabs.newTab().setText(titles[i]));
            Bundle b = new Bundle();
            b.putInt("type", types[i]);
            OrderListFragment orderListFragment = new OrderListFragment();
            orderListFragment.setArguments(b);
            orderListFragments.add(orderListFragment);
        }
        //adapter
        MyFragmentPagerAdapter orderListFragmentTabsGridFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), orderListFragments, titles);
        pager.setAdapter(orderListFragmentTabsGridFragmentPagerAdapter);
        // Ties the tabs to the pager's pages. Colours are applied afterwards, with the app style
        // colour marking the selected tab text and its indicator.
        tabs.setupWithViewPager(pager);
        tabs.setTabsFromPagerAdapter(orderListFragmentTabsGridFragmentPagerAdapter);
        int styleColor = Color.parseColor(getAppStytleColor());
        tabs.setTabTextColors(getResources().getColor(R.color.color_text_assist), styleColor);
        tabs.setSelectedTabIndicatorColor(styleColor);
    }

    /**
     * The popup fills the screen, so taps on its backdrop land on ll_background, which dismisses
     * it.
     */
    PopupWindow generatePopWindow(View view) {
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background, together with focusable and outside-touchable, lets the back key
        // and outside taps close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    @Override
    public void initListener() {
        // Must run after initView; before that, these popup views are still null.
        super.initListener();
        tv_all_orders.setOnClickListener(onClickListener);
        tv_ele_order.setOnClickListener(onClickListener);
        ll_background.setOnClickListener(onClickListener);
    }

    /**
     * Handles the popup rows. Picking the current mode only dismisses the popup. Picking the other
     * mode sets mode first and then posts the event, so subscribers reading mode see the new
     * value; it then swaps the highlight colours.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_all_orders:
                    if (mode != 1) {
                        mode = 1;
                        EventBus.getDefault().post(new EventMyOrders());
                        tv_all_orders.setTextColor(getResources().getColor(R.color.color_yfy_assist));
                        tv_ele_order.setTextColor(getResources().getColor(R.color.color_text_main));
                    }
                    // Dismissing in both cases means a repeated pick still closes the popup.
                    pop.dismiss();
                    break;
                case R.id.tv_ele_order:
                    if (mode != 2) {
                        mode = 2;
                        EventBus.getDefault().post(new EventMyOrders());
                        tv_all_orders.setTextColor(getResources().getColor(R.color.color_text_main));
                        tv_ele_order.setTextColor(getResources().getColor(R.color.color_yfy_assist));
                    }
                    pop.dismiss();
                    break;
                case R.id.ll_background:
                    pop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new PopupMenu anchored at the tapped view on every call. Returning true marks any
     * item click as handled, including ids not listed in the switch.
     */
    public void showTitleMoreMenu(View view) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.menu_my_orders, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_orders_customer_service:
                        startActivity(new Intent(MyOrdersActivity.this.mImplContext, RefundOrderActivity.class));
                        break;
                    case R.id.menu_orders_go_home:
                        exitFunction();
                        Intent intent = new Intent();
                        intent.setClass(MyOrdersActivity.this, MainActivity.class);
                        intent.putExtra("restart", true);
                        // CLEAR_TOP removes activities above an existing MainActivity in the task,
                        // and the "restart" extra is passed for MainActivity to read.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                }
                return true;
            }
        });
        menu.show();
    }


    /**
     * Single click entry point for the three bound title views; clicks arrive debounced through
     * the view binder.
     */
    @OnClick({R.id.btn_tite_back, R.id.tv_title, R.id.tv_tite_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                showTitleMoreMenu(view);
                break;
            case R.id.tv_title:
                // A title tap toggles the type popup directly below the toolbar.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(toolbar);
                }
                break;
        }
    }

    /**
     * Created lazily on the first setNonPayOrderNumber call and reused afterwards.
     */
    BadgeView nonPayOrderNumberBadgeView;

    public void setNonPayOrderNumber(int number) {
        // Locking on the activity stops two concurrent callers from each creating a badge.
        synchronized (this) {
            if (nonPayOrderNumberBadgeView == null) {
                nonPayOrderNumberBadgeView = new BadgeView(MyOrdersActivity.this);
                float screenW = DensityUtils.px2dp(this, CommonUtil.getDisplayMetrics(this).widthPixels);
                // The right margin moves the badge leftward to the right edge of the second tab.
                // For example, on a 360dp-wide screen right is 216, so the margin passed is 220.
                float right = (float) (0.6 * screenW);
                nonPayOrderNumberBadgeView.setTargetView(tabs);
                nonPayOrderNumberBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                nonPayOrderNumberBadgeView.setBadgeMargin(0, 2, (int) (4 + right), 0);
            }
            // Zero or a negative count hides the badge. A positive count shows it with the number
            // as text; for example, 3 shows "3".
            if (number > 0) {
                if (nonPayOrderNumberBadgeView.getVisibility() != View.VISIBLE) {
                    nonPayOrderNumberBadgeView.setVisibility(View.VISIBLE);
                }
                nonPayOrderNumberBadgeView.setText(number + "");
            } else {
                nonPayOrderNumberBadgeView.setVisibility(View.GONE);
            }
        }
    }
}
