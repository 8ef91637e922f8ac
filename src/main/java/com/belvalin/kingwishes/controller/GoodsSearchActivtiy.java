/*
 * A goods search screen that lets the user enter a keyword or pick one from hot or history lists,
 * then shows a paged result list. onCreate runs initParams, which loads cached hot keywords from
 * preferences and the saved history from the local database. It then builds the adapters in
 * initView and attaches listeners in initListener. Each search entry point follows the same path:
 * it sets keyWords, calls saveKeyWord and updateHistorList, switches isShowKeyWords to results
 * mode, applies it through showHistoryKeywords, and calls loadData. isDrop and page are shared
 * between loadData and goodsListCallBack. They decide whether a response replaces or extends
 * goodList and whether a failed page is rolled back.
 */
package com.belvalin.kingwishes.controller;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.bean.HotKeyWord;
import com.belvalin.EmployeeBenefit.data.request.ReqGoodsList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListKeyWordAdapter;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.db.HistoryKeyWordModel;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 商品搜索
 */
public class GoodsSearchActivtiy extends BaseActivity {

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
    @Bind(R.id.ll_clear_history_keyeords)
    LinearLayout llClearHistoryKeyeords;
    @Bind(R.id.scrollview_search_keywords)
    ScrollView scrollviewSearchKeywords;

    /**
     * true is keyword mode (results list and title text hidden, right text shows cancel), false is
     * results mode; every writer follows it with showHistoryKeywords to apply it.
     */
    boolean isShowKeyWords = true;
    /**
     * The current search term, sent as request.keyword by loadData and stored in history by
     * saveKeyWord.
     */
    String keyWords;
    /**
     * 0 means a new search, 1 a pull-down refresh and 2 a pull-up for more. loadData reads it to
     * choose the page, and the callback reads it when the response arrives.
     */
    int isDrop = 0;
    List<String> hotKeyWords;
    List<HistoryKeyWordModel> historyList;
    ListKeyWordAdapter hotAdapter;
    ListKeyWordAdapter historyAdapter;
    private ListMallGoodsAdapter adapter;
    /**
     * A 1-based page number. It is raised before a pull-up request and lowered again if that
     * request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Stays null until the first successful response, which replaces it with the response list.
     */
    private LinkedList<GoodsBean> goodList = null;
    RequestHandle goodListRequest = null;


