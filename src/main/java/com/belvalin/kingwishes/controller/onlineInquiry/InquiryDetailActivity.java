/*
 * Shows one inquiry in detail. The asker's avatar, sex, age, question, pictures, reply status and
 * time come from an `InquiryCenterModel` passed in the `Intent`. Doctor replies are fetched from
 * the server and fed into a list adapter. `onCreate` binds views, then `initParams` reads the
 * extras and starts a request, then `initView` fills the header and creates the reply adapter;
 * `onResume` requests the replies again. The `isCenter` extra chooses both the endpoint and which
 * model field holds the picture URLs.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollGridView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.helper.GlideHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.RecordDetailModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.GridviewAdapter;
import com.belvalin.kingwishes.adapter.onlineinquiry.InquiryCenterAnswerAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.AppManager;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.RoundImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 咨询中心回复详情
 */
public class InquiryDetailActivity extends BaseActivity {


    /**
     * Extra key for the `Serializable` `InquiryCenterModel`. `initView` reads the model at once,
     * so callers must supply it.
     */
    public static final String INQUIRY_CENTER_MODEL = "inquiry_center_model";//数据模型
    TextView tvTitle;
    Toolbar toolbar;
    /**
     * Record id from the "id" extra, sent to whichever detail endpoint `isCenter` selects.
     */
    private int id;//id
    /**
     * True selects `getRecordDetail` and the `pic` field; false selects `getMyQuestionDetail` and
     * the `attachment` field.
     */
    private boolean isCenter;//是否进入咨询中心

    //头像
    RoundImageView headImg;
    TextView sexTv;
    //用户性别、年龄
    TextView ageTv;
    //用户问题
    TextView problemTv;
    //图片显示列表
    NoScrollGridView imgGridView;

    /**
     * Static, so it is shared by every instance. `onResume` resets it to false when set, and
     * replies are fetched again either way.
     */
    public static boolean isUpdateInquiryCenterDetail;//标识咨询中心回复详情是否更新

    private List<RecordDetailModel.replaysList> mRecordDetailModel = new ArrayList<>();

    private InquiryCenterModel mInquiryCenterModel;//数据模型

    //回复状态
    TextView replyStatusTv;
    //提问时间
    TextView dateTv;
    //医生回复列表
    ListView doctorReplyListview;
    private InquiryCenterAnswerAdapter mInquiryCenterAnswerAdapter;

    private String token;

    private List<String> arrayList;

