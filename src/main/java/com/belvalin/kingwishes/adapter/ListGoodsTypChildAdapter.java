/*
 * Shows second-level goods category titles in the shared single-choice list, built from each
 * GoodTypeChild's childTitle.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;

import com.belvalin.EmployeeBenefit.data.bean.GoodTypeChild;

import java.util.List;

/**
 * 商品二级分类列表，显示分类名称；选中效果同 ListGoodsSortAdapter。
 */
public class ListGoodsTypChildAdapter extends ListStringSelectAdapter {

	public ListGoodsTypChildAdapter(int selectColor, Context context) {
		super(selectColor, context);
	}

	/**
	 * A null list gives an empty display; null elements keep their slot as null strings so indices
	 * still match.
	 */
	public void setList(List<GoodTypeChild> list) {
		String[] names = new String[list == null ? 0 : list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i) == null ? null : list.get(i).childTitle;
		}
		setData(names);
	}
}
