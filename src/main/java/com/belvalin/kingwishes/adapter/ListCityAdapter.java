/*
 * Shows Zone titles in the shared single-choice list by copying each Zone's title into a string
 * array.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;

import com.belvalin.EmployeeBenefit.data.bean.Zone;

import java.util.List;

/**
 * 单选列表：城市、区县(Zone)，显示其名称；选中效果同 ListGoodsSortAdapter。
 */
public class ListCityAdapter extends ListStringSelectAdapter {

	public ListCityAdapter(int selectColor, Context context) {
		super(selectColor, context);
	}

	/**
	 * A null list shows nothing, and a null element yields a null entry at the same index, which
	 * keeps indices matching the source list.
	 */
	public void setData(List<Zone> list) {
		String[] names = new String[list == null ? 0 : list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i) == null ? null : list.get(i).title;
		}
		setData(names);
	}
}
