/*
 * Shows a paged list of health-info items with pull-to-refresh and a status layout for loading,
 * content and network errors. Every load goes through loadData, which sets page from the isDrop
 * mode (0 first load with LOADING state, 1 reload page one, 2 next page), then calls
 * getHealthInfo. That callback fills the adapter and switches the pull mode between both
 * directions and top-only. Failed, rejected or empty next-page loads undo the page increment, so
 * the next pull-up asks for the same page again. The static isUpdateHealthInfo flag lets other
 * code request a reload the next time the fragment resumes.
 */
package com.belvalin.kingwishes.fragmetns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.HealthInfoModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.NewsInfoAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * description 健康资讯列表
 */
public class NewsFragment extends BaseFragment {

  private Toolbar toolbar;
  private Button btnTiteBack;
  private TextView tvTitle;
  private PullToRefreshListView newsListView;
  private NewsInfoAdapter mNewsInfoAdapter;
  private Context mImplContext;
  private View root_view;
  /**
   * Public and static so code outside this fragment can set it; onResume clears it and reloads
   * page one.
   */
  public static boolean isUpdateHealthInfo = false;
  private MultiStateView multiStateViewContent;//状态布局
  /**
   * Load mode read by loadData and the response callback: 0 first load, 1 reload page one, 2
   * append the next page.
   */
  int isDrop = 0;
  /**
   * 1-based page number sent with each request.
   */
  private int page = 1;

  /**
   * Replaced by each accepted response and cleared in onResume; the adapter is filled through
   * setData, not from this field.
   */
  private List<HealthInfoModel> mHealthInfoList = new ArrayList<>();
  /**
   * Sent as the page size; the callback compares the row count with the literal 10 to decide
   * whether more pages may exist.
   */
  private int pageSize = 10; // 每页数量

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mImplContext = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The root view is inflated once and reused when the view is recreated, so widgets and the
    // refresh listener are set up only once.
    if (root_view == null) {
      root_view = inflater.inflate(R.layout.activity_health_info, container, false);
      setView();
      setListener();
    }
    // A reused view may still sit in the container from an earlier attach; a View can have only
    // one parent, so adding it again would throw IllegalStateException.
    ViewGroup parent = (ViewGroup) root_view.getParent();
    if (parent != null) {
      parent.removeView(root_view);
    }
    return root_view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, so each return to this fragment reloads page one.
    initData();
  }

  private void setView() {
    tvTitle = (TextView) root_view.findViewById(R.id.tv_title);
    toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
    btnTiteBack = (Button) root_view.findViewById(R.id.btn_tite_back);
    btnTiteBack.setVisibility(View.GONE);
    // Color.parseColor throws IllegalArgumentException if the app style color is not a parsable
    // color string.
    toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
    btnTiteBack.setVisibility(View.GONE);
    tvTitle.setText(R.string.health_news);

    newsListView = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
    multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);
    ListView point = newsListView.getRefreshableView();
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View emptyView = inflater.inflate(R.layout.ll_empty, null);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // The ListView shows this view in place of rows whenever the adapter is empty.
    point.setEmptyView(emptyView);
    mNewsInfoAdapter = new NewsInfoAdapter(getActivity());
    newsListView.setAdapter(mNewsInfoAdapter);
  }

  private void initData() {
    if (isUpdateHealthInfo) {
      isUpdateHealthInfo = false;
    }
    // Uses mode 1 rather than 0, so this load does not switch the status layout to LOADING.
    isDrop = 1;
    loadData();
  }

  @Override
  public void setListener() {
    newsListView.setOnRefreshListener(refreshListener);
  }

  PullToRefreshBase.OnRefreshListener2<ListView> refreshListener
      = new PullToRefreshBase.OnRefreshListener2<ListView>() {
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System
          .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
          | DateUtils.FORMAT_ABBREV_ALL);
      //每一次下拉刷新的时候 重新加载第一页
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
      // Offline, the handler stops the spinner and shows the network error layout.
      if (NetManagerUtil.isConnectNet(getActivity())) {
        isDrop = 1;
        // Pulling down drops back to top-only until a response shows a full page again.
        if (newsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
          newsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
        // Offline pull-up only stops the spinner; page is unchanged because loadData is not
        // called.
        newsListView.onRefreshComplete();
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
      newsListView.onRefreshComplete();
      showNetErr();
    }
  };

  private void loadData() {
    // Example: after pages 1 and 2 have loaded, page is 2; a pull-up makes it 3, and a pull-down
    // or retry sets it back to 1.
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
    getHealthInfo();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isUpdateHealthInfo) {
      isUpdateHealthInfo = false;
      if (mHealthInfoList != null) {
        mHealthInfoList.clear();
      }
      page = 1;
      initData();
    }
  }

  // error
  private void showNetErr() {

    // The retry target is looked up inside the error layout each time that layout is shown.
    multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
    View refreshView = multiStateViewContent.findViewById(R.id.llneterror);
    refreshView.setOnClickListener(netErrClick);
  }

  View.OnClickListener netErrClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Retries only when connected; otherwise the error layout stays.
      if (NetManagerUtil.isConnectNet(getContext())) {
        isDrop = 1;
        loadData();
      }
    }
  };

  // 健康资讯
  private void getHealthInfo() {
    MyApplication.getDataApi().getHealthInfoList(page, pageSize, new AsyncHttpResponseHandler() {

      @SuppressWarnings("unchecked")
      @Override
      public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The spinner is stopped first, whatever the outcome.
        newsListView.onRefreshComplete();
        ResultListObject<HealthInfoModel> resultInfo = FastJSONHelper
            .deserializeAny(bytes, new TypeReference<ResultListObject<HealthInfoModel>>() {
            });

        // On a rejected result, the increment made by a next-page load is undone, so the next
        // pull-up requests that page again.
        if (!Utils.checkResult(resultInfo, (BaseActivity) getActivity())) {
          if (2 == isDrop) {
            page--;
          }
          return;
        }
        mHealthInfoList = resultInfo.getResponse();
        // Any accepted result replaces an error or loading layout with the content.
        if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
          multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
        }
        List<HealthInfoModel> response = resultInfo.getResponse();

        if (response != null && response.size() > 0) {
          newsListView.setVisibility(View.VISIBLE);
          // A next page goes to setData alone, while other modes call clearList first so page one
          // replaces the old rows.
          if (isDrop == 2) {
            mNewsInfoAdapter.setData(resultInfo.getResponse());

          } else {
            mNewsInfoAdapter.clearList();
            mNewsInfoAdapter.setData(resultInfo.getResponse());
          }
          // A full page of 10 means more may follow, so pull-up is enabled; for example, 7 rows
          // ends paging with a toast and top-only mode.
          if (resultInfo.getResponse().size() == 10) {
            if (newsListView.getMode() != PullToRefreshBase.Mode.BOTH) {
              newsListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
          } else {
            Toast.makeText(getActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
            if (newsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
              newsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
          }
        } else {

          // An empty first page hides the list until a later load returns items.
          if (isDrop != 2) {
            mNewsInfoAdapter.clearList();
            newsListView.setVisibility(View.GONE);
          } else {
            // Example: page 3 comes back empty, so page returns to 2 and pull-up is turned off.
            page--;
            Toast.makeText(getActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
            if (newsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
              newsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
          }
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        newsListView.onRefreshComplete();
        dismissProgressDialog();
        showCustomToast("获取失败！");
        // The increment is undone after a failed next-page request so a retry asks for the same
        // page.
        if (2 == isDrop) {
          page--;
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view bindings held for this fragment.
    ButterKnife.unbind(this);
  }
}
