/*
 * Lists a user's policy limit usage, passed in through the intent as a Parcelable under
 * policy_list_mode. onCreate sets the layout and binds views. Then initParams reads the data and
 * initView builds the list. The back button exits the screen.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.EmployeeBenefit.data.bean.ResultUserCashInfo;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.PolicyLimitAdapter;
import com.belvalin.kingwishes.base.BaseActivity;

public class PolicyLimitInfoActivity extends BaseActivity {

    private ResultUserCashInfo mResultUserCashInfoModel;

    ListView mPolicyLimitListView;
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;

    //适配器
    private PolicyLimitAdapter mPolicyLimitAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_limit_info);
        ButterKnife.bind(this);
        initParams();
        initView();
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getIntent() != null) {
            mResultUserCashInfoModel = getIntent().getParcelableExtra("policy_list_mode");
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.policy_limit_used_info_str2);
        // The header is added before setAdapter because older Android versions refuse a header
        // added after the adapter is set.
        View head = View.inflate(this, R.layout.policy_limit_head, null);
        mPolicyLimitListView.addHeaderView(head);
        mPolicyLimitAdapter = new PolicyLimitAdapter(this);
        mPolicyLimitListView.setAdapter(mPolicyLimitAdapter);
        // Without the extra the adapter stays empty, so only the header shows.
        if (mResultUserCashInfoModel != null) {
            mPolicyLimitAdapter.setData(mResultUserCashInfoModel);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
        }
    }

    /**
     * Only defers to the base exit.
     */
    @Override
    public void exit() {
        super.exit();
    }

}
