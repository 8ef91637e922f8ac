/*
 * Shows one doctor's profile, fetched by an id read from the launching Intent. onCreate binds the
 * views, reads the id, sets up the goods list adapter and the app bar listener, and requests the
 * detail only when the id is non-empty. When the request succeeds with status 1, the doctor is
 * stored and setViews copies its fields into the text views and passes it to the adapter. A
 * progress dialog is shown when the request starts and dismissed on both success and failure.
 * Separately, the app bar offset listener makes the toolbar transparent with no title while the
 * header is expanded, and fills it with the app color plus the title once it is fully collapsed.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Doctor;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.FamousDoctorsDetailAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

/**
 * 名医详情
 */

public class FamousDoctorDetailActivity extends BaseActivity {

    // Views are bound by FamousDoctorDetailActivity$$ViewBinder
    ImageView ivHead;
    TextView tvDoctorName;
    TextView tvDoctorDepartment;
    Button btnTiteBack;
    TextView tvTitle;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbarlayout;
    TextView tvHospitalName;
    TextView tvGoodAt;
    TextView tvSummary;
    NoScrollListView nslvGoods;
    LinearLayout llGoods;
    TextView tvAppointmentTime;
    TextView tvTreatmentAddress;
    TextView tvAppointmentNotice;
    LinearLayout llContent;
    NestedScrollView nestedscrollview;

    /**
     * Stays null if there is no Intent or no KEY_ID extra, and then no request is made.
     */
    String id;
    Doctor doctor;
    private FamousDoctorsDetailAdapter mFamousDoctorsDetailAdapter;
    /**
     * Stays 0, which is fully transparent as a color int, until initView parses the app style
     * color.
     */
    int appColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_doctor_detail);

        // Binding has to come before initView and initListener, since they dereference nslvGoods
        // and appbarlayout.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        if (!TextUtils.isEmpty(id)) {
            loadData();
        }
    }

    @Override
    public void initParams() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("KEY_ID");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would end onCreate here.
        appColor = Color.parseColor(getAppStytleColor());
        // The null check keeps an existing adapter, and any data it holds, if initView runs more
        // than once.
        if (null == mFamousDoctorsDetailAdapter) {
            mFamousDoctorsDetailAdapter = new FamousDoctorsDetailAdapter(this);
        }
        nslvGoods.setAdapter(mFamousDoctorsDetailAdapter);

    }

    @Override
    public void initListener() {
        appbarlayout.addOnOffsetChangedListener(appBarOnOffsetChangedListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so the listener already exists when
     * initListener registers it.
     */
    AppBarLayout.OnOffsetChangedListener appBarOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // 1、可滑动区域的视图高度：appBarLayout.getTotalScrollRange()
            // 2、当前视图的偏移值：偏移值可正可负，Math.abs(i) ,这里为了统一处理，就加了abs
            float verticalOffset = java.lang.Math.abs(i);
            // The toolbar is colored only when the offset reaches the full scroll range. Example:
            // with a range of 300, i = -150 gives 150 < 300, so it stays transparent; i = -300
            // gives 300, which is not less, so appColor is applied and the title shown.
            if (verticalOffset < appBarLayout.getTotalScrollRange()) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTitle.setVisibility(View.GONE);
            } else {
                toolbar.setBackgroundColor(appColor);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {

            // Only the back button is wired to onClick by the binder, so other ids fall through
            // and do nothing.
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    /**
     * 设置值
     */
    void setViews() {
        // Returns without changes when no doctor has been loaded, so the views keep their layout
        // defaults.
        if (doctor == null) {
            return;
        }
        ImageUtil.loadImage(doctor.icon, ivHead, this);
        tvDoctorName.setText(doctor.name == null ? "" : doctor.name);
        if (!TextUtils.isEmpty(doctor.position)) {
            tvDoctorDepartment.setText(doctor.position);
        } else {
            tvDoctorDepartment.setText("");
        }
        // The collapsed title falls back to the word for doctor instead of an empty string, so the
        // toolbar is not left blank.
        tvTitle.setText(doctor.name == null ? "医生" : doctor.name);
        tvHospitalName.setText(doctor.hospital == null ? "" : doctor.hospital);
        tvGoodAt.setText(doctor.goodAt == null ? "" : doctor.goodAt);
        tvSummary.setText(doctor.introduction == null ? "" : doctor.introduction);
        // The adapter gets the whole Doctor, and deciding what the goods list shows from it is
        // left to the adapter.
        mFamousDoctorsDetailAdapter.setData(doctor);
        tvAppointmentTime.setText(doctor.time == null ? "" : doctor.time);
        tvTreatmentAddress.setText(doctor.address == null ? "" : doctor.address);
        tvAppointmentNotice.setText(doctor.appointNotice == null ? "" : doctor.appointNotice);
    }

    /**
     * 加载数据
     */
    void loadData() {
        MyApplication.getDataApi().getFamousDoctorDetail(id, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                // The anonymous TypeReference subclass keeps the generic type, so the response
                // field deserializes as a Doctor rather than a generic map.
                ResultObject<Doctor> response = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<Doctor>>() {
                        });
                // Views are updated only if parsing produced an object, Utils.checkResult accepts
                // it, and status equals 1; any other outcome leaves the screen as it was.
                if (response != null && Utils.checkResult(response, FamousDoctorDetailActivity.this)) {
                    if (response.status == 1) {
                        doctor = response.response;
                        setViews();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is closed and nothing else happens, so doctor keeps its
                // previous value.
                dismissProgressDialog();
            }
        });
    }
}
