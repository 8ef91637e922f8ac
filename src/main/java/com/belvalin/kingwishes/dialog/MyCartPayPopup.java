/*
 * Shows the shopping cart's checkout popup: setData splits cart items into payable groups with one
 * list row per group, and a tap on a row's pay button starts checkout for that group alone.
 * setData must run before any pay tap, because the shared listener reads data and agencyCodeList,
 * which the adapter also holds by reference. Pharmacy groups go to MedicineActivity as a JSON
 * order request, while the other groups hand their items to SubmitOrderActivity through the
 * application object. Pay taps and both close buttons end by dismissing the popup, except when a
 * pharmacy checkout finds no user.
 */
package com.belvalin.kingwishes.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.widget.SupportPopupWindow;
import com.google.gson.Gson;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.ViewUtil;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.MedicineActivity;
import com.belvalin.kingwishes.controller.SubmitOrderActivity;
import com.belvalin.kingwishes.fragmetns.MainCartFragment;
import com.belvalin.kingwishes.medicine.bean.MedicineCart;
import com.belvalin.kingwishes.medicine.bean.ReqMedicineCommitOrder;
import com.belvalin.kingwishes.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 购物车结算菜单
 */
public class MyCartPayPopup{
	private BaseActivity activity;
	private MainCartFragment fragment = null;
	private ListView lv_pay_list;
	private View baseView;
	private ImageView iv_close;
	private TextView tv_close;
	private SupportPopupWindow pop;
	/**
	 * Groups keyed by agency code plus a kind suffix, or by the plain-goods label for source 2.
	 * agencyCodeList keeps the same keys in insertion order, so list positions map to groups even
	 * though HashMap has no order.
	 */
	private HashMap<String,PayGroup> data;
	private Adapter adapter;
	private ArrayList<String> agencyCodeList;
	/**
	 * Request code that the fragment gets back from SubmitOrderActivity; it is used only when a
	 * fragment was passed in.
	 */
	int REQ_SUBMITORDERACTIVITY_CODE = 3000;

	public MyCartPayPopup(BaseActivity activity) {
		this.activity = activity;
		baseView = LayoutInflater.from(activity).inflate(R.layout.pop_my_cart_pay, null);
	    pop = ViewUtil.generatePopWindow(baseView);
	    lv_pay_list = (ListView) baseView.findViewById(R.id.lv_pay_list);
	    iv_close = (ImageView) baseView.findViewById(R.id.iv_close);
	    tv_close = (TextView) baseView.findViewById(R.id.tv_close);
	    iv_close.setOnClickListener(onClickListener);
	    tv_close.setOnClickListener(onClickListener);
	}
	
	/**
	 * With a fragment, plain and policy-payable checkouts start through the fragment for a result
	 * instead of through the activity.
	 */
	public MyCartPayPopup(BaseActivity activity, MainCartFragment fragment) {
		this.fragment = fragment;
		this.activity = activity;
		baseView = LayoutInflater.from(activity).inflate(R.layout.pop_my_cart_pay, null);
	    pop = ViewUtil.generatePopWindow(baseView);
	    lv_pay_list = (ListView) baseView.findViewById(R.id.lv_pay_list);
	    iv_close = (ImageView) baseView.findViewById(R.id.iv_close);
	    tv_close = (TextView) baseView.findViewById(R.id.tv_close);
	    iv_close.setOnClickListener(onClickListener);
	    tv_close.setOnClickListener(onClickListener);
	}
	
	private class ViewHolder{
		TextView tv_agency_name;
		TextView tv_total_count;
		TextView tv_total_price;
		TextView tv_go_to_pay;
	}
	
