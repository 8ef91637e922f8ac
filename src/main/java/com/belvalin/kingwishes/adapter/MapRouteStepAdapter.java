/*
 * Lists the steps of a Baidu map route, one text row per step, showing that step's instruction
 * text. getView checks the step's runtime type among transit, driving and walking steps to call
 * getInstructions; any other type, or a null instruction, gives an empty row. setData replaces the
 * step list and redraws.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.belvalin.kingwishes.R;

import java.util.List;

/**
 * 路线详情页面使用Adapter，根据所传入的不同路段，展示对应的列表项
 * 
 * <br>传入的路段（RouteStep）类型包括：DrivingStep、TransitStep、WalkingStep
 * 
 */
public class MapRouteStepAdapter<T extends RouteStep> extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater; // 布局加载器
	private List<T> stepList;
	RouteLine route = null;
	public MapRouteStepAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context.getApplicationContext());
	}
	public void setData(List<T> stepList) {
		this.stepList = stepList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return stepList == null ? 0 : stepList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the step itself, so callers can read it from an item click.
		return stepList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.route_line_item, null);
		}
		// The type parameter does not say which step subclass is present, so each item is checked
		// with instanceof.
		Object object = stepList.get(position);
		TextView step = (TextView) convertView.findViewById(R.id.need_time_txt);
		if (object instanceof TransitRouteLine.TransitStep) {
			title = ((TransitRouteLine.TransitStep) object).getInstructions();
		} else if (object instanceof DrivingRouteLine.DrivingStep) {
			title = ((DrivingRouteLine.DrivingStep) object).getInstructions();
		} else if (object instanceof WalkingRouteLine.WalkingStep) {
			title = ((WalkingRouteLine.WalkingStep) object).getInstructions();
		}
		// Text is set on every bind, and is empty when no instruction was found, so a recycled row
		// never shows the previous step.
		step.setText(title == null ? "" : title);
		return convertView;
	}
}
