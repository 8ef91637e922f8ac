/*
 * Shows the user's questions in a pull-to-refresh list, loaded ten at a time from
 * MyApplication.getDataApi().getMyQuestion, with loading, empty and retry panels around it. The
 * fields isDrop and page hold the paging state. isDrop 0 or 1 means reload from the first page and
 * 2 means load the next page; loadData turns it into a page number, and getMyQuestion sends the
 * request. The response callbacks use isDrop to decide whether to clear the list. They also move
 * page back when a load-more brings nothing usable. Whether the last page came back full decides
 * whether pull-up stays enabled. onResume reloads when InquiryCenterActivity raises its static
 * update flag.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.onlineinquiry.MyQuestionAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询-我的问题
 */
public class MyQuestionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The generated ViewBinder assigns these directly, so they must stay non-private, and their
     * types must match the casts it performs.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.new_img)
    ImageView newImg;
    @Bind(R.id.inquiry_head)
    RelativeLayout inquiryHead;
    @Bind(R.id.inquiry_center_listview)
    PullToRefreshListView inquiryCenterListview;
    @Bind(R.id.consult_btn)
    Button consultBtn;
    @Bind(R.id.ll_neterror)
    LinearLayout llNeterror;
    @Bind(R.id.ll_load_empty)
    LinearLayout llLoadEmpty;
    @Bind(R.id.progress_load)
    LinearLayout progressLoad;

    private MyQuestionAdapter mMyQuestionAdapter;
    /**
     * This holds only the most recent page from the server, not everything shown, because each
     * successful response replaces it. Its emptiness decides the first load and whether the
     * full-screen spinner appears.
     */
    private List<InquiryCenterModel> mInquiryCenterModel = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout must be set before ButterKnife.bind, and bind must come
        // before initView, which dereferences the bound views.
        setContentView(R.layout.activity_inquiry_center);
        ButterKnife.bind(this);
        initView();
        initListener();
        // On a fresh create this list is always empty, so the first page is always requested here.
        if (mInquiryCenterModel == null || mInquiryCenterModel.isEmpty()) {
            isDrop = 1;
            loadData();
        }
    }

    @Override
    public void initView() {
        super.initView();


        // Color.parseColor throws IllegalArgumentException if the app style string is not a colour
        // it can parse.
        inquiryHead.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.my_questions);

        //获取一个Selector
        Drawable drawableOrder = Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt());
        consultBtn.setBackgroundDrawable(drawableOrder);

        // The adapter is attached only once. Later loads change its data through clearList and
        // setData instead of replacing it.
        mMyQuestionAdapter = new MyQuestionAdapter(this);
        inquiryCenterListview.setAdapter(mMyQuestionAdapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        // OnRefreshListener2 is needed because pull-down and pull-up lead to different paging
        // behaviour.
        inquiryCenterListview.setOnRefreshListener(refreshListener);
    }

    @Override
    public void exit() {
        super.exit();
    }

    //标记需要更新时刷新我的提问
    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before loading, so a second resume does not reload again.
        // Setting isDrop 1 and page 1 here matches what loadData would do for a refresh.
        if (InquiryCenterActivity.isUpdateMyQusetion) {
            InquiryCenterActivity.isUpdateMyQusetion = false;
            if (mInquiryCenterModel != null) {
                mInquiryCenterModel.clear();
            }
            isDrop = 1;
            page = 1;
            getMyQuestion();
        }
    }


    /**
     * Package-private paging mode, where 0 and 1 mean first page and 2 means next page. It is set
     * before every loadData call and read again in the response callbacks.
     */
    int isDrop = 0;
    private int page = 1;

    /**
     * Example: at page 2 with isDrop 2, page becomes 3 and page 3 is requested. With isDrop 0 or
     * 1, page resets to 1.
     */
    private void loadData() {
        switch (isDrop) {
            case 0:
            case 1:
                page = 1;
                break;
            case 2:
                page++;
                break;
        }
        getMyQuestion();

    }

    private void getMyQuestion() {
        // The second argument, 10, is the page size. It is also the threshold used below to decide
        // whether more pages may exist.
        MyApplication.getDataApi().getMyQuestion(page, 10, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // The error and empty panels are hidden before each request so they do not stay
                // over freshly loaded rows.
                if (llNeterror.getVisibility() == View.VISIBLE) {
                    llNeterror.setVisibility(View.GONE);
                }
                if (llLoadEmpty.getVisibility() == View.VISIBLE) {
                    llLoadEmpty.setVisibility(View.GONE);
                }
                // The full-screen spinner appears only when nothing is held yet. Pull refreshes
                // rely on the list's own indicator.
                if (mInquiryCenterModel == null || mInquiryCenterModel.size() == 0)
                    progressLoad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner is hidden either way.
                progressLoad.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                inquiryCenterListview.onRefreshComplete();
                dismissProgressDialog();

                final TypeReference<ResultListObject<InquiryCenterModel>> ArticleListTypeReference = new TypeReference<ResultListObject<InquiryCenterModel>>() {
                };
                ResultListObject<InquiryCenterModel> result = FastJSONHelper.deserializeAny(rawJsonResponse,
                        ArticleListTypeReference);
                // When Utils.checkResult rejects the result, nothing is shown. For a load-more,
                // page is also moved back.
                if (Utils.checkResult(result, MyQuestionActivity.this)) {
                    mInquiryCenterModel = result.getResponse();
                    if (result.getResponse() != null && result.getResponse().size() > 0) {
                        // A load-more passes the new page to setData without clearing. A refresh
                        // clears the adapter first and makes the list visible again in case the
                        // empty state hid it.
                        if (isDrop == 2) {
                            mMyQuestionAdapter.setData(result.getResponse());
                        } else {
                            if (inquiryCenterListview.getVisibility() != View.VISIBLE) {
                                inquiryCenterListview.setVisibility(View.VISIBLE);
                            }
                            mMyQuestionAdapter.clearList();
                            mMyQuestionAdapter.setData(result.getResponse());
                        }
                        // A full page of 10 means more may exist, so pull-up is enabled with BOTH.
                        // Example: 7 rows means this was the last page, so a toast reports that
                        // all items are loaded and only pull-down stays.
                        if (result.getResponse().size() == 10) {
                            if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.BOTH) {
                                inquiryCenterListview.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            Toast.makeText(MyQuestionActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                                inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    } else {
                        // An empty refresh hides the list and shows the empty panel, which retries
                        // on click. An empty load-more moves page back, for example from 3 to 2,
                        // so the next pull-up asks for page 3 again.
                        if (isDrop != 2) {
                            mMyQuestionAdapter.clearList();
                            inquiryCenterListview.setVisibility(View.GONE);
                            llLoadEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            Toast.makeText(MyQuestionActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                                inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    }
                    if (result.getResponse() != null && result.getResponse().size() < 0) {
                        if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                } else if (2 == isDrop) {
                    page--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable anyError) {
                // On failure the pull indicator stops and a toast is shown. A failed load-more
                // moves page back so the same page is retried.
                inquiryCenterListview.onRefreshComplete();
                dismissProgressDialog();
                showCustomToast("获取数据失败！");
                if (2 == isDrop) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back://返回
                exit();
                break;
            // The error panel and the empty panel both retry from the first page.
            case R.id.ll_neterror:
                isDrop = 1;
                loadData();
                break;
            case R.id.ll_load_empty:
                isDrop = 1;
                loadData();
                break;

            case R.id.consult_btn: //我要提问
                // On return, onResume reloads only if InquiryCenterActivity's update flag has been
                // set.
                Intent intent = new Intent(MyQuestionActivity.this,InquiryConsultActivity.class);
                startActivity(intent);
                break;

        }
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 更新时间
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Each pull stamps the header with the current date and time as its last-updated
            // label.
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // When offline, the refresh indicator is stopped and no request is sent, so page and
            // the list stay unchanged.
            if (NetManagerUtil.isConnectNet(MyQuestionActivity.this)) {
                isDrop = 1;
                // Pull-down drops pull-up until a full page arrives, at which point the success
                // handler restores BOTH.
                if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                inquiryCenterListview.onRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MyQuestionActivity.this)) {
                // isDrop 2 makes loadData advance page by one before requesting.
                isDrop = 2;
                loadData();
            } else {
                inquiryCenterListview.onRefreshComplete();
            }
        }
    };
}
