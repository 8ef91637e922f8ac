/*
 * Binds coupons that have not been used yet to list rows. The coupons come from the unused list of
 * a MyCardCouponsListModel, and the rows use a shared coupon item layout. The caller passes the
 * model in through setData, and the list view then calls getCount and getView. Each row shows the
 * coupon picture, the title and one line of dates or status, chosen by the coupon's status code.
 * Tapping a row opens MyCardCouponsDetailActivity with that coupon's order id and coupon code.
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

/**
 * 卡券未使用
 */

public class UnUsedCardCouponsAdapter extends BaseAdapter {
    /**
     * Used to load row images and to start the detail screen; the inflater is built from the
     * application context instead.
     */
    private Context context;
    /**
     * Stays null until setData is first called, and while it is null the adapter reports no rows.
     */
    private MyCardCouponsListModel mCardCouponsModel;
    private LayoutInflater inflater;
    private String orderId;
    private String couponsCode;

    public UnUsedCardCouponsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * The list is notified only when a different model object is passed, so giving back the same
     * instance after changing its list does not refresh the rows.
     */
    public void setData(MyCardCouponsListModel mCardCouponsListModel) {
        if (mCardCouponsListModel != this.mCardCouponsModel) {
            this.mCardCouponsModel = mCardCouponsListModel;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.mCardCouponsModel == null ? 0 : this.mCardCouponsModel.getListUnUsed().size();
    }

    /**
     * Assumes a model has been set, because the model is dereferenced with no null check.
     */
    public Object getItem(int position) {
        return this.mCardCouponsModel.getListUnUsed().get(position);
    }

    /**
     * Ids are plain positions, so they name a slot in the list rather than a particular coupon.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then the holder is stored as the
        // view's tag so that recycled rows skip findViewById.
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
        // The background is set on every bind, so new and recycled rows look the same.
        holder.cardCouponsFram.setBackgroundResource(R.drawable.card_conpouns_icon);
        final MyCardCouponsListModel.listUnUsed listUnUsed = (MyCardCouponsListModel.listUnUsed) this.mCardCouponsModel.getListUnUsed().get(position);
        this.orderId = listUnUsed.getOrderId();
        this.couponsCode = listUnUsed.getCouponsCode();
        ImageUtil.loadImage(listUnUsed.getPicture(), holder.cardCouponsIcon, context);
        holder.cardCouponsTitle.setText(listUnUsed.getTitle());
        String startTime = listUnUsed.getStartTime();
        String endTime = listUnUsed.getEndTime();
        // The image and text are reset before the status check so a recycled row never keeps the
        // previous coupon's line. A row whose times are empty, or whose status matches no branch,
        // shows an empty line.
        holder.cardCouponsUseImage.setVisibility(View.GONE);
        holder.cardCouponsData.setText("");
        // Both times must be non-empty, and each must have at least 10 characters, because only
        // the first 10 characters of each are shown.
        if (!TextUtils.isEmpty(listUnUsed.getStartTime()) && !TextUtils.isEmpty(listUnUsed.getEndTime())) {
            String startDate = startTime.substring(0, 10);
            String endDate = endTime.substring(0, 10);
            String couponsStatus = listUnUsed.getCouponsStatus();
            // Codes 0000 and 0001 both show the validity range, and only 0001 also makes the use
            // image visible; each other listed code replaces the range with its own fixed status
            // text.
            if ("0000".equals(couponsStatus)) {
                holder.cardCouponsUseImage.setVisibility(View.GONE);
                holder.cardCouponsData.setText("有效期：" + startDate + "至" + endDate);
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
        // A new listener is attached on each bind and captures this row's item, so a recycled view
        // opens the coupon it now shows rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listUnUsed.getOrderId());
                bundle.putString("couponsCode", listUnUsed.getCouponsCode());
                StartActivityUtil.startActivity(MyCardCouponsDetailActivity.class, bundle, UnUsedCardCouponsAdapter.this.context);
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