    /**
     * Replaced by the split result when the picture string is longer than one character.
     */
    private String[] arrayStr = new String[]{};
    /**
     * Also stored as the grid's tag, so repeated `initView` calls reuse one adapter instead of
     * attaching a new one.
     */
    private GridviewAdapter mGridviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_center_detail);
        // Must follow `setContentView`, since binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initSystemBarTint(R.color.transparent);
        // `initParams` runs before `initView` because `initView` reads `mInquiryCenterModel` and
        // `isCenter`, which are set there.
        initParams();
        initView();

    }

    @Override
    public void initParams() {
        super.initParams();
        // Assumes the `Intent` carries extras. A missing "isCenter" reads as false and a missing
        // "id" as 0.
        isCenter = getIntent().getExtras().getBoolean("isCenter");
        id = getIntent().getExtras().getInt("id");
        mInquiryCenterModel = (InquiryCenterModel) getIntent().getSerializableExtra(INQUIRY_CENTER_MODEL);
        // Built as "?userId=<id>&token=<token>" from the application's current session values.
        token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MyApplication.getmInstance().token;
        //如果从在线咨询中心进入就获取在线咨询详情，否则就获取我的咨询详情
        if (isCenter) {
            getRecordDetail();
        } else {
            getMyQuestionDetail();
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        String userImgUrl = mInquiryCenterModel.getMemberIcon();
        if (isCenter) {
            GlideHelper.loadImage(headImg, userImgUrl, R.drawable.default_user_icon, this);
        } else {
            GlideHelper.loadImage(headImg, userImgUrl, R.drawable.default_user_icon, this);
        }
        // Only "2" shows female; any other value, including empty or none, shows male.
        if ("2".equals(mInquiryCenterModel.getSex())) {
            sexTv.setText("女");
        } else {
            sexTv.setText("男");
        }
        ageTv.setText(mInquiryCenterModel.getAge() + "岁");
        problemTv.setText(mInquiryCenterModel.getContent());
        // The reply count arrives as text. "0" or none shows pending; any other value is shown as a count,
        // e.g. "3" becomes "3条回复".
        String status = mInquiryCenterModel.getReplayNum();
        if (status == null || status.equals("0")) {
            replyStatusTv.setText("待解决");
            tvTitle.setText("待解决");
        } else {
            replyStatusTv.setText(status + "条回复");
            tvTitle.setText(status + "条回复");
        }
        dateTv.setText(mInquiryCenterModel.getAskTime());

        String picUrl = mInquiryCenterModel.getPic();
        String attachment = mInquiryCenterModel.getAttachment();

        // Picture URLs arrive as one comma-separated string. The center path reads `pic` and the
        // personal path reads `attachment`, and both are handled the same way.
        if (isCenter) {
            if (TextUntil.isValidate(picUrl)) {
                imgGridView.setVisibility(View.VISIBLE);

                // Longer strings are split on commas. For example, "a.jpg,b.jpg," gives two
                // entries, because `split` drops trailing empty strings. A one-character string
                // becomes a one-item list. `Arrays.asList` returns a fixed-size list backed by the
                // array.
                if (picUrl.length() > 1) {
                    arrayStr = picUrl.split(",");
                    arrayList = Arrays.asList(arrayStr);
                } else {
                    arrayList = Arrays.asList(new String[]{picUrl});
                }
                //绑定图片显示列表
                mGridviewAdapter = (GridviewAdapter) imgGridView.getTag();
                if (mGridviewAdapter == null) {
                    mGridviewAdapter = new GridviewAdapter(this);
                    imgGridView.setTag(mGridviewAdapter);
                    imgGridView.setAdapter(mGridviewAdapter);
                }
                mGridviewAdapter.setData(arrayList);
            } else {
                // When `isValidate` rejects the string, the grid is hidden and keeps no space in
                // the layout.
                imgGridView.setVisibility(View.GONE);
            }
        } else {
            // Same steps as the `pic` branch, applied to `attachment`.
            if (TextUntil.isValidate(attachment)) {
                imgGridView.setVisibility(View.VISIBLE);

                if (attachment.length() > 1) {
                    arrayStr = attachment.split(",");
                    arrayList = Arrays.asList(arrayStr);
                } else {
                    arrayList = Arrays.asList(new String[]{attachment});
                }
                //绑定图片显示列表
                mGridviewAdapter = (GridviewAdapter) imgGridView.getTag();
                if (mGridviewAdapter == null) {
                    mGridviewAdapter = new GridviewAdapter(this);
                    imgGridView.setTag(mGridviewAdapter);
                    imgGridView.setAdapter(mGridviewAdapter);
                }
                mGridviewAdapter.setData(arrayList);
            } else {
                imgGridView.setVisibility(View.GONE);
            }
        }

        //绑定医生回复列表
        mInquiryCenterAnswerAdapter = new InquiryCenterAnswerAdapter(this);
        doctorReplyListview.setAdapter(mInquiryCenterAnswerAdapter);
    }

    /**
     * Turns `FLAG_TRANSLUCENT_STATUS` on or off without touching other window flags: on ORs the
     * bit in, off ANDs with its complement. Each call also registers this activity with
     * `AppManager`.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changed params take effect only once written back with `setAttributes`.
        win.setAttributes(winParams);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdateInquiryCenterDetail) {
            isUpdateInquiryCenterDetail = false;
        }
        //如果从在线咨询中心进入就获取在线咨询详情，否则就获取我的咨询详情
        if (isCenter) {
            getRecordDetail();
        } else {
            getMyQuestionDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the system back key sets this static flag. The toolbar back button goes through
        // `onClick` and `exit` instead.
        InquiryCenterActivity.isUpdateMyQusetion = true;
        super.onBackPressed();
    }

    /*获取在线咨询详情*/
    private void getRecordDetail() {
        // Both request methods show a progress dialog first, and each callback closes it before
        // doing anything else.
        showProgressDialog();
        MyApplication.getDataApi().getRecordDetail(id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<RecordDetailModel> result = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultObject<RecordDetailModel>>() {
                        });
                // `checkResult` decides whether the result is usable. When it returns false, the
                // method returns and the list keeps its previous content.
                if (!Utils.checkResult(result, InquiryDetailActivity.this)) {
                    return;
                }
                // The list is shown only when the replies list itself is non-null. `clearList`
                // runs first so old replies are dropped before the new ones are set.
                if (result.getResponse().getReplays() != null) {
                    doctorReplyListview.setVisibility(View.VISIBLE);
                    mInquiryCenterAnswerAdapter.clearList();
                    mInquiryCenterAnswerAdapter.setData(result.getResponse().getReplays());
                } else {
                    doctorReplyListview.setVisibility(View.GONE);
                    showCustomToast("没有数据");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the dialog is closed and a message is shown. The list keeps its
                // previous content.
                dismissProgressDialog();
                showCustomToast("加载失败");
            }
        });
    }

    /*获取我的咨询详情*/
    private void getMyQuestionDetail() {
        showProgressDialog();
        MyApplication.getDataApi().queryMyQuestionDetail(id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<RecordDetailModel> result = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultObject<RecordDetailModel>>() {
                        });
                if (!Utils.checkResult(result, InquiryDetailActivity.this)) {
                    return;
                }
                // Unlike `getRecordDetail`, this checks only the response object, so a null
                // replies list is still passed to `setData`.
                if (result.getResponse() != null) {
                    doctorReplyListview.setVisibility(View.VISIBLE);
                    mInquiryCenterAnswerAdapter.clearList();
                    mInquiryCenterAnswerAdapter.setData(result.getResponse().getReplays());
                } else {
                    doctorReplyListview.setVisibility(View.GONE);
                    showCustomToast("没有数据");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                showCustomToast("加载失败");
            }
        });
    }

    //返回
    public void onClick() {
        // Called by the back button listener that the view binder sets.
        exit();
    }

    @Override
    public void exit() {

        super.exit();


    }

}
