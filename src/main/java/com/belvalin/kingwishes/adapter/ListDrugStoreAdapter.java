/*
 * Lists drugstores with a logo, name, address and formatted distance. Tapping a row opens the
 * pharmacy detail screen with that drugstore passed as a Serializable extra. getView stores each
 * Drugstore as the tag of the row's name view. The row-wide click listener finds that view inside
 * the tapped row to recover the drugstore. getDistance turns a distance in metres into a short
 * label.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.PharmacyDetailsActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.LinkedList;

public class ListDrugStoreAdapter extends BaseAdapter {
	Context mContext;
	LinkedList<Drugstore> list;
	Drugstore item;
	int selectIndex = 0;

	public ListDrugStoreAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context.getApplicationContext());
	}

	/**
	 * Field initializers run before the constructor body, so this null initializer does not undo
	 * the assignment made in the constructor.
	 */
	LayoutInflater inflater = null;

	/**
	 * Keeps the caller's LinkedList by reference and redraws all rows.
	 */
	public void setData(LinkedList<Drugstore> list) {
		this.list = list;
		notifyDataSetChanged();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pharmacy, null);
			holder = new ViewHolder();
			holder.iv_pharmacy_pic = (ImageView) convertView.findViewById(R.id.iv_pharmacy_pic);
			holder.pharmacy_rl = (RelativeLayout) convertView.findViewById(R.id.pharmacy_rl);
			holder.tv_pharmacy_name = (TextView) convertView.findViewById(R.id.tv_pharmacy_name);
			holder.tv_pharmacy_address = (TextView) convertView.findViewById(R.id.tv_pharmacy_address);
			holder.tv_pharmacy_distance = (TextView) convertView.findViewById(R.id.tv_pharmacy_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		item = list.get(position);

		// Uses the small-size URL of the first logo with a default placeholder. With no logos the
		// default drawable is loaded directly, so a recycled row never shows the previous store's
		// logo.
		if (!ListUtils.isEmpty(item.shopLogos)) {
			GlideHelper.loadImage(holder.iv_pharmacy_pic, ImageUtil.getSmallRealUrl(item.shopLogos.getFirst()), R.drawable.icon_default_small_img, mContext);
		} else {
			Glide.with(mContext).load(R.drawable.icon_default_small_img).centerCrop().into(holder.iv_pharmacy_pic);
		}
		holder.tv_pharmacy_name.setText(item.shopName == null ? "" : item.shopName);
		// This tag is how the click listener finds the drugstore for the row.
		holder.tv_pharmacy_name.setTag(item);
		holder.tv_pharmacy_address.setText(item.detailAddress == null ? "" : item.detailAddress);
		// A distance of 0 shows empty text; any other value is formatted by getDistance.
		if (String.valueOf(item.distance).equals("0") || String.valueOf(item.distance).equals("")) {
			holder.tv_pharmacy_distance.setText("");
		} else { //对距离进行处理
			holder.tv_pharmacy_distance.setText(getDistance(item.distance));
		}
		// The whole row is clickable, not only its text.
		convertView.setOnClickListener(clickListener);
		return convertView;
	}

	class ViewHolder {
		public TextView tv_pharmacy_name;
		public TextView tv_pharmacy_address;
		public TextView tv_pharmacy_distance;
		public RelativeLayout pharmacy_rl;
		public ImageView iv_pharmacy_pic;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// v is the row root here, so the name view is searched for inside it.
			TextView nameView = (TextView) v.findViewById(R.id.tv_pharmacy_name);
			Drugstore drugstore = (Drugstore) nameView.getTag();
			Bundle bundle = new Bundle();
			bundle.putSerializable("drugstore", drugstore);
			StartActivityUtil.startActivity(PharmacyDetailsActivity.class, bundle, mContext);
		}
	};


	/**
	 * 将距离（米）格式化为显示文本，负数返回空串
	 */
	public static String getDistance(int distance) {
		String distanceStr = "";
		// Worked values: 5 gives "<10m", 350 gives "350m", 2500 gives "2km", 100001 gives
		// ">100km".
		if (distance < 0) {
			return distanceStr;
		} else if (distance < 10) {
			distanceStr = "<10m";
			return distanceStr;
		} else if (distance < 1000) {
			distanceStr = distance + "m";
			return distanceStr;
		} else {
			// The test is strictly greater, so exactly 100000 still falls through to the km branch
			// and gives "100km".
			if (distance > 100000) {
				distanceStr = ">100km";
				return distanceStr;
			} else {
				// Integer division truncates: 1999 gives "1km", not "2km".
				distanceStr = distance / 1000 + "km";
				return distanceStr;
			}
		}
	}
}
