/*
 * Shows one card list, of the type given in the "type" argument, inside a pull-to-refresh list
 * with loading, content, empty and network-error states. The view is inflated once and cached, and
 * each time it is created the list is fetched with the user's idNo and the type. Success hands the
 * rows to PhyExaCardAdapter and switches to content; failure shows a toast, and shows the error
 * page only while still loading. A pull with no network goes through the handler to the error
 * page, and a tap on the error page retries the fetch.
 */
package com.belvalin.kingwishes.controller.physicalexaminationcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.PhysicalExaminiationCard;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PhyExaCardListFragment extends BaseFragment {
    PullToRefreshListView refreshlv;
    MultiStateView multiStateViewContent;

    private View root_view;

    private PhyExaCardAdapter mPhyExaCardAdapter;

    private List<PhysicalExaminiationCard> mPhysicalExaminiationCardList;

    int isDrop=0;

    /**
     * The card type sent to the server and passed to the adapter; it stays 0 when no arguments are
     * given.
     */
    int mType=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept across tab switches, so setViews and setListener run
        // only the first time.
        if (root_view == null) {
            root_view = inflater.inflate(R.layout.refresh_listview_item, container, false);
            setViews();
            setListener();
        }
        // A cached view may still be attached to its old container, so it must be removed first; a
        // view that has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches again every time the view is created, including when the cached view is reused.
        getPhysicalExaminationCardList();
    }

    @Override
    public void setViews() {
        super.setViews();
        refreshlv = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
        multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);

        // The adapter is created once per fragment and kept, so its rows survive while the cached
        // view is reused.
        if (mPhyExaCardAdapter == null) {
            mPhyExaCardAdapter = new PhyExaCardAdapter(getActivity());
        }
        refreshlv.setAdapter(mPhyExaCardAdapter);

        // Starts in LOADING. A successful fetch switches to CONTENT, and a failure while still
        // loading shows the error page.
        multiStateViewContent.setState(MultiStateView.ContentState.LOADING);

        // The list shows this empty layout while the adapter has no rows, including after an empty
        // response.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.ll_phyexa_card_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshlv.setEmptyView(empty);
    }

    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the pull header with the current date and time before deciding whether to
            // load.
            String label = DateUtils.formatDateTime(getContext().getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // With network, forces pull-from-start mode and fetches. Without it, posts message
            // 100, whose handler ends the refresh animation and shows the error page.
            if (NetManagerUtil.isConnectNet(getContext().getApplicationContext())) {
                isDrop = 1;
                if (refreshView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
           getPhysicalExaminationCardList();
            } else {
                handler.sendEmptyMessage(100);
            }

        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends the refresh and shows the network error; the message content is
            // never checked.
            refreshlv.onRefreshComplete();
            showNetErr();
        }
    };

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // Looks up the retry view inside the error state and attaches netErrClick each time the
        // page is shown.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries only when the network is connected; otherwise the tap does nothing and the
            // error page stays.
            if (NetManagerUtil.isConnectNet(getContext())) {
                isDrop = 1;
                getPhysicalExaminationCardList();
            }
        }
    };

    @Override
    public void setListener() {
        refreshlv.setOnRefreshListener(refreshListener);
    }

    /**
     * 获取体检卡列表
     */
    void getPhysicalExaminationCardList() {
        MyApplication.getDataApi().getPhysicalExaminationCardList(getUser().idNo, mType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Ends the pull animation before parsing, so it stops even when checkResult
                // rejects the result.
                refreshlv.onRefreshComplete();
                ResultListObject<PhysicalExaminiationCard> obj = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultListObject<PhysicalExaminiationCard>>() {
                });
                if (!Utils.checkResult(obj, (BaseActivity) getActivity())) return;
                mPhysicalExaminiationCardList = obj.getResponse();
                // Switches to content on the first accepted response; later responses leave the
                // state as it is.
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT)
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                // A null or empty response clears the adapter's earlier rows.
                if (obj.getResponse() != null && obj.getResponse().size() >0) {
                    mPhyExaCardAdapter.setData(mPhysicalExaminiationCardList,mType);
                } else {
                    mPhyExaCardAdapter.setData(new ArrayList<PhysicalExaminiationCard>(), mType);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Ends the refresh and shows a toast. Once content has been shown, the old rows
                // stay on screen instead of being replaced by the error page.
                refreshlv.onRefreshComplete();
                showCustomToast("获取失败！");
                if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING)
                    showNetErr();
            }
        });
    }

}
