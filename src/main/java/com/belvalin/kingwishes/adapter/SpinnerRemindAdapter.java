/*
 * Backs a spinner of plain strings with separate layouts for the closed face and the drop-down
 * rows, and records in unit the text of the drop-down row bound most recently. Data comes in
 * through either setList overload, and destory empties it and drops the context and inflater.
 * Callers can also keep a position through setCurIndex and getCurIndex.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.kingwishes.R;

import java.util.LinkedList;

public class SpinnerRemindAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<String> list = null;
    private LayoutInflater layoutInflater = null;
    Resources res;

    public SpinnerRemindAdapter(Context context) {
        this.context = context;
        res = context.getResources();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Holds whatever setCurIndex last stored; nothing in this class changes it.
     */
    int curIndex = 0;

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }
    public int getCurIndex() {
        return curIndex;
    }
    /**
     * Rewritten each time getDropDownView binds a row, so it follows the last row drawn rather
     * than a tap; with rows "A", "B", "C" drawn in order it ends as "C".
     */
    String unit;
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getUnit() {
        return unit;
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
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View contentView, ViewGroup viewGroup) {
        DefaultViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new DefaultViewHolder();
            contentView = layoutInflater.inflate(R.layout.down_select_black_include, null);
            viewHolder.drugUnitTv = (TextView) contentView.findViewById(R.id.drug_unit_tv);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (DefaultViewHolder) contentView.getTag();
        }

        viewHolder.drugUnitTv.setText(list.get(pos));//设置下拉菜单标题
        return contentView;
    }

    /**
     * Besides binding the row text, stores that text as unit, once directly and once through
     * setUnit.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DropViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_single_tv_item_layout, null);
            viewHolder.unitNameTv = (TextView) convertView.findViewById(R.id.unit_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DropViewHolder) convertView.getTag();
        }
        viewHolder.unitNameTv.setText(list.get(position));//设置下拉菜单选项
        unit = list.get(position);
        setUnit(list.get(position));
        return convertView;
    }

    class DropViewHolder {
        TextView unitNameTv;
    }

    class DefaultViewHolder {
        TextView drugUnitTv;
    }

    /**
     * Keeps the caller's list itself, so a later setList(String[]) clears that same list before
     * refilling it.
     */
    public void setList(LinkedList<String> enumsArrList) {
        list = enumsArrList;
        notifyDataSetChanged();
    }

    /**
     * Reuses the current list when there is one; a null or empty array leaves it empty.
     */
    public void setList(String[] enumsArrList) {
        if (list == null) {
            list = new LinkedList<String>();
        } else {
            list.clear();
        }
        if (enumsArrList != null && enumsArrList.length > 0) {
            for (String str : enumsArrList) {
                list.add(str);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties and drops the list so getCount returns 0; with the inflater nulled, no views may be
     * requested afterwards.
     */
    public void destory() {
        if (list != null) {
            list.clear();
            list = null;
        }
        notifyDataSetChanged();
        context = null;
        layoutInflater = null;
    }
}
