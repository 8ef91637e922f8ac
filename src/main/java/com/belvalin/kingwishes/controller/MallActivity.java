/*
 * Shows a paged, pull-to-refresh list of goods that the user can sort and filter through a
 * two-level category tree. On creation it restores the category list cached in preferences. If
 * nothing is cached it fetches categories first and loads goods only after they arrive; otherwise
 * it loads the first page when the network is available. Every load goes through loadData, which
 * cancels the previous request, sets the page from the isDrop mode and turns the chosen sort and
 * category into request fields. goodsListCallBack then appends or replaces the list and picks the
 * pull mode from the page size, while category taps stay pending until committed.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.GoodType;
import com.belvalin.EmployeeBenefit.data.bean.GoodTypeChild;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.request.ReqGoodsList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.GoodTypeLayout;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MallActivity extends BaseActivity {
    /**
     * Values for isDrop: loadData resets page to 1 for INIT and REFRESH and increments it for
     * GETMORE, and only INIT switches the content to its loading state.
     */
    private final static int INIT = 0;//初始化
    private final static int REFRESH = 1;//刷新
    private final static int GETMORE = 2;//加载更多
    /**
     * Also the last-page test: a response with fewer items than this disables pull-up.
     */
    private final static int GOODSCOUNTEACHPAGE = 10;//商品列表每一页的商品条数
    Button btnTiteBack;//左上退出键
    TextView tvTitle;//标题
    TextView tvTiteRight;//右上角搜索按钮
    Toolbar toolbar;
    GoodTypeLayout goodsTypeLayout;//商品筛选布局
    PullToRefreshListView refreshListView;//上拉下拉刷新
    MultiStateView multiStateViewContent;//内容布局
    private ListMallGoodsAdapter adapter;//商品列表适配器
    /**
     * Null until the first successful load; INIT and REFRESH replace it, GETMORE appends to it.
     */
    private LinkedList<GoodsBean> goodList = null;//商品列表
    private String[] sortArr = null;//排序
    int isDrop = 0;////0初始化 1刷新 2加载更多 上拉或是下拉标识
    /**
     * Stepped back by one when a GETMORE request fails, so the next pull-up asks for the same page
     * again.
     */
    private int page = 1;//页码
    /**
     * Used as 3 with a null typeId for the first placeholder category, 1 with a top-level category
     * id and 2 with a child category id.
     */
    private Integer typeLevel = 3;//商品类型的级别
    private String typeId;//商品类型Id
    LinkedList<GoodType> typeList;//商品类型
    /**
     * Committed sort position; loadData maps it to the request's sort value.
     */
    int sortIndex = 0;//排序真实值
    int typeFatherIndex = 0;//父类真实值
    int typeChildIndex = 0;//子类真实值
    RequestHandle goodListRequest = null;
    /**
     * Pending selections while the category popup is open; a child pick copies them into the
     * committed fields, and dismissing the popup resets them from those fields.
     */
    int newTypeFatherIndex = 0;//父类临时值
    int newTypeChildIndex = 0;//子类临时值
    boolean isHavingTypeFromMain = false;//是否从首页带来的分类数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        // A cached category list skips the category request; the goods load then runs here instead
        // of after getGoodType.
        if (ListUtils.isEmpty(typeList)){
            getGoodType();
        }else {
            if (ListUtils.isEmpty(goodList)){
                if (NetManagerUtil.checkNetIsAvailable(this)){
                    isDrop = 0;
                    loadData();
                }else {
                    showNetErr();
                }

            }
        }
    }
    /**
     * 网络错误
     */
    private void showNetErr(){
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // The retry area reloads through netErrClick, which uses REFRESH, so the loading state is
        // not shown on retry.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }
    /**
     * 初始化参数
     * @see com.belvalin.kingwishes.base.BaseActivity#initParams()
     */
    @Override
    public void initParams() {
        // The cached list is written by processGoodTypeData, so it already holds the placeholder
        // entries; the default null is returned when nothing was saved.
        String orginStr = getXmlPerference().getKeyStringValue("KEY_GOODS_LIST_TYPES", null);
        List types = FastJSONHelper.deserializeList(orginStr,GoodType.class);
        // An empty or missing cache leaves typeList null, which makes onCreate fetch categories.
        if (!ListUtils.isEmpty(types)){
            if (typeList == null){
                typeList = new LinkedList<GoodType>();
            }
            typeList.addAll(types);
            types.clear();
        }
        sortArr = getResources().getStringArray(R.array.arr_mall_sort);
        // The adapter starts with no list; goodsListCallBack sets one on the first successful
        // non-append load.
        if (adapter == null)
            adapter = new ListMallGoodsAdapter(this,null);
        if (getIntent() != null){
            typeId = getIntent().getStringExtra("EXTRA_GROUP_DATA_TYPE_ID");
            // A category id from the intent is requested as a top-level category (level 1).
            if (!TextUtils.isEmpty(typeId)){//从首页带来的分类数据
                isHavingTypeFromMain = true;
                typeLevel = 1;
            }
        }
    }
    /**
     * 初始化View
     * @see com.belvalin.kingwishes.base.BaseActivity#initView()
     */
    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.mall);
        // The search icon is a 30dp square placed at the toolbar's right edge with a 10dp margin.
        int ic_size = DensityUtils.dp2px(this,30);
        // parseColor throws IllegalArgumentException if the style color string is not a valid
        // color.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ic_size,ic_size);
        lp.gravity = Gravity.RIGHT;
        lp.rightMargin = DensityUtils.dp2px(this,10);
        tvTiteRight.setLayoutParams(lp);
        tvTiteRight.setBackgroundResource(R.drawable.ic_search);
        tvTiteRight.setVisibility(View.VISIBLE);
        goodsTypeLayout.setDefaultData(sortArr,"为您而选",Color.parseColor(getAppStytleColor()));
        // typeList is still null here when nothing was cached; getGoodType sets it on the layout
        // again after the fetch.
        goodsTypeLayout.setTypeList(typeList,Color.parseColor(getAppStytleColor()));
        refreshListView.getRefreshableView().setAdapter(adapter);
        ListView refreshListview = refreshListView.getRefreshableView();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置空View的位置
        // The ListView shows this view whenever the adapter has no items.
        refreshListview.setEmptyView(emptyView);
        if (isHavingTypeFromMain){
            if (!ListUtils.isEmpty(typeList)){
                int index = getBigTypeIndex(typeId);
                // If the id is not found, the default father selection stays, but typeId and level
                // 1 are still used for the request.
                if (index != -1){
                    typeFatherIndex = index;
                    newTypeFatherIndex = typeFatherIndex;
                    goodsTypeLayout.setSelectTypeFatherIndex(index);
                }
            }
            String bigTypeName =getIntent().getStringExtra("EXTRA_GROUP_DATA_TYPE_NAME");
            goodsTypeLayout.setTypeName(bigTypeName==null?"":bigTypeName);
        }
    }

    @Override
    public void initListener() {
        goodsTypeLayout.setItemClickListener(itemClickListener);//筛选添加监听器
        goodsTypeLayout.setTypeDismissListener(typeOnDismissListener);
        refreshListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Handles every message the same way: it ends the refresh indicator and shows the network
     * error screen; the message code is not checked.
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
     * 下拉刷新，上拉加载的监听器
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current time becomes the indicator's last-updated label.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
            );
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MallActivity.this)) {
                isDrop = REFRESH;
                // A refresh first limits pulling to the start; the response switches back to both
                // directions only if it holds a full page.
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                loadData();
            } else {
                // With no connection, the pull-down ends on the network error screen through the
                // handler.
                handler.sendEmptyMessage(100);
            }
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL
            );
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MallActivity.this)) {
                isDrop = GETMORE;
                loadData();
            } else {
                // With no connection, pull-up only stops the indicator and leaves the list and
                // screen as they are.
                refreshListView.onRefreshComplete();
            }
        }
    };
    /**
     * 获取商品列表 回调
     */
    AsyncHttpResponseHandler goodsListCallBack = new AsyncHttpResponseHandler(){


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The indicator is stopped before parsing, whatever the result turns out to be.
            refreshListView.onRefreshComplete();
            ResultListObject resultListObject = FastJSONHelper.deserializeAny(responseBody,new TypeReference<ResultListObject<GoodsBean>>(){});
            //网络错误信息重置
            if(multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT){
                multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
            }
            if (Utils.isResultOk(resultListObject)) {
                // GETMORE appends to the existing list; every other mode replaces it.
                if (isDrop == GETMORE) {
                    goodList.addAll(resultListObject.getResponse());
                    adapter.notifyDataSetChanged();
                } else {
                    if (goodList != null)
                        goodList.clear();
                    // The old list is cleared before the reference is replaced, and the response
                    // list is cast to LinkedList and handed to the adapter.
                    goodList = (LinkedList<GoodsBean>)resultListObject.getResponse();
                    if (adapter != null) {
                        adapter.setList(goodList);
                    }
                }

                // Example: a page of 10 items enables both directions because more may exist,
                // while 7 or 0 items shows the all-loaded toast and disables pull-up.
                if (!ListUtils.isEmpty(resultListObject.getResponse())&& (resultListObject.getResponse().size()>= MallActivity.GOODSCOUNTEACHPAGE)) {//判断是否有下一页
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH)
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    Toast.makeText(MallActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {//失败
                // Example: a failed result while loading page 3 steps page back to 2.
                if (isDrop == GETMORE)
                    page--;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshListView.onRefreshComplete();
            showCustomToast("获取商品列表失败");
            // The same rollback applies on HTTP failure. Only INIT shows the network error,
            // because it had replaced the content with the loading state; a failed REFRESH keeps
            // the current list.
            if (GETMORE == isDrop)
                page--;
            if (INIT == isDrop)
                showNetErr();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };
    /**
     * 单列表条目点击监听器
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dispatches by which list in the filter popups was tapped.
            switch (parent.getId()){
                case R.id.lv_sort:
                    if (goodsTypeLayout!=null &&goodsTypeLayout.sortPop != null)
                        goodsTypeLayout.sortPop.dismiss();
                    // Picking the sort already in use only closes the popup, without reloading.
                    if (sortIndex != position){
                        sortIndex = position;
                        if (goodsTypeLayout != null){
                            goodsTypeLayout.setSortName(sortArr[sortIndex]);
                            goodsTypeLayout.setSelectSortIndex(sortIndex);
                        }
                        isDrop = INIT;
                        loadData();
                    }
                    break;
                case R.id.lv_type_father:
                    if (newTypeFatherIndex != position){
                        newTypeFatherIndex = position;
                        if (goodsTypeLayout != null){
                            goodsTypeLayout.setSelectTypeFatherIndex(newTypeFatherIndex);
                        }
                        // -1 makes any later child tap, including position 0, count as a change.
                        newTypeChildIndex = -1;//将子类临时值重置,当选中父类的不同条目时，说明子类列表重新初始化了
                        // Position 0 is the placeholder added by processGoodTypeData. Choosing it
                        // commits at once: it clears typeId, sets level 3, reloads and closes the
                        // popup.
                        if (newTypeFatherIndex == 0){//当选中为父类的‘为您而选”时，显示为typeList的第一条GoodType 的title
                            if (goodsTypeLayout != null){
                                goodsTypeLayout.setTypeName(typeList.getFirst().title);
                            }
                            typeFatherIndex = newTypeFatherIndex;
                            newTypeChildIndex = 0;
                            typeChildIndex = 0;
                            isDrop = INIT;
                            typeLevel = 3;
                            typeId = null;
                            isDrop = INIT;
                            loadData();
                            if (goodsTypeLayout != null && goodsTypeLayout.typePop != null)
                                goodsTypeLayout.typePop.dismiss();
                        }else{
                            // For a real father only typeLevel changes now; typeId and the
                            // committed indices wait for a child pick.
                            typeLevel = 1;
                        }
                    }else {
                        // Tapping the already selected placeholder just closes the popup.
                        if (newTypeFatherIndex == 0){
                            if (goodsTypeLayout != null && goodsTypeLayout.typePop != null)
                                goodsTypeLayout.typePop.dismiss();
                        }
                    }
                    break;
                case R.id.lv_type_child:
                    if (newTypeChildIndex != position){
                        newTypeChildIndex = position;
                        if (goodsTypeLayout != null){
                            goodsTypeLayout.setSelectTypeChildIndex(newTypeChildIndex);
                        }
                        // Child 0 is the entry processGoodTypeData adds to each father. Example:
                        // father 2 with child 0 filters by typeList.get(2).typeId at level 1,
                        // while child 3 uses that father's fourth child id at level 2.
                        if (newTypeChildIndex == 0){
                            typeLevel = 1;
                            typeId = typeList.get(newTypeFatherIndex).typeId;
                            if (goodsTypeLayout != null){
                                goodsTypeLayout.setTypeName(typeList.get(newTypeFatherIndex).title);
                            }
                        }else{
                            typeLevel = 2;
                            typeId = typeList.get(newTypeFatherIndex).children.get(newTypeChildIndex).childId;
                            if (goodsTypeLayout != null){
                                goodsTypeLayout.setTypeName(typeList.get(newTypeFatherIndex).children.get(newTypeChildIndex).childTitle);
                            }
                        }
                        // Committing here keeps the dismiss listener from rolling this choice
                        // back.
                        typeFatherIndex = newTypeFatherIndex;
                        typeChildIndex = newTypeChildIndex;
                        isDrop = INIT;
                        loadData();
                    }
                    // The popup closes on every child tap, including a tap on the current child.
                    if (goodsTypeLayout != null && goodsTypeLayout.typePop != null)
                        goodsTypeLayout.typePop.dismiss();
                    break;

            }

        }

    };
    /**
     * 分类弹窗消失的回调
     */
    PopupWindow.OnDismissListener typeOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the committed selection, discarding a father pick that was never followed
            // by a child pick.
            goodsTypeLayout.setSelectTypeFatherIndex(typeFatherIndex);
            goodsTypeLayout.setSelectTypeChildIndex(typeChildIndex);
            newTypeFatherIndex = typeFatherIndex;
            newTypeChildIndex = typeChildIndex;
        }
    };
    /**
     * 网络错误页面点击监听器
     */
    View.OnClickListener netErrClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Without a connection the tap does nothing and the error screen stays.
            if (NetManagerUtil.isConnectNet(MallActivity.this)) {
                isDrop = REFRESH;
                loadData();
            }

        }
    };
    /**
     * 加载数据
     */
    private void loadData() {
        // Cancelling the request in flight keeps a stale response from overwriting the list or
        // shifting page.
        if (goodListRequest != null)
            goodListRequest.cancel(true);
        switch (isDrop) {
            case GETMORE:
                page++;
                break;
            case REFRESH:
                page = 1;
                break;
            case INIT:
                multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
                page = 1;
                break;
        }
        ReqGoodsList reqGoodsList = new ReqGoodsList(GOODSCOUNTEACHPAGE);
        reqGoodsList.currentPageNo = page;
        reqGoodsList.typeId = typeId;
        reqGoodsList.typeLevel = typeLevel;
        //排序下标转换为接口的排序值
        switch (sortIndex) {
            case 0:
                reqGoodsList.sort = 2;
                break;
            case 1:
                reqGoodsList.sort = 3;
                break;
            case 2:
                reqGoodsList.sort = 4;
                break;
            case 3:
                reqGoodsList.sort = 5;
                break;
            case 4:
                reqGoodsList.sort = 1;
                break;
            default:
                reqGoodsList.sort = 1;
                break;
        }

        // The handle is kept so the next loadData can cancel this request.
        goodListRequest = MyApplication.getDataApi().getGoodList(reqGoodsList,goodsListCallBack);
    }
    /**
     * 获取商品分类
     */
    private void getGoodType(){
        MyApplication.getDataApi().getGoodType(new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<GoodType> resultListObject = FastJSONHelper.deserializeAny(responseBody,new TypeReference<ResultListObject<GoodType>>(){});

                // checkResult returns false for an unusable result, and the goods list is then not
                // loaded at all.
                if(!Utils.checkResult(resultListObject,MallActivity.this))
                    return;
                if(multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                // The fetched list replaces typeList; processGoodTypeData then adds the
                // placeholders and caches it.
                typeList = resultListObject.getResponse();
                processGoodTypeData();
                goodsTypeLayout.setTypeList(typeList, Color.parseColor(getAppStytleColor()));
                if (isHavingTypeFromMain){
                    if (!ListUtils.isEmpty(typeList)){
                        int index = getBigTypeIndex(typeId);
                        if (index != -1){
                            typeFatherIndex = index;
                            newTypeFatherIndex = typeFatherIndex;
                            goodsTypeLayout.setSelectTypeFatherIndex(index);
                        }
                    }
                    String bigTypeName =getIntent().getStringExtra("EXTRA_GROUP_DATA_TYPE_NAME");
                    goodsTypeLayout.setTypeName(bigTypeName==null?"":bigTypeName);
                    typeLevel = 1;
                }else if (!ListUtils.isEmpty(typeList)){
                    goodsTypeLayout.setTypeName(typeList.getFirst().title);
                }

                // isDrop still holds its starting value 0 here, so this first load runs as INIT
                // with the loading state.
                loadData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed category fetch only shows a toast; no goods request follows.
                showCustomToast("获取商品类型失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * 处理商品类型的数据
     * 在原数据集的基础上添加对应的开始项
     */
    void processGoodTypeData(){
        if (ListUtils.isEmpty(typeList))
            return;
        for (GoodType goodType:typeList){
            if (goodType.children == null){
                goodType.children = new LinkedList<>();
            }
            // The added child sits at position 0 in each father, so child position 0 means the
            // whole father category.
            goodType.children.addFirst(new GoodTypeChild("全部"));
        }
        // The placeholder shifts every real category up by one position, matching the position-0
        // handling in itemClickListener.
        typeList.addFirst(new GoodType("为您而选"));
        //保存商品分类列表到xml
        getXmlPerference().saveKey("KEY_GOODS_LIST_TYPES", FastJSONHelper.serialize(typeList));

    }
    public void onClick(View v){

        // Receives the back and search clicks bound by the view binder.
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                StartActivityUtil.startActivity(GoodsSearchActivtiy.class,this);
                break;
        }
    }

    /**
     * 通过分类id获取对应的父类下标
     * @param typeId
     * @return
     */
    int getBigTypeIndex(String typeId){
        // Returns -1 for an empty list or id, and also when no entry matches.
        if (ListUtils.isEmpty(typeList) || TextUtils.isEmpty(typeId))
            return -1;
        int index = 0;
        // Linear scan that returns the first match; positions count the placeholder, so a match on
        // the second real category returns 2, its row in the father list.
        for (GoodType model:typeList){
            if (!TextUtils.isEmpty(model.typeId) && model.typeId.equals(typeId))
                return index;
            else
                index++;
        }
        return -1;
    }

    /**
     * Invoked through the permission library's annotation for the request code declared in
     * BaseActivity; the callback interface may be unset, so it is checked first.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {// 获得读取手机状态权限后的回调
        if (mReadPhoneStateOkInf != null){
            mReadPhoneStateOkInf.readPhoneStateOk();
        }
    }

    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {// 拒绝读取手机状态权限后的回调
        // A denied permission only shows a toast; the pending callback is not invoked.
        showCustomToast("请打开读取手机状态的权限");
    }
}
