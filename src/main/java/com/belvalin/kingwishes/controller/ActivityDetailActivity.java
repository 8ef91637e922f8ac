/*
 * Shows one activity record passed in the launching intent and lets the user sign up for it.
 * onCreate binds the views, then initParams reads the record and the joined state, then initView
 * fills the title bar, the text, a banner image and the date ranges, hiding the sign-up button
 * once the record is joined. The sign-up button sends a join request, and a status of 1 marks the
 * record joined and hides the button. On leaving, a joined record sends an EventBus event carrying
 * its activity type so the list screen can update.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.TimeTools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.ActivityBean;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.events.EventUpdateActivityList;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class ActivityDetailActivity extends BaseActivity {

    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    TextView tvName;
    TextView tvActivityDate;
    TextView tvActivityDetail;
    TextView tvActivityJoinDate;
    TextView tvActivityBeginDate;

    LinearLayout llContent;

    /**
     * Set by the intent flag, by an isJoin of 1 on the record, or by a join request that succeeds;
     * it hides the sign-up button and decides whether leaving sends the update event.
     */
    boolean isJoinActivity=false;

    ActivityBean detail;//跳转传入的活动详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activity_detail);
        // Fills the view fields through the view binder; initParams and initView run after it, and
        // initView needs both the views and detail.
        ButterKnife.bind(this);

        initParams();
        initView();

    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                joinActivity();
                break;
        }
    }

    @Override
    public void initParams() {


        Intent it = getIntent();

        if(it!=null) {
            detail =  it.getParcelableExtra("ActivityDetail");
            isJoinActivity=it.getBooleanExtra(ConstantsStr.KEY_ISJOINACTIVITY,false);
            // isJoin is boxed, so it is null-checked before the comparison; a value of 1 overrides
            // a false intent flag, but 0 never clears a true flag.
            if(detail!=null && detail.isJoin!=null && detail.isJoin == 1){
                isJoinActivity=true;
            }
        }else{
            exitFunction();
        }
    }

    @Override
    public void initView() {
        super.initView();

        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText("活动详情");

        tvTiteRight.setText("立即报名");
        tvTiteRight.setVisibility(View.VISIBLE);

        if (detail != null) {
            tvName.setText(detail.title == null ? "" : detail.title);
            // A release time of 0 or less shows blank text; the sign-up and run dates below are
            // formatted without this check.
            tvActivityDate.setText(detail.releaseTime > 0 ? TimeTools.getFormatDate(new Date(detail.releaseTime)) : "");
            tvActivityDetail.setText(detail.describe != null ? detail.describe : "");

            //活动内容图片自适应
            int windowWidth = CommonUtil.getDisplayMetrics(this).widthPixels - DensityUtils.dp2px(this, 20);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, windowWidth / 2);
            // Inserted at index 2, so llContent must already hold at least two children, or
            // addView throws IndexOutOfBoundsException.
            llContent.addView(imageView, 2, layoutParams);

            ImageUtil.loadImage(detail.bigIconPath, imageView, this);

            tvActivityJoinDate.setText("活动报名时间：" + TimeTools.getFormatDateDay(new Date(detail.reStartTime)) + "~" + TimeTools.getFormatDateDay(new Date(detail.reEndTime)));
            tvActivityBeginDate.setText("活动开展时间：" + TimeTools.getFormatDateDay(new Date(detail.acStartTime)) + "~" + TimeTools.getFormatDateDay(new Date(detail.acEndTime)));
        }

        if(isJoinActivity){//已经加入活动  不显示
            tvTiteRight.setVisibility(View.INVISIBLE);
        }
    }

    void joinActivity() {
        // Reads detail.id directly, so a record must have come in with the intent.
        MyApplication.getDataApi().joinActivity(detail.id, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                // The body is parsed as a ResultObject with a String payload; a null result is
                // ignored.
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });

                if (result != null && Utils.checkResult(result, ActivityDetailActivity.this)) {

                    // Only status 1 counts as joined; any other status leaves the button visible.
                    if (result.status == 1) {
                        if (!TextUtils.isEmpty(result.message)) {
                            MaterialDialogsHelper.showConfirmDialog(ActivityDetailActivity.this,result.message);
                        }
                        isJoinActivity = true;
                        tvTiteRight.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void exitFunction() {
        // Posted only when the record is joined, whether it was joined before this screen opened
        // or during this visit; activityType is turned into a String by concatenation.
        if(detail!=null && isJoinActivity) {//已加入活动  通知列表界面更新
            EventBus.getDefault().post(new EventUpdateActivityList(detail.activityType+""));
        }
        super.exitFunction();
    }
}
