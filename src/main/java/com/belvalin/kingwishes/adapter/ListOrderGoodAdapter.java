/*
 * Lists cart items as rows showing the title, a display price from StringUtils.getShowPrice, an
 * "x" count and the product icon loaded through ImageUtil. The list is given at construction, and
 * getDataList returns that same list, so changes made through it appear once notifyDataSetChanged
 * is called.
 */
package com.belvalin.kingwishes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;

import java.util.LinkedList;

public class ListOrderGoodAdapter extends BaseAdapter{
	BaseActivity context;
	LayoutInflater inflater;
	LinkedList<CartItem> dataList;
	public ListOrderGoodAdapter(BaseActivity context, LinkedList<CartItem> dataList) {
		this.dataList = dataList;
		this.context = context;
		// The inflater is built from the application context, and rows are later inflated with no
		// parent.
		inflater = LayoutInflater.from(this.context.getApplicationContext());
	}
	
	public LinkedList<CartItem> getDataList() {
		return dataList;
	}
	@Override
	public int getCount() {
		return dataList == null ? 0 :dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartItem data = dataList.get(position);
		GoodAdapterViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodAdapterViewHolder();
			convertView = inflater.inflate(R.layout.item_good, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_goodType = (TextView) convertView.findViewById(R.id.tv_goodType);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		}
		// The holder is taken from the tag for both new and recycled rows, so every field is
		// rebound and a recycled row never shows the previous item.
		holder = (GoodAdapterViewHolder) convertView.getTag();

		//加载数据
		holder.tv_name.setText(data.getTitle());
		// The type text is always cleared.
		holder.tv_goodType.setText("");
		holder.tv_price.setText(StringUtils.getShowPrice(data.getCurrentPrice()));
		holder.tv_total_count.setText("x"+data.getProductCount());
		
		ImageUtil.loadImage(data.getProductIcon(), holder.iv_pic, context);
		return convertView;
	}

	class GoodAdapterViewHolder {
		TextView tv_name, tv_goodType, tv_price, tv_total_count;
		ImageView iv_pic;
	}

}
