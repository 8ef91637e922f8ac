/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list, filtered by the type
 * argument and the hosting MyOrdersActivity's mode; for type 2 the user can tick orders and send
 * them together to OrdersPayActivity. Loads run through loadData, which picks the page from isDrop
 * (0 first load, 1 reload page one, 2 next page) and routes the response to dataCallback, either
 * directly or through a per-request wrapper for next-page loads. dataCallback replaces or extends
 * list, reports the unpaid-order count to the activity and enables pull-up only after a full page
 * of 10. An EventMyOrders event reloads page one.
 */
package com.belvalin.kingwishes.fragmetns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMyOrderAdapter;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.MyOrdersActivity;
import com.belvalin.kingwishes.controller.OrdersPayActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 订单列表 Fragment
 */
public class OrderListFragment extends BaseFragment {

    /**
     * Taken from the "type" argument, defaulting to 1 when the key is absent, and left at 0
     * without an arguments bundle. It is sent as a request filter and copied to adapter.mode, and
     * 2 shows the merge-payment footer.
     */
    int type;
    /**
     * Load mode read by loadData and dataCallback: 0 first load, 1 reload page one, 2 append the
     * next page.
     */
    int isDrop = 0;
    private int page = 1;
    /**
     * Wrapper of the most recent next-page request; set to null by every other load.
     */
    private AsyncHttpResponseHandler pageRequest;
    MyOrdersActivity activity;
    PullToRefreshListView refreshlv;
    ListMyOrderAdapter adapter;
    /**
     * Rows from the last page-one load, extended in place by next pages; null until the first
     * accepted response.
     */
    LinkedList<OrderDetail> list;

    CheckBox cb_select_all;
    TextView tv_ok;
    RelativeLayout rl_foot;
    private View root_view;

    private MultiStateView multiStateViewContent;//状态布局

    @Override
    public void initParams() {
        super.initParams();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
        // Paired with the unregister in onDestroy; while registered, EventMyOrders events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its adapter are built once and reused, so the listeners are attached only
        // once.
        if (root_view == null) {
            activity = (MyOrdersActivity) getActivity();
            root_view = inflater.inflate(R.layout.fragment_order_list, container, false);
            setViews();
            setListener();
        }
        // A View can have only one parent, so a reused view is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when there are no rows, so a reused view that already holds data keeps it;
        // offline, the error layout is shown instead.
        if (ListUtils.isEmpty(list)) {
            if (NetManagerUtil.checkNetIsAvailable(getContext())) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
    }

    void findViews() {
        refreshlv = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
        multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);
        rl_foot = (RelativeLayout) root_view.findViewById(R.id.rl_foot);
        cb_select_all = (CheckBox) root_view.findViewById(R.id.cb_select_all);
        tv_ok = (TextView) root_view.findViewById(R.id.tv_ok);
    }

