/*
 * Feeds a list view with rows for drugs the user has already bought, each showing an image and a
 * title. setData either adopts the given list or appends to the current one, and each change calls
 * notifyDataSetChanged so the view re-reads getCount and getView. getView recycles rows through a
 * ViewHolder kept in the row's tag. Tapping a row opens MedicationRemindersInfoActivity in edit
 * mode for that drug and closes the current screen.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.HavePurchasedDrugsListModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.MedicationRemindersInfoActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HavaPurchasdDrugsAdapter extends BaseAdapter {

    /**
     * Backing list; it can become the very list passed to setData, so later appends or clearList
     * change the caller's list too.
     */
    private List<HavePurchasedDrugsListModel> mHavePurchasedDrugsLists;
    private LayoutInflater inflater;
    private Context context;

    public HavaPurchasdDrugsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        mHavePurchasedDrugsLists = new ArrayList<>();
    }

    /**
     * When nothing is held yet, the given list replaces the backing list; otherwise its items are
     * appended after the existing ones. For example, 10 rows followed by a page of 10 gives 20
     * rows.
     */
    public void setData(List<HavePurchasedDrugsListModel> list) {
        if (mHavePurchasedDrugsLists.size() == 0) {
            mHavePurchasedDrugsLists = list;
        } else {
            mHavePurchasedDrugsLists.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mHavePurchasedDrugsLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHavePurchasedDrugsLists == null ? 0 : mHavePurchasedDrugsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mHavePurchasedDrugsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medication_reminders_item, null);
            viewHolder = new ViewHolder();
            viewHolder.drugImg = (ImageView) convertView.findViewById(R.id.drug_img);
            viewHolder.drugNameTv = (TextView) convertView.findViewById(R.id.drug_name);
            viewHolder.drugRemindTv = (TextView) convertView.findViewById(R.id.drug_remind);
            viewHolder.drugRemindButton = (Button) convertView.findViewById(R.id.drug_remind_button);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both reminder widgets are hidden on every bind, recycled rows included, so these rows
        // only show the image and name.
        viewHolder.drugRemindTv.setVisibility(View.GONE);
        viewHolder.drugRemindButton.setVisibility(View.GONE);

        final HavePurchasedDrugsListModel havePurchasedDrugsList = mHavePurchasedDrugsLists.get(position);

        ImageUtil.loadImage(havePurchasedDrugsList.getUrl(), viewHolder.drugImg, context);

        viewHolder.drugNameTv.setText(havePurchasedDrugsList.getTitle());

        // A new listener is set on each bind so that a recycled row always opens the drug
        // currently bound to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MedicationRemindersInfoActivity on
                // the back stack instead of stacking another. The extras carry the drug's id,
                // title and image url, an edit flag and the source page.
                Intent intent = new Intent(context, MedicationRemindersInfoActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("hava_purchasd_drug_id", havePurchasedDrugsList.getId());
                intent.putExtra("hava_purchasd_drug_title", havePurchasedDrugsList.getTitle());
                intent.putExtra("hava_purchasd_drug_url", havePurchasedDrugsList.getUrl());
                intent.putExtra("ISEDIT", true);
                intent.putExtra("from_page", MedicationRemindersInfoActivity.HAVEPURCHASEDDRUGSPAGE);
                // Afterwards the context is cast to BaseActivity and finished, so the adapter must
                // be built with a BaseActivity.
                context.startActivity(intent);
                ((BaseActivity) context).finish();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView drugImg;
        TextView drugNameTv;
        TextView drugRemindTv;
        Button drugRemindButton;
    }
}
