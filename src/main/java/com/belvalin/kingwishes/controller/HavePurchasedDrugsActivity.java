/*
 * Shows the user's purchased drugs as a paged list, fetched ten rows per request, with pull-down
 * refresh and pull-up load-more. The isDrop flag records which kind of load is running (0 first
 * load, 1 refresh or retry, 2 next page). loadData sets the page number from it, and
 * purchasedDrugsList sends the request. The response callbacks read the same flag to decide
 * whether to replace or extend the adapter's rows, whether to roll the page back, and which pull
 * modes to allow. With no network, the multi-state view shows an error panel, and a tap on that
 * panel retries as a refresh.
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
import com.belvalin.EmployeeBenefit.data.bean.HavePurchasedDrugsListModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.HavaPurchasdDrugsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品已购列表
 */

public class HavePurchasedDrugsActivity extends BaseActivity {
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    PullToRefreshListView drugsListView;
    com.meetme.android.multistateview.MultiStateView multiStateViewContent;

    private HavaPurchasdDrugsAdapter mHavaPurchasdDrugsAdapter;

    /**
     * Set before every loadData call; the response callbacks read it later, so it must still
     * describe the request that is in flight.
     */
    int isDrop = 0;
    /**
     * One-based. It is raised before a pull-up request and lowered again if that request fails or
     * returns nothing. For example, a failed fetch of page 3 leaves it at 2, so the next pull-up
     * asks for page 3 again.
     */
    private int page = 1;
    /**
     * Starts empty, so onCreate always starts a load. Each successful response overwrites it with
     * just that page's rows.
     */
    private List<HavePurchasedDrugsListModel> mHavePurchasedDrugsLists = new ArrayList<>();
    /**
     * Retries as a refresh from page 1; with still no connection the tap does nothing.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(HavePurchasedDrugsActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the pull header with the current abbreviated date and time as the
            // last-updated label.
            String label = DateUtils
                    .formatDateTime(getApplicationContext(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    label);
            if (NetManagerUtil.isConnectNet(HavePurchasedDrugsActivity.this)) {
                isDrop = 1;
                // Turns pull-up off until a response returns a full page of ten again.
                if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // The handler ignores the message code 100. It ends the refresh animation and
                // shows the network-error panel on a later pass of the main loop.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils
                    .formatDateTime(getApplicationContext(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    label);
            if (NetManagerUtil.isConnectNet(HavePurchasedDrugsActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                // An offline pull-up only stops the spinner and leaves the current rows and page
                // untouched.
                drugsListView.onRefreshComplete();
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            drugsListView.onRefreshComplete();
            showNetErr();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminders);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Always true on a fresh create, since the list field starts empty.
        if (ListUtils.isEmpty(mHavePurchasedDrugsLists)) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // getAppStytleColor must return a string Color.parseColor accepts, or parsing throws.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.have_purchased_drugs);
        mHavaPurchasdDrugsAdapter = new HavaPurchasdDrugsAdapter(this);
        drugsListView.setAdapter(mHavaPurchasdDrugsAdapter);
        // Inflated without a parent, so full-size layout params are set by hand before it becomes
        // the list's empty view.
        View empty = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drugsListView.setEmptyView(empty);
    }

    @Override
    public void initListener() {
        super.initListener();
        drugsListView.setOnRefreshListener(refreshListener);
    }


    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // The click listener is re-attached on every call; setting the same listener again is
        // harmless.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    @Override
    public void exit() {
        super.exit();
    }

    /**
     * Sets the page by mode: 0 shows the loading state and resets to page 1, 1 resets to page 1,
     * and 2 moves to the next page (page 2 becomes 3). Any other value leaves the page unchanged.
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
        purchasedDrugsList();
    }

    private void purchasedDrugsList() {
        // Always asks for ten rows; the size check below depends on this same number.
        MyApplication.getDataApi().getPurchasedDrugsList(page, 10, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Runs first, so the spinner stops and content shows even when the result check
                // below rejects the response.
                drugsListView.onRefreshComplete();
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                ResultListObject<HavePurchasedDrugsListModel> resultListObject=null;
                TypeReference<ResultListObject<HavePurchasedDrugsListModel>> typeReference = new TypeReference<ResultListObject<HavePurchasedDrugsListModel>>() {};
                resultListObject = FastJSONHelper.deserializeAny(bytes, typeReference);

                // If the check fails, nothing below runs; a pull-up's page is rolled back.
                if (!Utils.checkResult(resultListObject,HavePurchasedDrugsActivity.this)) {
                    if (2 == isDrop) page--;
                    return;
                }
                mHavePurchasedDrugsLists=resultListObject.getResponse();
                // An empty pull-up means there are no more pages: the page is rolled back and
                // pull-up is turned off. An empty first load or refresh clears the adapter so the
                // empty view appears.
                if(resultListObject.getResponse() == null ||
                        resultListObject.getResponse().size() <= 0) {
                    switch (isDrop){
                        case 2:
                            page--;
                            Toast.makeText(HavePurchasedDrugsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                                drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            break;
                        case 0:
                        case 1:
                        default:
                            mHavaPurchasdDrugsAdapter.clearList();
                            break;

                    }

                } else { //有数据则更新界面
                    // A pull-up hands the new rows to the adapter without clearing. A first load
                    // or refresh clears the adapter first, so only page 1's rows remain.
                    if (isDrop==2) {
                        mHavaPurchasdDrugsAdapter.setData(resultListObject.getResponse());//上拉加载
                    } else {
                        mHavaPurchasdDrugsAdapter.clearList();
                        mHavaPurchasdDrugsAdapter.setData(resultListObject.getResponse());//首次加载或下拉刷新
                    }
                    // A full page of ten may have more behind it, so pull-up is enabled. Seven
                    // rows, for example, marks the last page. If the last page holds exactly ten,
                    // one more pull-up runs and lands in the empty branch above, which rolls the
                    // page back.
                    if (resultListObject.getResponse().size() == 10) {// 需要展示上拉加载
                        if (drugsListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                            drugsListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        Toast.makeText(HavePurchasedDrugsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the content state is shown even after a first load, so an empty list
                // appears rather than an error panel. Only a pull-up rolls its page back.
                drugsListView.onRefreshComplete();
                showCustomToast("获取失败！");
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT)
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                if (2== isDrop) {
                    page--;
                }
            }
        });
    }

    /**
     * Receives clicks from both the back button and the right title view; only the back button's
     * id is handled, so a right-title click does nothing.
     */
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_tite_back:
                    exit();
                break;
        }
    }
}
