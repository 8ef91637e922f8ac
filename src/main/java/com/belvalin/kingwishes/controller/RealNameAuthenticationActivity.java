/*
 * Collects a photo for real-name verification and submits it with the user's name, ID number and
 * phone. The name and ID fields are filled from getUser_2() and locked. Tapping either photo area
 * requests storage and camera permissions, then opens a one-image picker whose result replaces the
 * placeholder with a preview. Submitting checks the fields and photo, compresses any file over
 * 2,000,000 bytes into a sibling "_s" file in ImageCompression, and sends the request through
 * MyApplication's data API. isSubmitting links these steps: it is set when a submit starts, and
 * the listener ignores taps until a validation failure, a compression failure or the end of the
 * HTTP call clears it.
 */
package com.belvalin.kingwishes.controller;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.request.ReqRealNameAuthentication;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity {
    private LinearLayout add_ll_popup;
    private View parentView;
    Button btn_tite_back;
    TextView tv_title;
    TextView tv_tite_right;
    Toolbar toolbar;
    TextView tv_realName;
    EditText et_realName;
    TextView tv_IDNumber;
    EditText et_IDNumber;
    ImageView iv_showExample;
    ImageView iv_takePhoto;
    RelativeLayout rl_willTakePhoto;
    ImageView iv_userPhoto;
    ImageView iv_takePhotoAgain;
    RelativeLayout rl_takePhtotoAgain;
    LinearLayout ll_takedPhoto;
    Button bt_submit;
    /**
     * Kept as a field so the anonymous listener and callbacks can pass the activity as a Context.
     */
    BaseActivity context = this;


    /**
     * True from the start of a submit until it ends, and the click listener drops every tap while
     * it is set.
     */
    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // Binding must come before initView and initListener, because both use the bound fields.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    private PopupWindow addImagePop = null;

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("实名认证");

        // The preview container starts hidden, and showPhoto reveals it after a pick.
        ll_takedPhoto.setVisibility(View.GONE);
        Drawable btOkSelector=  Selectors.getBtOkSelector(context,getAppStytleColorInt());
        bt_submit.setBackgroundDrawable(btOkSelector);

        // Name and ID come from the stored user and cannot be edited. Empty values are still
        // caught by the checks in preSubmitRealNameInfo.
        et_IDNumber.setEnabled(false);
        et_IDNumber.setText(getUser_2().getIdNo());
        et_realName.setEnabled(false);
        et_realName.setText(getUser_2().getName());
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        iv_showExample.setOnClickListener(listener);
        rl_takePhtotoAgain.setOnClickListener(listener);
        rl_willTakePhoto.setOnClickListener(listener);
        bt_submit.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While a submit or compression is running, every click is ignored, the back button
            // included.
            if (isSubmitting)
                return;
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                case R.id.iv_showExample: {
                    // A new dialog with the example layout is created on every tap.
                    Dialog showExample = new Dialog(context, R.style.AlertDialogStyle);
                    showExample.setContentView(R.layout.pop_take_photo_example);
                    showExample.show();
                }
                break;
                // The first take and the retake both go through the same permission check and
                // picker.
                case R.id.rl_willTakePhoto:
                case R.id.rl_takePhtotoAgain:
                    checImgSelectPermission();
                    break;
                case R.id.bt_submit:
                    preSubmitRealNameInfo();
                    break;

            }
        }
    };

    /**
     * Request code shared by the picker launch in doSomething and the check in onActivityResult.
     */
    public final int REQUEST_IMAGE = 10000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. Cancelling leaves photoSrc and the preview
        // as they were.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                // The picker is limited to one image, so only the first path is used.
                photoSrc = path.get(0);
                LogUtils.e(photoSrc);
                showPhoto();
            }
        }
    }

    private String photoSrc;


    /**
     * Swaps the placeholder for the preview container and loads the chosen file into iv_userPhoto.
     */
    private void showPhoto() {
        rl_willTakePhoto.setVisibility(View.GONE);
        ll_takedPhoto.setVisibility(View.VISIBLE);
        GlideHelper.loadImage(iv_userPhoto, photoSrc,context);
    }

    private void preSubmitRealNameInfo() {
        // Set first so taps during the checks below are ignored, and every early return clears it
        // again.
        isSubmitting = true;
        String realName = et_realName.getText().toString();
        String IDNumber = et_IDNumber.getText().toString();

        if(realName.equals("")){
            showCustomToast("请填入姓名");
            isSubmitting = false;
            return;
        }

        if (IDNumber.equals("")) {
            showCustomToast("请填入身份证号码");
            isSubmitting = false;
            return;
        }

        if(null == photoSrc||photoSrc.equals("")){
            showCustomToast("亲，你还没拍照呢");
            isSubmitting = false;
            return;
        }

        // File.length() counts bytes. A 2,500,000-byte photo exceeds 2,000,000 and is compressed
        // first, while a 1,800,000-byte one is sent as is. isSubmitting stays true during
        // compression.
        if (new File(photoSrc).length() > 2000 * 1000)
        {
            //压缩
            new ImageCompression().execute("");
            return;
        }
        submitRealNameInfo(photoSrc);
    }


    /**
     * Compresses the chosen photo in the background and, if that works, submits the compressed
     * copy. The string given to execute is not read.
     */
    public class ImageCompression extends AsyncTask<String, Integer, Integer> {
        String file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copies photoSrc on the main thread before the work starts, and doInBackground works
            // from this copy.
            file = photoSrc;
            showLoadingDialog("图片大小超过2M，压缩中。。。");
        }

        @Override
        protected Integer doInBackground(String... params) {

            final File file2 = new File(file);

            // Builds the target name beside the source. "IMG_1.jpg" splits into "IMG_1" and "jpg"
            // and becomes "IMG_1_s.jpg", while a name with no dot such as "photo" becomes
            // "photo_s".
            final String[] str = file2.getName().split("\\.");
            File f = new File(file2.getParent() + File.separator + str[0] + "_s" + (str.length > 1 ? "." + str[1] : ""));

            // Passes the same 2,000,000 limit, the source and the target, and a false return is
            // treated as failure.
            final boolean result = ImageUtil.compressBmpToFile(2000 * 1000, file2, f);
            if (!result) {
                // Clearing the flag lets the user tap submit again after the failure toast.
                isSubmitting = false;
                publishProgress(0);
                return 0;
            }
            // On success, file now names the compressed copy, which onPostExecute submits.
            file = f.getAbsolutePath();
            return 1;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            if (values[0] == 0) {
                showCustomToast("压缩失败");

            }
        }

        @Override
        protected void onPostExecute(Integer aLong) {
            super.onPostExecute(aLong);
            dismissProgressDialog();
            // On 0, only the dialog is closed, since the failure toast was already shown from
            // onProgressUpdate.
            if (aLong == 1) {
                submitRealNameInfo(file);
            }
        }
    }

    /**
     *
     * @param filePath  图片地址
     */
    private void submitRealNameInfo(String filePath) {
        // Name and ID are read again from the locked fields. filePath is either the original photo
        // or its compressed copy.
        String realName = et_realName.getText().toString();
        String IDNumber = et_IDNumber.getText().toString();
        String phoneNo = getUser_2().getPhoneNo();
        // A phone number that TextUntil.isValidate rejects is sent as null instead.
        if (!TextUntil.isValidate(phoneNo)) {
            phoneNo = null;
        }
        String userPhotoSrc = filePath;
        ReqRealNameAuthentication reqRealNameAuthentication = new ReqRealNameAuthentication(realName,IDNumber,userPhotoSrc,phoneNo);
        getApp();
        MyApplication.getDataApi().commitRealNameAuthentication(reqRealNameAuthentication, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("提交中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parses the response body as a ResultObject carrying a String.
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<String>>() {
                        });

                // Utils.checkResult decides whether the server accepted the request; on false the
                // screen stays open.
                if (!Utils.checkResult(result, context))
                    return;

                showCustomToast("提交成功");
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("提交失败，请稍候重试");
            }

            @Override
            public void onFinish() {
                // The HTTP library calls onFinish after both success and failure, so both paths
                // clear the flag and close the dialog.
                super.onFinish();
                isSubmitting = false;
                dismissProgressDialog();
            }
        });
    }


    /**
     * Request code linking the permission request to the annotated success and failure handlers
     * below.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 10001;

    void checImgSelectPermission() {
        // Asks for external-storage write, camera and external-storage read in one request.
        PermissionGen.with(this).addRequestCode(CHECK_PICTURES_PERMISSION_CODE)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Opens the image picker for one image under REQUEST_IMAGE, and its result arrives in
     * onActivityResult.
     */
    @PermissionSuccess(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doSomething() {
        //拍照
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", 1);
        bundle.putInt("select_count_mode", 0);
        StartActivityUtil.startActivityForResult(MultiImageSelectorActivity.class, REQUEST_IMAGE, bundle, context);
    }

    /**
     * Runs when the permission request is refused, and the picker is not opened.
     */
    @PermissionFail(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }
}
