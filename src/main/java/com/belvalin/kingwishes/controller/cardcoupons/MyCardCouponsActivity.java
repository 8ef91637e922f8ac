/*
 * Shows the user's card coupons from one server call in two lists: unused coupons in a
 * non-scrolling list, and used coupons in a paged pull-to-refresh list. onCreate binds views,
 * builds both adapters and starts the first request, or shows a network error page when offline.
 * Pull down, pull up, the error-page retry and the sort menu each set isDrop and call loadData,
 * which picks the page number and sends the request. The response callbacks read isDrop and page
 * back to decide whether used rows replace or join the shown ones, and whether to undo a page
 * step. mTimeSort carries the chosen sort into every request.
 */
package com.belvalin.kingwishes.controller.cardcoupons;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.text.format.DateUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.cardcoupons.MyCardCouponsBodyModel;
import com.belvalin.EmployeeBenefit.data.bean.cardcoupons.MyCardCouponsListModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.cardcoupons.UnUsedCardCouponsAdapter;
import com.belvalin.kingwishes.adapter.cardcoupons.UsedCardCouponsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券管理(包括待使用卡券和已使用卡券)
 */
public class MyCardCouponsActivity extends BaseActivity {
    /**
     * Filled by the view binder during onCreate and cleared by its unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.head) RelativeLayout head;
    @Bind(R.id.refreshListView) PullToRefreshListView refreshListView;
    @Bind(R.id.multiStateView_content) MultiStateView multiStateViewContent;//缺省图
    @Bind(R.id.default_img) ImageView defaultImg;
    @Bind(R.id.default_empty_tv) TextView defaultEmptyTv;
    @Bind(R.id.default_page) RelativeLayout defaultPage;

    private NoScrollListView mUnUsedCardScrollListView;
    private UnUsedCardCouponsAdapter mUnUsedCardCouponsAdapter;
    private UsedCardCouponsAdapter mUsedCardCouponsAdapter;
    /**
     * Read only when building a request, and changed only from the popup sort menu.
     */
    private String mTimeSort = "0";//0代表:默认结束时间排序，1代表：收藏时间排序
    /**
     * loadData and both response callbacks read this value, so it must be set before each loadData
     * call.
     */
    int isDrop = 0;//0:首次加载，1:下拉刷新，2:上拉加载更多
    /**
     * One-based page of used coupons. Modes 0 and 1 reset it to 1, mode 2 adds one, and a failed
     * pull-up takes that step back.
     */
    private int page = 1;
    private LinearLayout cardCouponsLine;