    @Override
    public void setViews() {
        findViews();
        if (type == 2) {
            rl_foot.setVisibility(View.VISIBLE);
        }
        // The adapter survives view recreation and keeps its rows and ticks.
        if (adapter == null) {
            adapter = new ListMyOrderAdapter(OrderListFragment.this) {
                @Override
                public boolean checkSelectAll() {
                    // Mirrors the adapter's select-all result into the footer checkbox.
                    if (super.checkSelectAll()) {
                        cb_select_all.setChecked(true);
                        return true;
                    } else {
                        cb_select_all.setChecked(false);
                        return false;
                    }
                }
            };
            adapter.mode = type;
        }
        refreshlv.setAdapter(adapter);
        ListView point = refreshlv.getRefreshableView();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = (ImageView) emptyView.findViewById(R.id.iv_status_empty);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_status_empty);
        img.setBackgroundResource(R.drawable.ic_status_empty_order);
        tv.setText(R.string.str_status_empty_order);
        // The order-specific empty picture and text appear whenever the adapter has no rows.
        point.setEmptyView(emptyView);
    }


    @Override
    public void setListener() {
        super.setListener();
        cb_select_all.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
        refreshlv.setOnRefreshListener(refreshListener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_select_all:
                    if (adapter == null || adapter.dataList == null) return;
                    boolean hasMedicine = false;
                    // Orders whose first product has goodsSource 1 are always unticked, and all
                    // others follow the checkbox. Example: with three orders and one of them
                    // medicine, ticking select all ticks two and shows the toast.
                    for (OrderDetail detail : adapter.dataList) {
                        // 医药订单不参与全选
                        if (detail.getProducts() != null && detail.getProducts().size() > 0
                                && detail.getProducts().getFirst().getGoodsSource() == 1) {
                            detail.setChecked(false);
                            hasMedicine = true;
                        } else {
                            detail.setChecked(cb_select_all.isChecked());
                        }
                    }
                    if (hasMedicine && cb_select_all.isChecked()) {
                        showCustomToast("医药订单需单独支付");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.tv_ok:
                    final ArrayList<String> orderIdList = new ArrayList<String>() {
                    };
                    // Both totals are kept at two decimals with half-up rounding.
                    BigDecimal totalPrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal mustCash = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (adapter == null || adapter.dataList == null) {
                        showCustomToast("请选择要合并付款的商品");
                        return;
                    }
                    for (OrderDetail detail : adapter.dataList) {
                        if (!detail.isChecked()) continue;
                        orderIdList.add(detail.getOrderId());
                        // Each price is rounded before it is added: 19.999 and 5.5 become 20.00 +
                        // 5.50 = 25.50.
                        BigDecimal singlePrice = new BigDecimal(detail.getOrderPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        totalPrice = totalPrice.add(singlePrice);
                        // Orders with invoiceState 1 are also summed into mustCash.
                        if (detail.getInvoiceState() == 1) {
                            mustCash = mustCash.add(singlePrice);
                        }
                    }
                    // With nothing ticked, a toast is shown and no payment screen opens.
                    if (orderIdList.size() == 0) {
                        showCustomToast("请选择要合并付款的商品");
                        return;
                    }
                    Intent intent = new Intent(getContext(), OrdersPayActivity.class);
                    intent.putStringArrayListExtra("orderIdList", orderIdList);
                    intent.putExtra("totalPrice", totalPrice.doubleValue());
                    intent.putExtra("mustCash", mustCash.doubleValue());
                    // Both totals are passed as doubles, with request code 30000.
                    startActivityForResult(intent, 30000);
                    break;

            }
        }
    };

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (getActivity().getApplicationContext() == null) return;
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            //每一次下拉刷新的时候 重新加载第一页
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Offline, the handler stops the spinner and shows the network error layout.
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 1;
                // Pulling down drops back to top-only until a full page arrives again.
                if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 2;
                loadData();
            } else {
                // Offline pull-up only stops the spinner; page is unchanged.
                refreshlv.onRefreshComplete();
            }
        }
    };

    /**
     * Reacts the same way to any message; the value 100 sent to it is never inspected.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshlv.onRefreshComplete();
            showNetErr();
        }
    };

    private void showNetErr() {
        // The retry target is looked up inside the error layout each time that layout is shown.
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        View refreshView = multiStateViewContent.findViewById(R.id.llneterror);
        refreshView.setOnClickListener(netErrClick);
    }

    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries as a page-one reload, and only when connected.
            if (NetManagerUtil.isConnectNet(getContext())) {
                isDrop = 1;
                loadData();
            }
        }
    };

    /**
     * Handles page-one loads directly and next-page loads through the wrapper from pageCallback.
     */
    AsyncHttpResponseHandler dataCallback = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            refreshlv.onRefreshComplete();
            // The content layout is set before the result is checked, so a rejected result also
            // clears a loading or error layout.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }
            ResultListObject<OrderDetail> resultInfo = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<OrderDetail>>() {
            });

            if (Utils.isResultOk(resultInfo)) {
                // The unpaid count is forwarded to the activity on every accepted result, whatever
                // the page.
                setUnderPayOrderNumber(resultInfo.unpaidOrders);
                if (isDrop != 2) {
                    // The old list is emptied, then list points at the new response and is handed
                    // to the adapter.
                    if (list != null) {
                        list.clear();
                    }
                    list = resultInfo.getResponse();
                    if (adapter != null) {
                        adapter.setList(list);
                    }
                } else {
                    // A next page is appended to the existing list in place, so the adapter is
                    // only notified.
                    list.addAll(resultInfo.response);
                    adapter.notifyDataSetChanged();
                }
                // Fewer than 10 rows, or none, means no further page, so pull-up is turned off.
                if (ListUtils.isEmpty(resultInfo.getResponse()) || resultInfo.getResponse().size() < 10) {
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } else {
                // On a rejected next-page result, the increment is undone so the next pull-up
                // requests that page again.
                if (isDrop == 2) {
                    page--;
                }
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshlv.onRefreshComplete();
            showCustomToast("网络连接错误");
            // Only the first load swaps the content for the error layout; reloads keep the rows
            // and show just the toast.
            if (0 == isDrop) {
                showNetErr();
            }
            if (2 == isDrop) {
                page--;
            }
        }
    };

    void loadData() {
        switch (isDrop) {
            case 0:
                // The first load shows both the LOADING layout and the list's own spinner.
                multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
                page = 1;
                refreshlv.setRefreshing(true);
                break;
            case 1:
                page = 1;
                break;
            case 2:
                page++;
                break;
        }
        // The state filter comes from the hosting activity's mode; the cast needs the host to be
        // MyOrdersActivity.
        String str_state = String.valueOf(((MyOrdersActivity) getActivity()).mode);
        // A next-page load gets a fresh wrapper, and any other load sets pageRequest to null, so
        // an older wrapper stops forwarding.
        pageRequest = isDrop == 2 ? pageCallback() : null;
        MyApplication.getDataApi().
                getOrderList(
                        page,
                        10,
                        String.valueOf(this.type),
                        str_state,
                        pageRequest != null ? pageRequest : dataCallback
                );
    }

    private AsyncHttpResponseHandler pageCallback() {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Example: a pull-up requests page 3, then a pull-down sets pageRequest to null
                // before the reply arrives; the page-3 reply is dropped and never appended to the
                // reloaded page one.
                if (pageRequest == this) {
                    dataCallback.onSuccess(statusCode, headers, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pageRequest == this) {
                    dataCallback.onFailure(statusCode, headers, responseBody, error);
                }
            }
        };
    }

    /**
     * Called on the main thread for each EventMyOrders event posted to the default bus.
     */
    public void onEventMainThread(EventMyOrders event) {
        refresh();
    }

    /**
     * Reloads page one with pull-up turned off until a full page arrives.
     */
    private void refresh() {
        isDrop = 1;
        if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        loadData();
    }

    void setUnderPayOrderNumber(int undernumber) {
        // Skipped when detached or hosted by another activity.
        if (getActivity() == null || !(getActivity() instanceof MyOrdersActivity))
            return;
        ((MyOrdersActivity) getActivity()).setNonPayOrderNumber(undernumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of EventMyOrders once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
