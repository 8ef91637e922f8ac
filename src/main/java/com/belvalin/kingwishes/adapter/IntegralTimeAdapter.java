/*
 * Lists point amounts with an effective time for each, reading from a list fixed at construction.
 * Rows are recycled through a ViewHolder kept in the view's tag, and there is no method to replace
 * the data afterwards.
 */
package com.belvalin.kingwishes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.ResultIntegralTime;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IntegralTimeAdapter extends BaseAdapter {
    private List<ResultIntegralTime> mResultIntegralTime;
    private LayoutInflater inflater;

    /**
     * A null list is replaced with an empty one, so getCount and getView never see null.
     */
    public IntegralTimeAdapter(List<ResultIntegralTime> list) {
        if (list == null) {
            mResultIntegralTime = new ArrayList<>();
        } else {
            mResultIntegralTime = list;
        }
    }

    @Override
    public int getCount() {
        return mResultIntegralTime == null ? 0 : mResultIntegralTime.size();
    }

    @Override
    public Object getItem(int position) {
        return mResultIntegralTime.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultIntegralTime resultIntegralTime = mResultIntegralTime.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // No context is passed to the constructor, so the inflater is created from the
            // parent's context on the first new row and reused after that.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(R.layout.integral_time_item, null);
            viewHolder = new ViewHolder();
            viewHolder.integralNumTv = (TextView) convertView.findViewById(R.id.integral_num_tv);
            viewHolder.invalidDataTv = (TextView) convertView.findViewById(R.id.invalid_data_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The value is formatted by Utils.fullPayPrice and followed by a fixed unit label. The
        // second view shows getEffectiveTime as given.
        viewHolder.integralNumTv.setText(Utils.fullPayPrice(resultIntegralTime.getValue()) + "积分");
        viewHolder.invalidDataTv.setText(resultIntegralTime.getEffectiveTime());

        return convertView;
    }

    class ViewHolder {
        TextView integralNumTv;
        TextView invalidDataTv;
    }
}
