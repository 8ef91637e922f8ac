/*
 * Shows a fixed array of sort labels. The label at selectIndex is drawn in selectColor and every
 * other label in the color_text_assist color. setSelectIndex moves the highlight and refreshes all
 * rows. The initial value of -1 matches no position, so nothing is highlighted until a choice is
 * made.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.kingwishes.R;

public class ListGoodsSortAdapter extends BaseAdapter {
	Context mContext;
	int selectColor;
	int unSelectColor;
	int selectIndex = -1;
	String item;
	String[] arr;

	public ListGoodsSortAdapter(int selectColor, Context context, String[] arr) {
		this.selectColor = selectColor;
		this.mContext = context;
		this.arr = arr;
		// The unselected color is read once, when the adapter is built.
		this.unSelectColor = mContext.getResources().getColor(R.color.color_text_assist);
		inflater = LayoutInflater.from(context.getApplicationContext());
	}

	/**
	 * Field initializers run before the constructor body, so this null does not undo the
	 * constructor's assignment.
	 */
	LayoutInflater inflater = null;


	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows.
		return null == arr ? 0 : arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_goods_type, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		item = arr[position];
		holder.tv_name.setText(item == null ? "" : item);
		// The row's position is stored as the tag of its label.
		holder.tv_name.setTag(position);
		// Both branches set a color, so a recycled row never keeps a stale highlight.
		if (position == selectIndex) {
			holder.tv_name.setTextColor(selectColor);
		} else {
			holder.tv_name.setTextColor(unSelectColor);
		}
		return convertView;
	}


	class ViewHolder {
		public TextView tv_name;
	}
}
