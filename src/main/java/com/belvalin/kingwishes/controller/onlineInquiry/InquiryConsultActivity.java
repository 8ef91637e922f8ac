/*
 * Lets the user write a consultation, attach up to three pictures and submit them to every doctor
 * fetched from the server. onCreate binds views, seeds the picture list with a placeholder "+"
 * entry, sets up the grid adapter and loads the doctor list. An EventUploadImgs posted on the
 * EventBus starts a permission request, then the multi-image picker, whose result onActivityResult
 * merges into two lists kept position-aligned. Clicking submit validates the text, joins all
 * doctor IDs into target, and posts text plus files through sendInquiry.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollGridView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.ImageItem;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.DoctorsModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.SendInquiryBodyModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.SendQuestionModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.DoctorHorizontalScrollViewAdapter;
import com.belvalin.kingwishes.adapter.InquiryPicShowAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.events.EventUploadImgs;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.utils.XWEditText;
import com.belvalin.kingwishes.view.MyHorizontalScrollView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class InquiryConsultActivity extends BaseActivity {
    /**
     * These fields are left package-visible because the generated ViewBinder assigns them
     * directly.
     */
    TextView tvTitle;
    Toolbar toolbar;
    XWEditText etContent;
    NoScrollGridView imgGridView;
    MyHorizontalScrollView doctorHorizontalScrollview;
    TextView tvTiteRight;
    /**
     * Comma-joined doctor IDs built in onClick; it stays empty when no doctors were loaded and is
     * sent as is.
     */
    private String target = "";
    /**
     * Every doctor returned by getDoctorsList lands here, and all of them become recipients on
     * submit.
     */
    private List<DoctorsModel> mDoctorsModel = new ArrayList<>();
    private DoctorHorizontalScrollViewAdapter mDoctorHSViewAdapter;
    /**
     * Holds imageItems, which the grid shows: the picked pictures, followed by the placeholder
     * while fewer than three are held.
     */
    public ApplyType mApplyType;// 关联的对象
    public InquiryPicShowAdapter mInquiryPicShowAdapter;
    /**
     * One shared placeholder without an image path; itemDelete recognises it by its empty
     * imagePath.
     */
    private ImageItem add = new ImageItem();// 追加的
    /**
     * Picked paths in pick order, index-aligned with imageItems so the same position can be
     * removed from both; null until the first pick.
     */
    List<String> upoloadImgs;
    /**
     * Must equal the requestCode literal in the PermissionSuccess and PermissionFail annotations
     * below.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 2001;
    boolean isUpdateInquiryCenter=false, isUpdateMyQusetion=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_consult);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        // initParams runs before initView because setData reads mApplyType.
        initParams();
        initView();
        initListener();
        // Registration lets onEventMainThread receive EventUploadImgs; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initParams() {
        super.initParams();
        mApplyType = new ApplyType();

        // A LinkedList gives the getLast and removeLast used to manage the trailing placeholder.
        mApplyType.imageItems = new LinkedList<>();
        // 最后一个必须是+的按钮
        mApplyType.imageItems.add(add);
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.fill_inquiry_info);
        tvTiteRight.setVisibility(View.VISIBLE);
        tvTiteRight.setText(R.string.submit);

        // 初始化 图片list
        mInquiryPicShowAdapter = (InquiryPicShowAdapter) imgGridView.getTag();
        if (mInquiryPicShowAdapter == null) {
            mInquiryPicShowAdapter = new InquiryPicShowAdapter(this);
            imgGridView.setTag(mInquiryPicShowAdapter);
            imgGridView.setAdapter(mInquiryPicShowAdapter);
        }
        mInquiryPicShowAdapter.setData(mApplyType);
        getDoctorsList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        // Cancelled picks and other request codes are ignored.
        if ((requestCode == ConstantsInt.REQUEST_IMAGE) && (resultCode == RESULT_OK)) {
            // 选择了图片
            ArrayList<String> picked = Data.getStringArrayListExtra("select_result");
            if (this.upoloadImgs == null) {
                this.upoloadImgs = new ArrayList<>();
            }
            // Paths are appended in the same order as the items below so the two lists stay
            // aligned.
            this.upoloadImgs.addAll(picked);
            if (mApplyType != null) {
                // Removes the trailing placeholder so the new pictures go before it; it is
                // re-added below if room remains.
                mApplyType.imageItems.removeLast();
                for (String path : picked) {
                    ImageItem img = new ImageItem(path);
                    mApplyType.imageItems.add(img);
                }
                // Three is the total that max_select_count keeps to. Example: picking two pictures gives
                // two items, so the placeholder returns as the third entry. Picking three leaves
                // no placeholder.
                if (mApplyType.imageItems.size() < 3) {
                    mApplyType.imageItems.add(add);
                }
            }
            this.mInquiryPicShowAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 图片DeleteClick事件
     */
    public void itemDelete(int position) {
        // With three pictures held there is no placeholder, so it is appended first. Example:
        // [a,b,c], delete 1 gives [a,b,c,+] then [a,c,+], restoring the "+" tile.
        if (!TextUtils.isEmpty(mApplyType.imageItems.getLast().imagePath)) {
            mApplyType.imageItems.add(add);
        }
        // position is the grid index, used on both lists because they share ordering up to the
        // placeholder.
        this.upoloadImgs.remove(position);
        mApplyType.imageItems.remove(position);
        // 数据进行处理
        this.mInquiryPicShowAdapter.notifyDataSetChanged();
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
     * 获取医生列表
     */
    private void getDoctorsList() {
        // Both callbacks dismiss this dialog.
        showProgressDialog();
        MyApplication.getDataApi().getDoctorsList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultListObject<DoctorsModel> resultObject = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultListObject<DoctorsModel>>() {
                });
                // When checkResult rejects the response the method just returns, and the doctor
                // list stays empty.
                if (!Utils.checkResult(resultObject, InquiryConsultActivity.this)) {
                    return;
                } else {
                    if (resultObject.getResponse() != null) {
                        // Called once from initView here, so the list is filled a single time.
                        mDoctorsModel.addAll(resultObject.getResponse());
                        // The adapter is created only once and receives the response list itself.
                        if (mDoctorHSViewAdapter == null) {
                            mDoctorHSViewAdapter = new DoctorHorizontalScrollViewAdapter(InquiryConsultActivity.this, resultObject.getResponse());
                            doctorHorizontalScrollview.initDatas(mDoctorHSViewAdapter);
                        }
                    } else {
                        // A null response shows a toast instead of doctors.
                        showCustomToast("没有数据");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only closes the dialog; with no doctors, target stays empty on
                // submit.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 发送咨询问题
     */
    private void sendInquiry() {
        showProgressDialog();
        // The untrimmed text is sent, while onClick validated the trimmed text.
        String info = etContent.getText().toString();
        SendInquiryBodyModel sendInquiryBodyModel = new SendInquiryBodyModel();
        // target_type is always empty and from is always "1" for this screen.
        sendInquiryBodyModel.target_type = "";
        sendInquiryBodyModel.target = this.target;
        sendInquiryBodyModel.from = "1";
        sendInquiryBodyModel.msg = info;
        // From here on upoloadImgs is non-null, so files is built from all pictures held.
        // With no selection, files ends up empty.
        if (this.upoloadImgs == null || this.upoloadImgs.size() == 0) {
            this.upoloadImgs = new ArrayList<>();
        }
        if (this.upoloadImgs != null || this.upoloadImgs.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            for (String path : this.upoloadImgs) {
                files.add(new File(path));
            }
            sendInquiryBodyModel.files = files;
        } else {
            sendInquiryBodyModel.files = new ArrayList<>();
        }
        MyApplication.getDataApi().sendQuestion(sendInquiryBodyModel, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<SendQuestionModel> resultObject = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<SendQuestionModel>>() {
                });
                if (!Utils.checkResult(resultObject, InquiryConsultActivity.this)) {
                    return;
                } else {
                    // Beyond checkResult, only status 200 counts as success: the update flags are
                    // set, a toast is shown and the screen closes. Other statuses show the server
                    // message in a dialog that its button dismisses.
                    if (resultObject.getStatus() == 200) {
                        isUpdateInquiryCenter=true;isUpdateMyQusetion=true;
                        showCustomToast("提交成功");
                        finish();
                    } else {
                        MaterialDialogsHelper.showDialog(InquiryConsultActivity.this, "温馨提示", resultObject.getMessage(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                materialDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                // On network failure the screen stays open with its contents, so the user can
                // submit again.
                showCustomToast("提交失败，请稍后重试");
            }
        });
    }

    /**
     * Invoked through the ViewBinder's listeners for the back and submit buttons.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.tv_tite_right:
                // Length is counted in chars on the trimmed text, so any two characters pass the
                // second check.
                String info = etContent.getText().toString().trim();
                if ("".equals(info)) {
                    MaterialDialogsHelper.showConfirmDialog(this, "咨询内容不能为空！");
                    return;
                } else if (info.length() < 2) {
                    MaterialDialogsHelper.showConfirmDialog(this, "咨询内容不能少于2个汉字！");
                    return;
                }
                // Example: doctor IDs 5 and 9 build "5,9," and the trailing comma is cut to give
                // "5,9".
                if (mDoctorsModel != null && mDoctorsModel.size() > 0) {
                    // 医生ID以逗号拼接
                    this.target = "";
                    for (int i = 0; i < mDoctorsModel.size(); i++) {
                        this.target += mDoctorsModel.get(i).getDoctorId() + ",";
                    }
                    this.target = this.target.substring(0, this.target.length() - 1);
                }
                sendInquiry();
                break;
        }
    }

    /**
     * 动态申请权限
     */
    void checImgSelectPermission() {
        // Requests storage and camera permissions together; the outcome returns via
        // onRequestPermissionsResult to the method annotated with code 2001.
        PermissionGen.with(this)
                .addRequestCode(CHECK_PICTURES_PERMISSION_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets PermissionGen dispatch to doSomething or doFailSomething by request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Example: with one picture held the picker allows 3 - 1 = 2 more.
     */
    @PermissionSuccess(requestCode = 2001)
    public void doSomething() {
        // 启动MultiImageSelectorActivity activity
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 3 - (this.upoloadImgs == null ? 0 : this.upoloadImgs.size()));
        // 设置模式（多选）
        intent.putExtra("select_count_mode", 1);
        // The picker's limit of three, less the pictures already held, must stay in step with the
        // size check in onActivityResult.
        startActivityForResult(intent, ConstantsInt.REQUEST_IMAGE);
    }

    @PermissionFail(requestCode = 2001)
    public void doFailSomething() {
        // On denial only a toast appears and the picker is not opened.
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }

    /**
     * Any posted EventUploadImgs starts the permission request, and from there the picker.
     */
    public void onEventMainThread(EventUploadImgs event) {
        checImgSelectPermission();
    }
    @Override
    protected void onDestroy() {
        // Unregistering here stops events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