	private class Adapter extends BaseAdapter{
		public HashMap<String,PayGroup> data;
		public ArrayList<String> agencyCodeList;
		public Adapter(HashMap<String,PayGroup> data, ArrayList<String> agencyCodeList) {
			this.data = data;
			this.agencyCodeList = agencyCodeList;
		}
		@Override
		public int getCount() {
			// Counts map entries while getView indexes agencyCodeList. Both stay the same size
			// because setData adds each key to both in the same step.
			return data==null?0:data.size();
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
			PayGroup payGroup = data.get(agencyCodeList.get(position));
			ViewHolder holder;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.pop_my_cart_pay_item, null);
				holder = new ViewHolder();
				holder.tv_agency_name = (TextView) convertView.findViewById(R.id.tv_agency_name);
				holder.tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
				holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
				holder.tv_go_to_pay = (TextView) convertView.findViewById(R.id.tv_go_to_pay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The row position is stored on the pay button so the shared listener can find this
			// row's group by index.
			holder.tv_go_to_pay.setTag(position);
			holder.tv_go_to_pay.setOnClickListener(onClickListener);
			
			holder.tv_agency_name.setText(payGroup.agencyName);
			holder.tv_total_count.setText("共" + payGroup.getTotalCount() + "件，合计：");
			// The exact BigDecimal sum is turned into a double only for display formatting.
			holder.tv_total_price.setText(StringUtils.getShowPrice(payGroup.getTotalPrice().doubleValue()));
			return convertView;
		}
		
	}
	public PopupWindow getPop(){
		return pop;
	}

