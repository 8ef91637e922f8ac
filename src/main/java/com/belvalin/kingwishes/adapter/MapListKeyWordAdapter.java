/*
 * Shows search keywords as text rows, filled either from plain strings through setList or from the
 * names of MapHistoryKeyWordModel records through setData; clearData empties the list. The ishot
 * flag chosen at construction sets each row's styling.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.db.MapHistoryKeyWordModel;

import java.util.LinkedList;
import java.util.List;

public class MapListKeyWordAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<String> list;
	int itemHeight;
	public MapListKeyWordAdapter(Context context, boolean ishot) {
		this.context = context;
		inflater = LayoutInflater.from(context.getApplicationContext());
		itemHeight = DensityUtils.dp2px(context, 45);
		this.ishot = ishot;
	}

	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * A null or empty input returns early and keeps the current rows; otherwise the existing list
	 * is cleared in place and refilled, so a list passed earlier to setList is itself emptied and
	 * refilled with the names.
	 */
	public void setData(List<MapHistoryKeyWordModel> lists) {
		if(ListUtils.isEmpty(lists)){
			return;
		}
		if(list == null){
			this.list = new LinkedList<String>();
		}else{
			list.clear();
		}
		for(MapHistoryKeyWordModel mapModel : lists){
			this.list.add(mapModel.name);
		}
		notifyDataSetChanged();
	}
	public void clearData(){
		if(list != null){
			list.clear();
		}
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
	 * Field initializers run before the constructor body, so the value passed to the constructor
	 * always replaces this default of true.
	 */
	boolean ishot = true;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_keyword, null);
			item = (TextView) convertView;
			// Rows are 45dp tall, converted to pixels in the constructor; the styling is applied
			// only when a row is inflated, which is enough because ishot does not change after
			// construction.
			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			if(ishot){
				item.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else{
				item.setGravity(Gravity.CENTER_VERTICAL);
			}
		}else{
			item = (TextView)convertView;
		}
		item.setText(list.get(position));
		return convertView;
	}
	
}
