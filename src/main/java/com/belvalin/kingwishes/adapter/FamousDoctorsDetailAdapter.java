/*
 * Shows the product cards of a single Doctor as list rows with image, title, description, price,
 * number sold and praise percentage. setData swaps the model only when it is a different object
 * and then refreshes. Each row's click opens the goods detail for that row's product id.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.Doctor;
import com.belvalin.EmployeeBenefit.data.bean.FamousDoctorCard;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.GoGoodsDetail;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.TextUntil;

/**
 * 名医难求适配器
 */
public class FamousDoctorsDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setData is called; getCount then reports 0 rows, so getView is not reached
     * without a model.
     */
    private Doctor mDoctorModel;

    public FamousDoctorsDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setData(Doctor model) {
        // The comparison is by reference, so changing the same Doctor in place and passing it
        // again does not refresh the list.
        if (model != mDoctorModel) {
            mDoctorModel = model;
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mDoctorModel == null ? 0 : mDoctorModel.product.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has already supplied a model.
        return mDoctorModel.product.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_mall_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.product_name = (TextView) convertView.findViewById(R.id.title);
            viewHolder.product_remark = (TextView) convertView.findViewById(R.id.body);
            viewHolder.product_price = (TextView) convertView.findViewById(R.id.choose_money);
            viewHolder.product_sold = (TextView) convertView.findViewById(R.id.choose_sale);
            viewHolder.product_ratePraise = (TextView) convertView.findViewById(R.id.say_nice_tv);
            viewHolder.good_content = (RelativeLayout) convertView.findViewById(R.id.good_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The product is read before the null check; this works because rows only exist when
        // getCount found a model.
        final FamousDoctorCard product = mDoctorModel.product.get(position);
        if (mDoctorModel != null) {
            ImageUtil.loadImage(product.getSmallIconPath(), viewHolder.product_img, context);
            viewHolder.product_name.setText(product.getTitle());
            viewHolder.product_remark.setText(product.getDescribe());
            viewHolder.product_price.setText(StringUtils.fullPayPrice(product.getCurrentPrice()));
            String saleNum = product.getSaleNum();
            // A missing or empty sale count is shown as "已售 0".
            if (TextUtils.isEmpty(saleNum)) {
                viewHolder.product_sold.setText("已售 0");
            } else {
                viewHolder.product_sold.setText("已售 " + saleNum);
            }
            String sayNice = product.getSayNice();
            if (!TextUntil.isValidate(sayNice)) {
                viewHolder.product_ratePraise.setVisibility(View.GONE);
            } else {
                viewHolder.product_ratePraise.setVisibility(View.VISIBLE);
                // 去掉小数部分
                int dotIndex = sayNice.indexOf(".");
                if (dotIndex >= 0) {
                    sayNice = sayNice.substring(0, dotIndex);
                }
                viewHolder.product_ratePraise.setText("好评" + sayNice + "%");
            }
        }
        // The listener is set again on every bind and captures this row's final product, so a
        // recycled view opens the product it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product id together with the fixed mode 2 and null for the remaining
                // two arguments.
                GoGoodsDetail.goGoodsDetail(2, product.productId, null, null, context);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView product_img;
        TextView product_name;
        TextView product_remark;
        TextView product_price;
        TextView product_sold;
        TextView product_ratePraise;
        RelativeLayout good_content;
    }
}
