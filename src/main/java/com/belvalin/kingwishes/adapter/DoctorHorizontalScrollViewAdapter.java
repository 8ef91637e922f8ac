/*
 * Binds a list of doctor models to rows showing a head image, the doctor's name and the
 * department, and reuses row views through a ViewHolder. The list is held by reference, so
 * clearList empties the caller's list as well and then refreshes the view.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.helper.GlideHelper;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.DoctorsModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.TextUntil;

import java.util.ArrayList;
import java.util.List;

/**
 * 名医
 */
public class DoctorHorizontalScrollViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same list object the caller passed in; getCount and getView read it directly, so it must not
     * be null.
     */
    private List<DoctorsModel> mDoctorsModel;

    public DoctorHorizontalScrollViewAdapter(Context context, List<DoctorsModel> list) {
        mContext = context;
        this.mDoctorsModel = list;
        // The inflater is taken from the application context, while image loading still uses the
        // original context.
        mInflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void clearList() {
        mDoctorsModel.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDoctorsModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctorsModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows inflate the layout and look up child views; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the item root keep its layout params
            // without being added twice.
            convertView = mInflater.inflate(R.layout.activity_inquiry_doctor_item, parent, false);
            viewHolder.doctorHeadImg = (ImageView) convertView.findViewById(R.id.doctor_head_img);
            viewHolder.doctorNameTv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
            viewHolder.doctorPositionTv = (TextView) convertView.findViewById(R.id.position_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideHelper.loadImage(viewHolder.doctorHeadImg, mDoctorsModel.get(position).getDoctorIcon(), mContext);

        String doctorName = mDoctorsModel.get(position).getDoctorName();
        // Invalid text is set to "" explicitly so that a recycled row does not keep the previous
        // doctor's name; the department below works the same way.
        if (!TextUntil.isValidate(doctorName)) {
            viewHolder.doctorNameTv.setText("");
        } else {
            viewHolder.doctorNameTv.setText(doctorName);
        }
        String department = mDoctorsModel.get(position).getDepartment();
        if (!TextUntil.isValidate(department)) {
            viewHolder.doctorPositionTv.setText("");
        } else {
            viewHolder.doctorPositionTv.setText(department);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView doctorHeadImg;
        TextView doctorNameTv;
        TextView doctorPositionTv;
    }
}
