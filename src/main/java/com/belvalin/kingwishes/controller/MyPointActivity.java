/*
 * Shows the signed-in user's points and policy balance, and opens detail dialogs and a policy list
 * from them. onCreate binds the views, reads the user's policy type, styles the screen and starts
 * the cash-info request. When that request returns, the response's policy status and the balance
 * display configuration together decide which rows are visible and what they show. The fetched
 * model is kept in mResultUserCashInfoModel and reused by the click handlers, while the points
 * string is handed back as the activity result on back. The points validity list is fetched only
 * when its icon is tapped.
 */
package com.belvalin.kingwishes.controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.BdedListMode;
import com.belvalin.EmployeeBenefit.data.bean.ResultIntegralTime;
import com.belvalin.EmployeeBenefit.data.bean.ResultUserCashInfo;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.IntegralTimeAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.fragmetns.MyFragment;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 我的积分与保单余额
 */

public class MyPointActivity extends BaseActivity {

    /**
     * Extra keys: MY_POINTS carries the formatted points back in the result intent, and
     * POLICY_LIST_MODE carries the cash-info model to PolicyLimitInfoActivity.
     */
    public static final String MY_POINTS = "my_points";
    public static final String POLICY_LIST_MODE = "policy_list_mode";

    /**
     * These package-private fields are assigned by MyPointActivity$$ViewBinder during
     * ButterKnife.bind, so they are null until onCreate has bound the layout.
     */
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    TextView balanceTxt;
    ImageView balancePrescriptionImg;
    RelativeLayout myBalanceRl;
    TextView myBalanceTv;
    View claimAmountLine;
    TextView claimAmount;
    ImageView claimAmountImg;
    RelativeLayout claimAmountRl;
    TextView claimAmountTv;
    LinearLayout content;
    TextView policyLimitInfo;
    private IntegralTimeAdapter mIntegralTimeAdapter;
    private ResultUserCashInfo mResultUserCashInfoModel;

