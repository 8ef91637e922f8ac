package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.Zone;
import com.belvalin.kingwishes.R;

import java.util.List;

/**
 * 单选列表：城市、区县(Zone)。
 * 选中行文字为 selectColor，其他行为辅助文字颜色。
 */
public class ListCityAdapter extends BaseAdapter {
	Context mContext;
	int selectColor;
	int unSelectColor;
	/**
	 * -1 表示没有选中行
	 */
	int selectIndex = -1;
	List<Zone> list;
	LayoutInflater inflater;

	public ListCityAdapter(int selectColor, Context context) {
		this.selectColor = selectColor;
		this.mContext = context;
		this.unSelectColor = mContext.getResources().getColor(R.color.color_text_assist);
		inflater = LayoutInflater.from(context.getApplicationContext());
	}

	public void setData(List<Zone> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_goods_type, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Zone item = list.get(position);
		String name = item == null ? null : item.title;
		holder.tv_name.setText(name == null ? "" : name);
		holder.tv_name.setTextColor(position == selectIndex ? selectColor : unSelectColor);
		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
	}
}
