/*
 * Lets ListGoodsSortAdapter show any string array, which the typed subclasses build from their own
 * beans.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;

/**
 * 字符串单选列表，数据通过 setData 设置；显示与选中效果同 ListGoodsSortAdapter。
 */
public class ListStringSelectAdapter extends ListGoodsSortAdapter {

	public ListStringSelectAdapter(int selectColor, Context context) {
		super(selectColor, context, null);
	}

	/**
	 * Replaces the shown strings and refreshes the list at once.
	 */
	public void setData(String[] arr) {
		this.arr = arr;
		this.notifyDataSetChanged();
	}
}
