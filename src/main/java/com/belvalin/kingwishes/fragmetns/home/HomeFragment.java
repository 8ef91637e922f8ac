/*
 * Builds the home screen. The toolbar takes the app style colour and the saved logo URL, and the
 * pull-to-refresh list shows module views made by ListHomeAdapter. loadData shows the loading
 * state only on a first load, when isDrop is 0, then fetches the modules. A successful load
 * switches to the content and installs a fresh HomeModuleAdapter. A failed load shows a toast, and
 * it shows the network error state only while nothing has loaded yet, so content from an earlier
 * load stays visible. The root view is built once and reused when the tab is shown again.
 */
package com.belvalin.kingwishes.fragmetns.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.NetManagerUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeInfo;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListHomeAdapter;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

/**
 * 首页：标题栏显示机构logo，内容是服务端配置的模块（banner、导航、自定义模块、爆品、为您而选、健康资讯），下拉刷新
 */
public class HomeFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls, so views and listeners are set up only once per fragment
     * instance.
     */
    private View root_view;
    private Toolbar toolbar;
    private ImageView iv_home_logo;
    private PullToRefreshListView refreshListView;
    private MultiStateView multiStateViewContent;//状态布局

    private ListHomeAdapter mListHomeAdapter;
    /**
     * 0 第一次加载（显示加载中），1 下拉刷新
     */
    int isDrop = 0;
    /**
     * Becomes true on the first good load and is never reset. It stops reloading on return to the
     * tab and keeps shown content when a later load fails.
     */
    boolean hasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 根布局只创建一次，切换标签后复用
        if (root_view == null) {
            root_view = inflater.inflate(R.layout.fragment_home, container, false);
            setViews();
            setListener();
        }
        // A reused view still attached to its old container would throw when the framework adds it
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, but loads only until one fetch has succeeded.
        if (!hasData) {
            isDrop = 0;
            loadData();
        }
    }

    @Override
    public void setViews() {
        toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        iv_home_logo = (ImageView) root_view.findViewById(R.id.iv_home_logo);
        refreshListView = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
        multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);

        // parseColor throws IllegalArgumentException on a colour string it cannot parse, which
        // would fail view setup.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        // With no saved URL the image keeps whatever the layout gives it.
        String logoUrl = getXmlPerference().getKeyStringValue(ConstantsStr.LOGIN_APP_HOME_LOGO_URL, null);
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageUtil.loadImage(logoUrl, iv_home_logo, this);
        }
        // Gets the screen width in pixels when it is created; the list adapter is set only after
        // data arrives.
        mListHomeAdapter = new ListHomeAdapter(getActivity(), CommonUtil.getDisplayMetrics(getActivity()).widthPixels);
        // Only pull-down refresh is enabled; there is no pull-up paging.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void setListener() {
        refreshListView.setOnRefreshListener(refreshListener);
    }

    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Offline, the refresh ends at once and the error state shows even if content had
            // already loaded.
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 1;
                loadData();
            } else {
                // Without this the refresh header would keep spinning.
                refreshListView.onRefreshComplete();
                showNetErr();
            }
        }
    };

    private void loadData() {
        if (isDrop == 0) {
            multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
        }
        getHomeInfo();
    }

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // Looks up the retry area inside the error layout each time the error state is shown.
        View refreshView = multiStateViewContent.findViewById(R.id.llneterror);
        refreshView.setOnClickListener(netErrClick);
    }

    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap while still offline does nothing, and the error view stays.
            if (NetManagerUtil.isConnectNet(getContext())) {
                isDrop = 0;
                loadData();
            }
        }
    };

    // 首页模块数据
    private void getHomeInfo() {
        MyApplication.getDataApi().homeInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply may arrive after the fragment has left its activity, so views are not
                // touched then.
                if (root_view == null || getActivity() == null) {
                    return;
                }
                // Ends the refresh in every outcome, including a first load, where no refresh was
                // showing.
                refreshListView.onRefreshComplete();
                ResultObject<HomeInfo> res = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<HomeInfo>>() {
                        });
                // On a rejected reply the current content stays if there is any; otherwise the
                // network error state shows.
                if (!Utils.checkResult(res, HomeFragment.this)) {
                    if (!hasData) {
                        showNetErr();
                    }
                    return;
                }
                hasData = true;
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                mListHomeAdapter.setData(res.response);
                // 每个模块一种view类型，类型数随数据变化，所以每次重新设置adapter
                refreshListView.setAdapter(new HomeModuleAdapter());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (root_view == null || getActivity() == null) {
                    return;
                }
                refreshListView.onRefreshComplete();
                showCustomToast("获取失败！");
                if (!hasData) {
                    showNetErr();
                }
            }
        });
    }

    /**
     * 把ListHomeAdapter生成的模块视图交给列表；每个位置的视图只生成一次
     */
    class HomeModuleAdapter extends BaseAdapter {
        /**
         * Caches one view per position for this adapter's life; each load makes a new adapter, so
         * old module views are dropped.
         */
        final SparseArray<View> views = new SparseArray<View>();

        @Override
        public int getCount() {
            return mListHomeAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; rows come only from getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView reads the type count only in setAdapter, and it must be at least 1. With no
            // modules this returns 1, not 0.
            return Math.max(1, getCount());
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own type, so the list never hands one module's view to
            // another. Positions run from 0 to count−1, which stays below the type count.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored; a cached view is returned so each module is built only once.
            View view = views.get(position);
            if (view == null) {
                view = mListHomeAdapter.getViewHolder(position);
                // 该位置没有模块时放一个空视图
                if (view == null) {
                    view = new View(parent.getContext());
                }
                views.put(position, view);
            }
            return view;
        }
    }
}
