/*
 * Form screen for adding or editing an address and sending it to the server. initParams reads the
 * isEdit flag and an Address parcel from the intent. initView sets the page title and fills in the
 * fields when editing. save validates the input, copies it into mAddress and calls modifyAddress
 * or addAddress with the shared saveCallback. The area text comes back from CitySelectedActivity
 * through onActivityResult, and a successful save returns RESULT_VALUE_CHANGED to the caller.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Address;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.city.CitySelectedActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 地址编辑页面
 */
public class AddressEditActivity extends BaseActivity {
    EditText etConsignee;
    EditText etPhone;
    View vArrow;
    TextView tvArea;
    RelativeLayout rlArea;
    EditText etDetailAddress;
    Button btnSave;
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;

    /**
     * Chooses the title text and whether save modifies or adds. It is set only from the "isEdit"
     * intent extra and defaults to false.
     */
    boolean isEdit = false;

    /**
     * Never null after initParams: a new Address is made when no "address" extra is passed, so
     * save can always call setValue on it.
     */
    Address mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.rl_area:// 地区
                StartActivityUtil.startActivityForResult(CitySelectedActivity.class, REQ_CITYSELECTEDACTIVITY_CODE, this);
                break;
        }
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getIntent() != null) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            mAddress = getIntent().getParcelableExtra("address");
        }
        if (mAddress == null) {
            mAddress = new Address();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(isEdit ? "修改地址" : "添加地址");
        btnSave.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));

        int mAppStytleColorInt = Color.parseColor(getAppStytleColor());

        toolbar.setBackgroundColor(mAppStytleColorInt);

        // Fields are filled in only in edit mode, so an added address starts blank even if an
        // Address was passed.
        if (isEdit) {
            etConsignee.setText(mAddress.consignee == null ? "" : mAddress.consignee);
            etPhone.setText(mAddress.phoneNo == null ? "" : mAddress.phoneNo);
            tvArea.setText(mAddress.zipCode == null ? "" : mAddress.zipCode);
            etDetailAddress.setText(mAddress.detailAddress == null ? "" : mAddress.detailAddress);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Checks the name, phone, detail address and area in that order. The first value that is empty
     * or too short shows a dialog and stops, so nothing is sent until all four pass.
     */
    void save() {
        String consignee = BasicUiUtils.getTextViewStr(etConsignee);
        if (TextUtils.isEmpty(consignee)) {
            MaterialDialogsHelper.showConfirmDialog(this, "请输入姓名！");
            return;
        }
        String phone = BasicUiUtils.getTextViewStr(etPhone);
        if (TextUtils.isEmpty(phone)) {
            MaterialDialogsHelper.showConfirmDialog(this, "请输入手机号码！");
            return;
        } else {
            // This is only a lower bound: a 10-character entry is rejected, while 11 or more
            // characters pass, and the characters themselves are not checked.
            if (phone.length() < 11) {
                MaterialDialogsHelper.showConfirmDialog(this, "手机号码位数不足！");
                return;
            }
        }
        String detailAddress = BasicUiUtils.getTextViewStr(etDetailAddress);
        if (TextUtils.isEmpty(detailAddress)) {
            MaterialDialogsHelper.showConfirmDialog(this, "请输入详细地址！");
            return;
        }
        // The area is read from the label that the city picker fills and is stored as the
        // address's zipCode.
        String zipCode = BasicUiUtils.getTextViewStr(tvArea);
        if (TextUtils.isEmpty(zipCode)) {
            MaterialDialogsHelper.showConfirmDialog(this, "请输入地区信息！");
            return;
        }
        mAddress.setValue(consignee, phone, detailAddress, zipCode);
        if (isEdit) {
            MyApplication.getDataApi().modifyAddress(mAddress, saveCallback);
        } else {
            MyApplication.getDataApi().addAddress(mAddress, saveCallback);
        }
    }

    /**
     * onActivityResult matches this request code to take the picked area; other codes go to the
     * superclass.
     */
    final int REQ_CITYSELECTEDACTIVITY_CODE = 40000;

    /**
     * One handler serves both add and modify. onStart shows the progress dialog, and both
     * onSuccess and onFailure dismiss it.
     */
    AsyncHttpResponseHandler saveCallback = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissProgressDialog();
            ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
            });
            // Utils.checkResult decides whether the server reply counts as success. Only then is
            // the optional message shown and the screen closed with RESULT_VALUE_CHANGED.
            if (Utils.checkResult(result, AddressEditActivity.this)) {
                if (!TextUtils.isEmpty(result.message)) {
                    showCustomToast(result.message);
                }
                setResult(ConstantsInt.RESULT_VALUE_CHANGED);
                exitFunction();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissProgressDialog();
            showCustomToast("保存失败！");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned intent replaces the area label with its
        // "change01" extra, and a null intent leaves the label unchanged.
        if (REQ_CITYSELECTEDACTIVITY_CODE == requestCode) {
            if (data != null) {
                String area = data.getStringExtra("change01");
                tvArea.setText(area);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
