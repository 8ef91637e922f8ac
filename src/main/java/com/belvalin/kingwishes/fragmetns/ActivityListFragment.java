/*
 * Shows a paged list of activities, filtered by the type, status and join flag taken from the
 * fragment arguments. Each load goes through loadData, which maps isDrop to a page number and
 * sends a ten-item request. dataCallback then replaces the list for modes 0 and 1, or appends to
 * it for mode 2. Pull gestures, the network-error retry and a matching EventUpdateActivityList all
 * set isDrop before calling loadData, because the callback reads the same field to decide how to
 * merge. The MultiStateView moves between loading, network error and content, and a short page
 * narrows the refresh mode to pull-down only.
 */
package com.belvalin.kingwishes.fragmetns;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.ActivityBean;
import com.belvalin.EmployeeBenefit.data.request.ReqActivityList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListActivityAdapter;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.events.EventUpdateActivityList;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

/**
 * FileName: ActivityListFragment
 * Description:  活动列表
 *
 */
public class ActivityListFragment extends BaseFragment {

    /* 活动类型 */
    String type;

    /* 活动状态 */
    String activitystatus;
    
    /* 是否报名，"1" 为我报名的活动 */
    String isJoin;
    
    ListActivityAdapter adapter;
    private PullToRefreshListView refreshlv;

    /* 0 首次加载，1 刷新，2 加载下一页 */
    int isDrop = 0;

    /**
     * Page last requested. It is reset to 1 by modes 0 and 1 and stepped back when a next-page
     * load fails.
     */
    private int page = 1;

    /**
     * Null until the first successful load. A reload replaces the instance and passes it to the
     * adapter, while a next page appends to it.
     */
    private LinkedList<ActivityBean> list;

    private MultiStateView multiStateViewContent;
    private View root_view;

    @Override
    public void initParams() {
        super.initParams();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            activitystatus = getArguments().getString("activitystatus");
            isJoin = getArguments().getString("isJoin");
        }
        // Registration lasts until onDestroy, so update events still arrive between view
        // destruction and fragment destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view from an earlier pass. It is detached from its old parent first, because
        // a view can have only one parent.
        if (null == root_view)
            root_view = inflater.inflate(R.layout.refresh_listview_item, container, false);
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (null != parent) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        setListener();
        // Only a null or empty list triggers a load, so a fragment that already holds data shows
        // it again without a new request.
        if (ListUtils.isEmpty(list)) {
            if (NetManagerUtil.checkNetIsAvailable(getContext())) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        refreshlv = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
        multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);

        if (adapter == null) {
            boolean invisible = false;
            // The adapter flag is true only when isJoin equals "1"; null, empty or any other value
            // gives false.
            if (!TextUtils.isEmpty(isJoin)) {
                invisible = isJoin.equals("1");
            }
            adapter = new ListActivityAdapter(getActivity(), Color.parseColor(getAppStytleColor()), invisible);
        }
        ListView mlist = refreshlv.getRefreshableView();

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.ll_empty, null);
        // The empty view is inflated without a parent and so has no layout params; it is given
        // MATCH_PARENT params here.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_img_empty = (ImageView) v.findViewById(R.id.iv_status_empty);
        TextView tv_msg_empty = (TextView) v.findViewById(R.id.tv_status_empty);
        iv_img_empty.setBackgroundResource(R.drawable.ic_status_empty_activity);
        tv_msg_empty.setText(R.string.str_status_empty_activity);
        mlist.setEmptyView(v);
        refreshlv.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshlv.setOnRefreshListener(refreshListener);
    }

    /**
     * Retries in mode 1, so page resets to 1 without showing the loading state, and does nothing
     * while offline.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(getContext())) {
                isDrop = 1;
                loadData();
            }
        }
    };

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * For example, a pull-up after page 3 requests page 4, while modes 0 and 1 restart at page 1.
     */
    void loadData() {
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

        // This page size of 10 must match the size check in dataCallback that decides whether
        // pull-up stays enabled.
        ReqActivityList req = new ReqActivityList(10);
        req.currentPageNo = page;
        req.type = type;
        req.activitystatus = activitystatus;
        req.isJoin = isJoin;

        MyApplication.getDataApi().getActivitiesList(req, dataCallback);
    }

    AsyncHttpResponseHandler dataCallback = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            refreshlv.onRefreshComplete();
            // Content is shown on any successful HTTP response, even when the result is not OK.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }

            ResultListObject<ActivityBean> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<ActivityBean>>() {
            });

            if (Utils.isResultOk(result)) {
                // For modes 0 and 1 the old list is cleared and replaced by the response. Mode 2
                // appends and only notifies the adapter.
                if (isDrop != 2) {
                    if (list != null) {
                        list.clear();
                    }
                    list = result.getResponse();
                    if (adapter != null) {
                        adapter.setList(list);
                    }
                } else {
                    list.addAll(result.response);
                    adapter.notifyDataSetChanged();
                }

                // 不足一页时只允许下拉刷新
                if (ListUtils.isEmpty(result.getResponse()) || (result.getResponse().size() < 10)) {
                    // For example, a page of 7 items turns pull-up off, while a full page of 10
                    // keeps it on; an empty page after that then turns it off.
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } else {
                // Stepping page back after a rejected next-page result makes the next pull-up
                // request the same page again.
                if (isDrop == 2) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshlv.onRefreshComplete();
            showCustomToast("获取活动列表失败");
            // As in onSuccess, a failed page 4 leaves page at 3, so the next pull-up retries page
            // 4.
            if (2 == isDrop) {
                page--;
            }
            // A failed first load leaves the loading state for the retryable error view.
            if (0 == isDrop) {
                showNetErr();
            }
        }
    };

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 1;
                // Pull-up is switched off before the reload, and the response turns it back on
                // only if the first page is full.
                if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // While offline, the handler ends the refresh and shows the network-error view.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 2;
                loadData();
            } else {
                // Offline pull-up only ends the gesture; page is unchanged because loadData is not
                // called.
                refreshlv.onRefreshComplete();

            }
        }
    };


    /**
     * Every message is handled the same way; msg.what is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshlv.onRefreshComplete();
            showNetErr();

        }
    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * By EventBus's onEventMainThread naming, this runs on the main thread. A matching type
     * reloads from page 1 with the loading state, and any other type is ignored.
     */
    public void onEventMainThread(EventUpdateActivityList ev) {
        if (ev == null) return;
        if (ev.type.equals(type)) {
            isDrop = 0;
            loadData();
        }
    }
}
