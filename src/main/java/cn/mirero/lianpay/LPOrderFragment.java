/*
 * Shows an order screen with the goods name, amount, the user's mobile number and the chosen bank
 * card, takes a pay password of at least six characters, and submits the payment. Views are found
 * by resource name through ResourceUtil, and initData fills them from the shared UserBean and
 * PaymentParams, again on each resume. The pay button opens a blocking progress dialog and starts
 * LPPayTask, which sends the request off the main thread. Its result is toasted and passed to the
 * listener given by setClickListener. Dismissing the dialog or destroying the view cancels the
 * task.
 */
package cn.mirero.lianpay;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.mirero.processor.DebugLog;
import cn.mirero.processor.PassGuardHelper;
import cn.mirero.processor.PreferenceUtil;
import cn.mirero.processor.ResourceUtil;
import cn.mirero.processor.ResponseResult;
import cn.mirero.processor.ToastUtil;
import cn.mirero.support.BankCard;
import cn.mirero.support.PayService;
import cn.mirero.support.PaymentParams;
import cn.mirero.support.UserBean;

import java.util.HashMap;
import java.util.Map;

 public class LPOrderFragment extends Fragment {

	
	/**
	 * Set in onCreateView by casting getActivity(), so the host must be an LPFragmentActivity or
	 * the cast throws.
	 */
	private LPFragmentActivity activity;
	private View view;
	private Button ordBackBtn;
	private TextView ordTitleTv;
	private TextView ordGoodsTitleTv;
	private TextView ordAccountTv;
	private RelativeLayout ordPayMethodRl;
	private TextView ordPayMethodTv;
	private TextView ordSumTv;
	private PassGuardEdit ordPayPasswordPge;
	private Button ordPayBtn;
	
	private UserBean userBean;
	/**
	 * Shared PaymentParams from getInstance; initData reads the goods name and amount from it, and
	 * LPPayTask reads the serial number.
	 */
	private PaymentParams reqParams;
	protected ProgressDialog progressDialog;
	/**
	 * Only one task is tracked: each pay click replaces it, and onCancelled clears it.
	 */
	protected LPPayTask payTask;
	/**
	 * Taken from userBean in initData; LPPayTask sends its protocol number as the payment
	 * agreement.
	 */
	private BankCard card;
	
	/**
	 * Receives the back, select and pay-result events; every listener checks it for null, so while
	 * it is unset, clicks do nothing.
	 */
	private LPPayBtnClickListener clickListener;
	
	/**
	 * 点击监听类：点击事件的回调操作
	 */
	interface LPPayBtnClickListener {
		void onBackClick(boolean backStatus);
		/**
		 * payStatus is true only when the server code is "99999999". message carries the text:
		 * "支付成功" on success, otherwise the server message.
		 */
		void onToPayClick(boolean payStatus, String ... message);
		void onSelectMethod(int requestCode);
	}
	public void setClickListener(LPPayBtnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (LPFragmentActivity) getActivity();
		int layoutId = ResourceUtil.getLayoutId(activity, "lp_order_fragment");
		reqParams = PaymentParams.getInstance(activity);
		view = inflater.inflate(layoutId, container, false);
		if (view != null) {
			initView();
		}
		return view;
	}
	
	/**
	 * 初始化View组件  目前处理：按钮的事件注册
	 */
	private void initView() {
		ordBackBtn = (Button) view.findViewById(ResourceUtil.getId(activity, "btn_order_back"));
		ordTitleTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_order_title"));
		ordGoodsTitleTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_goods_title"));
		ordAccountTv = (TextView)view.findViewById(ResourceUtil.getId(activity, "tv_order_account"));
		ordPayMethodRl = (RelativeLayout) view.findViewById(ResourceUtil.getId(activity, "rl_order_payment_method"));
		ordPayMethodTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_order_payment_method"));
		ordSumTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_order_sum"));
		ordPayPasswordPge = (PassGuardEdit) view.findViewById(ResourceUtil.getId(activity,
		        "edt_passguard_pay_password"));
		ordPayBtn = (Button) view.findViewById(ResourceUtil.getId(activity, "btn_order_pay"));
		
		ordBackBtn.setOnClickListener(backListenter);
		ordPayBtn.setOnClickListener(payListenter);
		ordPayMethodRl.setOnClickListener(selectListenter);
		
		// 支付密码至少6位
		PassGuardHelper.setup(ordPayPasswordPge, "^.{6,}$");
		
		// Runs only after all views are found, since initData writes to them.
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		userBean = UserBean.getInstance();
		
		// With no UserBean the card field keeps its earlier value, which is null on the first
		// call.
		if (userBean!=null){
			card = userBean.card;
			String mobileNo = userBean.getMobileNo();
			ordTitleTv.setText("订单详情\n\r"+mobileNo);
			ordAccountTv.setText(mobileNo);
		}
		if (card!=null){
			// Shows the bank name with the last four card digits: a number ending in 7890 gives
			// BankName(7890). A number shorter than four characters makes substring throw.
			String cardName = card.getBankName() + "(" + card.getBankCardNo().substring(card.getBankCardNo().length() - 4, card.getBankCardNo().length()) + ")";
			ordPayMethodTv.setText(cardName);
		}
		else {
			// With no card this row becomes a prompt, and tapping it calls onSelectMethod on the
			// listener.
			ordPayMethodTv.setText("选择支付方式");
		}
		
		
		if(reqParams!=null){

			String goodsName = reqParams.getGoodsName();
			ordGoodsTitleTv.setText(goodsName);
			ordSumTv.setText(reqParams.getAmountYuan()+"元");
		}
	}
	
	/**
	 * 支付异步任务
	 */
	class LPPayTask extends AsyncTask<String, Void, Boolean> {
		Exception exception;
		String strError;
		private ResponseResult payResult;
		private boolean isPayStatus;
		
		private LPPayTask() {}
		
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Every step is inside the try, so a null card, user or parameter object throws
				// here and is reported like a network failure.
				DebugLog.print(card.getBankName());
				PaymentParams param = reqParams;
				String bankAgreement = card.getProtocolNo();
				// s_login_name gets the mobile number and l_login_type the login type set at login.
				String mobileNo = userBean.getMobileNo();
				String loginType = userBean.getLoginType();
				// The password is sent as the MD5 from PassGuardEdit, not as typed text.
				String userPassword = ordPayPasswordPge.getMD5();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("s_gatewayjnl_no", param.getSerialNumber());
				m.put("s_login_name", mobileNo);
				m.put("l_login_type", loginType);
				m.put("s_zpk_pin", userPassword);
				m.put("l_agrno_confirm_type", "1");
				m.put("s_kpay_agrno", bankAgreement);
				// The account number and bank code are sent empty; the card is named only by the
				// agreement number above.
				m.put("s_bank_acct_no", "");
				m.put("s_cobank_code", "");
				payResult = PayService.pay(activity,  m);
				
			} catch (Exception e) {
				e.printStackTrace();
				exception = e;
			}
			// False when the call threw before assigning, or returned null; a stored exception
			// still takes precedence in onPostExecute.
			return payResult != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismissing fires the dialog's dismiss listener, which calls cancel on this task;
			// that has no effect once the task has finished.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// The exception is checked before the result, so any failure in building or sending
			// the request shows the same retry toast.
			if (exception != null) {
				ToastUtil.showError(activity, "网络异常，请重试!");
				return;
			}
			if (result) {
				// Only the exact code 99999999 counts as paid. Any other code is shown as a toast
				// and passed on as a failure with the server message.
				if ("99999999".equals(payResult.code)) {
					isPayStatus = true;
					strError = "支付成功";
				} else {
					isPayStatus = false;
					strError = payResult.message;
					
					ToastUtil.show(activity, strError);
				}
				// The listener hears about both success and server refusal, but not about network
				// errors, which end with the toast alone.
				if (clickListener != null)
					clickListener.onToPayClick(isPayStatus, strError);
			} else {
				ToastUtil.showError(activity, "网络异常，请重试!");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// A cancelled AsyncTask skips onPostExecute, so no toast and no listener call follow a
			// cancel.
			payTask = null;
			super.onCancelled();
		}


	}
	
	// 选择监听器：选择支付方式
	View.OnClickListener selectListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (clickListener != null)
				clickListener.onSelectMethod(0);
		}
	};
	// 返回监听器：返回上次的界面
	View.OnClickListener backListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (clickListener != null)
				clickListener.onBackClick(true);
		}
	};
	// 支付监听器：调用支付
	View.OnClickListener payListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Outside touches and the back key are blocked. Dismissing the dialog any other way
			// cancels the running task.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("加载");
			progressDialog.setMessage("程序正在加载，请稍候...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			// Attached after show() and before the task starts, so any dismissal from then on
			// reaches payTask.
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if (payTask != null)
						payTask.cancel(true);
				}
			});

			// A new task for each click, since an AsyncTask instance can be executed only once.
			payTask = new LPPayTask();
			payTask.execute();

		}
	};
	
	/**
	 * 页面可见状态更新
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the screen so that user or card data changed while this fragment was hidden is
		// shown.
		initData();
	}


	@Override
	public void onDestroyView() {
		// Drops the stored "pay_method", closes the progress dialog and stops an unfinished
		// payment when the view goes away.
		PreferenceUtil.remove(activity, "pay_method");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (payTask != null) {
			payTask.cancel(true);
		}
		super.onDestroyView();
	}
	

}
