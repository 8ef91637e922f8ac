/*
 * Base for home-screen section holders: each stores the Context and supplies its section's View
 * through getView.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.view.View;

/*****
 * Holder基类
 */
public abstract class HomeBaseViewHolder {
	public Context context;
	public HomeBaseViewHolder(Context context) {
		this.context = context;
	}
	abstract public View getView();
}
