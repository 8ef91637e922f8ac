/*
 * Lists a doctor's cards with a type icon, title and price; it serves as the nested adapter inside
 * each doctor row. Tapping a card calls GoGoodsDetail.goGoodsDetail with 2 and the card's
 * productId. The card reaches the listener as the tag of the row's title view.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.StringUtils;
import com.belvalin.EmployeeBenefit.data.bean.FamousDoctorCard;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.GoGoodsDetail;

import java.util.List;

public class ListFamousDoctorCardAdapter extends BaseAdapter {
    Context mContext;
    List<FamousDoctorCard> list;
    FamousDoctorCard item;
    private LayoutInflater inflater;

    class ViewHolder {
        ImageView iv_card_logo;
        public TextView tv_card_name;
        public TextView tv_price;
    }

    public ListFamousDoctorCardAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setList(List<FamousDoctorCard> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_famous_doctor_card, null);
            holder = new ViewHolder();

            holder.iv_card_logo = (ImageView) convertView.findViewById(R.id.iv_card_logo);
            holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = list.get(position);

        holder.tv_card_name.setText(item.title == null ? "" : item.title);
        // A null price shows empty text; otherwise StringUtils.fullPayPrice formats it.
        holder.tv_price.setText(item.currentPrice == null ? "" : StringUtils.fullPayPrice(item.currentPrice));
        // Every doctorType value sets a background, with a default icon for any value other than
        // 1, 2 or 3, so a recycled row never keeps the previous card's icon.
        switch (item.doctorType) {
            case 1:
                holder.iv_card_logo.setBackgroundResource(R.drawable.icon_clinic_card);//专科
                break;
            case 2:
                holder.iv_card_logo.setBackgroundResource(R.drawable.icon_spot_diagnosis_card);//点诊
                break;
            case 3:
                holder.iv_card_logo.setBackgroundResource(R.drawable.icon_view);//面诊
                break;
            default:
                holder.iv_card_logo.setBackgroundResource(R.drawable.icon_default_small_img);
                break;
        }
        // This tag is what the click listener reads to find the card.
        holder.tv_card_name.setTag(item);
        // The whole row is clickable, not only the title.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is the row root, so the title view is searched for inside it.
            TextView tvView = ((TextView) v.findViewById(R.id.tv_card_name));
            FamousDoctorCard card = (FamousDoctorCard) tvView.getTag();
            // A row whose title carries no card tag opens nothing.
            if (card != null) {
                GoGoodsDetail.goGoodsDetail(2, card.productId, null, null, mContext);
            }
        }
    };
}
