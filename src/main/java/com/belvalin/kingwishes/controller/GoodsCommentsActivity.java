/*
 * Shows a product's comments in a pull-to-refresh list, fetched 10 at a time. onCreate reads the
 * goods id, binds the views, wires the refresh listener and starts the first load. The shared
 * fields isDrop and page tell loadData which page to request and tell callBack whether to replace
 * or append the list, so isDrop has to be set before every loadData call. callBack moves the
 * multi-state view between loading, content and network-error states, and picks the pull mode from
 * the size of each returned page.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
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
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.Comment;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListCommentAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;

public class GoodsCommentsActivity extends BaseActivity {

    // load modes: first load, pull down to refresh, pull up to load more
    private static final int INIT = 0;
    private static final int DROP_DOWN = 1;
    private static final int DROP_UP = 2;

    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @Bind(R.id.multiStateView_content)
    MultiStateView multiStateViewContent;

    /**
     * Read from the "KEY_ID" intent extra; it is sent with every comment request.
     */
    String goodsId;
    ListCommentAdapter adapter;
    /**
     * Replaced by the response on a first load or a refresh, and extended by the response on a
     * pull-up.
     */
    LinkedList<Comment> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comments);

        ButterKnife.bind(this);

        initParams();

        initView();

        initListener();

        // An empty id makes the screen exit through exitFunction instead of requesting comments.
        if (TextUtils.isEmpty(goodsId)) {
            exitFunction();
        } else {
            loadData();
        }

        // When no comments are held yet, a first load runs with isDrop set to INIT, which shows
        // the loading state. With no network, the error view and its retry click are shown
        // instead.
        if (ListUtils.isEmpty(list)) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = INIT;
                loadData();
            } else {
                showNetErr();
            }
        }
    }

    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        if (intent != null)
            goodsId = intent.getStringExtra("KEY_ID");

        adapter = new ListCommentAdapter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException if the style string is not a valid
        // colour.
        int appstyleColor = Color.parseColor(getAppStytleColor());

        initSystemBarTint(appstyleColor);
        toolbar.setBackgroundColor(appstyleColor);
        tvTitle.setText("商品评价");

        // The adapter is attached to the inner ListView, not to the pull-to-refresh wrapper.
        refreshListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshListView.setOnRefreshListener(refreshListener);
    }

    @OnClick(R.id.btn_tite_back)
    public void onClick() {
        exitFunction();
    }

    //==========================================================================================数据加载
    private void loadData() {
        // INIT has no break, so it falls into DROP_DOWN: a first load shows the loading view and
        // also resets page to 1. A pull-up asks for the next page, so page 2 becomes 3.
        switch (isDrop) {
            case INIT:
                multiStateViewContent.setState(com.meetme.android.multistateview.MultiStateView.ContentState.LOADING);
            case DROP_DOWN:
                page = 1;
                break;
            case DROP_UP:
                page++;
                break;
        }

        // Each request asks for 10 comments per page. callBack compares the response size against
        // that same 10 to decide whether more pages exist.
        MyApplication.getDataApi().getProductCommentRecord(goodsId, 10, page, callBack);
    }

    //==========================================================================================私有函数
    private void showNetErr() {
        multiStateViewContent.setState(com.meetme.android.multistateview.MultiStateView.ContentState.ERROR_NETWORK);
        // The retry area only exists inside the error state, so its listener is attached after the
        // state is switched.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    //==========================================================================================刷新，加载更多监听
    int isDrop = INIT;
    /**
     * The page number to request, starting at 1. It is raised before a pull-up request and lowered
     * again if that request fails, so the next pull-up asks for the same page.
     */
    private int page = 1;
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // A pull-down while offline goes through the handler, which ends the refresh animation
            // and shows the error view.
            if (NetManagerUtil.isConnectNet(GoodsCommentsActivity.this)) {
                isDrop = DROP_DOWN;
                // Pull-up is turned off while the list reloads from page 1. callBack turns it back
                // on only if the reloaded page is full.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                loadData();
            } else
                handler.sendEmptyMessage(100);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (NetManagerUtil.isConnectNet(GoodsCommentsActivity.this)) {
                isDrop = DROP_UP;
                loadData();
            } else
                refreshListView.onRefreshComplete();
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what value is never checked, so any message ends the refresh and shows
            // the network-error view.
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };


    //==========================================================================================监听器
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry does nothing while still offline. When online it reloads from page 1 and
            // replaces the list, and the error view stays until callBack switches to content.
            if (NetManagerUtil.isConnectNet(GoodsCommentsActivity.this)) {
                isDrop = DROP_DOWN;
                loadData();
            }
        }
    };

    AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            refreshListView.onRefreshComplete();

            // Any HTTP success shows the content view, even when the result is later judged not
            // OK.
            if (multiStateViewContent.getState() != com.meetme.android.multistateview.MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(com.meetme.android.multistateview.MultiStateView.ContentState.CONTENT);
            }

            ResultListObject<Comment> result = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultListObject<Comment>>() {
            });

            if (Utils.isResultOk(result)) {
                if (isDrop != DROP_UP) {
                    if (list != null) {
                        // The old list is emptied before the reference is replaced by the new
                        // response.
                        list.clear();
                    }
                    list = result.getResponse();
                    if (adapter != null)
                        adapter.setList(list);
                } else {
                    // A pull-up appends the new page to the existing list and then refreshes the
                    // adapter.
                    list.addAll(result.response);
                    adapter.notifyDataSetChanged();
                }
                // 复位上拉或者下拉
                if (!ListUtils.isEmpty(result.getResponse()) && result.getResponse().size() >= 10) {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH)
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    Toast.makeText(GoodsCommentsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // A rejected pull-up rolls page back. For example, a failed request for page 3
                // sets page back to 2, so the next pull-up asks for 3 again.
                if (isDrop == DROP_UP) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            refreshListView.onRefreshComplete();
            showCustomToast("获取评价失败");

            // A failed first load replaces the loading view with the retry view.
            if (multiStateViewContent.getState() == com.meetme.android.multistateview.MultiStateView.ContentState.LOADING)
                showNetErr();

            // Same rollback as in onSuccess, so a failed pull-up does not skip a page.
            if (DROP_UP == isDrop)
                page--;
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

}
