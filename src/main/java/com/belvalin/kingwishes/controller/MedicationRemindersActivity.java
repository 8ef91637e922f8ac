/*
 * Shows a paged list of medication reminders with pull-down refresh and pull-up paging, plus a
 * title menu that opens screens for adding reminders. Every load goes through loadData, which
 * reads the shared isDrop mode to set page; queryAlarmClock then fetches ten items, and its
 * callbacks update the adapter, the list's pull mode and the MultiStateView. A full page of ten
 * turns pull-up on, and a short or empty page turns it off. If a next-page request fails or
 * returns nothing, page is rolled back so the next pull-up asks for the same page again.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.QueryAlarmClockModels;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MedicationRemindersAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the binder can send taps on btnTiteBack and tvTiteRight to
 * onClick.
 */
public class MedicationRemindersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are intent extra keys shared with other screens. This class writes only FROM_PAGE.
     */
    public static final String FROM_PAGE = "from_page";
    public static final String HAVA_PURCHASD_DRUG_TITLE = "hava_purchasd_drug_title";
    public static final String HAVA_PURCHASD_DRUG_URL = "hava_purchasd_drug_url";
    public static final String HAVA_PURCHASD_DRUG_ID = "hava_purchasd_drug_id";
    public static final String MEDICATION_CYCLE = "medication_cycle";
    public static final String QUERY_ALARMCLOCK_MODELS = "query_alarmclock_models";
    /**
     * Load mode that both loadData and the response callbacks read: 0 is the first load with the
     * loading view, 1 reloads from page 1, and 2 loads the next page. It is set just before each
     * loadData call.
     */
    int isDrop = 0;
    /**
     * One-based page index sent to the server. A pull-up raises it, and it is lowered again when
     * that request brings nothing.
     */
    private int page = 1;
    PullToRefreshListView drugsListView;
    Toolbar toolbar;
    TextView tvTitle;
    TextView tvTiteRight;
    private MedicationRemindersAdapter mMedicationRemindersAdapter;
    private List<QueryAlarmClockModels> mQueryAlarmClockLists = new ArrayList<>();
    Button btnTiteBack;
    MultiStateView multiStateViewContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminders);
        // Binding must run before initView and initListener, because both use the bound fields,
        // which would still be null without it.
        ButterKnife.bind(this);
        initView();
        initListener();
        // The first load shows the loading state only when the network is up. When it is not, the
        // network-error view is shown and wired for retry.
        if (ListUtils.isEmpty(mQueryAlarmClockLists)) {
            if (NetManagerUtil.checkNetIsAvailable(MedicationRemindersActivity.this)) {
                this.isDrop = 0;
                this.loadData();
            } else {
                this.showNetErr();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws unless the string is a form it accepts, such as #RRGGBB or a
        // named color.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.drug_remind);

        tvTiteRight.setVisibility(View.VISIBLE);
        // This makes a 30 dp square for the right icon. On a screen with density 3 that is 90 px,
        // so the right margin is 90 / 3 = 30 px.
        int with = DensityUtils.dp2px(this, 30);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(with, with);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.rightMargin = with / 3;
        tvTiteRight.setLayoutParams(params);
        tvTiteRight.setBackgroundResource(R.drawable.drug_icon);

        mMedicationRemindersAdapter = new MedicationRemindersAdapter(this);
        drugsListView.setAdapter(mMedicationRemindersAdapter);
        // The view is inflated with no parent, so its layout params are set by hand. The list
        // shows this empty view when the adapter has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ll_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drugsListView.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        super.initListener();
        drugsListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Pull-down restarts from page 1 and pull-up asks for the next page. Both first stamp the pull
     * header with the current date and time.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (NetManagerUtil.isConnectNet(MedicationRemindersActivity.this)) {
                isDrop = 1;
                // Locking the list to PULL_FROM_START during a refresh hides pull-up until the
                // response shows whether a full page came back.
                if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // When offline, the handler ends the pull animation and shows the network-error
                // view. Pull-up when offline only ends the animation.
                handler.sendEmptyMessage(100);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(MedicationRemindersActivity.this)) {
                isDrop = 2;
                loadData();
            } else {
                drugsListView.onRefreshComplete();
            }
        }
    };

    /**
     * Every message, whatever its what value, stops the pull animation and shows the network-error
     * view. The only message sent to it is 100.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            drugsListView.onRefreshComplete();
            showNetErr();
        }
    };

    /**
     * Retry tap on the error view. It reloads from page 1 without showing the loading state, and
     * does nothing while still offline.
     */
    View.OnClickListener netErrClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetManagerUtil.isConnectNet(MedicationRemindersActivity.this)) {
                isDrop = 1;
                loadData();
            }
        }
    };

    /**
     * Sets page from isDrop, then starts the request. For example, after pages 1 and 2 are loaded,
     * a pull-up moves page to 3 and a pull-down puts it back to 1. Any other isDrop value leaves
     * page unchanged.
     */
    private void loadData() {
        switch (this.isDrop) {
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
        queryAlarmClock();
    }

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // The retry view is found by the id llneterror inside the MultiStateView, so that id must
        // exist in its error layout, or findViewById returns null and this line throws.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    /**
     * 获取提醒列表信息
     */
    private void queryAlarmClock() {
        // Asks for page `page` with a page size of 10. That size must match the check for 10 in
        // onSuccess, which decides whether more pages may exist.
        MyApplication.getDataApi().getQueryAlarmClockList(page, 10, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The refresh is ended first so the pull header resets on every outcome below,
                // including the early return.
                drugsListView.onRefreshComplete();
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                ResultListObject<QueryAlarmClockModels> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<QueryAlarmClockModels>>() {
                });
                // When the result is rejected, a pull-up's page increase is undone so the next
                // pull-up retries the same page.
                if (!Utils.checkResult(result, MedicationRemindersActivity.this)) {
                    if (2 == isDrop) {
                        page--;
                    }
                    return;
                }
                mQueryAlarmClockLists = result.getResponse();
                if (result.getResponse() != null && result.getResponse().size() > 0) {
                    // A next-page result goes to setData without clearing the adapter. A first
                    // load or a refresh clears the adapter first.
                    switch (isDrop) {
                        case 2:
                            mMedicationRemindersAdapter.setData(result.getResponse());
                            break;
                        default:
                            mMedicationRemindersAdapter.clearList();
                            mMedicationRemindersAdapter.setData(result.getResponse());
                            break;
                    }
                    // Exactly 10 rows means another page may exist, so pull-up is turned on. If
                    // page 2 brings 7 rows, that is the end: a toast is shown and only pull-down
                    // stays.
                    if (result.getResponse().size() == 10) {
                        if (drugsListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                            drugsListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        Toast.makeText(MedicationRemindersActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    // An empty first load or refresh clears the list so the empty view shows. An
                    // empty next page undoes the page increase, for example from 4 back to 3.
                    if (isDrop != 2) {
                        mMedicationRemindersAdapter.clearList();
                    } else {
                        page--;
                        Toast.makeText(MedicationRemindersActivity.this, "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        if (drugsListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            drugsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                drugsListView.onRefreshComplete();
                showCustomToast("获取失败！");
                // On failure the loading or error view gives way to the content view, so the list
                // or its empty view shows. A failed pull-up also rolls page back.
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                if (2 == isDrop) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, so returning from the screens opened from the menu brings the list
        // up to date.
        this.isDrop = 1;
        this.loadData();
        // This redraws the current rows now. New data from the reload arrives later, in onSuccess.
        mMedicationRemindersAdapter.notifyDataSetChanged();
    }

    @Override
    public void exit() {
        super.exit();
    }


    @Override
    public void onClick(View v) {
        // The ids handled here come from the two views the binder wires to this listener.
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.tv_tite_right:
                showTitleMoreMenu(v);
                break;

        }
    }

    /**
     * 标题栏右侧弹出菜单：已购药品或自定义药品
     */
    public void showTitleMoreMenu(View view) {
        // The menu is anchored to the right title view that was tapped.
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_select_alarm, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.have_purchased_drugs:
                        intent = new Intent(MedicationRemindersActivity.this, HavePurchasedDrugsActivity.class);
                        // Sends FROM_PAGE as 1. The custom-drug branch instead sends
                        // MedicationRemindersInfoActivity.CUSTOMDRUGPAGE together with ISEDIT set
                        // to true.
                        intent.putExtra(MedicationRemindersActivity.FROM_PAGE, 1);
                        startActivity(intent);
                        break;
                    case R.id.custom_drug:
                        intent = new Intent(MedicationRemindersActivity.this, MedicationRemindersInfoActivity.class);
                        intent.putExtra(MedicationRemindersActivity.FROM_PAGE, MedicationRemindersInfoActivity.CUSTOMDRUGPAGE);// 自定义药
                        intent.putExtra("ISEDIT", true);
                        startActivity(intent);
                        break;
                }
                // Returns true for every item, including ids outside the two cases, so the tap
                // always counts as handled.
                return true;
            }
        });
        popupMenu.show();
    }
}
