/*
 * Lists doctors with a photo, name, hospital and specialty text. Each row also holds a nested list
 * of the doctor's cards, drawn from item.product by a ListFamousDoctorCardAdapter kept in the row
 * holder. Tapping the photo or any of the three texts opens FamousDoctorDetailActivity with the
 * doctor's doctorId under "KEY_ID". The doctor reaches the listener as the tag of the name view,
 * found by searching the tapped view's parent.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.NoScrollListView;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.Doctor;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.FamousDoctorDetailActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.List;

public class ListFamousDoctorAdapter extends BaseAdapter {
	Context mContext;
	List<Doctor> list;
	Doctor item;
	private LayoutInflater inflater;

	class ViewHolder {
		ImageView iv_head;

		public TextView tv_name, tv_hospital, tv_content;
		public NoScrollListView nslv_card;
		/**
		 * The nested card adapter is created once per row holder and reused when the row is
		 * recycled.
		 */
		ListFamousDoctorCardAdapter cardAdapter;
	}

	public ListFamousDoctorAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context.getApplicationContext());
	}

	public void setList(List<Doctor> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.adapter_famous_doctor, null);
			holder = new ViewHolder();

			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.nslv_card = (NoScrollListView) convertView.findViewById(R.id.nslv_card);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		item = list.get(position);

		// Null fields are shown as empty text so a recycled row never keeps the previous doctor's
		// values.
		holder.tv_name.setText(item.name == null ? "" : item.name);
		holder.tv_hospital.setText(item.hospital == null ? "" : item.hospital);
		holder.tv_content.setText(item.goodAt == null ? "" : item.goodAt);

		ImageUtil.loadImage(item.icon, holder.iv_head, mContext);
		// This tag is what the click listener reads to find the doctor.
		holder.tv_name.setTag(item);

		if (holder.cardAdapter == null) {
			holder.cardAdapter = new ListFamousDoctorCardAdapter(mContext);
		}
		// The card list is replaced on every bind so the nested list matches the doctor now shown.
		holder.cardAdapter.setList(item.product);
		holder.nslv_card.setAdapter(holder.cardAdapter);
		// Four views share one listener; the nested card list handles its own taps.
		holder.iv_head.setOnClickListener(clickListener);
		holder.tv_name.setOnClickListener(clickListener);
		holder.tv_hospital.setOnClickListener(clickListener);
		holder.tv_content.setOnClickListener(clickListener);
		return convertView;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The doctor is found by searching the tapped view's direct parent for tv_name; a null
			// parent ends the tap with no action.
			View root = (View) v.getParent();
			if(root == null){
				return;
			}

			TextView nameView = (TextView) root.findViewById(R.id.tv_name);
			// If tv_name is not under that parent, the tap is ignored.
			if(nameView == null){
				return;
			}
			Doctor item = (Doctor) nameView.getTag();
			// A row whose name view carries no doctor tag opens nothing.
			if (item != null) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ID", item.doctorId);
				StartActivityUtil.startActivity(FamousDoctorDetailActivity.class, bundle, mContext);
			}
		}
	};

}
