/*
 * Drives the "my" tab: a pull-to-refresh list whose header shows the user's name, masked phone,
 * avatar, points, order counts and a new-message marker, plus rows that open other screens. The
 * root view is inflated once and reused. Each onResume fires two requests, mySetting for the
 * module list and getUserBalance for cash info, whose callbacks fill the header and adapter and
 * move the MultiStateView between loading, content and network-error states. Child screens are
 * started for result with four request codes, and onActivityResult updates the header or posts an
 * EventChangeTab; EventMsgCenter events refresh the marker while the view is registered on
 * EventBus.
 */
package com.belvalin.kingwishes.fragmetns;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.ResultUserCashInfo;
import com.belvalin.EmployeeBenefit.data.bean.SetContentModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.SetContentAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.controller.ImageShowActivity;
import com.belvalin.kingwishes.controller.MainActivity;
import com.belvalin.kingwishes.controller.MessageCenterActivity;
import com.belvalin.kingwishes.controller.MyInformationActivity;
import com.belvalin.kingwishes.controller.MyOrdersActivity;
import com.belvalin.kingwishes.controller.MyPointActivity;
import com.belvalin.kingwishes.events.EventChangeTab;
import com.belvalin.kingwishes.events.EventMsgCenter;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.RoundImageView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * class introduce:我的Fragment
 *
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached across view recreation; onCreateView inflates only while it is null, so widgets,
     * adapter and loaded data survive a detach and reattach.
     */
    private View mRootView;
    private PullToRefreshListView mSetContentListView;
    private SetContentAdapter mSetContentAdapter;
    private RoundImageView mUserHeadImg;
    private TextView mUserName, mUserPhoneNum, mMyPoints, mMyOrders;
    /**
     * The four request codes identify which child screen returned in onActivityResult, so they
     * must stay distinct.
     */
    final int REQ_MESSAGECENTERACTIVITY_CODE = 20000;
    final int REQ_MYORDERSACTIVITY_CODE = 20001;
    final int REQ_MYINFORMATIONACTIVITY_CODE = 20002;
    final int REQ_MYPOINTSTIVITY_CODE = 20003;
    private MainActivity activity;
    MultiStateView multiStateViewContent;
    /**
     * Load mode read by loadData and mySetting: 0 is the first load, 1 is a pull-down or retry
     * refresh, and mySetting also branches on 2.
     */
    int isDrop = 0;
    private int page = 1;
    private SetContentModel mSettingModel;
    /**
     * Replaced by each successful mySetting response; loadData only shows the loading state while
     * this list is empty.
     */
    private List<SetContentModel> mSetContentModel = new ArrayList<SetContentModel>();
    private RelativeLayout mMyOrderRl, mMessageCenter;
    private LinearLayout mContentLayout;
    /**
     * Points string handed back by the point screen, written into mMyPoints.
     */
    private String myPints;
    private TextView mNotPayNumber;
    private ImageView mIsHaveNewMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be MainActivity, otherwise the cast throws ClassCastException; the
        // reference is used to reach the app's new-message flag.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Widgets, listeners and the balance request are set up only on the first call; later
        // calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frament_my, container, false);
            setBodyView();
            setListener();
            getUserBalance();
        }
        // A view can have only one parent, so it is detached from the old container before being
        // returned; otherwise attaching it to the new container throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs on every view creation to reapply user data and header colour; registration is
        // paired with unregister in onDestroyView so events only arrive while the view exists.
        init();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        initData();
        // Color.parseColor throws IllegalArgumentException unless the style colour is a form it
        // accepts, such as "#RRGGBB".
        mRootView.findViewById(R.id.header).setBackgroundColor(Color.parseColor(getAppStytleColor()));
    }

    private void initData() {
        if (getUser() != null) {
            mUserName.setText(getUser().getName());
            String phone = getUser().getPhoneNo();
            if (TextUntil.isValidate(phone)) {
                // Keeps the first three characters and everything from index 7 on, e.g.
                // "13812345678" becomes "138****5678"; substring(7) needs at least seven
                // characters.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mUserPhoneNum.setText(phone);
            }

            // Concatenation turns the total cent value into a string; getUserBalance later
            // overwrites this text when its request succeeds.
            String points = getUser().getTotalCent() + "";
            if (TextUntil.isValidate(points)) {
                mMyPoints.setText(points);
            } else {
                mMyPoints.setText("0");
            }
            if (!TextUtils.isEmpty(getUser().getHeadIcon())) {
                ImageUtil.loadImage(getUser().getHeadIcon(), mUserHeadImg, this);
            }
        }
    }

    private void setBodyView() {
        mSetContentListView = (PullToRefreshListView) mRootView.findViewById(R.id.refreshListView);
        multiStateViewContent = (MultiStateView) mRootView
                .findViewById(R.id.multiStateView_content);
        // Inflated without a parent and added as a list header so it scrolls with the list; it is
        // added before setAdapter, which older ListView versions require.
        View v = View.inflate(getActivity(), R.layout.my_head_item, null);
        mSetContentListView.getRefreshableView().addHeaderView(v);
        mSetContentAdapter = new SetContentAdapter(getActivity(), Utils.getServicePhone(getUser()));
        mSetContentListView.setAdapter(mSetContentAdapter);
        mUserName = (TextView) mRootView.findViewById(R.id.user_name_tv);
        mUserPhoneNum = (TextView) mRootView.findViewById(R.id.user_phonenum_tv);
        mUserHeadImg = (RoundImageView) mRootView.findViewById(R.id.my_head_img);
        mUserHeadImg.setOnClickListener(this);
        mMyPoints = (TextView) mRootView.findViewById(R.id.my_points_num_tv);
        mMyOrders = (TextView) mRootView.findViewById(R.id.my_orders_num_tv);
        mContentLayout = (LinearLayout) mRootView.findViewById(R.id.content);
        mMessageCenter = (RelativeLayout) mRootView.findViewById(R.id.message_center_rl);
        mMessageCenter.setOnClickListener(this);
        mIsHaveNewMsg = (ImageView) mRootView.findViewById(R.id.iv_haveNewMsg);
        mNotPayNumber = (TextView) mRootView.findViewById(R.id.un_content_number);
        mRootView.findViewById(R.id.my_points_rl).setOnClickListener(this);
        mRootView.findViewById(R.id.my_orders_rl).setOnClickListener(this);
        mRootView.findViewById(R.id.my_info_ly).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        mSetContentListView.setOnRefreshListener(refreshListener);

    }

    /**
     * Stamps the last-updated time on the pull header, then refreshes only when online; offline it
     * posts to the handler, which ends the spinner and shows the network error.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
                    );
            //更新刷新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (NetManagerUtil.isConnectNet(getActivity())) {

                isDrop = 1;
                // After the first refresh the list accepts only pulls from the top.
                if (mSetContentListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    mSetContentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                loadData();
            } else {
                // The handler ignores msg.what, so any message ends the refresh and shows the
                // error view.
                handler.sendEmptyMessage(100);
            }
        }
    };

    /**
     * Both modes reset page to 1; the first load shows the loading state only when no modules are
     * cached, so reloads do not blank visible content.
     */
    private void loadData() {
        switch (isDrop) {
            case 0://第一次加载
                if (ListUtils.isEmpty(mSetContentModel)) {
                    multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
                }
                page = 1;
                break;
            case 1://下拉刷新
                page = 1;
                break;
            default:
                break;
        }
        mySetting();
    }

    /**
     * Created on the thread that builds the fragment and bound to that thread's Looper, so
     * handleMessage can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh is completed before showing the error so the pull indicator does not
            // keep spinning.
            mSetContentListView.onRefreshComplete();
            showNetErr();
        }
    };

    View.OnClickListener netErrClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retry does nothing while still offline; when connected it reloads in refresh mode.
            if (NetManagerUtil.isConnectNet(getContext())) {
                isDrop = 1;
                loadData();
            }
        }
    };

    private void showNetErr() {
        multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
        // The click listener is reattached each time the error state is shown, on the llneterror
        // view inside the error layout.
        multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in child screens such as orders or
        // points.
        loadData();
        getUserBalance();
        setNewMsgView();
    }

    /**
     * 设置是否有新信息图标
     */
    void setNewMsgView() {
        // Visibility follows the flag stored in the app and is changed only when it differs from
        // the current state.
        if (activity != null && activity.getApp() != null) {
            if (activity.getApp().getIsShowNewMsg()) {
                if (mIsHaveNewMsg.getVisibility() != View.VISIBLE) {
                    mIsHaveNewMsg.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIsHaveNewMsg.getVisibility() != View.GONE) {
                    mIsHaveNewMsg.setVisibility(View.GONE);
                }
            }
        }
    }

    private void mySetting() {
        MyApplication.getDataApi().myModules(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                mSetContentListView.onRefreshComplete();
                ResultListObject<SetContentModel> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<SetContentModel>>() {
                });
                // The state switches to CONTENT before the result is checked, so a rejected result
                // still clears the loading indicator.
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                // On a rejected result the method returns and the list keeps its previous
                // contents.
                if (!Utils.checkResult(result, (BaseActivity) getActivity()))
                    return;
                mSetContentModel = result.getResponse();
                if (result.getResponse() != null && result.getResponse().size() > 0) {
                    mSetContentListView.setVisibility(View.VISIBLE);

                    // Type 5 reveals mContentLayout and type 2 carries order counts: unpaid "3"
                    // shows a badge "3", while "0" or an invalid value hides it with INVISIBLE,
                    // keeping its space.
                    for (int i = 0; i < result.getResponse().size(); i++) {
                        int type = result.getResponse().get(i).getType();
                        if (type == 5) {
                            mContentLayout.setVisibility(View.VISIBLE);
                        }
                        if (type == 2) {
                            mMyOrders.setText(result.getResponse().get(i).getOrders());
                            String unPayNuber = result.getResponse().get(i).getUnpaidOrders();
                            if (TextUntil.isValidate(unPayNuber) && !unPayNuber.equals("0")) {
                                mNotPayNumber.setVisibility(View.VISIBLE);
                                mNotPayNumber.setText(unPayNuber);
                            } else {
                                mNotPayNumber.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Removes type 5 and type 2 entries so only the other modules reach the
                    // adapter; those two are shown in the header instead.
                    deleteSet(result.getResponse());
                    // With isDrop 2 the list goes to setData without clearing the adapter; every
                    // other mode clears it first.
                    if (isDrop == 2) {
                        mSetContentAdapter.setData(result.getResponse());
                    } else {
                        mSetContentAdapter.clearList();
                        deleteSet(result.getResponse());
                        mSetContentAdapter.setData(result.getResponse());
                    }
                } else {
                    // An empty response clears and hides the list unless isDrop is 2.
                    if (isDrop != 2) {
                        mSetContentAdapter.clearList();
                        mSetContentListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                mSetContentListView.onRefreshComplete();
                // The error view replaces the screen only while still loading, so a failed refresh
                // keeps existing content; the toast shows on every failure.
                if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING) {
                    showNetErr();
                }
                showCustomToast("获取失败！");
            }
        });
    }

    /**
     * Created lazily and kept across calls; every type 5 or type 2 item found by deleteSet is
     * added to it.
     */
    LinkedList<SetContentModel> mDelList;

    public void deleteSet(List<SetContentModel> response) {
        if (mDelList == null) {
            mDelList = new LinkedList<SetContentModel>();
        }
        // Items are collected first and removed in a second pass, since removing while indexing
        // forward would skip the element after each removal; contains and remove rely on
        // SetContentModel equality.
        for (int i = 0; i < response.size(); i++) {
            int type = response.get(i).getType();
            if (type == 5 || type == 2) {
                mDelList.add(response.get(i));
            }
        }
        if (!ListUtils.isEmpty(response) && mDelList != null) {
            for (SetContentModel mDelListItem : mDelList) {
                if (response.contains(mDelListItem)) {
                    response.remove(mDelListItem);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The four rows start their screens for a result; the avatar opens an image viewer with
        // "pic_url" and expects no result.
        switch (v.getId()) {
            case R.id.message_center_rl:
                StartActivityUtil.startActivityForResult(MessageCenterActivity.class,
                        REQ_MESSAGECENTERACTIVITY_CODE, this);
                break;
            case R.id.my_orders_rl:
                StartActivityUtil.startActivityForResult(MyOrdersActivity.class,
                        REQ_MYORDERSACTIVITY_CODE, this);
                break;
            case R.id.my_info_ly:
                StartActivityUtil.startActivityForResult(MyInformationActivity.class,
                        REQ_MYINFORMATIONACTIVITY_CODE, this);
                break;
            case R.id.my_points_rl:
                StartActivityUtil.startActivityForResult(MyPointActivity.class,
                        REQ_MYPOINTSTIVITY_CODE, this);
                break;
            case R.id.my_head_img:
                Bundle bundle = new Bundle();
                // Assumes getUser() is non-null here; the avatar listener is set even when
                // initData found no user.
                bundle.putString("pic_url", getUser().getHeadIcon());
                StartActivityUtil.startActivity(ImageShowActivity.class, bundle, getContext());
                break;
            default:
                break;
        }
    }

    private void getUserBalance() {
        MyApplication.getDataApi().getUserCashInfo(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                // Shows the account's integral formatted by StringUtils.fullPayPrice as the points
                // value, falling back to "0" when the formatted text is empty; failure only shows
                // a toast.
                ResultObject<ResultUserCashInfo> res = FastJSONHelper.deserializeAny(result, new TypeReference<ResultObject<ResultUserCashInfo>>() {
                });
                if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
                    multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
                }
                // Unlike mySetting, the check receives the fragment rather than the activity.
                if (!Utils.checkResult(res, MyFragment.this))
                    return;
                String balance = StringUtils.fullPayPrice(res.response.getIntegral());
                if (!TextUtils.isEmpty(balance)) {
                    mMyPoints.setText(balance);
                } else {
                    mMyPoints.setText("0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("获取账户失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_MESSAGECENTERACTIVITY_CODE:
                // Returning from the message centre hides the marker and stores false, so
                // setNewMsgView keeps it hidden on later resumes.
                mIsHaveNewMsg.setVisibility(View.GONE);
                if (activity != null && activity.getApp() != null) {
                    activity.getApp().saveIsShowNewMsg(false);
                }
                break;
            case REQ_MYORDERSACTIVITY_CODE:
                if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    // A changed result from orders posts an EventChangeTab carrying the home radio
                    // button id for subscribers to switch tabs.
                    EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_home));
                }
                break;
            case REQ_MYINFORMATIONACTIVITY_CODE:
                if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    // Only the avatar is reloaded in this branch; name, phone and points are not
                    // reapplied here.
                    mUser = null;
                    getUser();
                    if (!TextUtils.isEmpty(getUser().getHeadIcon())) {
                        ImageUtil.loadImage(getUser().getHeadIcon(), mUserHeadImg, this);
                    }
                }
                break;
            case REQ_MYPOINTSTIVITY_CODE:
                if (ConstantsInt.RESULT_VALUE_MYPOINT == resultCode) {
                    // This result code requires a non-null Intent carrying "my_points"; the text
                    // stays until the next successful balance request overwrites it.
                    myPints = data.getStringExtra("my_points");
                    mMyPoints.setText(myPints);
                }
                break;
            default:
                // Unknown request codes fall through to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 是否有新信息
     */
    public void onEventMainThread(EventMsgCenter event) {
        // EventBus delivers onEventMainThread on the main thread, and only between register in
        // onViewCreated and unregister in onDestroyView.
        setNewMsgView();
    }
}
