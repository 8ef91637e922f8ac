/*
 * Binds ActivityBean entries to rows showing a thumbnail, title, status, joined badge and an
 * applied-over-limit count, and opens ActivityDetailActivity on tap. setList swaps the list. The
 * constructor fixes the status background color and a join flag that is passed on to the detail
 * page. Rows are recycled through a ViewHolder, the bound bean is stored as the title's tag, and
 * one shared listener reads it back on click.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.ActivityBean;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.ActivityDetailActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;

import java.util.List;

public class ListActivityAdapter extends BaseAdapter {
    private List<ActivityBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Forwarded unchanged to the detail screen; it does not change how rows are drawn.
     */
    boolean isJoinActivity = false;

    public ListActivityAdapter(Context context, int appColor, boolean isJoinActivity) {
        this.context = context;
        this.appColor = appColor;
        this.isJoinActivity = isJoinActivity;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Background color for the status label, set once in the constructor.
     */
    int appColor;
    /**
     * Scratch field overwritten by every getView call.
     */
    ActivityBean item;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_activity, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.baoming);
            // The color is applied only when a row is inflated. Recycled rows keep it, which holds
            // because appColor never changes after construction.
            viewHolder.statusText.setBackgroundColor(appColor);
            viewHolder.madImage = (ImageView) convertView.findViewById(R.id.madImage);
            viewHolder.hasJoinImage = (ImageView) convertView.findViewById(R.id.hasJoinImage);
            viewHolder.saledCount = (TextView) convertView.findViewById(R.id.count);
            viewHolder.allcount = (TextView) convertView.findViewById(R.id.allcount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        item = list.get(position);
        viewHolder.title.setText(item.title == null ? "" : item.title);
        // applyNum and allCount fill two adjacent views. With applyNum "5" and allCount "20" they
        // read "5" and "/20"; an empty or null allCount shows the unlimited label after the slash.
        viewHolder.saledCount.setText(item.applyNum != null ? item.applyNum : "");
        // The joined badge shows for any isJoin other than null or 0.
        if (item.isJoin == null || item.isJoin == 0) {
            viewHolder.hasJoinImage.setVisibility(View.GONE);
        } else {
            viewHolder.hasJoinImage.setVisibility(View.VISIBLE);
        }
        viewHolder.allcount.setText("/" + (TextUtils.isEmpty(item.allCount)?"不限":item.allCount));
        // A null status is passed to translateActivityStatus as -1.
        viewHolder.statusText.setText(Utils.translateActivityStatus(item.status != null ? item.status : -1));
        ImageUtil.loadImage(item.smallIconPath, viewHolder.madImage, context);
        viewHolder.title.setTag(item);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView statusText;
        ImageView madImage, hasJoinImage;
        TextView saledCount, allcount;

    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v.findViewById(R.id.title);
            ActivityBean activityBean = (ActivityBean) tv.getTag();
            if (activityBean != null) {
                Bundle bundle = new Bundle();
                // The detail screen gets the bean as a Parcelable under ActivityDetail, plus the
                // join flag.
                bundle.putParcelable("ActivityDetail", activityBean);
                bundle.putBoolean("isJoinActivity", isJoinActivity);
                StartActivityUtil.startActivity(ActivityDetailActivity.class, bundle, context);
            }
        }
    };
}
