/*
 * Shows a growing list of used card coupons in the same coupon item layout as the unused list, but
 * with a gray, half-transparent frame. Pages arrive through setData, which takes the first page's
 * list as its own and appends later pages to it. clearList empties the list before a fresh load.
 * Each row shows the picture, the title and one line chosen by the status code, and tapping a row
 * opens MyCardCouponsDetailActivity with the order id and coupon code.
 */
package com.belvalin.kingwishes.adapter.cardcoupons;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.cardcoupons.MyCardCouponsListModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsDetailActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券已使用
 */

public class UsedCardCouponsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty ArrayList, but after setData on an empty adapter it is the caller's own
     * list object, so later appends and clearList change that list too.
     */
    private List<MyCardCouponsListModel.listUsed> mListUsed;
    private LayoutInflater inflater;
    private String orderId;
    private String couponsCode;

    public UsedCardCouponsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        this.mListUsed = new ArrayList<>();
    }

    /**
     * Example: an empty adapter given a 10-item list holds that list, and a second call with 10
     * more items appends them, giving 20 rows. Every call notifies the list view, even when
     * nothing changed.
     */
    public void setData(List<MyCardCouponsListModel.listUsed> listUseds) {
        if (this.mListUsed == null || this.mListUsed.size() == 0) {
            this.mListUsed = listUseds;
        } else {
            this.mListUsed.addAll(listUseds);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears in place rather than dropping the reference, so the next setData sees size 0 and
     * takes the new list as it is.
     */
    public void clearList(){
        if (this.mListUsed != null) {
            this.mListUsed.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Zero only when the list reference is null or empty; the count follows every append made
     * through setData.
     */
    public int getCount() {
        return this.mListUsed == null ? 0 : this.mListUsed.size();
    }

    /**
     * The position must be below getCount, since the value comes straight from the backing list.
     */
    public Object getItem(int position) {
        return this.mListUsed.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.my_card_coupons_item, null);
            holder = new ViewHolder();
            holder.cardCouponsIcon = (ImageView) convertView.findViewById(R.id.card_coupons_icon);
            holder.cardCouponsTitle = (TextView) convertView.findViewById(R.id.card_coupons_title_tv);
            holder.cardCouponsData = (TextView) convertView.findViewById(R.id.card_coupons_data_tv);
            holder.cardCouponsUseImage = (ImageView) convertView.findViewById(R.id.card_coupons_use_img);
            holder.cardCouponsFram = (RelativeLayout) convertView.findViewById(R.id.card_coupons_fram);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background and alpha are set on every bind so every used row looks dimmed, even a
        // recycled one.
        holder.cardCouponsFram.setBackgroundResource(R.drawable.card_conpouns_gray_icon);
        holder.cardCouponsFram.setAlpha(0.5f);
        // The item is read from the adapter's own list, so a setData call that appended items
        // changes what later positions show.
        final MyCardCouponsListModel.listUsed listUsed = this.mListUsed.get(position);
        this.orderId = listUsed.getOrderId();
        this.couponsCode = listUsed.getCouponsCode();
        ImageUtil.loadImage(listUsed.getPicture(), holder.cardCouponsIcon, context);
        holder.cardCouponsTitle.setText(listUsed.getTitle());
        String startTime = listUsed.getStartTime();
        String endTime = listUsed.getEndTime();
        // The date or status text stays empty unless both times are non-empty. Each time is cut to its
        // first 10 characters, and a shorter non-empty time throws
        // StringIndexOutOfBoundsException.
        holder.cardCouponsUseImage.setVisibility(View.GONE);
        holder.cardCouponsData.setText("");
        if (!TextUtils.isEmpty(listUsed.getStartTime()) && !TextUtils.isEmpty(listUsed.getEndTime())) {
            String startDate = startTime.substring(0, 10);
            String endDate = endTime.substring(0, 10);
            String couponsStatus = listUsed.getCouponsStatus();
            // Unlike the unused adapter, code 0000 shows a fixed text instead of the validity
            // range. Code 0001 shows the range and the use image, and each other listed code shows
            // its own fixed status text.
            if ("0000".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("未使用");
            } else if ("0001".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.VISIBLE);
                holder.cardCouponsData.setText("有效期：" + startDate + "至" + endDate);
            } else if ("0002".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("电子凭证已作废");
            } else if ("0003".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("电子凭证已过期");
            } else if ("0004".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("电子凭证已冻结");
            } else if ("0009".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("电子凭证不存在");
            } else if ("0010".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("电子凭证详情");
            }
        }
        // The listener is replaced on every bind and captures this row's item, so the detail
        // screen always opens the coupon the row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listUsed.getOrderId());
                bundle.putString("couponsCode", listUsed.getCouponsCode());
                StartActivityUtil.startActivity(MyCardCouponsDetailActivity.class, bundle, UsedCardCouponsAdapter.this.context);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so each bind can reach them without another lookup.
     */
    class ViewHolder {
        RelativeLayout cardCouponsFram;
        ImageView cardCouponsIcon;
        TextView cardCouponsTitle;
        TextView cardCouponsData;
        ImageView cardCouponsUseImage;

        ViewHolder() {
        }
    }

}
