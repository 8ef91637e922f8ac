/*
 * Shows a fixed array of strings, one TextView per row, and reuses row views through a ViewHolder.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.kingwishes.R;

import java.util.Arrays;
import java.util.List;

/**
 * 下拉列表适配器
 */
public class DropDownListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;
    private Context context;

    class ViewHolder {
        TextView title;
    }

    public DropDownListAdapter(Context context, String[] strings) {
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // show up here, and add or remove would throw.
        list = Arrays.asList(strings);
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root drops the layout params declared on the item's root
            // element.
            convertView = inflater.inflate(R.layout.adapter_drop_down_list, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_adapter_drop_down_list);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses its holder, and the text is always overwritten below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position));
        return convertView;
    }
}
