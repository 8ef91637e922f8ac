/*
 * Shows the user's refund and after-sales orders in a pull-to-refresh list, ten per page. onCreate
 * binds views, registers for EventMyOrders, sets the title, attaches listeners and requests page
 * 1. Pull-down and bus events reset to page 1 through refresh, while pull-up advances pageNO
 * before calling getOrderList. The isLoading flag is set in the request's onStart and cleared in
 * onFinish. While it is set, a refresh ends at once instead of starting a second request.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMyOrderAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class RefundOrderActivity extends BaseActivity {
    /**
     * Kept for the anonymous handler, where this would refer to the handler.
     */
    BaseActivity context = this;
    Toolbar toolbar;
    Button btn_tite_back;
    TextView tv_title;
    PullToRefreshListView ptrlv_myOrder_orderList;

    ListMyOrderAdapter adapter;
    /**
     * Order filter sent to the server as the string "7" and also copied to the adapter.
     */
    private int mode = 7;
    /**
     * One-based page number; it is rolled back after a failed load, so the same page is asked for
     * again.
     */
    private int pageNO = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; onEventMainThread is the method the bus
        // delivers to.
        EventBus.getDefault().register(this);

        initView();
        initParams();
        initListener();
        getOrderList();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("退款／售后");
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        ptrlv_myOrder_orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If a request is in flight, this only stops the spinner and does not advance
                // pageNO.
                if (isLoading) {
                    ptrlv_myOrder_orderList.onRefreshComplete();
                    return;
                }
                // Example: after page 2, pull-up sets pageNO to 3; if that request fails, pageNO
                // goes back to 2.
                pageNO++;
                getOrderList();
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                default:
                    break;
            }
        }
    };

    private void refresh() {
        if (isLoading) {
            ptrlv_myOrder_orderList.onRefreshComplete();
            return;
        }
        // Clearing the current rows means the page-1 result is appended to an empty list in
        // onSuccess, replacing rows rather than duplicating them.
        if (adapter != null) {
            adapter.dataList.clear();
        }
        pageNO = 1;
        getOrderList();
    }

    private void getOrderList() {
        getApp();
        MyApplication.getDataApi().getOrderList(pageNO, 10, mode + "", "1", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
                isLoading = true;
                // A new first page turns load-more back on, since an earlier short page may have
                // switched the list to pull-down only.
                if (pageNO == 1) {
                    ptrlv_myOrder_orderList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<OrderDetail> result = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultListObject<OrderDetail>>() {
                        });

                // When Utils.checkResult returns false, the page counter is rolled back (never
                // below 1) and the spinner is stopped; the list keeps its rows.
                if (!Utils.checkResult(result, context)) {
                    if (pageNO > 1) {
                        pageNO--;
                    }
                    ptrlv_myOrder_orderList.onRefreshComplete();
                    return;
                }


                // The first successful load makes the response list itself the adapter's list, so
                // later addAll and clear calls act on that list.
                if (adapter == null) {
                    adapter = new ListMyOrderAdapter(context);
                    adapter.dataList = result.getResponse();
                    adapter.mode = mode;
                    ptrlv_myOrder_orderList.setAdapter(adapter);
                } else {
                    adapter.dataList.addAll(result.getResponse());
                    adapter.notifyDataSetChanged();
                }


                ptrlv_myOrder_orderList.onRefreshComplete();

                // A page with fewer than ten rows is taken as the last one: pull-up is disabled
                // and the user is told there is no more. For example, 7 rows on page 3 ends
                // paging.
                if (result.response.size() < 10) {
                    ptrlv_myOrder_orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showCustomToast("貌似就这么多了");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("获取数据失败");
                if (pageNO > 1) {
                    pageNO--;
                }

                ptrlv_myOrder_orderList.onRefreshComplete();
            }

            @Override
            public void onFinish() {
                // In this HTTP library onFinish runs after both success and failure, so the dialog
                // is always dismissed and isLoading is cleared.
                super.onFinish();
                dismissProgressDialog();
                isLoading = false;
            }
        });
    }


    /**
     * Any EventMyOrders posted on the bus reloads the list from page 1 on the main thread.
     */
    public void onEventMainThread(EventMyOrders event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
