/*
 * Drugstore search screen that switches between two states held in isShowKeyWords: keyword entry
 * with the saved search history, and a pull-to-refresh result list. A search starts either from
 * the keyboard's search action or from a tap on a history row. It first writes the keyword into
 * the local xUtils history table, where a repeated keyword is removed and the table is kept near
 * 20 rows, and then reloads the history list. loadData then requests one page of 10 results
 * through MyApplication's data API. listCallBack either replaces or appends results depending on
 * isDrop, and it rolls page back when a load-more request fails.
 */
package com.belvalin.kingwishes.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollGridView;
import com.common.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.EmployeeBenefit.data.request.ReqDrugstoreList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListDrugStoreAdapter;
import com.belvalin.kingwishes.adapter.MapListKeyWordAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.db.MapHistoryKeyWordModel;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DrugStoreSearchActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_search_name)
    TextView tvSearchName;

    @Bind(R.id.et_search_name)
    EditText etSearchName;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;

    @Bind(R.id.refreshlv)
    PullToRefreshListView refreshlv;

    @Bind(R.id.nsgv_hot_keywords)
    NoScrollGridView nsgvHotKeywords;

    @Bind(R.id.nslv_history_keywords)
    NoScrollListView nslvHistoryKeywords;

    /**
     * Filled from the "city" intent extra with -1 as the default; null or -1 means loadData sends
     * no city filter.
     */
    Integer cityId;
    ListDrugStoreAdapter mListDrugStoreAdapter;
    List<MapHistoryKeyWordModel> mMaphistoryList;
    MapListKeyWordAdapter mMapListKeyWordAdapter;
    /**
     * true means the entry box and history are shown and the results are hidden;
     * showHistoryKeywords applies it to the views.
     */
    boolean isShowKeyWords = true;
    /**
     * Current query, sent as body.keyword and saved as the history entry's name.
     */
    String keyWords;
    // 0: refresh all with spinner, 1: refresh all, 2: load next page
    int isDrop = 0;
    /**
     * The list last handed to the result adapter; load-more appends to it in place.
     */
    private LinkedList<Drugstore> mDrugstoreListModel;
    /**
     * Page number starting at 1; loadData sets or advances it before sending, and the callbacks
     * undo an advance that failed.
     */
    private int page = 1;
    /**
     * Only the value 0 causes body.sort = 1 to be sent, and nothing in this class changes it.
     */
    int sortIndex = 0;//默认是0
    final int MAX_HISTORY_KEYWORD_COUNT = 20;//搜索历史关键字最大个数
    /**
     * Holds the latest request so onDestroy can cancel it before the callback touches views that
     * are gone.
     */
    RequestHandle requestHandle;//标识网络请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_search_goods);
        // Binding must come before initView and initListener, which call methods on the bound
        // views.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_tite_back, R.id.tv_tite_right, R.id.ll_clear_history_keyeords})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            // In entry mode, where the label reads cancel, this button switches to results. In
            // results mode, where it reads clear, it empties the query and returns to entry mode
            // but leaves the loaded results in the list.
            case R.id.tv_tite_right:
                if (isShowKeyWords) {
                    isShowKeyWords = false;
                    showHistoryKeywords();
                    hideKeybod();
                } else {
                    keyWords = null;
                    etSearchName.setText("");
                    tvSearchName.setText("");
                    isShowKeyWords = true;
                    showHistoryKeywords();
                }
                break;
            // Clears the history in memory, in the adapter and in the table; the null reference is
            // refilled by updateHistorList on the next search.
            case R.id.ll_clear_history_keyeords:
                if (!ListUtils.isEmpty(mMaphistoryList)) {
                    mMaphistoryList.clear();
                    mMaphistoryList = null;
                    mMapListKeyWordAdapter.clearData();
                    try {
                        x.getDefaultDb().delete(MapHistoryKeyWordModel.class);
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                } else {
                    showCustomToast("无历史记录可删除！");
                }
                break;
        }
    }


    @Override
    public void initParams() {
        mListDrugStoreAdapter = new ListDrugStoreAdapter(this);
        try {
            // Loading newest first makes a row's position in the history list the same as its
            // index here, which itemClickListener relies on.
            mMaphistoryList = x.getDefaultDb().selector(MapHistoryKeyWordModel.class)
                    .orderBy("id", true)//倒排
                    .findAll();
        } catch (DbException e) {
            // If the query fails, mMaphistoryList stays null and the adapter is given null.
            LogUtils.e(e.getMessage(), e);
        }
        mMapListKeyWordAdapter = new MapListKeyWordAdapter(this, false);
        mMapListKeyWordAdapter.setData(mMaphistoryList);
        if (getIntent() != null) {
            cityId = getIntent().getIntExtra("city", -1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        isShowKeyWords = true;
        showHistoryKeywords();
        // The hot-keyword grid is hidden and never given an adapter here.
        nsgvHotKeywords.setVisibility(View.GONE);
        nslvHistoryKeywords.setAdapter(mMapListKeyWordAdapter);
        View footer = new View(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        // The 1-pixel footer is added as not selectable, so tapping it never reaches
        // itemClickListener.
        nslvHistoryKeywords.addFooterView(footer, null, false);
        refreshlv.getRefreshableView().setAdapter(mListDrugStoreAdapter);
    }

    @Override
    public void initListener() {

        tvSearchName.setOnTouchListener(touchListener);
        etSearchName.setOnEditorActionListener(actionListener);
        nslvHistoryKeywords.setOnItemClickListener(itemClickListener);
        refreshlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads page 1 without forcing the spinner, since the gesture
                // already shows the indicator; a pull-up (isDrop 2) asks for the next page.
                isDrop = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isDrop = 2;
                loadData();
            }
        });

    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Tapping the read-only query label copies its text back into the edit box and returns
            // to entry mode; returning true consumes the touch.
            isShowKeyWords = true;
            keyWords = BasicUiUtils.getTextViewStr(tvSearchName);
            etSearchName.setText(keyWords);
            showHistoryKeywords();
            return true;
        }
    };


    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; an empty box shows a toast and returns
            // false, so no search runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWords = BasicUiUtils.getTextViewStr(etSearchName);
                if (TextUtils.isEmpty(keyWords)) {
                    showCustomToast("请输入关键字！");
                    return false;
                } else {
                    //处理执行快捷键执行事件
                    saveKeyWord();
                    // saveKeyWord runs before updateHistorList so the reloaded list already has
                    // this keyword at the top.
                    updateHistorList();
                    hideKeybod();
                    isShowKeyWords = false;
                    tvSearchName.setText(keyWords);
                    // Old results are cleared before the new request so they do not stay visible
                    // while it loads.
                    clearData();
                    showHistoryKeywords();
                    isDrop = 0;
                    loadData();
                    return true;
                }
            }
            return false;
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes mMaphistoryList directly because the list has no header rows. For
            // any other parent the current keyWords is searched again.
            if (parent.getId() == R.id.nslv_history_keywords) {
                keyWords = mMaphistoryList.get(position).name;

            }
            saveKeyWord();
            updateHistorList();
            isShowKeyWords = false;
            tvSearchName.setText(keyWords);
            clearData();
            showHistoryKeywords();
            isDrop = 0;
            loadData();

        }
    };

    void showHistoryKeywords() {
        if (isShowKeyWords) {
            tvSearchName.setVisibility(View.GONE);
            tvTiteRight.setText(R.string.cancel);
            refreshlv.setVisibility(View.GONE);
            // Puts the cursor after any text already in the box.
            String t = BasicUiUtils.getTextViewStr(etSearchName);
            if (!TextUtils.isEmpty(t)) {
                etSearchName.setSelection(t.length());
            }
        } else {
            tvSearchName.setVisibility(View.VISIBLE);
            refreshlv.setVisibility(View.VISIBLE);
            tvTiteRight.setText(R.string.clear);
        }

    }

    AsyncHttpResponseHandler listCallBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The refresh indicator is stopped first so it never stays spinning, whatever the
            // result.
            refreshlv.onRefreshComplete();
            ResultListObject<Drugstore> resInfo = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Drugstore>>() {
            });
            if (Utils.isResultOk(resInfo)) {
                // For isDrop 0 or 1 the old list is emptied and replaced by the response list.
                if (isDrop != 2) {
                    if (mDrugstoreListModel != null)
                        mDrugstoreListModel.clear();
                    mDrugstoreListModel = resInfo.getResponse();
                    if (mListDrugStoreAdapter != null) {
                        mListDrugStoreAdapter.setData(mDrugstoreListModel);
                    }
                } else {
                    // For a load-more, the new rows are appended to the list given to the adapter
                    // on the last refresh, and the adapter is told to redraw.
                    mDrugstoreListModel.addAll(resInfo.response);
                    mListDrugStoreAdapter.notifyDataSetChanged();

                }
                // 10 is the page size passed to ReqDrugstoreList. A short or empty page is treated
                // as the last one and pull-up is turned off; a full page enables both directions.
                // For example, 23 results arrive as 10, 10 and 3, and the third page triggers the
                // toast.
                if (ListUtils.isEmpty(resInfo.getResponse()) || resInfo.getResponse().size() < 10) {
                    Toast.makeText(DrugStoreSearchActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.BOTH)
                        refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                // A result that is not OK during load-more undoes page++, so the next pull-up asks
                // for the same page again.
                if (isDrop == 2) {
                    page--;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshlv.onRefreshComplete();
            showCustomToast("获取商品列表失败");
            // A network failure is handled the same way: the page counter goes back so load-more
            // can retry that page.
            if (2 == isDrop) {
                page--;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    private void loadData() {
        // With isDrop 0, loadData restarts at page 1 and shows the spinner itself; with 1 it
        // restarts without the spinner; with 2 it advances the page. For example, page 2 becomes
        // 3, and if that request fails it goes back to 2.
        switch (isDrop) {
            case 0:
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
        ReqDrugstoreList body = new ReqDrugstoreList(10);
        body.currentPageNo = page;
        body.keyword = keyWords;
        if (sortIndex == 0) {
            body.sort = 1;
        }
        // -1 is the intent default and means no city was given.
        if (cityId != null && cityId != -1) {
            body.cityId = cityId;
        }
        requestHandle = MyApplication.getDataApi().drugStoreList(body, listCallBack);
    }

    /**
     * 清除数据
     */
    void clearData() {
        // The list is emptied in place and then handed to the adapter again so it redraws; if no
        // list exists yet, the adapter receives null.
        if (mDrugstoreListModel != null) {
            mDrugstoreListModel.clear();
        }
        if (mListDrugStoreAdapter != null) {
            mListDrugStoreAdapter.setData(mDrugstoreListModel);
        }
    }

    void hideKeybod() {
        InputMethodManager imm = ((InputMethodManager) etSearchName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Uses the window token of the currently focused view to close the soft keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 保存历史关键字到数据库
     */
    void saveKeyWord() {
        long size = 0;
        try {
            // An existing row with the same name is deleted first, so a repeated keyword is saved
            // again as a new row at the newest position.
            x.getDefaultDb().delete(MapHistoryKeyWordModel.class,
                    WhereBuilder.b("name", "=", keyWords));
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        try {
            //当历史关键字条数超过最大个数时，删除最早添加的一个
            size = x.getDefaultDb().selector(MapHistoryKeyWordModel.class).count();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // At 20 or more rows, the row returned by findFirst is deleted before inserting. For
        // example, 20 rows drop to 19, and the insert brings them back to 20. If count failed,
        // size stays 0 and nothing is trimmed.
        if (MAX_HISTORY_KEYWORD_COUNT <= size) {
            try {
                MapHistoryKeyWordModel model = x.getDefaultDb().findFirst(MapHistoryKeyWordModel.class);
                x.getDefaultDb().delete(model);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        MapHistoryKeyWordModel model = new MapHistoryKeyWordModel();
        model.name = keyWords;
        // Each database step catches its own DbException, so a failure in an earlier step does not
        // stop the insert.
        try {
            x.getDefaultDb().save(model);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    void updateHistorList() {
        // The old list is dropped and the table is queried again, newest first; if the query
        // fails, the adapter is given null.
        if (!ListUtils.isEmpty(mMaphistoryList)) {
            mMaphistoryList.clear();
            mMaphistoryList = null;
        }
        try {
            mMaphistoryList = x.getDefaultDb().selector(MapHistoryKeyWordModel.class)
                    .orderBy("id", true)
                    .findAll();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        mMapListKeyWordAdapter.setData(mMaphistoryList);
    }

    /**
     * 如果允许权限
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        // Runs when the CHECK_READ_PHONE_STATE_CODE permission request is granted, and calls
        // readPhoneStateOk only if a callback has been set.
        if (mReadPhoneStateOkInf != null) {
            mReadPhoneStateOkInf.readPhoneStateOk();
        }
    }

    /**
     * 拒绝权限
     */
    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        // Runs when that permission is denied and asks the user to enable it.
        showCustomToast("请打开读取手机状态的权限");
    }
}
