/*
 * Shows whether a payment succeeded, based on the boolean payStatus passed in the fragment
 * arguments, and reports the finish button to the listener given by setClickListener. Views are
 * found by resource name through ResourceUtil, and the outcome text is set once when the view is
 * created.
 */
package cn.mirero.lianpay;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.mirero.processor.ResourceUtil;

 public class LPResultFragment extends Fragment {
	
	private LPFragmentActivity activity;
	private View view;
	private Button resBackBtn;
	private TextView resTitleTv;
	private TextView resInfoTv;
	
	/**
	 * Default until the arguments are read; onCreateView overwrites it.
	 */
	private Boolean result = false;
	private LPResultBtnClickListener clickListener;
	
	/**
	 * 点击监听类：点击事件的回调操作
	 */
	interface LPResultBtnClickListener {
		void onFinishClick(boolean backStatus);
	}
	public void setClickListener(LPResultBtnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (LPFragmentActivity) getActivity();
		
		Bundle bd = this.getArguments();
		// Arguments must be set before the view is created, or getArguments returns null and this
		// throws; a missing key reads as false and shows failure.
		result = bd.getBoolean("payStatus");
		
		int layoutId = ResourceUtil.getLayoutId(activity, "lp_results_fragment");
		view = inflater.inflate(layoutId, container, false);
		if (view != null) {
			initView();
		}
		return view;
	}
	
	/**
	 * 初始化View组件：按钮的事件注册和结果显示
	 */
	private void initView() {
		resBackBtn = (Button) view.findViewById(ResourceUtil.getId(activity, "btn_result_back"));
		resTitleTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_result_title"));
		resInfoTv = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_result_info"));
		
		resBackBtn.setOnClickListener(resListenter);
		
		// The text is fixed when the view is built, and a later change to result is not shown
		// until the view is rebuilt.
		if(result){
			resInfoTv.setText("支付成功");
		} else {
			resInfoTv.setText("支付失败");
		}
	}
	
	// 完成监听器：通知支付流程结束
	View.OnClickListener resListenter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no listener set, the button does nothing.
			if (clickListener != null)
				clickListener.onFinishClick(true);
		}
	};
}
