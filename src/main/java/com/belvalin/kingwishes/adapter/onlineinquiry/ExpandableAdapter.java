/*
 * Shows the document types an application needs as an expandable list. Each ApplyType is a group
 * whose header shows its number, its name and an expand arrow. Its single child is a grid of that
 * type's images, driven by UploadImageGridviewAdapter. setData replaces the whole list. The isEdit
 * flag, fixed at construction, is handed to each grid adapter, and together with mFrom and isNeed
 * it decides whether a header gets the 必填 suffix.
 */
package com.belvalin.kingwishes.adapter.onlineinquiry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.NoScrollGridView;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.UploadImageGridviewAdapter;
import com.belvalin.kingwishes.base.BaseActivity;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    private BaseActivity activity;
    public List<ApplyType> mClaimNeedDataListModel;
    /**
     * This field is public and is overwritten on every getChildView call, so it holds the grid
     * adapter of the most recently bound child row.
     */
    public UploadImageGridviewAdapter mUploadImageGridviewAdapter;
    boolean isEdit = false;


    private String imageType;
    private String token;
    private String mFrom;
    public ExpandableAdapter(BaseActivity activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
        // Builds a query string from the app's userId and its token, with the token passed through
        // MD5.MD55 and lowercased.
        token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();
        // mFrom is read once here and stays null when getApp returns null.
        if (activity.getApp() != null) {
            mFrom = activity.getApp().mFrom;
        }
    }

    public void setData(List<ApplyType> mClaimNeedDataListModel) {
        this.mClaimNeedDataListModel = mClaimNeedDataListModel;
        notifyDataSetChanged();

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has exactly one child, so the child's item is the group's ApplyType.
        return mClaimNeedDataListModel.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_child_item, null);
        }

        NoScrollGridView mGridView = (NoScrollGridView) convertView.findViewById(R.id.imgGridView);
        // Detaching first makes the later setAdapter attach the reused grid adapter again after
        // its data has been swapped.
        mGridView.setAdapter(null);
        // With one child per group, isLastChild is true, so the line shows under every group's
        // grid.
        convertView.findViewById(R.id.grid_line).setVisibility(isLastChild ? View.VISIBLE : View.GONE);

        // The grid adapter is kept in the grid's tag, so one is created per child view and a
        // recycled view reuses it with the new group's ApplyType.
        mUploadImageGridviewAdapter = (UploadImageGridviewAdapter) mGridView.getTag();
        if (mUploadImageGridviewAdapter == null) {
            mUploadImageGridviewAdapter = new UploadImageGridviewAdapter(activity, isEdit);
            mGridView.setTag(mUploadImageGridviewAdapter);
        }
        mUploadImageGridviewAdapter.setData(mClaimNeedDataListModel.get(groupPosition));
        mGridView.setAdapter(mUploadImageGridviewAdapter);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mClaimNeedDataListModel.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mClaimNeedDataListModel == null ? 0 : mClaimNeedDataListModel.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_group_item, null);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.claim_file_img_title_tv);
        ImageView expandableImgUpDown = (ImageView) convertView.findViewById(R.id.claim_file_img_up_down);

        expandableImgUpDown.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.icon_up);
        // Numbering is 1-based, e.g. group position 0 named X reads "1. X".
        String name = (groupPosition + 1) + ". " + mClaimNeedDataListModel.get(groupPosition).getName();

        int isNeed = mClaimNeedDataListModel.get(groupPosition).getIsNeed();

        // The 必填 suffix appears only when editing, when isNeed is 1 and when mFrom is "1"; outside
        // edit mode the plain numbered name is shown.
        if (isEdit){
            if (1 == isNeed) {
                if ("1".equals(mFrom)) {
                    textView.setText(name+" (必填)");
                } else {
                    textView.setText(name);
                }
            }else if (isNeed == 0 ){
                textView.setText(name);
            }
        }else {
            textView.setText(name);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}
