/*
 * Presents a bottom-anchored wheel of the caller's insured people, each labelled with name and two
 * further fields, and returns a copy of the chosen person as a result extra. onCreate reads the
 * list from the intent, and setUpViews builds one label per entry in list order. Confirm reads the
 * wheel index and copies that entry's fields into a fresh ApplicationPeopleModel with from set to
 * "1". It then finishes with RESULT_OK. Cancel and the empty area close the picker without a
 * result; so does confirm when the list is empty.
 */
package com.belvalin.kingwishes.controller.claims;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.ToastUtil;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.wheeldata.NewWheelView;
import com.belvalin.kingwishes.view.wheeldata.OnWheelChangedListener;
import com.belvalin.kingwishes.view.wheeldata.WheelView;
import com.belvalin.kingwishes.view.wheeldata.WheelViewActivity;

import java.util.Arrays;
import java.util.List;

public class ChoosePeopleActivity extends WheelViewActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * The same key carries the incoming list and the single model sent back.
     */
    public static final String APLICATION_PEOPLE_MODEL = "aplication_people_model";
    private NewWheelView mNewWheelView;
    private TextView mEnsure;
    private TextView mCancel;
    private String[] people = null;
    private List<ApplicationPeopleModel> mApplicationPeopleList;
    /**
     * The model returned to the caller; it is created empty in onCreate and filled on confirm.
     */
    private ApplicationPeopleModel mApplicationPeopleModel;
    private int selectedIndex;

    @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_item);
        // Full width, content height and bottom gravity make the picker appear as a bottom sheet.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        Intent intent = getIntent();
        mApplicationPeopleList = (List<ApplicationPeopleModel>) intent.getSerializableExtra(APLICATION_PEOPLE_MODEL);
        // On a new activity instance the field is still null, so a fresh empty model is created
        // here.
        if (mApplicationPeopleModel == null) {
            mApplicationPeopleModel = new ApplicationPeopleModel();
        }
        setUpViews();
        setUpListener();
    }

    private void setUpViews() {
        mEnsure = (TextView)findViewById(R.id.ensure_tv);
        mCancel = (TextView)findViewById(R.id.cancel_tv);
        // One label per list entry, so label i and entry i share an index.
        people = new String[mApplicationPeopleList.size()];
        for (int i = 0; i < mApplicationPeopleList.size(); i++) {
            // Runs of spaces separate the three parts visually inside one wheel label.
            people[i] = mApplicationPeopleList.get(i).getName()
                    + "       " + mApplicationPeopleList.get(i).getFdsxr()
                    + "       " + mApplicationPeopleList.get(i).getFdzzr();
        }

        mNewWheelView = (NewWheelView)findViewById(R.id.id_people);
        // Items are set after the offset, with labels in list order, so the wheel index maps
        // straight back into mApplicationPeopleList.
        mNewWheelView.setOffset(1);
        mNewWheelView.setItems(Arrays.asList(people));
    }

    private void setUpListener() {
        mEnsure.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        findViewById(R.id.null_view).setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.ensure_tv:
                // When ListUtils reports the list empty, there is nothing to pick, so a toast is
                // shown and the picker closes without a result.
                if (ListUtils.isEmpty(mApplicationPeopleList)) {
                    ToastUtil.showToast(this, "您暂时没有保单!", false);
                    finish();
                    return;
                }
                // Must run before selectedIndex is read. Otherwise the index from an earlier pick,
                // or the initial 0, is used.
                showSelectedResult();
                Intent intent = new Intent();

                // Copies field by field from the chosen entry into the separate result model
                // instead of returning the entry itself.
                mApplicationPeopleModel.setIdType(mApplicationPeopleList.get(selectedIndex).getIdType());
                mApplicationPeopleModel.setFriseJzData(mApplicationPeopleList.get(selectedIndex).getFriseJzData());
                mApplicationPeopleModel.setName(mApplicationPeopleList.get(selectedIndex).getName());
                mApplicationPeopleModel.setBbrkhid(mApplicationPeopleList.get(selectedIndex).getBbrkhid());
                mApplicationPeopleModel.setFdid(mApplicationPeopleList.get(selectedIndex).getFdid());
                mApplicationPeopleModel.setFdsxr(mApplicationPeopleList.get(selectedIndex).getFdsxr());
                mApplicationPeopleModel.setFdzzr(mApplicationPeopleList.get(selectedIndex).getFdzzr());
                mApplicationPeopleModel.setGender(mApplicationPeopleList.get(selectedIndex).getGender());
                mApplicationPeopleModel.setGroupId(mApplicationPeopleList.get(selectedIndex).getGroupId());
                mApplicationPeopleModel.setIdNo(mApplicationPeopleList.get(selectedIndex).getIdNo());
                mApplicationPeopleModel.setKhbdh(mApplicationPeopleList.get(selectedIndex).getKhbdh());
                mApplicationPeopleModel.setCrxm(mApplicationPeopleList.get(selectedIndex).getCrxm());
                mApplicationPeopleModel.setCrsfzh(mApplicationPeopleList.get(selectedIndex).getCrsfzh());
                mApplicationPeopleModel.setSfqzjy(mApplicationPeopleList.get(selectedIndex).getSfqzjy());
                // from is not copied from the entry; every person returned from this picker
                // carries "1".
                mApplicationPeopleModel.setFrom("1");
                mApplicationPeopleModel.setmTpaPeopleMarkId(mApplicationPeopleList.get(selectedIndex).getmTpaPeopleMarkId());
                mApplicationPeopleModel.setName(mApplicationPeopleList.get(selectedIndex).getName());
                mApplicationPeopleModel.setRelationType(mApplicationPeopleList.get(selectedIndex).getRelationType());
                mApplicationPeopleModel.setBxgsid(mApplicationPeopleList.get(selectedIndex).getBxgsid());
                mApplicationPeopleModel.setPayeeName(mApplicationPeopleList.get(selectedIndex).getPayeeName());
                mApplicationPeopleModel.setBank(mApplicationPeopleList.get(selectedIndex).getBank());
                mApplicationPeopleModel.setBankNo(mApplicationPeopleList.get(selectedIndex).getBankNo());

                // Sent back under the same key the caller used for the input list.
                intent.putExtra(APLICATION_PEOPLE_MODEL, mApplicationPeopleModel);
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
     * Index of the item currently on the wheel; the list lookups above rely on it matching the
     * label order.
     */
    private void showSelectedResult() {
        selectedIndex = mNewWheelView.index;
    }
}
