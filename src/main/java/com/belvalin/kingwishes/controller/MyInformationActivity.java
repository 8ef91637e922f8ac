/*
 * Shows the signed-in user's name and avatar and lets them replace the avatar or open their
 * address list. Tapping the head-image row asks for storage and camera permissions. When they are
 * granted, a single-choice image picker starts, the chosen file is cropped to a square into a
 * cache file, and the crop result uploads that file. A successful upload stores the new icon URL
 * on the cached user, saves that user again encrypted, reloads the avatar and reports a changed
 * result. The headImgPath field carries the crop destination from beginCrop to handleCrop, so
 * those two steps must run in that order.
 */
package com.belvalin.kingwishes.controller;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.belvalin.EmployeeBenefit.data.bean.UploadImageModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.ProviderUtil;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.RoundImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class  MyInformationActivity extends BaseActivity {

    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_head_img)
    RoundImageView userHeadImg;
    @Bind(R.id.head_img_rl)
    RelativeLayout headImgRl;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;

    /**
     * Request code for the picker started in doSomething; onActivityResult matches it to read the
     * selected paths.
     */
    public static final int REQUEST_HEAD_IMAGE = 2000;
    /**
     * Links the PermissionGen request to the success and failure handlers annotated with the same
     * code.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 2001;
    /**
     * Paths returned by the picker; only the first one is used as the crop source.
     */
    List<String> upoloadImgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infomation);
        ButterKnife.bind(this);
        this.initParams();
        this.initView();
        this.initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar colour comes from the base class as a string that Color.parseColor must
        // accept, such as a "#RRGGBB" value.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.my_info);
        // With no cached user, the name and avatar keep their layout defaults; an empty head icon
        // URL also skips image loading.
        if(getUser_2()!=null) {
            userNameTv.setText(getUser_2().getName());
            if (!TextUtils.isEmpty(getUser_2().getHeadIcon())) {
                ImageUtil.loadImage(getUser_2().getHeadIcon(), userHeadImg, this);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_HEAD_IMAGE:
                // A cancelled pick changes nothing; an accepted one drops the previous list before
                // reading the new one.
                if(resultCode == RESULT_OK){
                    if(upoloadImgs!=null){
                        upoloadImgs.clear();
                        upoloadImgs = null;
                    }
                    upoloadImgs = data.getStringArrayListExtra("select_result");
                    if(!ListUtils.isEmpty(upoloadImgs)) {
                        // The picker runs in single-choice mode, so the first path is the chosen
                        // image; an empty list starts no crop.
                        beginCrop(Uri.fromFile(new File(upoloadImgs.get(0))));
                    }
                }
                break;
            // crop request code
            case 6709:
                // Both success and failure of the crop arrive here, and handleCrop tells them
                // apart by result code.
                handleCrop(resultCode,data);
                break;
        }
    }

    /**
     * Set by beginCrop and read by handleCrop; it is a fixed "cropped" file in the cache directory
     * that each crop overwrites.
     */
    String headImgPath = null;
    private void beginCrop(Uri source) {
        Uri destination;
        headImgPath = getCacheDir()+ File.separator+"cropped";
        if (Build.VERSION.SDK_INT > 23) {
            String authority = ProviderUtil.getFileProviderName(getApplicationContext());
            destination = FileProvider.getUriForFile(getApplicationContext(), authority, new File(headImgPath));
        } else {
            destination = Uri.fromFile(new File(headImgPath));
        }
        // asSquare fixes a 1:1 aspect ratio, and the crop result comes back through
        // onActivityResult.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped file at headImgPath is uploaded; a plain cancel matches neither
        // branch and shows nothing.
        if (resultCode == RESULT_OK) {
            updataHeadInfo(headImgPath);
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Uploads the cropped image; the progress dialog stays up until one of the two callbacks
     * dismisses it.
     */
    private void updataHeadInfo(final String path){
        showProgressDialog();
        MyApplication.getDataApi().UpdataHeadIcon(path, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                // This toast follows HTTP success and comes before checkResult tests the parsed
                // body.
                showCustomToast("上传图片成功！");
                ResultObject<UploadImageModel> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<UploadImageModel>>() {
                });
                // When checkResult returns false the method stops here, leaving the cached user,
                // the avatar and the cropped file unchanged.
                boolean ret = Utils.checkResult(resultObject, MyInformationActivity.this);
                if (!ret) {
                    return;
                }
                getUser_2().setHeadIcon(resultObject.getResponse().getHeadIcon());
                try {
                    // The updated user is stored as AES-encrypted JSON under LOGIN_INFO_CACHE; a
                    // failure here is only printed, so the in-memory update and the avatar reload
                    // below still happen.
                    getXmlPerference().saveKey("LOGIN_INFO_CACHE", AES.encrypt(FastJSONHelper.serialize(getUser_2()), ConstantsStr.AES_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageUtil.loadImage(getUser_2().getHeadIcon(), userHeadImg, MyInformationActivity.this);
                // The cropped cache file is deleted only after a successful, accepted upload.
                File file = new File(path);
                if(file.exists()){
                    file.delete();
                }
                // Tells the calling activity, through the result code, that the user's data
                // changed.
                setResult(ConstantsInt.RESULT_VALUE_CHANGED);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("上传图片失败！");
            }
        });
    }

    /**
     * Dispatches the three clicks installed by the view binder, matching on view id.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.head_img_rl:
                checImgSelectPermission();
                break;
            case R.id.adress_rl:
                StartActivityUtil.startActivity(AddressListActivity.class, this);
                break;
        }
    }

    /**
     * The outcome arrives through onRequestPermissionsResult, which PermissionGen routes to
     * doSomething or doFailSomething by request code.
     */
    void checImgSelectPermission(){
        PermissionGen.with(this)
                .addRequestCode(CHECK_PICTURES_PERMISSION_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results so PermissionGen can call the annotated handler on this
        // activity.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doSomething() {
        // Opens the picker with the camera option in single-choice mode; its result returns under
        // REQUEST_HEAD_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 选择模式（单选）
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_HEAD_IMAGE);

    }

    @PermissionFail(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doFailSomething() {
        // Shown when PermissionGen reports the storage and camera request as failed, so no picker
        // opens.
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }
}
