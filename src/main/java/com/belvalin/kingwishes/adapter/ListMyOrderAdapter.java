/*
 * Shows a list of orders, one row per OrderDetail, with the order number, the paid price, a state
 * label, two action buttons, and either a single-product block or a thumbnail grid. getView stores
 * the row position as a tag on every clickable view, and the shared listener and itemClickListener
 * read it back to pick the order in dataList. When mode is 2, rows show a checkbox; toggling it
 * flips the order's checked flag, runs checkSelectAll and redraws. Tapping a product opens either
 * a card-coupon detail or the order detail screen, chosen by the first product's mail type.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widget.NoScrollGridView;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.OrderProduct;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.MyOrders;
import com.belvalin.kingwishes.controller.OrderDetailActivity;
import com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsDetailActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;

import java.util.LinkedList;

public class ListMyOrderAdapter extends BaseAdapter {
	BaseActivity activity;
	Context context;
	LayoutInflater inflater;
	public LinkedList<OrderDetail> dataList;
	/**
	 * Set from outside the adapter; the value 2 turns on selection mode, which shows the
	 * checkboxes and makes checkSelectAll run on every notifyDataSetChanged.
	 */
	public int mode;
	MyOrders myOrders;
	/**
	 * Caches one ImageAdapter per list position, so redrawing a row keeps its grid adapter;
	 * getView replaces an entry only when the order at that position now has a products list that
	 * is not equal to the cached one.
	 */
	SparseArray<ImageAdapter> adapterList = new SparseArray<ListMyOrderAdapter.ImageAdapter>();

	public ListMyOrderAdapter(BaseActivity context) {
		this.context = context;
		activity = context;
		inflater = LayoutInflater.from(this.context);
		myOrders = new MyOrders(context);
	}

	/**
	 * Takes the context and the activity from the fragment; the activity is cast to BaseActivity
	 * because the click listener uses it to show toasts.
	 */
	public ListMyOrderAdapter(BaseFragment fragment) {
		this.context = fragment.getContext();
		this.activity = (BaseActivity)fragment.getActivity();
		inflater = LayoutInflater.from(this.context.getApplicationContext());
		myOrders = new MyOrders(fragment);
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setList(LinkedList<OrderDetail> dataList) {
		// Replaces the list by reference and redraws; in mode 2 this also reruns checkSelectAll
		// through the overridden notifyDataSetChanged.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	class ViewHolder {
		CheckBox cb_select;
		TextView tv_orderNO, tv_orderState, tv_name, tv_goodType, tv_price,
				tv_total_count, tv_orderPrice;
		TextView tv_bt_one, tv_bt_two;
		NoScrollGridView nsgv_images;
		ImageView iv_pic;
		RelativeLayout rl_body, rl_item_head;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetail data = dataList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_order, null);
			holder = new ViewHolder();
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);

			holder.tv_orderNO = (TextView) convertView.findViewById(R.id.tv_orderNO);
			holder.tv_orderState = (TextView) convertView
					.findViewById(R.id.tv_orderState);

			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_goodType = (TextView) convertView.findViewById(R.id.tv_goodType);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_total_count = (TextView) convertView
					.findViewById(R.id.tv_total_count);
			holder.nsgv_images = (NoScrollGridView) convertView
					.findViewById(R.id.nsgv_images);
			holder.rl_body = (RelativeLayout) convertView.findViewById(R.id.rl_body);
			holder.rl_item_head = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_head);

			holder.tv_orderPrice = (TextView) convertView
					.findViewById(R.id.tv_orderPrice);

			holder.tv_bt_one = (TextView) convertView.findViewById(R.id.tv_bt_one);
			holder.tv_bt_two = (TextView) convertView.findViewById(R.id.tv_bt_two);

			convertView.setTag(holder);
		}
		// The holder is read from the tag in both branches, so fresh and recycled rows go through
		// the same binding below.
		holder = (ViewHolder) convertView.getTag();
		// Tags are rewritten on every bind because a recycled row may now show another position;
		// the listeners cast these tags back to Integer to index dataList.
		holder.cb_select.setTag(position);
		holder.rl_body.setTag(position);
		holder.tv_bt_one.setTag(position);
		holder.tv_bt_two.setTag(position);
		holder.rl_item_head.setTag(position);
		holder.nsgv_images.setTag(position);

		holder.cb_select.setOnClickListener(listener);
		holder.rl_body.setOnClickListener(listener);
		holder.tv_bt_one.setOnClickListener(listener);
		holder.tv_bt_two.setOnClickListener(listener);
		holder.rl_item_head.setOnClickListener(listener);
		holder.nsgv_images.setOnItemClickListener(itemClickListener);

		holder.tv_orderNO.setText("订单号：" + data.orderNo);
		holder.tv_orderPrice.setText("付款 ￥"
				+ StringUtils.fullPayPrice(data.getOrderPrice()));

		if (mode == 2) {// 选择模式
			holder.cb_select.setVisibility(View.VISIBLE);
			// The checked state comes from the data on each bind, so a recycled row never keeps
			// the previous order's tick.
			holder.cb_select.setChecked(data.isChecked());
		} else {
			holder.cb_select.setVisibility(View.GONE);
		}

		// 加载数据
		myOrders.setView(data, holder.tv_orderState, holder.tv_bt_one,
				holder.tv_bt_two);

		if (data.getProducts() == null) {
			holder.rl_body.setVisibility(View.GONE);
			holder.nsgv_images.setVisibility(View.GONE);
		} else {
			if (data.getProducts().size() > 1) {
				// 多图显示
				holder.rl_body.setVisibility(View.GONE);
				holder.nsgv_images.setVisibility(View.VISIBLE);
				// Example: position 3 is first bound with products P and caches an adapter for P;
				// if a later list puts products Q, not equal to P, at position 3, a new
				// ImageAdapter replaces the cached one, and if they are equal the old adapter is
				// reused.
				if (adapterList.get(position) == null
						|| !adapterList.get(position).dataList.equals(data
								.getProducts())) {
					adapterList.put(position, new ImageAdapter(data.getProducts()));
				}
				holder.nsgv_images.setAdapter(adapterList.get(position));

			} else if (data.getProducts().size() == 1) {
				// 一张图显示
				holder.rl_body.setVisibility(View.VISIBLE);
				holder.nsgv_images.setVisibility(View.GONE);

				// Exactly one product here, so getFirst returns it; the type text is cleared on
				// every bind.
				OrderProduct good = data.getProducts().getFirst();
				holder.tv_name.setText(good.getTitle());
				holder.tv_goodType.setText("");
				holder.tv_price.setText(StringUtils.getShowPrice(good
						.getCurrentPrice()));
				holder.tv_total_count.setText("x" + good.getProductCount());

				ImageUtil.loadImage(good.getProductIcon(), holder.iv_pic,
						context);

			} else {
				// 异常
				holder.rl_body.setVisibility(View.GONE);
				// An empty products list hides both blocks, leaving only the header and the price.
				holder.nsgv_images.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (mode == 2) {
			checkSelectAll();
		}
	}

	/**
	 * Returns true only when at least one order is checked and every unchecked order has a first
	 * product with goodsSource 1, which is skipped. Example: A checked and B unchecked with
	 * goodsSource 1 gives true; adding C unchecked with goodsSource 0 stops at C with false; an
	 * empty list, or one with no checked orders, gives false.
	 */
	public boolean checkSelectAll() {
		// 未选中的医药币订单不参与全选判断
		int checkedCount = 0;
		for (OrderDetail orderdetail : dataList) {
			if (orderdetail.isChecked()) {
				checkedCount++;
			} else {
				if (orderdetail.getProducts() != null && orderdetail.getProducts().size() > 0 && orderdetail.getProducts().getFirst().getGoodsSource() == 1) {
					continue;
				} else {
					return false;
				}
			}
		}
		return checkedCount != 0;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			Bundle bundle = null;
			switch (v.getId()) {
			case R.id.tv_bt_one:
				myOrders.tv_bt_oneOnClick(dataList.get(position));
				break;
			case R.id.tv_bt_two:
				myOrders.tv_bt_twoOnClick(dataList.get(position));
				break;
			case R.id.cb_select:
			case R.id.rl_item_head:
				if (mode != 2) {
					return;
				}
				// An order whose first product has goodsSource 1 cannot be selected; the toast
				// says it must be paid separately, and its checked flag stays as it was.
				if (dataList.get(position).getProducts() != null
						&& dataList.get(position).getProducts().size() > 0
						&& dataList.get(position).getProducts().getFirst()
						.getGoodsSource() == 1) {
					// 医药币商品不能全选和单选
					activity.showCustomToast("医药订单需单独支付");
				} else {
					dataList.get(position).setChecked(
							!dataList.get(position).isChecked());
					checkSelectAll();
				}
				
				// Redrawing rebinds each checkbox from isChecked, which also undoes the tick the
				// checkbox drew on its own when the selection was refused.
				notifyDataSetChanged();
				break;
			case R.id.rl_body:
			case R.id.nsgv_images:
				// rl_body is visible only for one product and the grid only for more than one, so
				// products is non-empty here; mail type "3" opens the card-coupon detail with the
				// order id and coupons code.
				switch (dataList.get(position).getProducts().getFirst().getMailType()) {
				case "3":
					 bundle = new Bundle();
					 bundle.putString("id", dataList.get(position).getOrderId());
					 bundle.putString("couponsCode", dataList.get(position).getCouponsCode());
					 StartActivityUtil.startActivity(MyCardCouponsDetailActivity.class, bundle, context);
					break;

				default:
					// The order is handed to the application object through refOrderDetail before
					// OrderDetailActivity starts without extras.
					MyApplication.getmInstance()
							.refOrderDetail(dataList.get(position));
					StartActivityUtil.startActivity(OrderDetailActivity.class,
							context);
					break;
				}
				
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Thumbnail grid for one multi-product order; it holds that order's products list, which
	 * getView compares to decide whether the cached adapter is still current.
	 */
	class ImageAdapter extends BaseAdapter {
		public LinkedList<OrderProduct> dataList;

		public ImageAdapter(LinkedList<OrderProduct> data) {
			this.dataList = data;
		}

		@Override
		public int getCount() {
			if (dataList == null) {
				return 0;
			} else {
				// Caps the grid at four cells: 6 products give 4 thumbnails, and 2 give 2.
				return dataList.size() > 4 ? 4 : dataList.size();
			}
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
			GoodAdapterViewHolder holder = null;
			OrderProduct data = dataList.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_square_image_view, null);
				holder = new GoodAdapterViewHolder();
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			}
			holder = (GoodAdapterViewHolder) convertView.getTag();
			ImageUtil.loadImage(data.getProductIcon(), holder.iv_pic, context);
			return convertView;
		}

	}

	class GoodAdapterViewHolder {
		ImageView iv_pic;
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid's tag holds the outer row position set in getView; the tapped cell's own
			// position is not used, so every cell opens the same order, routed as for rl_body.
			int listViewPosition = (Integer) parent.getTag();

			switch (dataList.get(listViewPosition).getProducts().getFirst().getMailType()) {
			case "3":
				 Bundle bundle = new Bundle();
				 bundle.putString("id", dataList.get(listViewPosition).getOrderId());
				 bundle.putString("couponsCode", dataList.get(listViewPosition).getCouponsCode());
				 StartActivityUtil.startActivity(MyCardCouponsDetailActivity.class, bundle, context);
				break;

			default:
				MyApplication.getmInstance()
						.refOrderDetail(dataList.get(listViewPosition));
				StartActivityUtil.startActivity(OrderDetailActivity.class,
						context);
				break;
			}
			
		}
	};

}
