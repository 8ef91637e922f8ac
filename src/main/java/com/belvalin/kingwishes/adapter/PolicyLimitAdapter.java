/*
 * Lists the quota entries from one cash-info result, one row each with the limit, its label and
 * the used amount, both amounts formatted by StringUtils.fullPayPrice. setData replaces the whole
 * result and refreshes only when a different object is passed. Rows of type 1 show a link that
 * opens a detail screen carrying that entry's history list.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.BdedListMode;
import com.belvalin.EmployeeBenefit.data.bean.HistoryListModel;
import com.belvalin.EmployeeBenefit.data.bean.ResultUserCashInfo;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.RecentQuotaUseDetailsActivity;
import com.belvalin.kingwishes.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 *额度统计适配器
 */

public class PolicyLimitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    //当期额度;
    private ResultUserCashInfo mResultUserCashInfo ;

    private List<HistoryListModel> historyListModel = null;

    public  PolicyLimitAdapter(Context context) {
        this.context= context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * 设置数据源
     */
    public void setData(ResultUserCashInfo mResultUserCashInfo) {
        // This is a reference comparison: passing the same object again, even after changing its
        // contents, skips notifyDataSetChanged, so the list does not redraw.
        if(mResultUserCashInfo != this.mResultUserCashInfo){
            this.mResultUserCashInfo = mResultUserCashInfo;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // With no result there are no rows; once a result is set, getBdedList must return a
        // non-null list or this call throws.
        return mResultUserCashInfo == null ? 0 : mResultUserCashInfo.getBdedList().size();
    }

    @Override
    public Object getItem(int position) {
        return mResultUserCashInfo.getBdedList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.policy_limit_item, null);
            holder = new ViewHolder();
            holder.quotaTV = (TextView)convertView.findViewById(R.id.quota_tv);
            holder.quotaTextTv = (TextView)convertView.findViewById(R.id.quota_text_tv);
            holder.usedQuotaTv = (TextView)convertView.findViewById(R.id.used_quota_tv);
            holder.recentQuotaUseDetailLy = (LinearLayout)convertView.findViewById(R.id.recent_quota_use_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row data is read straight from the stored result, so the row count and the content
        // follow that one object's list.
        final BdedListMode bdedListMode = mResultUserCashInfo.getBdedList().get(position);
        holder.quotaTV.setText(StringUtils.fullPayPrice(bdedListMode.getXe()));
        holder.quotaTextTv.setText(bdedListMode.getXeText());
        holder.usedQuotaTv.setText(StringUtils.fullPayPrice(bdedListMode.getUsed()));
        // Visibility is set in both branches because a recycled row keeps its previous state;
        // without the GONE branch the link would appear on rows of other types.
        if(1 == bdedListMode.getType()){
            holder.recentQuotaUseDetailLy.setVisibility(View.VISIBLE);
            historyListModel = bdedListMode.getHistoryList();
        }else {
            holder.recentQuotaUseDetailLy.setVisibility(View.GONE);
        }

        // The listener is attached on every row, including rows whose link is hidden, and the
        // captured final bdedListMode makes each row open its own history.
        holder.recentQuotaUseDetailLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecentQuotaUseDetailsActivity.class);
                // The cast requires this row's history list to be Serializable at runtime.
                intent.putExtra("history_list",(Serializable)bdedListMode.getHistoryList());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView quotaTV;
        TextView quotaTextTv;
        TextView usedQuotaTv;
        LinearLayout recentQuotaUseDetailLy;
    }
}
