/*
 * Shows a paged, filterable list of doctors fetched from the data API. onCreate binds the views,
 * loads the first page, and restores or fetches the filter options (area, department, position)
 * that fill the filter bar. The isDrop field records why a load was started, and both loadData and
 * doctorListCallBack read it. It picks the page number, decides whether rows are replaced or
 * appended, and undoes a page increment on failure. Pull gestures, a retry tap on the network
 * error view and picks in the filter popups all end in loadData with a chosen isDrop.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.Area;
import com.belvalin.EmployeeBenefit.data.bean.Doctor;
import com.belvalin.EmployeeBenefit.data.bean.FamousDoctorsContidions;
import com.belvalin.EmployeeBenefit.data.request.ReqFamousDoctors;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListFamousDoctorAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.FamousDoctorsTypeLayout;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;

public class FamousDoctorsActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.typelayout)
    FamousDoctorsTypeLayout typelayout;
    @Bind(R.id.typelayout_line)
    View typelayoutLine;
    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @Bind(R.id.multiStateView_content)
    MultiStateView multiStateViewContent;
    /**
     * Load mode shared by loadData and doctorListCallBack: 0 is a fresh load that shows the
     * loading state, 1 is a pull-down refresh or retry, and 2 is a pull-up that appends the next
     * page.
     */
    int isDrop = 0;
    /**
     * One-based page for the next request; it is reset to 1 for modes 0 and 1, raised for mode 2,
     * and lowered again if that request fails.
     */
    private int page = 1;
    ListFamousDoctorAdapter adapter;
    /**
     * Rows shown by the adapter; each mode 0 or 1 response replaces them and each append response
     * extends them.
     */
    LinkedList<Doctor> list;
    /**
     * Filter options, either restored from preferences as Gson JSON or fetched by
     * loadSearchCondition.
     */
    FamousDoctorsContidions condition;

    /**
     * Positions picked in the three filter popups. They start at 0, so picking the first entry
     * before any other pick counts as no change and starts no reload.
     */
    int areaIndex;
    int departmentIndex;
    int jobLevelIndex;
    /**
     * Filter codes sent with each list request; they stay null until a popup entry is picked.
     */
    String areaCode;
    String departmentCode;
    String jobLevelCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_docotors);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        // list is still null right after creation, so this branch always runs here: it loads the
        // first page with the loading state, or shows the network error view when offline.
        if (list == null || list.isEmpty()) {
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                isDrop = 0;
                loadData();
            } else {
                showNetErr();
            }
        }
        // Cached filter options let the filter bar appear without a network call; the cache is
        // used only if its department list is non-empty.
        String conditionJson = getXmlPerference().getKeyStringValue("famous_doctors_conditions", null);
        if (!TextUtils.isEmpty(conditionJson)) {
            condition = new Gson().fromJson(conditionJson, FamousDoctorsContidions.class);
        }
        if (condition != null && !ListUtils.isEmpty(condition.departmentList)) {
            setConditions();
            // This request runs on top of the one started above, with the same page 1 and the same
            // filter codes.
            if (NetManagerUtil.checkNetIsAvailable(this)) {
                loadData();
            }
        } else {
            // Without a usable cache the options are fetched, and that callback starts its own
            // list load on success.
            loadSearchCondition();
        }
    }

    @Override
    public void initParams() {
        adapter = new ListFamousDoctorAdapter(this);
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText("名医荟萃");
        ListView listView = refreshListView.getRefreshableView();
        // The empty view is set on the inner ListView, so it shows in place of the rows when the
        // adapter has none.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        // Rows are separated by 10dp gaps drawn in the divider color.
        listView.setDividerHeight(DensityUtils.dp2px(this, 10));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_divider)));
        listView.setAdapter(adapter);
        int color = Color.parseColor(getAppStytleColor());
        typelayout.setSelectcolor(color);
    }

    @Override
    public void initListener() {
        // typelayout takes one listener per filter popup, in area, department, position order.
        refreshListView.setOnRefreshListener(refreshListener);
        typelayout.setItemClickListener(areaItemClick, departmentItemClick, jobLevelItemClick);
    }

    @Override
    public void destoryRes() {
        super.destoryRes();
    }

    @OnClick({R.id.btn_tite_back, R.id.tv_tite_right})
    public void onClick(View v) {
        // Only the back button has a case; clicks on tv_tite_right match nothing and have no
        // effect.
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    /**
     * 刷新列表
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // Refreshes from page 1. When offline it posts to handler, which stops the refresh spinner
        // and shows the error view.
        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(FamousDoctorsActivity.this)) {
                isDrop = 1;
                // Pull-up stays off until a response shows a full page, because the refresh starts
                // over from page 1.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                handler.sendEmptyMessage(100);
            }
        }

        // Loads the next page to append. When offline it only ends the refresh gesture and keeps
        // the current rows on screen.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(FamousDoctorsActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                refreshListView.onRefreshComplete();
            }
        }
    };
    /**
     * 点击网络失败描述加载
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries as a refresh (mode 1), so page goes back to 1 but the loading state is not
            // shown.
            if (NetManagerUtil.isConnectNet(FamousDoctorsActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };
    /**
     * Every message gets the same handling; the only one sent is 100, from onPullDownToRefresh
     * when offline.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            showNetErr();
        }
    };
    AsyncHttpResponseHandler doctorListCallBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            // Ends the pull indicator whatever the result.
            refreshListView.onRefreshComplete();
            ResultListObject<Doctor> result =
                    FastJSONHelper.deserializeAny(body, new TypeReference<ResultListObject<Doctor>>() {
                    });
            // The content state is set before the result is checked, so a rejected result also
            // clears the loading or error view.
            if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }
            if (com.belvalin.kingwishes.utils.Utils.isResultOk(result)) {
                // Modes 0 and 1 replace the rows with the new page; mode 2 appends to the existing
                // list and notifies the adapter.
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
                // A page of 10 or more rows means another page may exist, so pull-up is enabled.
                // For example, 10 rows gives Mode BOTH, while 7 rows or none shows the toast that
                // everything is loaded and leaves only pull-down.
                if (!ListUtils.isEmpty(result.getResponse()) && result.getResponse().size() >= 10) {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    Toast.makeText(FamousDoctorsActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            } else {
                // A rejected append rolls back the increment from loadData, so the next pull-up
                // asks for the same page again. For example, if page 3 fails, page returns to 2
                // and the next pull-up requests 3.
                if (2 == isDrop) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshListView.onRefreshComplete();
            showCustomToast("获取列表失败");
            // The error view replaces the screen only while the loading state is showing, as
            // during a mode-0 load. Failed refreshes and appends keep the rows and only show a
            // toast.
            if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING) {
                showNetErr();
            }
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
     * Runs each time the error state is shown, so the retry view inside it always has netErrClick
     * attached.
     */
    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * page is set from isDrop before the request is built. For example, with page at 2, mode 2
     * sends page 3, and modes 0 or 1 send page 1.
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
        // The 10 here matches the row count doctorListCallBack uses to decide whether more pages
        // may exist.
        ReqFamousDoctors req = new ReqFamousDoctors(10);
        req.area = areaCode;
        req.department = departmentCode;
        req.position = jobLevelCode;
        req.currentPageNo = page;
        MyApplication.getDataApi().getFamousDoctorList(req, doctorListCallBack);
    }

    /**
     * Fetches filter options behind a progress dialog. If Utils.checkResult accepts the result, it
     * caches the options as JSON, fills the filter bar and loads the list, even when the options
     * are null. A failure only shows a toast and loads no list.
     */
    void loadSearchCondition() {
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                dismissProgressDialog();
                ResultObject<FamousDoctorsContidions> result = FastJSONHelper.deserializeAny(body,
                        new TypeReference<ResultObject<FamousDoctorsContidions>>() {
                        });
                if (Utils.checkResult(result, FamousDoctorsActivity.this)) {
                    condition = result.response;
                    if (condition != null) {
                        getXmlPerference().saveKey("famous_doctors_conditions", new Gson().toJson(condition));
                        setConditions();
                    }
                    loadData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取失败！");
            }
        };
        MyApplication.getDataApi().famousDoctorsSearchCondition(callBack);
    }

    /**
     * Fills the filter bar from condition; every caller checks that it is non-null first.
     */
    void setConditions() {
        typelayout.setData(condition);
    }

    /**
     * 地区选择
     */
    AdapterView.OnItemClickListener areaItemClick = new AdapterView.OnItemClickListener() {
        // Dismisses the area popup. If the list has entries and the pick differs, it stores the
        // entry's code and name and reloads from page 1 with the loading state. For example, with
        // areaIndex 0, a tap at 2 sets areaCode to entry 2's code and starts a fresh load.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (typelayout != null && typelayout.areaPop != null) {
                typelayout.areaPop.dismiss();
            }
            if (typelayout != null && typelayout.areaList != null && typelayout.areaList.size() > 0) {
                if (!(areaIndex == which)) {
                    areaIndex = which;
                    typelayout.setSelectAreaIndex(areaIndex);
                    Area area = typelayout.areaList.get(areaIndex);
                    areaCode = area.code;
                    typelayout.setAreaName(area.name);
                    isDrop = 0;
                    loadData();
                }
            }
        }
    };
    /**
     * 科室选择
     */
    AdapterView.OnItemClickListener departmentItemClick = new AdapterView.OnItemClickListener() {
        // Follows the same flow as the area listener for the department popup; its entries are
        // also Area objects that carry a code and a name.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (typelayout != null && typelayout.departmentPop != null) {
                typelayout.departmentPop.dismiss();
            }
            if (typelayout != null && typelayout.departmentList != null && typelayout.departmentList.size() > 0) {
                if (!(departmentIndex == which)) {
                    departmentIndex = which;
                    typelayout.setSelectDepartmentIndex(departmentIndex);
                    Area area = typelayout.departmentList.get(departmentIndex);
                    departmentCode = area.code;
                    typelayout.setDepartmentName(area.name);
                    isDrop = 0;
                    loadData();
                }
            }
        }
    };
    /**
     * 职位选择
     */
    AdapterView.OnItemClickListener jobLevelItemClick = new AdapterView.OnItemClickListener() {
        // Follows the same flow for the position popup, whose code goes into the request's
        // position field.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (typelayout != null && typelayout.jobLevelPop != null) {
                typelayout.jobLevelPop.dismiss();
            }

            if (typelayout != null && typelayout.positionList != null && typelayout.positionList.size() > 0) {
                if (!(jobLevelIndex == which)) {
                    jobLevelIndex = which;
                    typelayout.setSelectJobLevelIndex(jobLevelIndex);
                    Area area = typelayout.positionList.get(jobLevelIndex);
                    jobLevelCode = area.code;
                    typelayout.setJobLevelName(area.name);
                    isDrop = 0;
                    loadData();
                }
            }
        }
    };
}
