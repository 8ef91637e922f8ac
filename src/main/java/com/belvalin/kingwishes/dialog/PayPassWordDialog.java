/*
 * Password entry dialog: the constructor inflates dialog_password and installs it through the
 * superclass, and callers attach confirm and cancel handlers through the two listener setters. The
 * public setContentView overloads do nothing, so the inflated layout cannot be replaced after
 * construction. dismiss also calls destory on the password field once the dialog has closed.
 */
package com.belvalin.kingwishes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.SecurityPasswordEditText;

public class PayPassWordDialog extends Dialog {

	private TextView title;
	private SecurityPasswordEditText editText;
	private Button ok;
	private Button cancel;
	private String text;

	public PayPassWordDialog(Context context, String text) {
		super(context, R.style.add_dialog);
		this.text = text;
		setCustomDialog();
	}

	private void setCustomDialog() {

		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_password, null);
			
		title = (TextView) view.findViewById(R.id.dialog_custom_title);

		editText = (SecurityPasswordEditText) view.findViewById(R.id.mPayPasswordInput);

		ok = (Button) view.findViewById(R.id.mPayPasswordConfirmBtn);
		cancel = (Button) view.findViewById(R.id.mPayPasswordCancleBtn);
		// Calls the superclass directly because this class's own setContentView overloads are
		// empty.
		super.setContentView(view);
	}

	/**
	 * Returns the password field typed only as View, so callers must cast it to reach its own
	 * methods.
	 */
	public View getEditText() {
		return editText;
	}

	public void clearEditText(){
		editText.clearSecurityEdit();
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		ok.setOnClickListener(listener);
	}
	
	public void setOnNegativeListener(View.OnClickListener listener) {
		cancel.setOnClickListener(listener);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	}

	@Override
	public void setContentView(View view) {
	}
	
	@Override
	public void setContentView(int layoutResID) {
	}

	@Override
	public void dismiss() {
		super.dismiss();
		editText.destory();
	}
}
