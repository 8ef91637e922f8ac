/*
 * Shows a paged list of health news items fetched from the data API, ten per page, inside a
 * multi-state container that switches between loading, network-error and content views. onCreate
 * binds the views, sets up the adapter and refresh listener, then calls loadData for the first
 * page. The isDrop field records why a request was made (initial load, pull-down refresh or
 * pull-up for more), and loadData and the response callbacks both read it to choose the page
 * number, whether to replace or extend the list, and how to roll back on failure. The list's pull
 * mode is switched between start-only and both ends depending on whether the last page was full.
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
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.HealthInfoModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.NewsInfoAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class HealthNewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced with each successful response's item list; it is not the list the adapter shows.
     */
    private List<HealthInfoModel> mHealthInfoModel = new ArrayList<>();
    Toolbar toolbar ;
    Button btnTiteBack ;
    TextView tvTitle ;
    TextView tvTiteRight ;
    MultiStateView multiStateViewContent;
    PullToRefreshListView refreshListView;
    private View parentView;
    private ResultListObject<HealthInfoModel> mHealthInfo;
    /**
     * One-based page number sent with the request; it is incremented before a load-more and
     * decremented again if that load fails or comes back empty.
     */
    private int page =1;

    private NewsInfoAdapter mNewsInfoAdapter;
    /**
     * Request mode read by loadData and the response handler: 0 is the first load with the loading
     * view, 1 is a pull-down refresh from page 1, 2 is a pull-up that asks for the next page.
     */
    int  isDrop= 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news);
        ButterKnife.bind(this);
        initView();
        initListener();
        if (null == mHealthInfoModel || mHealthInfoModel.isEmpty()) {
            isDrop = 0;
            loadData();
        } else {
            showNetErr();
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.health_news);
        mNewsInfoAdapter = new NewsInfoAdapter(this);
        refreshListView.getRefreshableView().setAdapter(mNewsInfoAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Sets page from isDrop and then fires the request; only mode 0 shows the loading view,
     * because pull-down and pull-up already show the list's own refresh indicator.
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
        getHealthInfo();
    }


    /**
     * The refresh indicator is stamped with the current date and time before the network check, so
     * the label changes even when no request is made.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(HealthNewsActivity.this)) {
                isDrop = 1;
                // Re-enables pull-down only; pull-up is turned back on by the response handler if
                // the refreshed first page is full.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // The message content is not inspected; any message to the handler ends the
                // refresh and shows the network-error view.
                handler.sendEmptyMessage(100);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(HealthNewsActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                // Only ends the refresh animation, leaving the current list and page number
                // unchanged when offline.
                refreshListView.onRefreshComplete();
            }

        }
    };
    /**
     * Runs on the thread that created the activity, so the refresh view and state container are
     * touched from the UI thread.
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
     * Retrying from the error view uses refresh mode, so page goes back to 1 and the list is
     * replaced; nothing happens while still offline.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(HealthNewsActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };

    /**
     * The listener is attached each time the error state is shown, because the error layout's view
     * is only looked up inside the container at that moment.
     */
    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    private void getHealthInfo() {
        // The page size also decides below whether more pages may exist: a response of exactly
        // this many items keeps pull-up enabled.
        int limit= 10;//一页加载10条
        MyApplication.getDataApi().getHealthInfoList(page, limit, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The refresh animation is stopped before any result checks so it ends on every
                // success path, including the early returns.
                refreshListView.onRefreshComplete();
                ResultListObject<HealthInfoModel> resultObject = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultListObject<HealthInfoModel>>() {
                        });
                // When the result check fails during a load-more, the increment made in loadData
                // is undone so the next pull-up asks for the same page again.
                if (!Utils.checkResult(resultObject, HealthNewsActivity.this)) {
                    if (2 == isDrop) {
                        page--;
                    }
                    return;
                }
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                mHealthInfoModel = resultObject.getResponse();
                mHealthInfo = resultObject;
                if (resultObject.getResponse() != null &&
                        resultObject.getResponse().size() > 0) {

                    // A load-more passes the new page straight to the adapter; the other modes
                    // clear the adapter first so the list starts over from page 1.
                    if (isDrop == 2) {
                        mNewsInfoAdapter.setData(resultObject.getResponse());
                    } else {
                        mNewsInfoAdapter.clearList();
                        mNewsInfoAdapter.setData(resultObject.getResponse());
                    }
                    // For example, page 3 returning 10 items leaves both pull directions enabled,
                    // while 4 items shows the end-of-list toast and allows pull-down only.
                    if (resultObject.getResponse().size() == 10) {
                        if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        Toast.makeText(HealthNewsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    return;
                } else {
                    // An empty load-more page means the end was reached: page goes back, e.g. from
                    // 3 to 2, and pull-up is disabled.
                    if (2 == isDrop) {
                        page--;
                        Toast.makeText(HealthNewsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();

                        if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        return;
                    }
                    // An empty first page or refresh clears the adapter, so the list's empty view
                    // is shown.
                    mNewsInfoAdapter.clearList();
                    refreshListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                refreshListView.onRefreshComplete();
                showCustomToast("获取数据失败");
                // Switches to the error view only if the initial load was still showing the
                // loading view; a failed refresh or load-more keeps the list already on screen.
                if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING) {
                    showNetErr();
                }
                // Undoes the load-more increment so the failed page is asked for again on the next
                // pull-up.
                if (2 == isDrop) {
                    page--;
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; the binder wires it to this method, and any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            default:
                break;
        }
    }
}
