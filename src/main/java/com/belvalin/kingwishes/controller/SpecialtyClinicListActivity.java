/*
 * Shows a paged, pull-to-refresh list of goods for one of three categories, chosen by the "type"
 * intent extra (0, 1 or 2), which picks both the title and the data API call. isDrop records why a
 * load started: 0 is the first load with a loading screen, 1 is a pull-down refresh and 2 is a
 * pull-up for the next page. loadData turns it into a page number, and the shared
 * goodsListCallBack reads it again to decide whether to append to goodList or replace it. After
 * each result the list's pull mode is switched by whether a full page of 10 came back, and network
 * errors show the MultiStateView error state, whose retry area loads again.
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.request.ReqGoodsList;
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
 * 类描述  专科 体检  中医的列表
 */
public class SpecialtyClinicListActivity extends BaseActivity {
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    PullToRefreshListView refreshListView;
    MultiStateView multiStateViewContent;

    /**
     * Set by each caller just before loadData and read again in goodsListCallBack, so the two must
     * agree for the same request.
     */
    int isDrop = 0;
    private ListMallGoodsAdapter adapter;
    /**
     * 1-based page number sent as currentPageNo.
     */
    private int page = 1;
    /**
     * Stays null until the first successful load; afterwards the adapter holds this same list.
     */
    private LinkedList<GoodsBean> goodList = null;
    /**
     * Indexed by type to pick the screen title.
     */
    String[] titleArr = new String[]{"专科诊所", "体检服务", "中医理疗"};
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty_clinic_list);
        // Binding must come before initView, which reads tvTitle, toolbar and refreshListView.
        ButterKnife.bind(this);
        // initParams runs before initView because initView needs both type and the adapter.
        initParams();
        initView();
        initListener();
        loadData();
        if (ListUtils.isEmpty(goodList)) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
    }

    @Override
    public void initParams() {
        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing; any value outside 0..2 throws
            // ArrayIndexOutOfBoundsException at titleArr[type] in initView.
            type = getIntent().getIntExtra("type", 0);
        }
        if (adapter == null) {
            // Starts with no list; setList supplies one after the first successful load.
            adapter = new ListMallGoodsAdapter(this, null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(titleArr[type]);
        // getAppStytleColor must return a string Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        ListView refreshableView = refreshListView.getRefreshableView();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        // -1 is MATCH_PARENT for both width and height.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The empty view appears whenever the adapter has no rows.
        refreshableView.setEmptyView(emptyView);
        refreshableView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Only the back button is handled; clicks from tvTiteRight also arrive here but match no case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 显示最后更新的时间
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 显示最建更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(SpecialtyClinicListActivity.this)) {
                isDrop = 1;
                // Pull-up is turned off while refreshing; the callback turns it back on only if a
                // full page returns.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // Offline, message 100 goes to handler, which ends the refresh and shows the error
                // state; the handler does not check the message code.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // 显示最后更新的时间
            String label = DateUtils.formatDateTime(
                    getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 显示最建更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(SpecialtyClinicListActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                // Offline pull-up only ends the refresh indicator, leaving the list and page
                // unchanged.
                refreshListView.onRefreshComplete();
            }
        }
    };

    /**
     * Every message ends the refresh and shows the network error state.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };
    /**
     * Retry runs as a pull-down refresh (isDrop 1), so page resets without showing the loading
     * state; while still offline, nothing happens.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(SpecialtyClinicListActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };

    /**
     * Example: the first load sets page 1, two pull-ups make it 3, and a pull-down resets it to 1.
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
        // The 10 passed here matches the full-page threshold checked in goodsListCallBack.
        ReqGoodsList reqGoodsList = new ReqGoodsList(10);
        reqGoodsList.currentPageNo = page;
        // A type outside 0..2 sends no request, so the refresh indicator is not ended by a
        // callback.
        switch (type) {
            case 0:
                MyApplication
                        .getDataApi().getSpecialtyClinicList(reqGoodsList, goodsListCallBack);
                break;
            case 1:
                MyApplication
                        .getDataApi().getPhysicalExaminationCartList(reqGoodsList, goodsListCallBack);
                break;
            case 2:
                MyApplication
                        .getDataApi().getChineseMedicineTherapyList(reqGoodsList, goodsListCallBack);
                break;
        }
    }

    /**
     * Shared by all three category requests and by every isDrop mode.
     */
    AsyncHttpResponseHandler goodsListCallBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Ends the pull indicator first, whatever the result.
            refreshListView.onRefreshComplete();
            ResultListObject<GoodsBean> resultObject = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultListObject<GoodsBean>>() {
            });
            // The content state is shown even when the result check below fails.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }
            if (Utils.isResultOk(resultObject)) {
                // Pull-up appends the new page to the list the adapter already holds, so notifying
                // is enough.
                if (isDrop == 2) {
                    goodList.addAll(resultObject.getResponse());
                    adapter.notifyDataSetChanged();
                } else {
                    // Pull-down and first load empty the old list, then hand the response list to
                    // the adapter.
                    if (goodList != null) {
                        goodList.clear();
                    }
                    goodList = resultObject.getResponse();
                    if (adapter != null) {
                        adapter.setList(goodList);
                    }
                }
                // Example: 10 items set mode BOTH, so pull-up fetches the next page; 7 items or
                // none show the all-loaded toast and allow pull-down only.
                if (!ListUtils.isEmpty(resultObject.getResponse()) && resultObject.getResponse().size() >= 10) {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    Toast.makeText(SpecialtyClinicListActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT)
                            .show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            } else {
                // A failed pull-up steps page back, so the next pull-up asks for the same page
                // again; for example, a failed request for page 3 returns page to 2.
                if (isDrop == 2) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            refreshListView.onRefreshComplete();
            if (multiStateViewContent.getState() != MultiStateView.ContentState.ERROR_NETWORK) {
                multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
            }
            showCustomToast("获取列表失败");
            // Same page rollback as for a non-ok result on a pull-up.
            if (2 == isDrop) {
                page--;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    /**
     * The retry listener is attached inside the error state view each time the error is shown.
     */
    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * Called when the permission request with CHECK_READ_PHONE_STATE_CODE is granted; it forwards
     * to mReadPhoneStateOkInf only if one is set.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        if (mReadPhoneStateOkInf != null)
            mReadPhoneStateOkInf.readPhoneStateOk();
    }

    /**
     * Called when that same permission request is refused.
     */
    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读取手机状态的权限");
    }
}
