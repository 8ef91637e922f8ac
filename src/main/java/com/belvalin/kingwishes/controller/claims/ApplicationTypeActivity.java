/*
 * Shows a bottom-anchored wheel picker of application types that the caller passes in, and returns
 * the chosen type's name, code and id as result extras. onCreate reads the serialized model list,
 * and setUpViews copies each model's fields into parallel arrays indexed like the wheel items. On
 * confirm, the current wheel index looks up those arrays. Cancel and the empty area above the
 * sheet close it without setting a result.
 */
package com.belvalin.kingwishes.controller.claims;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationTypeModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.wheeldata.NewWheelView;
import com.belvalin.kingwishes.view.wheeldata.OnWheelChangedListener;
import com.belvalin.kingwishes.view.wheeldata.WheelView;
import com.belvalin.kingwishes.view.wheeldata.WheelViewActivity;

import java.util.Arrays;
import java.util.List;

public class ApplicationTypeActivity extends WheelViewActivity implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Keys of the result extras; APPLICATION_TYPE_MODEL is the key the caller must put the list of
     * ApplicationTypeModel under.
     */
    public static final String APPLY_TYPE_NAME = "apply_type_name";
    public static final String APPLY_TYPE_CODE = "apply_type_code";
    public static final String APPLY_TYPE_ID = "apply_type_id";
    public static final String APPLICATION_TYPE_MODEL = "application_type_model";

    private List<ApplicationTypeModel> mApplicationTypeModel;
    private NewWheelView mNewWheelView;
    /**
     * Parallel arrays: entry i of each comes from model i and matches wheel item i, so one wheel
     * index looks all of them up.
     */
    private String[] typeName = null;
    private String[] typecode = null;
    private String[] typeId;
    private String[] claimtypeid;

    /**
     * These are filled by showSelectedResult and only hold the selection after the confirm click.
     */
    private int mSelectedIndex;
    private String mApplyTypeName;
    private String mApplyTypeId;
    private String mApplayClaimTypeId;

    @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_type_item);
        // Full width, content height and bottom gravity make the window sit along the bottom edge
        // as a sheet.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        Intent intent = getIntent();
        // Unchecked cast of the caller's list; if the extra is missing this is null and setUpViews
        // throws on size().
        mApplicationTypeModel = (List<ApplicationTypeModel>) intent.getSerializableExtra(APPLICATION_TYPE_MODEL);
        setUpViews();
        setUpListener();
    }

    private void setUpViews() {
        typeName = new String[mApplicationTypeModel.size()];
        typecode = new String[mApplicationTypeModel.size()];
        typeId = new String[mApplicationTypeModel.size()];
        claimtypeid = new String[mApplicationTypeModel.size()];
        // j caches the size once; names become the wheel labels, while code and id are kept only
        // for the result.
        for (int i = 0, j = mApplicationTypeModel.size(); i < j; i++) {
            typeName[i] = mApplicationTypeModel.get(i).name;
            typecode[i] = mApplicationTypeModel.get(i).code;
            typeId[i] = mApplicationTypeModel.get(i).id;
        }

        mNewWheelView = (NewWheelView)findViewById(R.id.id_type);
        mNewWheelView.setOffset(1);
        // The wheel lists typeName in model order, so a wheel index is also a model index.
        mNewWheelView.setItems(Arrays.asList(typeName));
    }

    private void setUpListener() {
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.ensure_tv).setOnClickListener(this);
        findViewById(R.id.null_view).setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.ensure_tv:
                // Must run first: it copies the current wheel index, name and id into the fields
                // that the extras below read. The code is read by that same index.
                showSelectedResult();
                Intent intent = new Intent();
                intent.putExtra(APPLY_TYPE_NAME, mApplyTypeName);
                intent.putExtra(APPLY_TYPE_CODE, typecode[mSelectedIndex]);
                intent.putExtra(APPLY_TYPE_ID, mApplyTypeId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.null_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Reads NewWheelView.index directly at click time; the selection is not tracked through
     * onChanged.
     */
    private void showSelectedResult() {
        mSelectedIndex = mNewWheelView.index;
        mApplyTypeName = typeName[mSelectedIndex];
        mApplyTypeId = typeId[mSelectedIndex];
        mApplayClaimTypeId = claimtypeid[mSelectedIndex];
    }
}