    /**
     * saveKeyWord deletes one row once the stored count reaches this value, so the table does not
     * grow past it through saveKeyWord.
     */
    final int MAX_HISTORY_KEYWORD_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_search_goods);
        // Binding must come before initView and initListener, which dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        //采用缓存数据
        if (ListUtils.isEmpty(hotKeyWords)) {
            // The network fetch happens only when initParams found no cached list in preferences.
            loadHotKeyWords();
        }
    }


    @OnClick({R.id.btn_tite_back, R.id.tv_tite_right, R.id.ll_clear_history_keyeords})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                // In keyword mode this text leaves for results mode. In results mode it clears the
                // term and both text fields and returns to keyword mode; the result list contents
                // are not cleared here.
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
            case R.id.ll_clear_history_keyeords:
                //清空历史纪录
                if (!ListUtils.isEmpty(historyList)) {
                    historyList.clear();
                    historyList = null;
                    historyAdapter.clearData();
                    try {
                        // delete with only a class removes every history row. A DbException is
                        // only logged, so the screen shows no history even if rows remain stored.
                        x.getDefaultDb().delete(HistoryKeyWordModel.class);
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                } else {
                    this.showCustomToast("无历史记录可删除！");
                }
                break;
        }
    }

    @Override
    public void initParams() {
        //读取热点关键字
        final String json = getXmlPerference().getKeyStringValue("KEY_SEARCH_HOT_KEYWORDS", null);
        // The hot adapter exists only when a cached JSON string array is present; otherwise
        // loadHotKeyWords creates it later.
        if (!TextUtils.isEmpty(json)) {
            hotKeyWords = FastJSONHelper.deserializeList(json, String.class);
            hotAdapter = new ListKeyWordAdapter(this, true);
            hotAdapter.setList(hotKeyWords);
        }
        // The goods adapter starts with no list; clearData and goodsListCallBack supply one later.
        adapter = new ListMallGoodsAdapter(this, null);

        try {
            // orderBy with true sorts by id descending; on DbException historyList stays null and
            // the adapter is given null.
            historyList = x.getDefaultDb().selector(HistoryKeyWordModel.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        historyAdapter = new ListKeyWordAdapter(this, false);
        historyAdapter.setData(historyList);
    }

    @Override
    public void initView() {
        super.initView();
        isShowKeyWords = true;
        showHistoryKeywords();
        // With no cache, hotAdapter is null here, and loadHotKeyWords sets it on the grid after
        // its response.
        if (hotAdapter != null) {
            nsgvHotKeywords.setAdapter(hotAdapter);
        }
        nslvHistoryKeywords.setAdapter(historyAdapter);

        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        // A one-pixel footer added as not selectable, so taps on it do not reach
        // itemClickListener. That listener indexes historyList by position and has no entry for
        // the footer.
        nslvHistoryKeywords.addFooterView(view, null, false);
        // The pull-to-refresh view wraps a ListView; the adapter goes on that inner list.
        refreshlv.getRefreshableView().setAdapter(adapter);

    }

    @Override
    public void initListener() {
        tvSearchName.setOnTouchListener(touchListener);
        etSearchName.setOnEditorActionListener(actionListener);
        nsgvHotKeywords.setOnItemClickListener(itemClickListener);
        nslvHistoryKeywords.setOnItemClickListener(itemClickListener);
        // OnRefreshListener2 separates the two pull directions, and each one sets isDrop before
        // loadData reads it.
        refreshlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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

    /**
     * 显示历史搜索记录
     */
    void showHistoryKeywords() {
        // Keyword mode also moves the edit cursor to the end of any existing text so typing
        // continues after it.
        if (isShowKeyWords) {
            tvSearchName.setVisibility(View.GONE);
            tvTiteRight.setText(R.string.cancel);
            refreshlv.setVisibility(View.GONE);
            String keyword = BasicUiUtils.getTextViewStr(etSearchName);
            if (!TextUtils.isEmpty(keyword)) {
                etSearchName.setSelection(keyword.length());
            }

        } else {
            tvSearchName.setVisibility(View.VISIBLE);
            refreshlv.setVisibility(View.VISIBLE);
            tvTiteRight.setText(R.string.clear);
        }
    }

    /**
     * Touching the result title returns to keyword mode with the displayed term copied into the
     * edit field. It returns true for every MotionEvent of a touch, so the body runs more than
     * once per tap with the same effect.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isShowKeyWords = true;
            keyWords = BasicUiUtils.getTextViewStr(tvSearchName);
            etSearchName.setText(keyWords);
            showHistoryKeywords();
            return true;
        }
    };
    /**
     * 关键字搜索
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled; other actions return false so default
            // handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWords = BasicUiUtils.getTextViewStr(etSearchName);
                if (TextUtils.isEmpty(keyWords)) {
                    showCustomToast("请输入关键字！");
                    return false;
                }
                // The term is stored before the history reload so the list shows it. clearData
                // empties old results before loadData, and isDrop 0 makes loadData reset page to 1
                // and show the refresh indicator.
                saveKeyWord();
                updateHistorList();
                hideKeybod();
                isShowKeyWords = false;
                tvSearchName.setText(keyWords);
                clearData();
                showHistoryKeywords();
                isDrop = 0;
                loadData();
                return true;
            }
            return false;
        }
    };
    /**
     * 热门及历史关键字点击
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves both lists, so the parent id picks the source. keyWords is read
            // from historyList before updateHistorList replaces that list.
            switch (parent.getId()) {
                case R.id.nsgv_hot_keywords:
                    keyWords = hotKeyWords.get(position);
                    break;
                case R.id.nslv_history_keywords:
                    keyWords = historyList.get(position).name;
                    break;
            }
            // Saving an existing term deletes and re-adds it rather than duplicating it.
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

    /**
     * 加载数据
     */
    private void loadData() {
        // For example, with page at 3: a new search sets 1 and shows the spinner, a pull-down sets
        // 1, and a pull-up sets 4.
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
            default:
                break;
        }
        // The callback treats a response shorter than 10 items as the last page, matching the 10
        // passed here.
        ReqGoodsList request = new ReqGoodsList(10);
        request.currentPageNo = page;
        request.sort = 2;
        request.typeLevel = 3;
        request.keyword = keyWords;
        // All requests share goodsListCallBack, which reads isDrop when the response arrives
        // rather than when the request was sent.
        goodListRequest = MyApplication.getDataApi().getGoodList(request, goodsListCallBack);
    }


    /**
     * 清空列表内容
     */
    void clearData() {
        // Empties the current list in place and hands the same list, possibly null, back to the
        // adapter.
        if (goodList != null) {
            goodList.clear();
        }
        if (adapter != null) {
            adapter.setList(goodList);
        }
    }


    /**
     * 获取热点搜索词汇
     */
    void loadHotKeyWords() {
        MyApplication.getDataApi().getHotCateType(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is dismissed in both onSuccess and onFailure.
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<HotKeyWord> result = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<HotKeyWord>>() {
                        });

                // On a rejected result, returns without touching the cache or the grid.
                if (!Utils.checkResult(result, GoodsSearchActivtiy.this)) {
                    return;
                }

                // An empty list leaves the cache and any existing adapter unchanged. A non-empty
                // one is cached under the key initParams reads and set on the grid, which covers
                // the case where initView had no adapter to set.
                hotKeyWords = result.response.hotSearch;
                if (!ListUtils.isEmpty(hotKeyWords)) {
                    if (hotAdapter == null) {
                        hotAdapter = new ListKeyWordAdapter(GoodsSearchActivtiy.this, true);
                    }

                    //缓存数据格式化
                    getXmlPerference().saveKey("KEY_SEARCH_HOT_KEYWORDS", FastJSONHelper.serialize(hotKeyWords));
                    hotAdapter.setList(hotKeyWords);
                    nsgvHotKeywords.setAdapter(hotAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取热门关键字失败！");
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    void hideKeybod() {
        InputMethodManager manager;
        manager = (InputMethodManager) etSearchName.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window token of the view that currently has focus.
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 保存历史搜索记录
     */
    void saveKeyWord() {
        // The steps are: remove any row with the same name, count the rows, drop one at the cap,
        // then save the term. Each DbException is only logged, so later steps still run. Example:
        // 20 rows without the term gives count 20, one deleted, then one saved, back to 20. With
        // the term present, its row is deleted, leaving 19, and saving gives 20.
        try {
            //已存在重复则先删除
            x.getDefaultDb().delete(HistoryKeyWordModel.class, WhereBuilder.b("name", "=", keyWords));
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        long count = 0L;
        try {
            count = x.getDefaultDb().selector(HistoryKeyWordModel.class).count();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }

        if (MAX_HISTORY_KEYWORD_COUNT <= count) {
            //超过20个,删除第一个
            HistoryKeyWordModel fistModel;
            try {
                // Deletes whichever row findFirst returns; no ordering is given to it.
                fistModel = x.getDefaultDb().findFirst(HistoryKeyWordModel.class);
                x.getDefaultDb().delete(fistModel);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        //重新添加到末尾,保存最近的历史搜索记录
        HistoryKeyWordModel model = new HistoryKeyWordModel();
        model.name = keyWords;
        try {
            x.getDefaultDb().save(model);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * 更新历史搜索数据
     */
    void updateHistorList() {
        // Reloads in the same descending id order as initParams; on DbException historyList is
        // null and the adapter is given null.
        if (!ListUtils.isEmpty(historyList)) {
            historyList.clear();
            historyList = null;
        }
        try {
            historyList = x.getDefaultDb().selector(HistoryKeyWordModel.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        historyAdapter.setData(historyList);

    }

    /**
     * 获取商品列表
     */
    AsyncHttpResponseHandler goodsListCallBack = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int httpStatusCode, Header[] headers, byte[] response) {
            // Stops the refresh indicator before any branch so it ends whether the result is
            // accepted or not.
            refreshlv.onRefreshComplete();
            ResultListObject<GoodsBean> resultLastMemberList =
                    FastJSONHelper.deserializeAny(response, new TypeReference<ResultListObject<GoodsBean>>() {
                    });
            // For isDrop 0 or 1, the old list is cleared and replaced by the response. For 2, the
            // response is appended to goodList and the adapter is notified.
            if (Utils.isResultOk(resultLastMemberList)) {
                if (isDrop != 2) {
                    if (goodList != null) {
                        goodList.clear();
                    }
                    //第一次加载数据
                    goodList = resultLastMemberList.getResponse();
                    if (adapter != null)
                        adapter.setList(goodList);
                } else {
                    //加载更多
                    goodList.addAll(resultLastMemberList.response);
                    adapter.notifyDataSetChanged();
                }
                // Fewer than 10 items, or none, ends paging: PULL_FROM_START leaves only
                // pull-down. A full page of 10 sets BOTH so pull-up works again.
                if (ListUtils.isEmpty(resultLastMemberList.getResponse()) || resultLastMemberList.getResponse().size() < 10) {
                    Toast.makeText(GoodsSearchActivtiy.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    if (refreshlv.getMode() != PullToRefreshBase.Mode.BOTH) {
                        refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } else {
                // A rejected pull-up response rolls the page back, e.g. from 4 to 3.
                if (isDrop == 2) page--;
            }
        }

        @Override
        public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshlv.onRefreshComplete();
            showCustomToast("获取商品列表失败");
            // A failed pull-up rolls the page back the same way; other failures leave page
            // unchanged.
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
     * Runs when the permission request with CHECK_READ_PHONE_STATE_CODE is granted, and forwards
     * to mReadPhoneStateOkInf only if one is set.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        if (mReadPhoneStateOkInf != null) {
            mReadPhoneStateOkInf.readPhoneStateOk();
        }
    }

    /**
     * Runs when that same request is denied, and only shows a toast.
     */
    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读取手机状态的权限");
    }
}
