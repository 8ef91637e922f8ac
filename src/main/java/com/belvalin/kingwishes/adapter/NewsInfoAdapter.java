/*
 * Shows health-news items as rows with a picture, header and summary, and opens a detail screen
 * with the item's full text and detail picture when a row's layout is tapped. The first setData
 * call keeps the given list by reference and later calls append to it, so repeated calls build up
 * a feed until clearList empties it. getView reads from that same list.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.bean.HealthInfoModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.NewsDetailActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HealthInfoModel> mHealthInfoModel;

    public NewsInfoAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
        mHealthInfoModel = new ArrayList<HealthInfoModel>();
    }

    /**
     * 设置数据源
     */
    public void setData(List<HealthInfoModel> mHealthInfoModel) {
        // The first load keeps the caller's list itself and later loads append to it, so clearList
        // also empties the list that was first passed in.
        if (this.mHealthInfoModel.size() == 0) {
            this.mHealthInfoModel = mHealthInfoModel;
        } else {
            this.mHealthInfoModel.addAll(mHealthInfoModel);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据源
     */
    public void clearList() {
        mHealthInfoModel.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check covers setData having been given null while the adapter was empty.
        return mHealthInfoModel == null ? 0 : mHealthInfoModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mHealthInfoModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the child views cached in its tag; only a newly inflated row looks
        // them up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_news_item, null);
            holder = new ViewHolder();
            holder.ll_product = (RelativeLayout) convertView.findViewById(R.id.ll_product);
            holder.choose_img = (ImageView) convertView.findViewById(R.id.product_img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.body = (TextView) convertView.findViewById(R.id.body);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HealthInfoModel healthInfoModel = mHealthInfoModel.get(position);

        // Any exception from image loading or text binding is logged, and the row is returned with
        // whatever was set before the failure, so one bad item does not stop the list from
        // drawing.
        try {
            ImageUtil.loadImage(healthInfoModel.getHealthInfoPic(),holder.choose_img,mContext);
            String title = healthInfoModel.getHealthHeader();
            holder.title.setText(title);
            String body = healthInfoModel.getHealthInfo();
            holder.body.setText(body);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }

        // The click goes on the inner layout rather than the whole row, and it is attached again
        // on each bind so a recycled row opens its current item.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("body",healthInfoModel.getHealthInfoDetail());
                intent.putExtra("healthInfoDetailPic",healthInfoModel.getHealthInfoDetailPic());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout ll_product;
        ImageView choose_img;
        TextView title;
        TextView body;
    }
}
