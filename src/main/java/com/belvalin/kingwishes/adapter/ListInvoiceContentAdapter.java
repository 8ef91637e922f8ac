/*
 * Adapter for a single-choice list of invoice contents. Each row shows a name and a checkbox-style
 * image. The image is checked only for the row whose position equals mSelectIndex. Changing the
 * selection or the list triggers a redraw, and destoryRes drops the data and the references the
 * adapter holds.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.InvoiceContent;
import com.belvalin.kingwishes.R;

import java.util.List;

/**
 * @description:  发票内容的Adapter
 */
public class ListInvoiceContentAdapter extends BaseAdapter {
    List<InvoiceContent> list;
    InvoiceContent item;
    LayoutInflater inflater;
    Context mContext;
    /**
     * -1 means no row is selected, because no position matches it.
     */
    int mSelectIndex = -1;

    public ListInvoiceContentAdapter(List<InvoiceContent> mList, Context context) {
        this.list = mList;
        this.mContext = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public int getmSelectIndex() {
        return mSelectIndex;
    }

    public void setmSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
        // Each visible row must redraw, so the old selection loses its mark and the new one gains
        // it.
        notifyDataSetChanged();
    }

    public void setList(List<InvoiceContent> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Its child views are cached
        // in a ViewHolder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.adapter_invoice_content, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item field is overwritten for each row as it is bound, so it holds whichever row was
        // drawn last.
        item = list.get(position);
        // Both branches set the background, because a recycled row still carries the mark from the
        // position it showed before.
        if (position == mSelectIndex) {
            holder.iv_image.setBackgroundResource(R.drawable.cb_selected);
        } else {
            holder.iv_image.setBackgroundResource(R.drawable.cb_unselected);
        }
        // A null name is shown as empty text, so a recycled row does not keep its old label.
        holder.tv_name.setText(item.invoiceContent == null ? "" : item.invoiceContent);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
    }

    public void destoryRes() {
        if (list != null) {
            // The list is stored by reference in the constructor and setList, so clear() also
            // empties the caller's list object.
            list.clear();
        }
        list = null;
        notifyDataSetChanged();
        inflater = null;
        mContext = null;
        item = null;
    }
}
