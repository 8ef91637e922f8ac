/*
 * Lets the user create or edit a medication reminder and posts it to the server, then optionally
 * registers it as a system alarm. The reminder covers the drug name and picture, dosage and unit,
 * daily times picked from a grid, a weekday cycle, a reminder mode and a remark. onCreate reads
 * intent extras in initParams, wires the spinners and time grid in initView and initListener, then
 * prefills the form in data() when a purchased drug's title or an existing record was passed. The
 * from_page extra decides both the prefill and which ids and image file AddAlarmClock sends. Times
 * live in alarmModel and change through AddAlarmTimeActivity results; the picture passes through a
 * permission request, an image picker and a square crop before its path is kept.
 */
package com.belvalin.kingwishes.controller;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.ArrayUtils;
import com.dalmeto.common.utils.ListUtils;
import com.belvalin.kingwishes.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.belvalin.EmployeeBenefit.data.bean.AddAlarmClockModel;
import com.belvalin.EmployeeBenefit.data.bean.AlarmModel;
import com.belvalin.EmployeeBenefit.data.bean.QueryAlarmClockModels;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.SpinnerDrugUnitAdapter;
import com.belvalin.kingwishes.adapter.SpinnerRemindAdapter;
import com.belvalin.kingwishes.adapter.SpinnerRemindModeAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Shapes;
import com.belvalin.kingwishes.utils.AlarmClockUtils;
import com.belvalin.kingwishes.utils.FileUtils;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MedicationRemindersInfoActivity extends BaseActivity implements SpinnerRemindModeAdapter.IOnItemSelectListener {


    /**
     * Values of the from_page extra. An absent extra reads as 0, which matches none of them, so
     * data() prefills nothing and AddAlarmClock sends no record id, goods id or image.
     */
    public static final int HAVEPURCHASEDDRUGSPAGE = 1;
    public static final int CUSTOMDRUGPAGE = 2;
    public static final int MEDICATION_REMINDERS_PAGE = 3;
    public static final int MODIFY_DRUG_SET_PAGE = 4;
    public static final String ISEDIT = "ISEDIT";

    /**
     * Request code for AddAlarmTimeActivity, whose result adds, replaces or deletes an entry in
     * alarmModel's time list.
     */
    final int REQ_ALARM_TIME_CODE = 40005;
    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    ImageView addDrugImg;
    TextView everyTimeUse;
    Spinner drugUnitSpinner;
    EditText inputEveryTime;
    TextView medicationCycle;
    Spinner remindModeSpinner;
    TextView medicationCycleTv;
    ImageView selectMedicationCycleImg;
    EditText inputPersonalRemarksEt;
    EditText drugNameEt;
    TextView remindMode;
    GridView gv_time;

    RelativeLayout medicationCycleRl;
    RelativeLayout everyTimeUseRl;

    private Drawable timeItemShape;
    private String mHavePurchasdDrugId;
    private String mHavePurchasdDrugtitle;
    private String mHavePurchasdDrugUrl;
    private Integer mFromPage;
    /**
     * Unit text sent to the server; set only by the unit spinner's selection listener, so it stays
     * null until the spinner reports a selection.
     */
    private String mUnit;
    private List<String> mDrugCycleListType = new ArrayList<>();
    /**
     * Index into drug_unit_arr of the record's stored unit, found in data() and applied to the
     * unit spinner.
     */
    private int unitPosition = 0;
    /**
     * Zero-based reminder mode index matching remind_mode_arr and the remind spinner. The server
     * and alarmModel receive it plus one, and initParams subtracts one from a loaded record's
     * value: a stored 3 becomes 2, the third entry.
     */
    private int mRemider = 0;
    private SpinnerDrugUnitAdapter mSpinnerDrugUnitAdapter;
    private SpinnerRemindAdapter mSpinnerRemindAdapter;
    private QueryAlarmClockModels mQueryAlarmClockModels;
    String dayString;
    /**
     * 1 when all seven weekdays are selected and 2 for a subset, as set by the cycle dialog; for
     * an edited record it starts as the record's medsCycle parsed as an integer.
     */
    private int mMedsCycle;
    /**
     * Cycle label passed by the caller in the medication_cycle extra; data() shows it unchanged
     * for edited records.
     */
    private String medsCycleTv;
    List<AlarmModel.AlarmModelTime> alarmModelTime = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, which dereferences the bound toolbar, title
        // and spinners. initParams must also come before initView, because it creates timeAdapter,
        // which initView attaches to the grid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminders_info);
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();
        // Prefill runs only when there is something to show: a purchased drug's title or a loaded
        // record.
        if (!StringUtils.isEmpty(mHavePurchasdDrugtitle) || mQueryAlarmClockModels != null) {
            data();
        }
    }

    private AlarmModel alarmModel;
    private TimeAdapter timeAdapter;

    @Override
    public void initParams() {
        super.initParams();

        if (getIntent() != null) {
            // Record being edited, if any; the next three extras describe a drug chosen from
            // purchases.
            mQueryAlarmClockModels = (QueryAlarmClockModels) getIntent().getSerializableExtra("query_alarmclock_models");
            mHavePurchasdDrugId = getIntent().getStringExtra("hava_purchasd_drug_id");
            mHavePurchasdDrugtitle = getIntent().getStringExtra("hava_purchasd_drug_title");
            mHavePurchasdDrugUrl = getIntent().getStringExtra("hava_purchasd_drug_url");
            mFromPage = getIntent().getIntExtra("from_page", 0);
            medsCycleTv = getIntent().getStringExtra("medication_cycle");
            // processDays must run after the record extra is read, since it parses that record's
            // medsCycle.
            processDays();
        }
        // When the record has a cycle detail such as "1,3,5", those numbers become the weekday
        // indices the dialog starts checked, replacing whatever processDays stored. A non-numeric
        // entry makes parseInt throw.
        if (mQueryAlarmClockModels != null && !mQueryAlarmClockModels.equals("")) {
            if (!StringUtils.isEmpty(mQueryAlarmClockModels.getMedsCycleDetail())) {
                String[] split = mQueryAlarmClockModels.getMedsCycleDetail().split(",");
                if (!ArrayUtils.isEmpty(split)) {
                    selectedIndices = new Integer[split.length];
                    for (int i = 0, len = split.length; i < len; i++) {
                        selectedIndices[i] = Integer.parseInt(split[i]);
                    }
                }
            }

        }
        // Reminder mode and cycle type are restored only for the two edit pages; other sources
        // keep mRemider and mMedsCycle at 0 until the user picks them.
        if (mFromPage == MEDICATION_REMINDERS_PAGE || mFromPage == MODIFY_DRUG_SET_PAGE) {
            if (mQueryAlarmClockModels != null && !mQueryAlarmClockModels.equals("")) {
                if (mQueryAlarmClockModels.getRemider() != null)
                    mRemider = mQueryAlarmClockModels.getRemider() - 1;
                if (!StringUtils.isEmpty(mQueryAlarmClockModels.getMedsCycle())) {
                    mMedsCycle = Integer.parseInt(mQueryAlarmClockModels.getMedsCycle());
                }
            }

        }
        // A single background drawable in the given green, reused by every time cell in the grid.
        timeItemShape = Shapes.getMessageTypeItemShape(this, Color.parseColor("#0ca381"), true);
        alarmModel = new AlarmModel();
        timeAdapter = new TimeAdapter();
        // The adapter reads the list that alarmModel.getTime() returns here. Later edits go
        // through alarmModel.getTime() followed by timeAdapter.notifyDataSetChanged, which sorts
        // and redraws.
        timeAdapter.list = alarmModel.getTime();
    }

    /**
     * 处理星期
     */
    void processDays() {
        // Parses the record's medsCycle as comma-separated integers into selectedIndices; a single
        // value such as "2" gives a one-element array. Nothing changes when no record was passed
        // or the field is empty.
        if (mQueryAlarmClockModels != null) {
            String[] split = null;
            String days = mQueryAlarmClockModels.getMedsCycle();
            if (!TextUtils.isEmpty(days)) {
                split = days.split(",");
            }
            if (!ArrayUtils.isEmpty(split)) {
                selectedIndices = new Integer[split.length];
                for (int i = 0, len = split.length; i < len; i++) {
                    selectedIndices[i] = Integer.parseInt(split[i]);
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar color is the app style color string parsed as a color. The right-hand title
        // text becomes the submit action handled in onClick.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.drug_remind_set);
        tvTiteRight.setVisibility(View.VISIBLE);
        tvTiteRight.setText("完成");
        // mDrugCycleListType mirrors drug_cycle_arr so that onItemClick can map a position to a
        // cycle label.
        for (int i = 0; i < drug_cycle_arr.length; i++) {
            mDrugCycleListType.add(drug_cycle_arr[i]);
        }

        gv_time.setAdapter(timeAdapter);
        mSpinnerDrugUnitAdapter = new SpinnerDrugUnitAdapter(this);

        // mUnit is read back from drug_unit_arr by position, so the list given to the adapter must
        // keep the same order as that array.
        drugUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = drug_unit_arr[position];
                mUnit = str;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        drugUnitSpinner.setAdapter(mSpinnerDrugUnitAdapter);
        mSpinnerDrugUnitAdapter.setList(drug_unit_arr);
        mSpinnerRemindAdapter = new SpinnerRemindAdapter(this);
        remindModeSpinner.setAdapter(mSpinnerRemindAdapter);
        remindModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is stored directly as the zero-based mode index.
                mRemider = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerRemindAdapter.setList(remind_mode_arr);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Clicks on the time grid open AddAlarmTimeActivity; see itemClickListener.
        gv_time.setOnItemClickListener(itemClickListener);
    }

    /**
     * 加载相应视图
     */
    public void data() {
        // For a purchased drug, only the picture and title are shown. For the edit pages the
        // record fills every field. Times stored as "8:30,20:0" are split into AlarmModelTime
        // entries and added to alarmModel, then the adapter sorts and redraws them.
        if (mFromPage == HAVEPURCHASEDDRUGSPAGE) {
            if (!StringUtils.isEmpty(mHavePurchasdDrugUrl)) {
                ImageUtil.loadImage(mHavePurchasdDrugUrl, addDrugImg, MedicationRemindersInfoActivity.this);
            }
            drugNameEt.setText(mHavePurchasdDrugtitle != null ? mHavePurchasdDrugtitle : "");

        } else if (mFromPage == MEDICATION_REMINDERS_PAGE || mFromPage == MODIFY_DRUG_SET_PAGE) {

            if (!StringUtils.isEmpty(mQueryAlarmClockModels.getGoodsPicture())) {
                ImageUtil.loadImage(mQueryAlarmClockModels.getGoodsPicture(), addDrugImg, MedicationRemindersInfoActivity.this);
            }
            drugNameEt.setText(mQueryAlarmClockModels.getGoodsTitle() == null ? "" : mQueryAlarmClockModels.getGoodsTitle());
            inputEveryTime.setText(mQueryAlarmClockModels.getMedsDosage() == null ? "" : mQueryAlarmClockModels.getMedsDosage());


            if (!StringUtils.isEmpty(mQueryAlarmClockModels.getMedsTime())) {
                String[] split = mQueryAlarmClockModels.getMedsTime().split(",");
                for (String str : split) {
                    String[] split2 = str.split(":");
                    AlarmModel.AlarmModelTime alarmModelTime = new AlarmModel.AlarmModelTime();
                    alarmModelTime.hour = Integer.parseInt(split2[0]);
                    alarmModelTime.minute = Integer.parseInt(split2[1]);
                    alarmModel.getTime().add(alarmModelTime);
                }
                timeAdapter.notifyDataSetChanged();
            }
            medicationCycleTv.setText(medsCycleTv);

            inputPersonalRemarksEt.setText(mQueryAlarmClockModels.getRemark() != null ? mQueryAlarmClockModels.getRemark() : "");
            // Selects the remind spinner row equal to mRemider when that index lies within
            // remind_mode_arr; an out-of-range value leaves the spinner unchanged.
            if (mQueryAlarmClockModels.getRemider() != null) {
                for (int j = 0; j < remind_mode_arr.length; j++) {
                    if (mRemider == j) {
                        mRemider = j;
                        remindModeSpinner.setSelection(mRemider);
                    }
                }
            }
            // Matches the stored unit text exactly against drug_unit_arr. Selecting that row also
            // updates mUnit through the spinner listener, and an unknown unit leaves the spinner's
            // current row.
            if (!StringUtils.isEmpty(mQueryAlarmClockModels.getUnit())) {
                for (int i = 0; i < drug_unit_arr.length; i++) {
                    if (mQueryAlarmClockModels.getUnit().equals(drug_unit_arr[i])) {
                        unitPosition = i;
                        drugUnitSpinner.setSelection(unitPosition);
                    }
                }
            }


        }
    }

    @Override
    public void exit() {
        super.exit();
    }


    /**
     * Shared click handler for the four views wired by the binder, dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.tv_tite_right:
                // Submission requires, in this order, a valid drug name, at least one time and a
                // non-empty cycle label. The first failure shows its message and returns without
                // sending anything.
                if (!TextUntil.isValidate(drugNameEt.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入药品名称！");
                    return;
                }
                if (ListUtils.isEmpty(alarmModel.getTime())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请选择服药时间！");
                    return;
                }
                if (!TextUntil.isValidate(medicationCycleTv.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请选择用药周期！");
                    return;
                }
                AddAlarmClock();
                break;
            case R.id.medication_cycle_rl:
                showRepeatSlelectDialog();
                break;
            case R.id.add_drug_img:
                // A new picture can be chosen only for drugs not tied to a goods record. That
                // rules out purchased drugs always, and a loaded record unless its goods id is
                // empty.
                if (mFromPage != HAVEPURCHASEDDRUGSPAGE) {
                    if (mQueryAlarmClockModels == null || (mQueryAlarmClockModels != null && TextUtils.isEmpty(mQueryAlarmClockModels.getGoodsId()))) {
                        checImgSelectPermission();
                    }
                }

                break;
        }
    }

    /**
     * Weekday picker whose checked items start from selectedIndices. Its callback stores picks in
     * tmpSelectedIndices, and only the positive button copies them into selectedIndices, so
     * cancelling keeps the previous choice. More than six picks, that is all seven, set the fixed
     * all-days label and cycle type 1. Any smaller set shows the joined weekday names and type 2.
     */
    private void showRepeatSlelectDialog() {
        // Avoids attaching a dialog to an activity that is already going away.
        if (isFinishing()) {
            return;
        }

        new MaterialDialog.Builder(this)
                .title("周期")
                .items(everyTime)
                .itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        tmpSelectedIndices = which;
                        return false;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (DialogAction.POSITIVE == which) {
                            selectedIndices = tmpSelectedIndices;
                            dayString = day(selectedIndices);
                            if (selectedIndices.length > 6) {
                                medicationCycleTv.setText("每天");
                                mMedsCycle = 1;

                            } else {
                                medicationCycleTv.setText(day(selectedIndices));
                                mMedsCycle = 2;

                            }
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Weekday labels in dialog order, with index 0 for Sunday. These indices are what
     * selectedIndices, the cycle detail and the alarm's repeating days carry.
     */
    String[] everyTime = new String[]{
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
    };
    /**
     * Committed weekday indices: null until loaded from a record or confirmed in the dialog.
     * tmpSelectedIndices holds the dialog's pending picks.
     */
    Integer[] selectedIndices = null;
    Integer[] tmpSelectedIndices = null;

    /**
     * Maps indices to labels joined by commas: [1, 3] gives the Monday and Wednesday labels
     * separated by a comma. An empty array gives an empty string, and null gives null.
     */
    public String day(Integer[] selectedIndices) {
        if (selectedIndices == null)
            return null;
        StringBuilder builder = new StringBuilder();
        for (int selectedIndice : selectedIndices) {
            builder.append(everyTime[selectedIndice]).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
    /**
     * Joins the indices as numbers for the server: [0, 2, 6] gives "0,2,6", the same form
     * initParams parses back. An empty array gives "" and null gives null.
     */
    public String cycleDetail(Integer[] selectedIndices) {
        if (selectedIndices == null)
            return null;
        StringBuilder builder = new StringBuilder();
        if (selectedIndices != null && selectedIndices.length > 0) {

            for (int selectedIndice : selectedIndices) {
                builder.append(selectedIndice).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Callback from SpinnerRemindModeAdapter: a position inside drug_cycle_arr sets the cycle
     * label, and any other position is ignored.
     */
    @Override
    public void onItemClick(int pos) {
        if (pos >= 0 && pos < mDrugCycleListType.size()) {
            String date = mDrugCycleListType.get(pos);
            medicationCycleTv.setText(date);
        }
    }

    /**
     * Builds the request from the form. The page source decides which ids and image file are sent;
     * name, cycle type, trimmed dosage and remark, unit, reminder mode and the joined times are
     * set in every case, and status is fixed at 1. The same name, weekdays and mode are copied
     * into alarmModel so that the optional system alarm matches what was saved.
     */
    private void AddAlarmClock() {
        final AddAlarmClockModel addAlarmClockModel = new AddAlarmClockModel();
        LinkedList<File> files = new LinkedList<>();
        if (mFromPage == HAVEPURCHASEDDRUGSPAGE) {
            addAlarmClockModel.setGoodsId(mHavePurchasdDrugId);
        } else if (mFromPage == MEDICATION_REMINDERS_PAGE || mFromPage == MODIFY_DRUG_SET_PAGE) {
            addAlarmClockModel.setId(mQueryAlarmClockModels.getId());
            if (!StringUtils.isEmpty(mQueryAlarmClockModels.getGoodsId()))
                addAlarmClockModel.setGoodsId(mQueryAlarmClockModels.getGoodsId());
            if (!StringUtils.isEmpty(addDrugPath))
                files.add(new File(addDrugPath));
        } else if (mFromPage == CUSTOMDRUGPAGE) {
            if (!StringUtils.isEmpty(addDrugPath))
                files.add(new File(addDrugPath));
        }

        addAlarmClockModel.setGoodsTitle(drugNameEt.getText().toString());
        addAlarmClockModel.setMedsCycle(this.mMedsCycle);
        addAlarmClockModel.setMedsDosage(inputEveryTime.getText().toString().trim());
        addAlarmClockModel.setRemark(inputPersonalRemarksEt.getText().toString().trim());
        addAlarmClockModel.setStatus(1);
        addAlarmClockModel.setUnit(mUnit);
        // The reminder mode goes out one-based: spinner position 0 is sent as 1.
        addAlarmClockModel.setRemider(mRemider + 1);

        addAlarmClockModel.setMedsTime(listToString(alarmModel.getTime()));
        addAlarmClockModel.setMedsCycleDetail(cycleDetail(selectedIndices));

        /*设置系统闹钟*/
        alarmModel.setName(drugNameEt.getText().toString());
        alarmModel.setRepeating_days(selectedIndices);
        alarmModel.setTone(mRemider + 1);


        // The loading dialog opens in onStart, and both outcomes dismiss it before doing anything
        // else.
        MyApplication.getDataApi().requestAddAlarmClock(addAlarmClockModel, files, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("配置提交中。。。");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                final ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<String>>() {
                        });

                // When Utils.checkResult rejects the parsed response, this returns before
                // setResult, and the screen stays open.
                if (!Utils.checkResult(resultObject, MedicationRemindersInfoActivity.this))
                    return;
                // RESULT_OK is set before the question is asked, so the caller sees success
                // whether or not a system alarm is added.
                MedicationRemindersInfoActivity.this.setResult(RESULT_OK);
                MaterialDialogsHelper.showDialog(MedicationRemindersInfoActivity.this,
                        "是否将该闹钟配置添加到系统闹钟中？",
                        callback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("闹钟配置提交失败！");
            }
        });
    }

    /**
     * Handles the answer to the system alarm question. Only the positive button registers
     * alarmModel through AlarmClockUtils; every button then leaves the screen through
     * exitFunction.
     */
    MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            if (DialogAction.POSITIVE == which) {
                AlarmClockUtils.addAlarms(MedicationRemindersInfoActivity.this, alarmModel);
            }

            exitFunction();
        }
    };

    /**
     * Joins times as hour:minute without zero padding: 7:05 and 21:30 give "7:5,21:30", which
     * data() splits back on commas and colons. An empty list gives an empty string.
     */
    public String listToString(List<AlarmModel.AlarmModelTime> selectedIndices) {
        if (selectedIndices == null)
            return null;
        StringBuilder builder = new StringBuilder();
        for (AlarmModel.AlarmModelTime selectedIndice : selectedIndices) {
            builder.append(selectedIndice.hour).append(":");
            builder.append(selectedIndice.minute).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    List<String> upoloadImgs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the previous selection list is dropped, and only the first chosen path is
        // sent to cropping.
        if (requestCode == REQUEST_DRUG_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (upoloadImgs != null) {
                    upoloadImgs.clear();
                    upoloadImgs = null;
                }
                upoloadImgs = data.getStringArrayListExtra("select_result");
                if (!ListUtils.isEmpty(upoloadImgs)) {
                    beginCrop(Uri.fromFile(new File(upoloadImgs.get(0))));
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == REQ_ALARM_TIME_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // A time equal to one already listed is refused, judged by AlarmModelTime
                // equality. Otherwise an edited entry (EXT_INDEX set) is removed before the new
                // one is added, so editing 8:00 into 9:00 replaces it. The index refers to the
                // sorted order the grid showed.
                final AlarmModel.AlarmModelTime newObj = data.getParcelableExtra("EXT_TIME");
                if (alarmModel.getTime().contains(newObj)) {
                    showCustomToast("该时间已存在");
                } else {
                    final int p = data.getIntExtra("EXT_INDEX", -1);
                    if (p > -1) {
                        alarmModel.getTime().remove(p);
                    }
                    alarmModel.getTime().add(newObj);
                    timeAdapter.notifyDataSetChanged();
                }

            } else if (resultCode == AddAlarmTimeActivity.RESULT_DELETE && data != null) {
                final int p = data.getIntExtra("EXT_INDEX", -1);
                if (p > -1) {
                    alarmModel.getTime().remove(p);
                }
                timeAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Crops the picked image to a square, writing a new file under the cache's croppedTemp folder
     * named by the current time in milliseconds. The path waits in pendingCropPath until the crop
     * result arrives.
     */
    private void beginCrop(Uri source) {

        pendingCropPath = getCacheDir() + File.separator + "croppedTemp" + File.separator + System.currentTimeMillis();
        File drugImg = new File(pendingCropPath);
        // Creates croppedTemp if needed so the cropper can write its output file.
        drugImg.getParentFile().mkdirs();
        Uri destination = Uri.fromFile(drugImg);
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Path of the accepted cropped picture, uploaded by AddAlarmClock. The file lives in the cache
     * folder that onDestroy empties.
     */
    String addDrugPath = null;
    private String pendingCropPath = null;

    /**
     * Only a successful crop promotes pendingCropPath to addDrugPath and displays it; a cancelled
     * crop keeps any earlier picture.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            addDrugPath = pendingCropPath;
            GlideHelper.loadImage(addDrugImg,addDrugPath,R.drawable.icon_default_small_img,this);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Option lists shown by the spinners and the cycle adapter. Positions index these arrays
     * directly, so their order determines the stored mode and unit.
     */
    private static final String[] drug_unit_arr = new String[]{"片", "粒", "丸", "ML", "L"};
    private static final String[] drug_cycle_arr = new String[]{"每天", "每周"};
    private static final String[] remind_mode_arr = new String[]{"响铃", "振动", "响铃时振动"};
    /**
     * CHECK_PICTURES_PERMISSION_CODE ties the permission request to the annotated success and
     * failure methods below; REQUEST_DRUG_IMAGE marks the picker's result.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 3008;
    public static final int REQUEST_DRUG_IMAGE = 3007;

    /**
     * 添加药品图片的权限
     */
    void checImgSelectPermission() {
        // Requests storage and camera permissions; the outcome arrives through
        // onRequestPermissionsResult and is routed to doSomething or doFailSomething.
        PermissionGen.with(this)
                .addRequestCode(CHECK_PICTURES_PERMISSION_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's permission answer to PermissionGen, which invokes the method
        // annotated with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doSomething() {
        // Opens the image picker with camera capture enabled; its result returns under
        // REQUEST_DRUG_IMAGE, where only the first path is used.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_DRUG_IMAGE);
    }

    @PermissionFail(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A cell holding an existing time sends its index and value so AddAlarmTimeActivity
            // edits it. The trailing add cell sends neither, which onActivityResult treats as a
            // new time.
            if (parent.getId() == R.id.gv_time) {
                final Intent intent = new Intent(MedicationRemindersInfoActivity.this,
                        AddAlarmTimeActivity.class);
                if (position < timeAdapter.list.size()) {
                    intent.putExtra("EXT_INDEX", position);
                    intent.putExtra("EXT_TIME", (Parcelable) timeAdapter.list.get(position));
                }
                startActivityForResult(intent, REQ_ALARM_TIME_CODE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every cropped picture made on this screen, including any file that addDrugPath
        // names.
        FileUtils.cleanDir(getCacheDir() + File.separator + "croppedTemp");
    }

    /**
     * Grid adapter over the alarm times, followed by a trailing add cell.
     */
    class TimeAdapter extends BaseAdapter {

        List<AlarmModel.AlarmModelTime> list;

        @Override
        public void notifyDataSetChanged() {
            // Sorting on every refresh keeps positions in time order, and the EXT_INDEX passed to
            // AddAlarmTimeActivity depends on that order.
            AlarmModel.sortTime(list);
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One cell per time, plus an add cell while fewer than six exist. Three times give 4
            // cells; six or more give exactly 6 cells and no add cell; a null list gives 0.
            return list == null ? 0 : (list.size() < 6 ? list.size() + 1 : 6);
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; callers read the times from list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmModel.AlarmModelTime item = null;
            // Positions past the end of the list are the add cell, which is inflated fresh each
            // time and never given a holder.
            if (list.size() > position) {
                item = list.get(position);
            }
            if (item == null) {
                return getLayoutInflater().inflate(R.layout.pop_time_add_item, null);
            }

            TimeHolder holder;
            // Recycles only views that carry a TimeHolder tag; the add cell has none, so it is
            // never reused as a time cell.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof TimeHolder) {
                holder = (TimeHolder) convertView.getTag();
            } else {
                convertView = getLayoutInflater().inflate(
                        R.layout.pop_time_item, null);
                holder = new TimeHolder();
                holder.tv_messageType = (TextView) convertView
                        .findViewById(R.id.tv_messageType);
                convertView.setTag(holder);
            }
            // Pads hour and minute to two digits: hour 7 and minute 5 display as 07:05.
            String h = (item.hour < 10 ? "0" : "") + item.hour;
            String s = item.minute < 10 ? "0" + item.minute : "" + item.minute;
            holder.tv_messageType.setText(h + ":" + s);
            holder.tv_messageType.setBackgroundDrawable(timeItemShape);
            holder.tv_messageType.setTextColor(getResources().getColor(
                    R.color.white));
            return convertView;
        }

        private class TimeHolder {

            TextView tv_messageType;
        }

    }

}