    /**
     * Stays null until a response with policy status "1" arrives, so pressing back earlier returns
     * a null points extra.
     */
    private String points;
    /**
     * Remains 0 when getUser_2 returns null; the value 3 keeps the policy limit entry hidden.
     */
    private int mPolicyType;
    private BdedListMode mPolicyListMode;
    /**
     * Only the presence of a key is checked: "1" shows the points row, "2" or "4" shows the claim
     * row, and the value stored under "4" becomes that row's label.
     */
    private Map balanceConfig;  //保单余额展示配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        ButterKnife.bind(this);
        // initParams must run before initView, because initView tests mPolicyType to hide the
        // policy limit entry.
        initParams();
        initView();

    }

    @Override
    public void initParams() {
        super.initParams();

        if (getUser_2() != null) {
            mPolicyType = getUser_2().getPolicyType();
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText("我的额度");
        content.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        // The request starts before balanceConfig is assigned below; its response handler runs
        // only after initView has returned, so it reads the assigned configuration.
        getUserBalance();

        if (mPolicyType == 3) {
            policyLimitInfo.setVisibility(View.GONE);
        }
        balanceConfig = getBalanceConfig();
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void exit() {
        super.exit();
    }


    /**
     * 获得个人余额
     */
    private void getUserBalance() {
        showProgressDialog();
        MyApplication.getDataApi().getUserCashInfo(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<ResultUserCashInfo> object = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<ResultUserCashInfo>>() {
                });
                // When checkResult rejects the response, the handler returns before the model
                // field is replaced, so the earlier data remains.
                if (!Utils.checkResult(object, MyPointActivity.this)) {
                    return;
                }
                mResultUserCashInfoModel = object.getResponse();
                if ("0".equals(mResultUserCashInfoModel.getPolicyStatus())) {
                    policyLimitInfo.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                } else if ("1".equals(mResultUserCashInfoModel.getPolicyStatus())) {
                    points = Utils.formatMoney(object.getResponse().getIntegral());
                    // The limit entry is shown only when the response lists policies and the
                    // user's type is not 3.
                    if (ListUtils.isEmpty(mResultUserCashInfoModel.getBdedList())
                            || mPolicyType == 3) {
                        policyLimitInfo.setVisibility(View.GONE);
                    } else {
                        policyLimitInfo.setVisibility(View.VISIBLE);
                    }
                    String claimBalance = object.getResponse().getPolicyBalance();
                    // Without a display configuration the screen cannot choose which rows to show,
                    // so it reports an error and leaves.
                    if (balanceConfig == null) {
                        showCustomToast("error");
                        exitFunction();
                        return;
                    } else {
                        // Example: a configuration with keys "1" and "4" shows the points row and
                        // the claim row, and the claim row is labelled with the value stored under
                        // "4".
                        if (balanceConfig.containsKey("1"))
                            displayPoint(points);
                        if (balanceConfig.containsKey("2") || balanceConfig.containsKey("4")) {
                            displayClaimAmount(claimBalance);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("获取账户失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * An empty points string hides the points row together with claimAmountLine, whose visibility
     * follows the points row here.
     */
    private void displayPoint(String points) {
        if (StringUtils.isEmpty(points)) {
            myBalanceRl.setVisibility(View.GONE);
            myBalanceTv.setVisibility(View.GONE);
            claimAmountLine.setVisibility(View.GONE);
        } else {
            myBalanceRl.setVisibility(View.VISIBLE);
            myBalanceTv.setVisibility(View.VISIBLE);
            myBalanceTv.setText(points);
            claimAmountLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty balance hides the claim row. Otherwise the row is shown and its label chosen, with
     * key "2" taking precedence over "4": when both are present the label is the fixed text and
     * the limit entry keeps its visibility. Under "4" alone the stored value is turned into a
     * string, so a null value displays as "null".
     */
    private void displayClaimAmount(String claimBalance) {
        if (StringUtils.isEmpty(claimBalance)) {
            claimAmountRl.setVisibility(View.GONE);
            claimAmountTv.setVisibility(View.GONE);
        } else {
            claimAmountRl.setVisibility(View.VISIBLE);
            claimAmountTv.setVisibility(View.VISIBLE);
            claimAmountTv.setText(claimBalance);
            if (balanceConfig.containsKey("2")) {
                claimAmount.setText("保单余额");
            } else if (balanceConfig.containsKey("4")) {
                policyLimitInfo.setVisibility(View.GONE);
                claimAmount.setText(balanceConfig.get("4") + "");
            }


        }
    }

    /**
     * 保单余额积分有效期
     */
    private void getIntegralTime() {
        // Unlike getUserBalance, this shows the progress dialog in onStart, when the request
        // actually begins; both onSuccess and onFinish dismiss it.
        MyApplication.getDataApi().getIntegralTime(new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultListObject<ResultIntegralTime> object = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<ResultIntegralTime>>() {
                });
                if (!Utils.checkResult(object, MyPointActivity.this)) {
                    return;
                }
                // A non-empty list opens the validity dialog; an empty one only shows a toast.
                if (object.getResponse().size() > 0) {
                    showIntegralTimeInfo(object);
                } else {
                    showCustomToast("暂时没有数据！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("查询失败");
            }


            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 点击保单额度弹出余额
     */

    private void showPolicyBalance(ResultUserCashInfo mResultUserCashInfoModel) {
        // show is called before setContentView on the window, so the custom layout replaces the
        // dialog's own content rather than being overwritten when the dialog is first shown.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.policy_balance_item);

        TextView policyBalanceTv = (TextView) window.findViewById(R.id.policy_balance_tv);
        TextView policyUsedTv = (TextView) window.findViewById(R.id.policy_used_tv);
        TextView policyTotalTv = (TextView) window.findViewById(R.id.policy_total_tv);
        // The three lines read total, used and balance straight from the model passed in, which
        // onClick supplies from the last accepted response.
        policyBalanceTv.setText("保单额度：  " + mResultUserCashInfoModel.getPolicyTotal());
        policyUsedTv.setText("保单已使用：  " + mResultUserCashInfoModel.getPolicyUsed());
        policyTotalTv.setText("保单余额：  " + mResultUserCashInfoModel.getPolicyBalance());

        window.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 点击积分时间说明弹出文字
     */

    private void showIntegralTimeInfo(ResultListObject<ResultIntegralTime> object) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.integral_validity_period_item);

        ListView integralInfoListView = (ListView) window.findViewById(R.id.integralInfoListView);
        // A new adapter is built for each dialog and stored in mIntegralTimeAdapter, replacing any
        // earlier one.
        mIntegralTimeAdapter = new IntegralTimeAdapter(object.getResponse());
        integralInfoListView.setAdapter(mIntegralTimeAdapter);
        mIntegralTimeAdapter.notifyDataSetChanged();

        window.findViewById(R.id.integral_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }


    /**
     * Single click handler for the four views wired by the binder, dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back: {
                Intent intent = new Intent(this, MyFragment.class);
                // Returns the formatted points under MY_POINTS with the result code
                // RESULT_VALUE_MYPOINT, so the caller receives them when this screen exits.
                intent.putExtra(MY_POINTS, points);
                setResult(ConstantsInt.RESULT_VALUE_MYPOINT, intent);
                exit();
                break;
            }
            case R.id.balance_prescription_img:
                getIntegralTime();
                break;
            case R.id.claim_amount_img:
                showPolicyBalance(mResultUserCashInfoModel);
                break;
            case R.id.policy_limit_info: {
                Intent policyListIntent = new Intent(this, PolicyLimitInfoActivity.class);
                // The whole cash-info model is passed as the extra, which relies on its type being
                // Serializable or Parcelable.
                policyListIntent.putExtra(POLICY_LIST_MODE, this.mResultUserCashInfoModel);
                startActivity(policyListIntent);
            }
            break;
        }
    }
}
