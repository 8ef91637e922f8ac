/*
 * Shows a user's saved addresses in a list owned by an AddressListActivity and routes taps back to
 * that activity. getView binds each Address to a recycled row and stores it as a tag on the row's
 * clickable views. The shared click listener reads that tag back to act on the tapped address.
 * Tapping the address area returns the address as an activity result, but only while the
 * activity's needReq flag is set. The edit view opens the edit screen for a result, and the delete
 * icon hands the address to the activity's delete flow.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.Address;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.controller.AddressEditActivity;
import com.belvalin.kingwishes.controller.AddressListActivity;

import java.util.List;

public class ListAddressAdapter extends BaseAdapter {
	private AddressListActivity activity;
	private LayoutInflater inflater;
	private List<Address> list;
	/**
	 * Holds the Address bound most recently in getView; it is overwritten on every row bind, so it
	 * does not tell which row was tapped.
	 */
	Address item;

	/**
	 * One listener serves every row; it learns which address was tapped only from the tag on the
	 * clicked view, never from a list position.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_name:
				case R.id.tv_address:
				case R.id.ll_address:
					// The address container stores its Address under the rl_item_head key rather
					// than as the plain tag, so this branch reads the keyed tag.
					Address addr = (Address) v.getTag(R.id.rl_item_head);
					// When the activity was not opened to pick an address, a tap here does
					// nothing.
					if (activity.needReq) {
						Intent data = new Intent();
						data.putExtra("name", addr.getConsingee());
						data.putExtra("phone", addr.getPhoneNo());
						// The address extra is the zipCode text followed by the detail address,
						// with a null detail dropped; for example zipCode "A" and detail "B" give
						// "AB".
						data.putExtra("address", addr.getZipCode() + (addr.getDetailAddress() == null ? "" : addr.getDetailAddress()));
						data.putExtra("addressId", addr.getId());
						// The result is set before the activity exits so the caller receives this
						// data.
						activity.setResult(ConstantsInt.RESULT_VALUE_CHANGED, data);
						activity.exitFunction();
					}
					break;
				case R.id.tv_edit:
					Address item = (Address) v.getTag();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isEdit", true);
					bundle.putParcelable("address", item);
					// The activity uses this request code to tell the edit result apart from
					// other results.
					StartActivityUtil.startActivityForResult(AddressEditActivity.class, activity.REQ_ADDRESSEDITACTIVITY_CODE, bundle, activity);
					break;
				case R.id.iv_del:
					Address ite = (Address) v.getTag();
					// curAddress is set before delete() so the activity knows which address to
					// remove; the adapter's list itself is not changed here.
					activity.curAddress = ite;
					activity.delete();
					break;
				default:
					break;
			}
		}
	};

	class ViewHolder {
		LinearLayout ll_address;
		RelativeLayout rl_item_head;
		TextView tv_name, tv_address;
		TextView tv_edit;
		ImageView iv_del;
	}

	public ListAddressAdapter(AddressListActivity activity) {
		this.activity = activity;
		// Rows are inflated with an inflater built from the application context rather than the
		// activity.
		inflater = LayoutInflater.from(activity.getApplicationContext());
	}

	/**
	 * Keeps the caller's list by reference and redraws all rows; null shows an empty list.
	 */
	public void setList(List<Address> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<Address> getList() {
		return list;
	}

	/**
	 * Does nothing on a null address or an empty list; otherwise List.remove drops the first
	 * element equal to the address and refreshes.
	 */
	public void removeItem(Address address) {
		if (ListUtils.isEmpty(list) || address == null) {
			return;
		}
		list.remove(address);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not asked for positions
		// before setList.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows inflate the layout and look up their child views once, caching them in a holder
		// on the row's tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_address, null);
			holder = new ViewHolder();
			holder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.rl_item_head = (RelativeLayout) convertView.findViewById(R.id.rl_item_head);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		this.item = list.get(position);

		// The title joins consignee and phone with two spaces; "A" and "123" give "A  123".
		holder.tv_name.setText(item.consignee + "" + "  " + item.phoneNo);
		// The address line is a fixed label, then zipCode and the detail address, with a null
		// detail shown as nothing.
		holder.tv_address.setText("收货地址： " + item.zipCode + (item.detailAddress == null ? "" : item.detailAddress));
		// Tags are rewritten on every bind so a recycled row points at the address it now shows.
		holder.ll_address.setTag(R.id.rl_item_head, item);
		holder.tv_name.setTag(item);
		holder.tv_address.setTag(item);
		holder.tv_edit.setTag(item);
		holder.iv_del.setTag(item);

		// Listeners are attached to the address container, the edit view and the delete icon.
		holder.ll_address.setOnClickListener(clickListener);
		holder.tv_edit.setOnClickListener(clickListener);
		holder.iv_del.setOnClickListener(clickListener);
		return convertView;
	}
}
