/*
 * Runs the self-service claim screen. It loads the document groups needed for the claim type, lets
 * the user add photos to the current group from the camera or the album, and uploads them in
 * batches of one or two. It then submits the claim with every image path gathered from the
 * adapter. The upload chain and the commit share mBatchCode: each successful upload replaces it
 * with the server's applyId, and the commit sends it as applyId. Adding photos starts when an
 * EventUploadImgs arrives, which leads to the permission request, the source picker and then
 * onActivityResult. The group being filled is the application-wide curApplyType, which the upload
 * and duplicate checks read and destoryRes clears.
 */
package com.belvalin.kingwishes.controller.claims;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.ImageItem;
import com.belvalin.EmployeeBenefit.data.bean.UploadImageBodyModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.CommitClaimsModels;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.onlineinquiry.ExpandableAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.controller.Camera2Activity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.events.EventUploadImgs;
import com.belvalin.kingwishes.utils.CompressUtil;
import com.belvalin.kingwishes.utils.FileUtils;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.opencv.android.OpenCVHelper;

public class SelfHelpUploadCaseActivity extends BaseActivity {

    /**
     * These four views are filled by the generated binder when onCreate calls ButterKnife.bind,
     * and unbind sets them back to null.
     */
    Button commitClaimsBtn;
    TextView tvTitle;
    Toolbar toolbar;
    ExpandableListView expandableListView;

