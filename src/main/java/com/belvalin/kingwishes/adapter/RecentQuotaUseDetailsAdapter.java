/*
 * Displays monthly usage records, one row per record showing its month and the used amount
 * formatted by StringUtils.fullPayPrice. setData keeps the first list by reference and appends to
 * it afterwards, and clearList empties that same list. getView reads each row from it by position.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.HistoryListModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *已用额度使用详情适配器
 */

public class RecentQuotaUseDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HistoryListModel> mHistoryListModel ;

    public RecentQuotaUseDetailsAdapter(Context context) {
        this.context= context;
        inflater = LayoutInflater.from(context.getApplicationContext());
        mHistoryListModel = new ArrayList<HistoryListModel>();
    }



    /**
     * 设置数据源
     */
    public void setData(List<HistoryListModel> mHistoryListModel) {
        // An empty adapter takes the passed list itself and shares it with the caller; a non-empty
        // one appends, e.g. 3 rows followed by setData with 2 gives 5 rows.
        if(this.mHistoryListModel.size()==0){
            this.mHistoryListModel = mHistoryListModel;
        }else {
            this.mHistoryListModel.addAll(mHistoryListModel);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据源
     */
    public void clearList() {
        mHistoryListModel.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check covers setData having been given null while the adapter was empty.
        return mHistoryListModel == null ? 0 : mHistoryListModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistoryListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Both text views are cached in the holder when the row is first inflated; recycled rows
        // reuse them, and both are rewritten below for every position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recent_quota_use_details_item, null);
            holder = new ViewHolder();
            holder.time_tv = (TextView)convertView.findViewById(R.id.time_tv);
            holder.money_tv = (TextView)convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryListModel historyListModel =  mHistoryListModel.get(position);
        String month = historyListModel.getMonth();
        // The month string is shown exactly as the record supplies it.
        holder.time_tv.setText(month);
        holder.money_tv.setText(StringUtils.fullPayPrice(historyListModel.getUsed()));

        return convertView;
    }
    class ViewHolder {
        TextView time_tv;
        TextView money_tv;
    }
}