    private List<MyCardCouponsListModel> mMyCardCouponsListModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.bind(this);
        // initView must run before any request, because the response callbacks use the adapters it
        // creates.
        initView();
        initListener();
        if (ListUtils.isEmpty(mMyCardCouponsListModel)) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = 0;
                loadData();
            } else {
                // When the device is offline at start, no request is sent; the error state offers
                // tap-to-retry instead.
                showNetErr();
            }
        }
    }

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // The retry area is looked up through the multi-state view, so its id must exist in that
        // view's error layout. The listener is set again each time the error is shown.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retrying uses mode 1, which reloads page 1 without switching to the loading state.
            // While still offline, the tap does nothing.
            if (NetManagerUtil.isConnectNet(MyCardCouponsActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void initView() {
        super.initView();
        head.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.my_card_coupons);
        // The header is added before the list adapter is set, which older ListView versions
        // require.
        View headerView = View.inflate(MyCardCouponsActivity.this, R.layout.my_card_coupons_head_item, null);
        refreshListView.getRefreshableView().addHeaderView(headerView);

        mUnUsedCardScrollListView = (NoScrollListView) findViewById(R.id.un_use_card_coupons_listview);
        cardCouponsLine = (LinearLayout) findViewById(R.id.card_coupons_line);
        mUnUsedCardCouponsAdapter = new UnUsedCardCouponsAdapter(this);
        mUnUsedCardScrollListView.setAdapter(mUnUsedCardCouponsAdapter);
        mUsedCardCouponsAdapter = new UsedCardCouponsAdapter(this);
        refreshListView.setAdapter(mUsedCardCouponsAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Both pull directions stamp the loading label with the current date and time before checking
     * the network.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(MyCardCouponsActivity.this.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MyCardCouponsActivity.this)) {
                isDrop = 1;
                // Pull-up stays disabled during a reload. onSuccess turns it back on only when the
                // response carries used coupons.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // Going through the handler defers the indicator reset and error page to the
                // message queue, instead of running them inside the refresh callback.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(MyCardCouponsActivity.this.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MyCardCouponsActivity.this)) {
                isDrop = 2;
                //加载数据，并在异步请求后更新数据、去除下拉刷新提醒
                loadData();
            } else {
                // An offline pull-up only ends the indicator. It shows no error page and leaves
                // page unchanged.
                refreshListView.onRefreshComplete();
            }
        }
    };

    /**
     * Every message gets the same treatment whatever its what code: the indicator stops and the
     * network error page appears.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };


    /**
     * Example: from page 1, two pull-ups request pages 2 and 3, and a pull-down then asks for page
     * 1 again. Any other isDrop value sends the current page unchanged.
     */
    private void loadData() {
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
        myCardCoupons();
    }

    private void myCardCoupons() {
        MyCardCouponsBodyModel bodyModel = new MyCardCouponsBodyModel(10);
        bodyModel.userId = getUser_2().getUserId();
        bodyModel.timeSort = mTimeSort;
        bodyModel.currentPageNo = page;
        // The callbacks run later, so isDrop may have been changed by another gesture before they
        // read it.
        MyApplication.getDataApi().RequestMyCardCouponsList(bodyModel, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The indicator ends on every success path, including a result rejected by
                // checkResult.
                refreshListView.onRefreshComplete();
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT)
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                ResultObject<MyCardCouponsListModel> response = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<MyCardCouponsListModel>>() {
                });
                // On a rejected result the method returns before any visibility or adapter change,
                // so the lists keep their previous rows; a pull-up's page is rolled back.
                if (!Utils.checkResult(response, MyCardCouponsActivity.this)) {
                    if (2 == isDrop) {
                        page--;
                    }
                    return;
                }
                List<MyCardCouponsListModel.listUnUsed> unusedList = response.getResponse().getListUnUsed();
                List<MyCardCouponsListModel.listUsed> usedList = response.getResponse().getListUsed();

                // This visibility choice runs before isResultOk. When both lists are empty, the
                // whole content area gives way to the default page.
                if (ListUtils.isEmpty(unusedList)&&ListUtils.isEmpty(usedList)) {
                    defaultPage.setVisibility(View.VISIBLE);
                    multiStateViewContent.setVisibility(View.GONE);
                } else {
                    defaultPage.setVisibility(View.GONE);
                    multiStateViewContent.setVisibility(View.VISIBLE);
                }
                // Only an OK result reaches the adapters. Otherwise the rows already on screen
                // stay as they are.
                if (Utils.isResultOk(response)) {
                    if (response.getResponse().getListUnUsed() != null) {
                        // The unused adapter gets the whole response model, not just its list, on
                        // every page including pull-ups.
                        mUnUsedCardCouponsAdapter.setData(response.getResponse());
                    }

                    // No used rows turns pull-up off, while earlier rows and the list's visibility
                    // stay as they were. Example: a pull-up past the last page keeps the shown
                    // coupons and stops further pull-ups.
                    if (ListUtils.isEmpty(response.getResponse().getListUsed())) {
                        if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        cardCouponsLine.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // Only pull-ups skip clearList, so rows from earlier pages are kept before
                        // setData. First loads and reloads drop them first.
                        if (isDrop != 2) {
                            mUsedCardCouponsAdapter.clearList();
                            mUsedCardCouponsAdapter.setData(response.getResponse().getListUsed());
                        } else {
                            mUsedCardCouponsAdapter.setData(response.getResponse().getListUsed());
                        }
                        // Used rows present allows both pull directions again, including after a
                        // reload that limited the list to pull-down.
                        if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Example: a pull-up from page 2 asks for page 3 and fails. page returns to 2, so
                // the next pull-up asks for page 3 again. Leaving the loading state here shows the
                // content area whatever state it was in.
                refreshListView.onRefreshComplete();
                showCustomToast("获取失败！");
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                if (2 == isDrop) {
                    page--;
                }
            }
        });
    }

    @OnClick({R.id.btn_tite_back, R.id.coupons_set_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.coupons_set_img:
                showTitleMoreMenu(view);
                break;
            default:
                break;
        }
    }

    /**
     * Switching the sort clears the used list and requests again from the first page.
     */
    public void showTitleMoreMenu(View v) {
        // The popup is anchored to the tapped icon and filled from the card coupon menu resource.
        PopupMenu popupMenu = new PopupMenu(this, v);
        //获取对应的Menu文件
        MenuInflater inflater = popupMenu.getMenuInflater();
        //传入menu对象
        inflater.inflate(R.menu.menu_card_coupons, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Picking the sort that is already active still clears and reloads. Using mode 1
                // avoids the full-screen loading state.
                switch (item.getItemId()) {
                    case R.id.collection_time:
                        mTimeSort = "1";
                        mUsedCardCouponsAdapter.clearList();
                        isDrop = 1;
                        loadData();
                        break;
                    case R.id.end_time:
                        mTimeSort = "0";
                        mUsedCardCouponsAdapter.clearList();
                        isDrop = 1;
                        loadData();
                        break;
                }
                // The click is reported as handled for every item, including ids the switch
                // ignores.
                return true;
            }
        });
        popupMenu.show();
    }
}
