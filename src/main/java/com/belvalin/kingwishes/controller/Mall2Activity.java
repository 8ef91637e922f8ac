/*
 * Shows a paged, pull-to-refresh list of goods for an agency, loaded ten at a time through the
 * app's data API. isDrop records what kind of load is running: 0 is the first load with a loading
 * state, 1 is a pull-down refresh, and 2 is a pull-up for the next page. loadData reads it to set
 * page, and the response callback reads it to decide whether to replace or append the list and
 * whether to roll page back. onCreate runs initParams before initView, because the adapter created
 * there is handed to the list view. Offline cases lead to a network-error state, and tapping it
 * retries.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.request.ReqOrderMakingUpGoods;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 商城商品列表界面
 */

public class Mall2Activity extends BaseActivity {
    /**
     * These four values come from the launching intent and are copied into every list request.
     */
    String agencyCode;
    String agencyId;
    int goodsSource;
    int type;

    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;

    @Bind(R.id.multiStateView_content)
    MultiStateView multiStateViewContent;

    /**
     * Created in initParams with no list. Later data arrives through setList or by appending to
     * goodList.
     */
    private ListMallGoodsAdapter adapter;
    /**
     * Stays null until the first successful result. A refresh replaces it, and paging appends to
     * it.
     */
    private LinkedList<GoodsBean> goodList = null;
    /**
     * Load kind: 0 is the first load, 1 is a refresh, 2 is the next page.
     */
    int isDrop = 0;
    /**
     * One-based page number sent as currentPageNo.
     */
    private int page = 1;
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    RequestHandle goodListRequest = null;
    /**
     * A retry counts as a refresh, so page resets to 1 without the loading state. The error view
     * stays until a success switches to content. Tapping while offline does nothing.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(Mall2Activity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the pull header with the current date and time before loading.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(Mall2Activity.this)) {
                isDrop = 1;
                // Pull-up stays disabled until a full page arrives and the callback sets BOTH
                // again.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // The handler ignores the message code and just ends the spinner and shows the
                // network error.
                handler.sendEmptyMessage(100);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (NetManagerUtil.isConnectNet(Mall2Activity.this)) {
                isDrop = 2;
                loadData();
            } else {
                // Offline pull-up only stops the spinner. page is untouched and no error state is
                // shown.
                refreshListView.onRefreshComplete();
            }
        }
    };

    /**
     * Every message is handled the same way, whatever its code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };
    AsyncHttpResponseHandler goodsListCallBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The spinner is stopped before parsing, whatever the result.
            refreshListView.onRefreshComplete();
            ResultListObject<GoodsBean> ro = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<GoodsBean>>() {
            });
            // Any response shows content, even one whose result is not OK.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }
            if (Utils.isResultOk(ro)) {
                // Loads 0 and 1 replace the list. Load 2 appends to it.
                if (isDrop != 2) {
                    if (goodList != null)
                        goodList.clear();
                    goodList = ro.getResponse();
                    if (adapter != null) {
                        adapter.setList(goodList);
                    }
                } else {
                    goodList.addAll(ro.response);
                    adapter.notifyDataSetChanged();
                }
                // A page shorter than the requested size of 10 is treated as the last one. For
                // example, 7 items gives a toast and disables pull-up. Exactly 10 keeps BOTH, so a
                // following empty page triggers the toast.
                if ((ListUtils.isEmpty(ro.getResponse())) || (ro.getResponse().size() < 10)) {
                    Toast.makeText(Mall2Activity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } else {
                // This undoes loadData's increment so the next pull-up asks for the same page
                // again. For example, page 2 goes to 3, the failure brings it back to 2, and the
                // next pull-up requests 3 again.
                if (isDrop == 2) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshListView.onRefreshComplete();
            showCustomToast("获取商品列表失败");
            if (2 == isDrop) {
                page--;
            }
            // Only a failure during the first load replaces the screen with the error state.
            // Failed refreshes keep the current list and show just the toast.
            if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING) {
                showNetErr();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView touches them, and initParams creates
        // the adapter that initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall2);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        // Loading starts only when no goods are held yet.
        if (ListUtils.isEmpty(goodList)) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
    }


    /**
     * The retry listener is attached to the error view's inner layout each time the error state is
     * shown.
     */
    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }


    @Override
    public void initParams() {
        agencyCode = getIntent().getStringExtra("agencyCode");
        agencyId = getIntent().getStringExtra("agencyId");
        goodsSource = getIntent().getIntExtra("goodsSource", -1);
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 with an explicit goodsSource is accepted. Anything else shows a parameter
        // error and calls exitFunction.
        if (type != 1 || goodsSource == -1) {
            showCustomToast("参数错误");
            exitFunction();
        }
        if (adapter == null) {
            adapter = new ListMallGoodsAdapter(this, null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.mall);
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        refreshListView.getRefreshableView().setAdapter(adapter);
        ListView lv = refreshListView.getRefreshableView();
        // Inflated with no parent, so layout params are set by hand to fill the list area. The
        // list shows it while the adapter is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setEmptyView(emptyView);

    }

    @Override
    public void initListener() {
        refreshListView.setOnRefreshListener(refreshListener);
    }

    private void loadData() {
        // isDrop 0 shows the loading state and restarts at page 1. Isdrop 1 restarts at page 1
        // quietly. Isdrop 2 moves to the next page, and the callback may undo that if the request
        // fails.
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
        ReqOrderMakingUpGoods req = new ReqOrderMakingUpGoods();
        req.currentPageNo = page;
        // This must match the size of 10 that the callback uses to detect the last page.
        req.pageSize = 10;
        req.agencyCode = agencyCode;
        req.agencyId = agencyId;
        req.type = type;
        req.goodsSource = goodsSource;
        goodListRequest = MyApplication.getDataApi().orderMakingUpGoods(req, goodsListCallBack);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the open request, allowing interruption, stops the callback from touching
        // views after destruction.
        if (goodListRequest != null) {
            goodListRequest.cancel(true);
        }
        super.onDestroy();
    }

    @OnClick({
            R.id.btn_tite_back,
            R.id.tv_tite_right,
    })
    public void onClick(View view) {
        // Only the back button has an action here.
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    /**
     * Runs when the read-phone-state permission request with this code is granted, and notifies
     * the listener if one is set.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        if (mReadPhoneStateOkInf != null) {
            mReadPhoneStateOkInf.readPhoneStateOk();
        }
    }

    /**
     * On denial, asks the user to grant the read-phone-state permission.
     */
    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读取手机状态的权限");
    }
}
