/*
 * Shows Area names in the shared single-choice list by turning each Area into its name string.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;

import com.belvalin.EmployeeBenefit.data.bean.Area;

import java.util.List;

/**
 * 单选列表：地区、科室、职称等条件(Area)，显示其名称；选中效果同 ListGoodsSortAdapter。
 */
public class ListAreaAdapter extends ListStringSelectAdapter {

	public ListAreaAdapter(int selectColor, Context context) {
		super(selectColor, context);
	}

	/**
	 * A null list becomes an empty array, and a null element becomes a null entry, so positions
	 * stay aligned with the list.
	 */
	public void setData(List<Area> list) {
		String[] names = new String[list == null ? 0 : list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i) == null ? null : list.get(i).name;
		}
		setData(names);
	}
}
