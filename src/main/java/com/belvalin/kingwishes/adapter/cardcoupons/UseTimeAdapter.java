/*
 * Lists the verify times of an order's electronic coupon uses, one text row for each entry in the
 * OrderDetail's use-detail list.
 */
package com.belvalin.kingwishes.adapter.cardcoupons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.kingwishes.R;

/**
 * 使用时间叠加
 */

public class UseTimeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private OrderDetail mOrderDetail;


    public UseTimeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());

    }

    /**
     * Refreshes only when a different OrderDetail object is passed, and passing null clears the
     * rows.
     */
    public void setData(OrderDetail orderDetail) {
        if (orderDetail != this.mOrderDetail) {
            this.mOrderDetail = orderDetail;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With no order set there are no rows; otherwise the count is the size of the use-detail
        // list.
        return (mOrderDetail == null) ? 0 : mOrderDetail.getEleCouponsUseDetailDtoList().size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderDetail.getEleCouponsUseDetailDtoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its text view looked up only for a new view, and recycled views
        // reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.use_time_item, null);
            holder = new ViewHolder();
            holder.useTime = (TextView) convertView.findViewById(R.id.use_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row shows the entry's verify time exactly as given, with no date formatting.
        OrderDetail.EleCouponsUseDetailDtoList item = (OrderDetail.EleCouponsUseDetailDtoList) mOrderDetail.getEleCouponsUseDetailDtoList().get(position);
        holder.useTime.setText(item.getVerifyTime());
        return convertView;
    }

    class ViewHolder {
        TextView useTime;
    }
}
