/*
 * Shows top-level goods category titles in the shared single-choice list, built from each
 * GoodType's title.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;

import com.belvalin.EmployeeBenefit.data.bean.GoodType;

import java.util.List;

/**
 * 商品一级分类列表，显示分类名称；选中效果同 ListGoodsSortAdapter。
 */
public class ListGoodsTypeFatherAdapter extends ListStringSelectAdapter {

	public ListGoodsTypeFatherAdapter(int selectColor, Context context) {
		super(selectColor, context);
	}

	/**
	 * A null list gives zero rows; a null element becomes a null entry, keeping selection indices
	 * aligned with the list.
	 */
	public void setList(List<GoodType> list) {
		String[] names = new String[list == null ? 0 : list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i) == null ? null : list.get(i).title;
		}
		setData(names);
	}
}
