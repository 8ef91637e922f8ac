package com.belvalin.kingwishes.fragmetns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.QuestionNotReadModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.onlineinquiry.InquiryCenterAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryConsultActivity;
import com.belvalin.kingwishes.controller.onlineInquiry.MyQuestionActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InterrogationCenterFragment extends BaseFragment implements View.OnClickListener{

    private Context mImplContext;

    private ImageView newImg;
    private RelativeLayout inquiryHead;
    private PullToRefreshListView inquiryCenterListview;
    private InquiryCenterAdapter mInquiryCenterAdapter;
    private Button consultBtn;
    private LinearLayout progressLoad;
    private LinearLayout llNeterror;
    private LinearLayout llLoadEmpty;
    private Button btnTiteBack;//返回
    private int page = 1;
    int isDrop = 0;//0表示初始化,1表示刷新,2表示上拉,
    private List<InquiryCenterModel> mInquiryCenterModel = new ArrayList<>();
    private TextView tvTiteRight;
    private TextView tvTitle;
    public static boolean isUpdateInquiryCenter;
    public static boolean isUpdateMyQusetion;
    private View root_view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mImplContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view destruction, so setViews runs only once per
        // fragment instance and later passes reuse the same widgets, adapter and list data.
        if (root_view == null) {
            root_view = inflater.inflate(R.layout.activity_inquiry_center, container, false);
            setViews();
        }
        // A cached view may still be attached to the previous container. Detaching it first avoids
        // the "child already has a parent" error when it is returned again.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when no rows are held, so a reused view keeps its list. onSuccess replaces
        // this field with the raw response, which may be null, hence the null check.
        if (mInquiryCenterModel == null || mInquiryCenterModel.isEmpty()) {
            isDrop = 1;
            loadData();
        }
    }

    @Override
    public void setViews() {
        btnTiteBack = (Button) root_view.findViewById(R.id.btn_tite_back);
        tvTitle = (TextView) root_view.findViewById(R.id.tv_title);
        tvTiteRight = (TextView) root_view.findViewById(R.id.tv_tite_right);
        tvTiteRight.setOnClickListener(this);
        newImg = (ImageView) root_view.findViewById(R.id.new_img);
        inquiryHead = (RelativeLayout) root_view.findViewById(R.id.inquiry_head);
        inquiryCenterListview = (PullToRefreshListView) root_view.findViewById(R.id.inquiry_center_listview);
        consultBtn = (Button) root_view.findViewById(R.id.consult_btn);
        consultBtn.setOnClickListener(this);
        progressLoad = (LinearLayout) root_view.findViewById(R.id.progress_load);
        llNeterror = (LinearLayout) root_view.findViewById(R.id.ll_neterror);
        llNeterror.setOnClickListener(this);
        llLoadEmpty = (LinearLayout) root_view.findViewById(R.id.ll_load_empty);
        llLoadEmpty.setOnClickListener(this);

        inquiryHead.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTiteRight.setVisibility(View.VISIBLE);
        btnTiteBack.setVisibility(View.GONE);
        tvTitle.setText(R.string.inquiry_center);
        tvTiteRight.setText(R.string.my_questions);

        consultBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        mInquiryCenterAdapter = new InquiryCenterAdapter(getActivity());
        ListView actualListView = inquiryCenterListview
                .getRefreshableView();
        View empty = LayoutInflater.from(getActivity()).inflate(
                R.layout.ll_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actualListView.setEmptyView(empty);
        inquiryCenterListview.setAdapter(mInquiryCenterAdapter);

        inquiryCenterListview.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This public static flag is cleared when read, so the reset happens once per set. It
        // empties the held list and resets page without fetching, which lets the next view
        // creation reload page 1.
        if (isUpdateInquiryCenter) {
            isUpdateInquiryCenter = false;
            if(mInquiryCenterModel != null){
                mInquiryCenterModel.clear();
            }
            page = 1;
        }
        // The unread-answer marker is refreshed on every resume, whether or not the list reloads.
        getReadNumTask();
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity()
                    .getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 1;
                // Pull-down drops back to start-only mode before loading. The reply re-enables
                // BOTH only when a full page arrives.
                if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    inquiryCenterListview
                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // Without a network the pull indicator must still be dismissed, or the list stays
                // in its refreshing state. page and isDrop are left unchanged.
                inquiryCenterListview.onRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity()
                    .getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(getActivity())) {
                isDrop = 2;
                loadData();
            } else {
                // As with pull-down, no request is made offline, so page is not advanced and needs
                // no rollback.
                inquiryCenterListview.onRefreshComplete();
            }
        }
    };

    /**
     * isDrop picks the page: 0 or 1 restart at page 1, and 2 moves one page forward. For example,
     * with pages 1 and 2 loaded, a pull-up requests page 3. An empty or failed reply steps back to
     * 2, so the next pull-up asks for 3 again.
     */
    private void loadData() {
        if (isDrop == 0 || isDrop == 1) {
            page = 1;
        } else if (isDrop == 2) {
            page++;
        }
        getInquiryCenter();
    }

    private void getInquiryCenter() {
        showProgressDialog();
        // The page size of 10 must match the size() == 10 test in onSuccess, which decides whether
        // more pages may exist.
        MyApplication.getDataApi().getInterrogationCenter(page, 10, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Error and empty panels are hidden at every request start. The full-screen
                // spinner appears only when no rows are held, so paging and pull-refresh show the
                // pull indicator instead.
                if(llNeterror.getVisibility() == View.VISIBLE){
                    llNeterror.setVisibility(View.GONE);
                }
                if(llLoadEmpty.getVisibility() == View.VISIBLE){
                    llLoadEmpty.setVisibility(View.GONE);
                }
                if(mInquiryCenterModel == null || mInquiryCenterModel.size() == 0){
                    progressLoad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressLoad.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The pull indicator and dialog are closed before parsing, so they are dismissed
                // even when checkResult rejects the reply.
                inquiryCenterListview.onRefreshComplete();
                dismissProgressDialog();
                ResultListObject<InquiryCenterModel> rsObj = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<InquiryCenterModel>>() {
                });
                if (!Utils.checkResult(rsObj, (BaseActivity) getActivity())) {
                    if (isDrop == 2) {
                        page--;
                    }
                    return;
                }
                mInquiryCenterModel = rsObj.getResponse();
                if (rsObj.getResponse() != null && rsObj.getResponse().size() > 0) {
                    // A pull-up hands the new page to the adapter without clearing it. Initial
                    // load and refresh clear it first.
                    if (isDrop == 2) {
                        mInquiryCenterAdapter.setData(rsObj.getResponse());
                    } else {
                        if (inquiryCenterListview.getVisibility() != View.VISIBLE) {
                            inquiryCenterListview.setVisibility(View.VISIBLE);
                        }
                        mInquiryCenterAdapter.clearList();
                        mInquiryCenterAdapter.setData(rsObj.getResponse());
                    }
                    // A full page of 10 means another page may exist, so pulling up stays enabled.
                    // Fewer means the end was reached. A last page of exactly 10 is caught on the
                    // next pull-up by the empty-page branch.
                    if (rsObj.getResponse().size() == 10) {
                        if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.BOTH) {
                            inquiryCenterListview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        Toast.makeText(getActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    if (isDrop == 2) {
                        // Undoes the page++ from loadData, so page again points at the last page
                        // that returned rows.
                        page--;
                        Toast.makeText(getActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // An empty first page shows the empty panel. Tapping that panel reloads
                        // page 1.
                        mInquiryCenterAdapter.clearList();
                        inquiryCenterListview.setVisibility(View.GONE);
                        llLoadEmpty.setVisibility(View.VISIBLE);
                    }
                }

                if (rsObj.getResponse() != null && rsObj.getResponse().size() < 0 && inquiryCenterListview.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    inquiryCenterListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                inquiryCenterListview.onRefreshComplete();
                dismissProgressDialog();
                showCustomToast("获取失败！");
                // Only a pull-up advanced page. Initial load and refresh already use page 1, so
                // they need no rollback.
                if (2 == isDrop) {
                    page--;
                }
            }
        });
    }

    /**
     * 获取是否有答复但没有阅读的提问数量
     */
    private void getReadNumTask() {
        showProgressDialog();
        MyApplication.getDataApi().getQuestionNotReadNum(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<QuestionNotReadModel> rsObj = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<QuestionNotReadModel>>() {
                });
                if (!Utils.checkResult(rsObj, (BaseActivity) getActivity()))
                    return;
                // A null response body hides the list and shows the empty panel, in addition to
                // the toast.
                if (rsObj.getResponse() != null) {
                    if (rsObj.getResponse().getUnRead().intValue()>0) {
                        newImg.setVisibility(View.VISIBLE);
                    } else {
                        newImg.setVisibility(View.GONE);
                    }
                } else {
                    inquiryCenterListview.setVisibility(View.GONE);
                    llLoadEmpty.setVisibility(View.VISIBLE);
                    showCustomToast("没有数据");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取数据失败！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consult_btn:
                startActivity(new Intent(getActivity(), InquiryConsultActivity.class));
                break;
            case R.id.tv_tite_right:
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                break;
            // The empty and network-error panels both retry as a refresh of page 1.
            case R.id.ll_load_empty:
                isDrop = 1;
                loadData();
                break;
            case R.id.ll_neterror:
                isDrop = 1;
                loadData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
