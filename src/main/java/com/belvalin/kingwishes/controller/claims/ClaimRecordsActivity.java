/*
 * Lists claim records in a pull-to-refresh list, fetched ten per page from the data API. onCreate
 * binds views, sets the adapter and refresh listener, and starts the first load. Pull-down and the
 * network-error retry reload page 1, and pull-up asks for the next page. isDrop records which
 * trigger started the current request. loadData turns it into a page number, and the response
 * handler reads it again to choose between replacing and adding rows, rolling page back, and
 * switching the list between both-direction and pull-down-only modes.
 */
package com.belvalin.kingwishes.controller.claims;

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
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.claims.ClaimsListModel;
import com.belvalin.EmployeeBenefit.data.request.ReqClaimsRecordsList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.claims.ClaimRecordsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ClaimRecordsActivity extends BaseActivity {

    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.claimRecordsList)
    PullToRefreshListView claimRecordsList;
    @Bind(R.id.multiStateView_content)
    MultiStateView multiStateViewContent;

    public View netErrView;
    public View emptyLoadingView;
    /**
     * 0为初始化
     * 1为下拉刷新
     * 2为上拉加载
     */
    int isDrop = 0;
    /**
     * One-based page number. Load-more increments it before the request and decrements it when
     * that request fails or returns nothing, so it stays the last page actually shown.
     */
    private int page = 1;

    private ClaimRecordsAdapter mClaimRecordsAdapter;
    /**
     * Holds only the latest response. It starts as an empty list, which is what lets onCreate run
     * the first load.
     */
    private List<ClaimsListModel> mClaimsListModel = new ArrayList<>();

    /**
     * Filters sent with every request; productid and fendanId stay null here, and claimtype is
     * fixed at "1".
     */
    private String productid = null;
    private String fendanId = null;
    private String claimtype = "1";

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Current date and time, shown as the last-updated label of the pull header.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(ClaimRecordsActivity.this)) {
                isDrop = 1;
                // Pull-up is turned off during a reload; the response turns both directions back
                // on only when it holds a full page of ten.
                if (claimRecordsList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    claimRecordsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // Offline pull-down: the handler ends the pull animation and shows the error view;
                // it does not read the message code.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(ClaimRecordsActivity.this)) {
                isDrop = 2;
                loadData();

            } else {
                // Offline load-more only stops the spinner; the rows and page stay unchanged.
                refreshView.onRefreshComplete();
            }
        }
    };


    /**
     * Created as a field on the main thread, so it uses the main looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            claimRecordsList.onRefreshComplete();
            showNetErr();

        }
    };

    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries as a page-1 reload; while still offline the click does nothing and the error
            // view stays.
            if (NetManagerUtil.isConnectNet(ClaimRecordsActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_records);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        // mClaimsListModel is still the empty initial list here, so this first load always runs on
        // creation.
        if (mClaimsListModel == null || mClaimsListModel.isEmpty()) {
            // Only this first load (isDrop 0) shows the full-screen loading state; with no network
            // the error state is shown instead.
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
        super.initParams();
    }

    @Override
    public void initView() {
        super.initView();
        // Tints the toolbar with the app style color returned by getAppStytleColor.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.financing_query_txt);
        mClaimRecordsAdapter = new ClaimRecordsAdapter(this);
        claimRecordsList.setAdapter(mClaimRecordsAdapter);
        // Shown by the list when the adapter has no rows, filling the list's area.
        View empty = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        claimRecordsList.setEmptyView(empty);
    }

    @Override
    public void initListener() {
        super.initListener();
        claimRecordsList.setOnRefreshListener(refreshListener);
    }

    private void loadData() {
        // Turns the trigger into a page: after pages 1 and 2 are shown, a pull-up requests page 3,
        // while a pull-down or retry requests page 1 again.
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
        queryClaimsList();
    }

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * 理赔清单列表
     *
     */
    private void queryClaimsList() {
        // Page size 10; the success handler compares against the same 10 to decide whether more
        // pages may exist.
        ReqClaimsRecordsList reqClaimsRecordsList = new ReqClaimsRecordsList(10);
        reqClaimsRecordsList.currentPageNo = page;
        reqClaimsRecordsList.productid = productid;
        reqClaimsRecordsList.fdxxId = fendanId;
        reqClaimsRecordsList.claimtype = claimtype;
        MyApplication.getDataApi().queryClaimsList(reqClaimsRecordsList, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Ends any pull animation and leaves the loading or error state before the body is
                // checked.
                claimRecordsList.onRefreshComplete();
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }

                ResultListObject<ClaimsListModel> resultTeamObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<ClaimsListModel>>() {
                });
                // If checkResult fails, the list keeps its current state and a load-more steps page back.
                if (!Utils.checkResult(resultTeamObject, ClaimRecordsActivity.this)) {
                    if (isDrop == 2) {
                        page--;
                    }
                    return;
                }
                // Replaced by each response, even a null one, so it never accumulates earlier
                // pages.
                mClaimsListModel = resultTeamObject.getResponse();
                if (resultTeamObject.getResponse() != null
                        && resultTeamObject.getResponse().size() > 0) {
                    // Load-more passes the new rows to setData without clearing; a reload clears
                    // the adapter first so rows from the old list don't remain.
                    if (isDrop == 2) {
                        mClaimRecordsAdapter.setData(resultTeamObject.getResponse());
                    } else {
                        mClaimRecordsAdapter.clearList();
                        mClaimRecordsAdapter.setData(resultTeamObject.getResponse());
                    }
                    // Exactly 10 rows means another page may exist, so pull-up is enabled; fewer
                    // means this was the last page, so a toast is shown and only pull-down stays.
                    // A last page of exactly 10 leaves pull-up on; the next pull-up then comes
                    // back empty and is handled below.
                    if (resultTeamObject.getResponse().size() == 10) {
                        if (claimRecordsList.getMode() != PullToRefreshBase.Mode.BOTH) {
                            claimRecordsList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        Toast.makeText(ClaimRecordsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (claimRecordsList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            claimRecordsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    // Empty page: a reload clears the list so the empty view shows. A load-more
                    // steps page back to the last non-empty page, shows a toast and turns pull-up
                    // off.
                    if (isDrop != 2) {
                        mClaimRecordsAdapter.clearList();
                    } else {
                        page--;
                        Toast.makeText(ClaimRecordsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (claimRecordsList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            claimRecordsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the current rows stay, a toast is shown, and a load-more's page
                // increment is undone so the next pull-up asks for the same page again.
                claimRecordsList.onRefreshComplete();
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                showCustomToast("获取失败！");
                if (isDrop == 2) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 点击
     *
     * @param view
     */
    @OnClick(R.id.btn_tite_back)
    public void onClick(View view) {
        // Only the back button is routed here, through the binder's debounced listener.
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
        }
    }
}