    private ExpandableAdapter mExpandableAdapter;
    private String mApplyTypeName;
    private String mApplyTypeCode;
    private String mApplyTypeId;
    /**
     * Holds the server batch code from the last successful upload. It is empty until the first
     * upload succeeds, is then reused by later uploads, and is sent as applyId on commit.
     */
    private String mBatchCode;
    private String mTpaPeopleMark;
    private ApplicationPeopleModel mApplicationPeoplesModel;
    /**
     * Copied from the application's mFrom. When it is "1", CommitClaims requires images in every
     * group marked as needed.
     */
    private String mFrom;
    private View parentView;
    private String caseId;
    /**
     * Caps the size of a group's imageItems list. It decides whether the set-aside last item is
     * re-added after an upload, and it limits how many album images can be picked.
     */
    private final int MAX_IMAGE_COUNT = 50;
    private int isNeed;  //是否需要提交图片
    /**
     * Sent as both flag and applyType on every upload request.
     */
    private String flag = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_self_help_upload_case, null);
        setContentView(parentView);
        // Binding must come after setContentView, because the binder finds views in the content
        // layout, and initView then uses the bound fields.
        ButterKnife.bind(this);
        hasAddedFileNameSet.clear();

        initParams();
        initView();
        initListener();

        // Registering here lets onEventMainThread receive EventUploadImgs. onDestroy unregisters
        // before the activity goes away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void initParams() {
        super.initParams();
        // Reads the claim type name, code and id, the applicant model and the case id from the
        // launching intent.
        if (getIntent() != null) {
            mApplyTypeName = getIntent().getStringExtra("apply_type_name");
            mApplyTypeCode = getIntent().getStringExtra("apply_type_code");
            mApplyTypeId = getIntent().getStringExtra("apply_type_id");
            mApplicationPeoplesModel = (ApplicationPeopleModel) getIntent().getSerializableExtra("aplication_people_model");
            caseId = getIntent().getStringExtra("caseId");
            if (getApp() != null)
                mFrom = getApp().mFrom;

        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.self_financing_txt);
        commitClaimsBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        expandableListView.setGroupIndicator(null);
        // The adapter starts empty. requestClaimNeedDataList fills it once the server answers.
        mExpandableAdapter = new ExpandableAdapter(SelfHelpUploadCaseActivity.this, true);
        expandableListView.setAdapter(mExpandableAdapter);
        requestClaimNeedDataList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /* 请求理赔所需资料列表 */
    private void requestClaimNeedDataList() {
        // The progress dialog shown here is dismissed in onFinish, which runs after both success
        // and failure.
        showProgressDialog();
        MyApplication.getDataApi().getClaimNeedDataList(mApplyTypeCode, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null parse result, or one rejected by Utils.checkResult, leaves the adapter
                // unchanged. An empty list only shows a toast.
                ResultListObject<ApplyType> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<ApplyType>>() {
                });
                if (result == null)
                    return;
                if (!Utils.checkResult(result, SelfHelpUploadCaseActivity.this)) {
                    return;
                }
                if (ListUtils.isEmpty(result.getResponse())) {
                    showCustomToast("没有数据！");
                } else {
                    mExpandableAdapter.setData(result.getResponse());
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
     * upLoadImgs is the queue of local paths still to upload. upLoadingImgs holds the one or two
     * paths of the request in flight, which the success handler turns into ImageItems.
     */
    LinkedList<String> upLoadImgs;
    LinkedList<String> upLoadingImgs;

    private void uplodImages() {
        // Returns when the queue is empty or there is no current group. This is what ends the
        // recursive chain started from onActivityResult or the album check.
        if (ListUtils.isEmpty(upLoadImgs))
            return;
        if (getApp() == null || getApp().curApplyType == null)
            return;
        if (upLoadingImgs == null) {
            upLoadingImgs = new LinkedList<>();
        } else upLoadingImgs.clear();
        upLoadingImgs.add(upLoadImgs.getFirst());
        upLoadImgs.removeFirst();

        // A second path joins the request only if at least two remain after taking the first. With
        // 3 queued the batches are 2 then 1; with 2 queued they are 1 then 1.
        if (upLoadImgs.size() > 1) {
            upLoadingImgs.add(upLoadImgs.getFirst());
            upLoadImgs.removeFirst();
        }


        UploadImageBodyModel model = new UploadImageBodyModel();
        // The first upload sends an empty applyId, and later ones reuse the batch code returned by
        // the server.
        model.applyId = TextUtils.isEmpty(mBatchCode) ? "" : mBatchCode;
        model.flag = flag;
        model.imagetype = getApp().curApplyType.getName();
        if (!StringUtils.isEmpty(mApplicationPeoplesModel.getGroupId())) {
            model.groupId = mApplicationPeoplesModel.getGroupId();
        } else {
            model.groupId = "";
        }
        model.applyType = flag;
        // The current group's id is sent as caseId here, not the activity's caseId field.
        model.caseId = getApp().curApplyType.getId();
        ArrayList<File> files = new ArrayList<>();
        for (String filename : upLoadingImgs) {
            files.add(new File(filename));
        }
        model.files = files;
        // Each response either continues the chain or stops it. Status 1 records the batch code,
        // appends the new items and calls uplodImages again. Any other outcome shows a message and
        // leaves the rest of the queue unsent.
        MyApplication.getDataApi().uploadImages(model, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
                showCustomToast("正在上传...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                if (!Utils.checkResult(result, SelfHelpUploadCaseActivity.this)) {
                    return;
                }
                if (result.getStatus() == 1) {
                    showCustomToast("上传成功！");
                    mBatchCode = result.getApplyId();
                    if (getApp() != null && getApp().curApplyType != null && getApp().curApplyType.imageItems != null) {
                        // The group's last item is set aside so new images go before it, and it is
                        // appended back only while the list holds fewer than MAX_IMAGE_COUNT
                        // items. With 48 items: remove one (47), add 2 (49), and since 49 < 50 it
                        // returns, giving 50. With 49 items plus 2 new ones, the list reaches 50
                        // and the set-aside item is dropped.
                        ImageItem last = getApp().curApplyType.imageItems.getLast();
                        getApp().curApplyType.imageItems.removeLast();
                        for (String path : upLoadingImgs) {
                            ImageItem tmp = new ImageItem(path);
                            tmp.imagename = imgPathName(path);
                            // New items are tagged with the current group's id as imagetype.
                            tmp.imagetype = getApp().curApplyType.getId();
                            LogUtils.e(tmp.toString());
                            getApp().curApplyType.imageItems.add(tmp);
                        }
                        if (getApp().curApplyType.imageItems.size() < MAX_IMAGE_COUNT) {
                            getApp().curApplyType.imageItems.add(last);
                        }
                    }
                    // Refreshes the list to show the new items before the next batch is sent.
                    mExpandableAdapter.notifyDataSetChanged();
                    uplodImages();
                } else {
                    showCustomToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast(getString(R.string.str_update_img_fail));
            }
        });

    }

    /**
     * Returns the text after the last '/', e.g. "/sdcard/a.jpg " gives "a.jpg". A path without '/'
     * comes back whole, because lastIndexOf gives -1 and substring(0) keeps everything.
     */
    private String imgPathName(String path) {
        path = path.trim();
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 提交理赔申请
     */
    private void CommitClaims() {
        // Copies the applicant, insured person, payee and insurer fields from the intent's model.
        // It adds the claim type from the intent and the batch code from the uploads.
        CommitClaimsModels commitClaimsModels = new CommitClaimsModels();

        commitClaimsModels.applyId = mBatchCode;
        commitClaimsModels.applyType = mApplicationPeoplesModel.getFrom();
        commitClaimsModels.caseId = caseId;
        commitClaimsModels.fdid = mApplicationPeoplesModel.getFdid();
        commitClaimsModels.khbdh = mApplicationPeoplesModel.getKhbdh();
        commitClaimsModels.firstJzrq = mApplicationPeoplesModel.getFriseJzData();
        commitClaimsModels.applicant = mApplicationPeoplesModel.getmTpaPeopleMarkId();
        commitClaimsModels.inssureId = mApplicationPeoplesModel.getBbrkhid();
        commitClaimsModels.name = mApplicationPeoplesModel.getName();  // 被保人姓名
        commitClaimsModels.idType = mApplicationPeoplesModel.getIdType(); // 被保人证件类型
        commitClaimsModels.idNo = mApplicationPeoplesModel.getIdNo(); //被保人证件号
        commitClaimsModels.claimType = mApplyTypeName; // 申请类型 模板
        commitClaimsModels.claimTypeCode = mApplyTypeCode; // 申请类型 模板
        commitClaimsModels.payeeName = mApplicationPeoplesModel.getPayeeName();
        commitClaimsModels.bank = mApplicationPeoplesModel.getBank(); // 银行名称
        commitClaimsModels.bankNo = mApplicationPeoplesModel.getBankNo(); // 银行账号
        commitClaimsModels.bxgsid = mApplicationPeoplesModel.getBxgsid(); // 保险公司ID
        commitClaimsModels.images = new LinkedList<>();
        if (mExpandableAdapter != null && !ListUtils.isEmpty(mExpandableAdapter.mClaimNeedDataListModel)) {
            for (ApplyType applyType : mExpandableAdapter.mClaimNeedDataListModel) {
                // Needed groups are checked only when mFrom is "1". The check stops at the first
                // needed group whose list is null or whose first item has an empty path, shows a
                // dialog and sends nothing.
                if ("1".equals(mFrom)) {
                    if (1 == applyType.getIsNeed()) {
                        if (applyType.imageItems == null || TextUtils.isEmpty(applyType.imageItems.get(0).getImagePath())) {
                            MaterialDialogsHelper.showConfirmDialog(SelfHelpUploadCaseActivity.this, "温馨提示", "请在 '" + applyType.getName() + "' 项中添加图片！");
                            return;
                        }
                    }
                }
                // Only items with a non-empty imagePath are collected, from every group whether
                // needed or not.
                if (!ListUtils.isEmpty(applyType.imageItems)) {
                    for (ImageItem item : applyType.imageItems) {
                        if (!TextUtils.isEmpty(item.imagePath)) {
                            commitClaimsModels.images.add(item);
                        }
                    }
                }
            }
        }
        // If no group yields an image, a dialog asks for uploads and the request is not sent.
        if (ListUtils.isEmpty(commitClaimsModels.images)) {
            MaterialDialogsHelper.showConfirmDialog(SelfHelpUploadCaseActivity.this, "温馨提示", "请上传图片！");
            return;
        }

        // The model is sent as a serialized string. On status 1 the server's response text is
        // shown in the completion dialog.
        MyApplication.getDataApi().commitClaims(FastJSONHelper.serialize(commitClaimsModels), new AsyncHttpResponseHandler() {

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
                if (!Utils.checkResult(result, SelfHelpUploadCaseActivity.this)) {
                    return;
                }
                if (result.getStatus() == 1) {
                    mineLogout(result.getResponse());
                } else {
                    showCustomToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("提交失败！ ");
            }
        });
    }

    private void mineLogout(String message) {
        // Builds a non-cancelable dialog from the prompt_language_dialog layout and shows the
        // server's message rendered as HTML.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        // 设置显示内容
        window.setContentView(R.layout.prompt_language_dialog);
        TextView promptView = (TextView) window.findViewById(R.id.mSettlementDialogTotalLabelText);
        promptView.setText(Html.fromHtml(message));
        // Confirm opens ClaimRecordsActivity with from set to 1 when the model's from is "1", and
        // 2 otherwise. CLEAR_TOP with SINGLE_TOP reuses a records screen already on the back stack
        // and removes the screens above it. This screen then finishes.
        window.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication applicationCont = (MyApplication) getApplicationContext();
                if (Utils.isFastClick()) {
                    return;
                }

                if ("1".equals(mApplicationPeoplesModel.getFrom())) {
                    Intent intent = new Intent(SelfHelpUploadCaseActivity.this, ClaimRecordsActivity.class);
                    intent.putExtra("from",1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SelfHelpUploadCaseActivity.this, ClaimRecordsActivity.class);
                    intent.putExtra("from",2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                SelfHelpUploadCaseActivity.this.finish();
                dlg.dismiss();
            }
        });
        // Cancel only closes the dialog and leaves the user on this screen.
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Holds the album selection until checkImageCalvifyFromAlbum processes it. That method clears
     * it and sets it to null when done.
     */
    private ArrayList<String> tmpList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantsInt.REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Each album result replaces any leftover queue before new paths are added.
                if (upLoadImgs != null) {
                    upLoadImgs.clear();
                } else upLoadImgs = new LinkedList<>();
                tmpList = data.getStringArrayListExtra("select_result");
                if (!ListUtils.isEmpty(tmpList)) {
                    checkImageCalvifyFromAlbum();
                }
            }
        } else if (requestCode == ConstantsInt.TAKE_PICTURE) {
            // A camera result's single path skips compression and the clarity check. It still goes
            // through duplicate removal before upload.
            if (resultCode == RESULT_OK && data != null) {
                if (upLoadImgs != null) {
                    upLoadImgs.clear();
                } else upLoadImgs = new LinkedList<>();
                String filepath = data.getStringExtra("filepath");
                if (!StringUtils.isEmpty(filepath)) {
                    upLoadImgs.add(filepath);

                    if (checkImgIsUpLoadedImg(getApp().curApplyType.imageItems, upLoadImgs)) {
                        showCustomToast("删除重复上传的照片！");
                    }
                    uplodImages();
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.commit_claims_btn:
                String strIdNo;
                // A null name or ID from the model becomes an empty string, so the length check
                // and the concatenation below work.
                String strName = mApplicationPeoplesModel.getCrxm() == null ? "" : mApplicationPeoplesModel.getCrxm();
                String sfzh = mApplicationPeoplesModel.getCrsfzh() == null ? "" : mApplicationPeoplesModel.getCrsfzh();
                String isZzInsurer = mApplicationPeoplesModel.getSfqzjy();
                // IDs longer than 12 characters go through StringUtils.getStarString, starting 8
                // from the end with a length of 4. For an 18-character ID the start is 10.
                if (sfzh.length() > 12) {
                    strIdNo = StringUtils.getStarString(sfzh, sfzh.length() - 8, 4);
                } else {
                    strIdNo = sfzh;
                }
                String strContent = getString(R.string.str_name) + strName + "\n"
                        + getString(R.string.str_idNo) + strIdNo + "\n"
                        + getString(R.string.str_name_info) + strName + getString(R.string.str_name_info1) + "\n"
                        + getString(R.string.str_name_info3) + "\n"
                        + getString(R.string.str_name_info2);
                // When getSfqzjy is "1", the built text is shown in a dialog first and commit
                // waits for the positive button. Otherwise commit starts at once.
                if ("1".equals(isZzInsurer)) {
                    spanStringDialog(strContent);
                } else {
                    CommitClaims();
                }
                break;
            default:
                break;
        }
    }

    private void spanStringDialog(String strContent) {
        MaterialDialogsHelper.showDialog(SelfHelpUploadCaseActivity.this, strContent, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                // Any button other than positive just closes the dialog without committing.
                if (DialogAction.POSITIVE == which) {
                    CommitClaims();
                }
            }
        });
    }

    @Override
    public void destoryRes() {
        // Clearing curApplyType also halts a running upload chain, since uplodImages returns when
        // it is null.
        if (getApp() != null)
            getApp().curApplyType = null;
        super.destoryRes();
    }

    /**
     * Ties the permission request to the methods annotated with this request code.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 2001;
    static public Set hasAddedFileNameSet = new HashSet();

    void checImgSelectPermission() {
        // The system result comes back through onRequestPermissionsResult to PermissionGen, which
        // calls the PermissionSuccess or PermissionFail method for this code.
        PermissionGen.with(SelfHelpUploadCaseActivity.this)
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
        PermissionGen.onRequestPermissionsResult(SelfHelpUploadCaseActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doSomething() {
        // Offers a picker from R.array.items: index 0 opens the camera, 1 opens the album and 2
        // closes the dialog.
        new MaterialDialog.Builder(SelfHelpUploadCaseActivity.this)
                .title("提示")
                .items(R.array.items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            // 调用相机
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Intent intent = new Intent(SelfHelpUploadCaseActivity.this, Camera2Activity.class);
                                startActivityForResult(intent, ConstantsInt.TAKE_PICTURE);
                            } else {
                                showCustomToast("请确认已经插入SD卡");
                            }
                        } else if (which == 1) {
                            // The album option does nothing when the current group has no items.
                            // Otherwise the pick limit is MAX_IMAGE_COUNT minus the item count
                            // plus one, capped at 10: 45 items give 6, and 1 item gives 50, capped
                            // to 10.
                            if (!ListUtils.isEmpty(getApp().curApplyType.imageItems)) {
                                Integer selectCount = MAX_IMAGE_COUNT - getApp().curApplyType.imageItems.size() + 1;
                                Intent intent = new Intent(SelfHelpUploadCaseActivity.this, MultiImageSelectorActivity.class);
                                if (selectCount > 10) {
                                    intent.putExtra("max_select_count", 10);
                                } else {
                                    intent.putExtra("max_select_count", selectCount);
                                }
                                intent.putExtra("show_camera", false);
                                intent.putExtra("select_count_mode", 1);
                                startActivityForResult(intent, ConstantsInt.REQUEST_IMAGE);
                            }

                        } else if (which == 2) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    @PermissionFail(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }

    /**
     * EventBus calls this on the main thread for each EventUploadImgs, which starts the permission
     * request that leads to the picker.
     */
    public void onEventMainThread(EventUploadImgs event) {
        checImgSelectPermission();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void exitFunction() {
        // Back asks for confirmation first. Only the positive button calls exit; the others just
        // close the dialog.
        MaterialDialogsHelper.showDialog(SelfHelpUploadCaseActivity.this, "温馨提示", "您退出本次申请，上传的照片将不被保留，是否确认", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                if (DialogAction.POSITIVE == which) {
                    exit();
                }
            }
        });
    }

    /**
     * Removes from addImgs every path already present as an imagePath in uploadImages and returns
     * true if any were removed. If either list is empty it returns false and changes nothing.
     * Example: existing paths {a, b} with added [b, c] leaves [c] and returns true.
     */
    boolean checkImgIsUpLoadedImg(LinkedList<ImageItem> uploadImages, LinkedList<String> addImgs) {
        boolean res = false;
        if (ListUtils.isEmpty(addImgs) || ListUtils.isEmpty(uploadImages)) {
            return res;
        }
        HashSet<String> tmpNames = new HashSet<>();
        for (ImageItem item : uploadImages) {
            tmpNames.add(item.imagePath);
        }
        // Matches are collected first and removed after the loop, because removing from addImgs
        // while iterating over it would throw ConcurrentModificationException.
        LinkedList<String> delTmp = new LinkedList<>();
        for (String tmpImg : addImgs) {
            if (tmpNames.contains(tmpImg)) {
                res = true;
                delTmp.add(tmpImg);
            }
        }

        for (String item : delTmp) {
            addImgs.remove(item);
        }
        if (tmpNames != null)
            tmpNames.clear();
        delTmp.clear();
        return res;
    }


    /**
     * Processes the album selection on a new thread. A negative scale skips a file, and a scale
     * above 1 replaces it with a compressed copy. Only paths that OpenCVHelper.isClarify accepts
     * are queued in upLoadImgs. The emitted flag is false if any image was rejected.
     */
    void checkImageCalvifyFromAlbum() {
        showProgressDialog();
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean res = true;
                for (String tmp : tmpList) {
                    int scale = FileUtils.getScale(tmp, 1048576L);
                    if (scale < 0)
                        continue;
                    String apath = tmp;
                    if (scale > 1) {
                        File pathCompress = CompressUtil.compressImage(getApplicationContext(), tmp);
                        apath = pathCompress.getAbsolutePath();
                    }

                    if (OpenCVHelper.isClarify(apath)) {
                        upLoadImgs.add(apath);
                    } else {
                        if (res)
                            res = false;
                    }
                }
                // tmpList is released here, so a new album result must set it again before the
                // next check.
                if (tmpList != null) {
                    tmpList.clear();
                    tmpList = null;
                }
                e.onNext(res);
            }
        })
                .subscribeOn(Schedulers.newThread()) // 指定 subscribe() 发生在新线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A result that arrives after the activity starts finishing is dropped,
                        // and the queue is not uploaded.
                        if (isFinishing())
                            return;
                        dismissProgressDialog();
                        // The toast reports rejected images, but the accepted ones still go on to
                        // duplicate removal and upload.
                        if (!aBoolean) {
                            Toast.makeText(getApplicationContext(), R.string.image_blur, Toast.LENGTH_SHORT).show();
                        }
                        if (checkImgIsUpLoadedImg(getApp().curApplyType.imageItems, upLoadImgs)) {
                            showCustomToast("删除重复上传的照片！");
                        }
                        uplodImages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the progress dialog is dismissed and a failure toast is
                        // shown; nothing is uploaded.
                        if (isFinishing())
                            return;
                        dismissProgressDialog();
                        showCustomToast(getString(R.string.str_update_img_fail));
                    }
                });
    }
}