	private final String YFY_GOOD = "普通商品";
	final String YYY_GOOD = "(医药)";
	private final String BDZF_GOOD = "(可保单支付)";
	/**
	 * Rebuilds the groups from cartList. Source 1 groups by agency with the (医药) suffix, source 2
	 * puts every item in one shared group whatever its agency, source 3 groups by agency with the
	 * (可保单支付) suffix, and any other source is left out. For example, items of agency A with
	 * sources 1 and 3 give two rows, A(医药) and A(可保单支付).
	 */
	public void setData(LinkedList<CartItem> cartList){
		if (data == null) {
			data = new HashMap<>();
			agencyCodeList = new ArrayList<>(0);
		}else{
			// Cleared in place rather than replaced, because the adapter holds these same map and
			// list objects; new ones would leave it showing the old rows.
			data.clear();
			agencyCodeList.clear();
		}
		for (CartItem cartItem : cartList) {
			switch (cartItem.getGoodsSource()) {
			case 1:
				if (data.get(cartItem.getAgencyCode() + YYY_GOOD) == null) {
					data.put(cartItem.getAgencyCode() + YYY_GOOD, new PayGroup(cartItem, cartItem.getAgencyName() + YYY_GOOD));
					agencyCodeList.add(cartItem.getAgencyCode() + YYY_GOOD);
				}
				data.get(cartItem.getAgencyCode() + YYY_GOOD).add(cartItem);
				break;
			case 2:
				if (data.get(YFY_GOOD) == null) {
					// The plain-goods group has no agency id or code, and its display name is the
					// label itself.
					data.put(YFY_GOOD, new PayGroup(null, null, YFY_GOOD, 2));
					agencyCodeList.add(YFY_GOOD);
				}
				data.get(YFY_GOOD).add(cartItem);
				break;
			case 3:
				if (data.get(cartItem.getAgencyCode() + BDZF_GOOD) == null) {
					data.put(cartItem.getAgencyCode() + BDZF_GOOD, new PayGroup(cartItem, cartItem.getAgencyName() + BDZF_GOOD));
					agencyCodeList.add(cartItem.getAgencyCode() + BDZF_GOOD);
				}
				data.get(cartItem.getAgencyCode() + BDZF_GOOD).add(cartItem);
				break;
			}
		}
		// The adapter is built once; later calls only notify it, since it already sees the
		// refilled collections.
		if (adapter == null) {
			adapter = new Adapter(data, agencyCodeList);
			lv_pay_list.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * One checkout group: a running item count, a price total and the items, all filled only
	 * through add.
	 */
	private class PayGroup{
		public String agencyId;
		public String agencyCode;
		public String agencyName;
		public int goodsSource;
		private int totalCount = 0;
		/**
		 * Starts at 0.00 so the sum keeps two decimal places.
		 */
		private BigDecimal totalPrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
		private LinkedList<CartItem> cartList = new LinkedList<>();
		public PayGroup(CartItem cartItem, String AgencyName) {
			this.agencyId = cartItem.getAgencyId();
			this.agencyCode = cartItem.getAgencyCode();
			this.agencyName = AgencyName;
			this.goodsSource = cartItem.getGoodsSource();
		}
		public PayGroup(String agencyId,String agencyCode,String AgencyName, int goodsSource) {
			this.agencyId = agencyId;
			this.agencyCode = agencyCode;
			this.agencyName = AgencyName;
			this.goodsSource = goodsSource;
		}
		public void add(CartItem cartItem) {
			// Count and price arrive as strings. A count that is not an integer makes parseInt
			// throw before anything changes, while a price that is not numeric throws after
			// totalCount has already grown. The price is rounded half up to cents before
			// multiplying: count 3 at 12.505 adds 12.51 × 3 = 37.53.
			totalCount += Integer.parseInt(cartItem.getProductCount());
			BigDecimal buyCount = new BigDecimal(cartItem.getProductCount()).setScale(0,BigDecimal.ROUND_HALF_UP);
			BigDecimal itemPrice = new BigDecimal(cartItem.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
			totalPrice = totalPrice.add(itemPrice.multiply(buyCount));
			cartList.add(cartItem);
		}
		public int getTotalCount() {
			return totalCount;
		}
		public BigDecimal getTotalPrice() {
			return totalPrice;
		}
		public LinkedList<CartItem> getCartList() {
			return cartList;
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_go_to_pay:
				int index = (Integer)v.getTag();
				PayGroup payGroup = data.get(agencyCodeList.get(index));
				int goodsSource = payGroup.goodsSource;
				switch (goodsSource) {
				//普通商品
				case 2:
				case 3:
					// The items reach SubmitOrderActivity through the application-wide cartList
					// field, not through the intent, so each such checkout overwrites that field.
					MyApplication.getmInstance().cartList = payGroup.getCartList();
					Intent intent = new Intent(activity,SubmitOrderActivity.class);
					intent.putExtra("isFromCart", true);
					intent.putExtra("needAddress", true);
					if(fragment == null){
						activity.startActivity(intent);
					}else{
						// The result comes back to the fragment with request code 3000.
						fragment.startActivityForResult( intent, REQ_SUBMITORDERACTIVITY_CODE);
					}
					break;
				case 1:
					ReqMedicineCommitOrder orderParam = new ReqMedicineCommitOrder();
					User patient = activity.getUser_2();
					orderParam.goodsData = new LinkedList<>();
					// Without a user the method returns here, so the popup stays open and no order
					// is started.
					if (patient == null) {
						return;
					}
					orderParam.userid = patient.wdid;
					orderParam.device_id = CommonUtil.getDeviceIMEI(activity);
					orderParam.page = "productOrder";
					orderParam.pharmacyCode = payGroup.agencyCode;
					orderParam.insureCode = patient.orgCode;
					// Each cart item becomes one MedicineCart entry, and its productCount must
					// parse as an integer.
					for (CartItem car : payGroup.cartList) {
						MedicineCart item = new MedicineCart();
						item.drugCode = car.goodsCode;
						item.cartCount = Integer.parseInt(car.productCount);
						item.price = car.currentPrice;
						item.name = car.title;
						item.proimg = car.productIcon;
						item.cartId = String.valueOf(car.cartId);
						orderParam.goodsData.add(item);
					}
					Gson gson = new Gson();
					// The whole request travels as JSON text under EXTRA_TEXT, with its page value
					// repeated as type.
					String requestbase = gson.toJson(orderParam);
					Bundle bundle = new Bundle();
					bundle.putString(Intent.EXTRA_TEXT, requestbase);
					bundle.putString("type", orderParam.page);
					StartActivityUtil.startActivity(MedicineActivity.class, bundle, activity);
					break;
				}
				// after handling the payment the popup is closed as well
			case R.id.iv_close:
			case R.id.tv_close:
				pop.dismiss();
				break;
			}
		}
	};
}
