/*
 * Shows a two-tab filter bar, one tab for area and one for sort order, where tapping a tab
 * highlights it and drops a list popup below the bar. checkIndex records which tab is active, and
 * the shared click listener uses it both to switch the highlight and to pick which popup to close.
 * Each popup is built lazily on its first open, using selectColor and the item-click listeners as
 * they are at that moment, so setSelectcolor and setItemClickListener must be called before the
 * user first opens a tab. Area items come from setData, which always puts a fixed entry first;
 * sort items come from a string-array resource.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widget.SupportPopupWindow;
import com.dalmeto.common.utils.ArrayUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.ViewUtil;
import com.belvalin.EmployeeBenefit.data.bean.Zone;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListCityAdapter;
import com.belvalin.kingwishes.adapter.ListStringSelectAdapter;

import java.util.LinkedList;

public class DrugStoreTypeLayout extends FrameLayout {
    int selectColor;
    int unselectColor;
    RelativeLayout rl_area, rl_sort;
    TextView tv_area_name, tv_sort_name;
    ImageView tv_area_arrow, tv_sort_arrow;
    View view_area_bottom_line, view_sort_bottom_line;

    public DrugStoreTypeLayout(Context context) {
        this(context, null);
    }

    public DrugStoreTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrugStoreTypeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ll_drugstore_type, this);

        rl_area = (RelativeLayout) this.findViewById(R.id.rl_area);
        rl_sort = (RelativeLayout) this.findViewById(R.id.rl_sort);

        tv_area_name = (TextView) this.findViewById(R.id.tv_area_name);
        tv_sort_name = (TextView) this.findViewById(R.id.tv_sort_name);

        tv_area_arrow = (ImageView) this.findViewById(R.id.tv_area_arrow);
        tv_sort_arrow = (ImageView) this.findViewById(R.id.tv_sort_arrow);

        view_area_bottom_line = findViewById(R.id.view_area_bottom_line);
        view_sort_bottom_line = findViewById(R.id.view_sort_bottom_line);
        // selectColor is not read from resources and stays 0 until setSelectcolor is called, while
        // the unselected color is fixed here.
        unselectColor = getResources().getColor(R.color.color_text_assist);
        rl_area.setOnClickListener(clickListener);
        rl_sort.setOnClickListener(clickListener);

        allCounty = new Zone();
        allCounty.title = "附近";
        setAreaName(allCounty.title);
        // The sort array must have at least one entry, because its first entry becomes the initial
        // sort label.
        sortArr = getResources().getStringArray(R.array.arr_drugstores_sort);
        setSortName(sortArr[0]);
    }

    /**
     * Besides storing the color for later text tinting and adapter creation, this hides both
     * underlines, so neither tab looks selected until one is tapped.
     */
    public void setSelectcolor(int selectColor) {
        this.selectColor = selectColor;
        view_area_bottom_line.setBackgroundColor(selectColor);
        view_sort_bottom_line.setBackgroundColor(selectColor);

        view_area_bottom_line.setVisibility(View.GONE);
        view_sort_bottom_line.setVisibility(View.GONE);
    }

    // 1: area tab selected, 2: sort tab selected
    int checkIndex;
    /**
     * These are handed to each ListView only when its popup is first built, so a later
     * setItemClickListener call does not reach a popup that already exists.
     */
    AdapterView.OnItemClickListener itemAreaClickListener, itemsortClickListener;

    /**
     * checkIndex starts at 0, so the first tap on either tab always runs the highlight switch.
     */
    OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_area: {
                    // The other tab's arrow is reset here, outside the checkIndex test. This
                    // covers a repeat tap on the same tab, which skips selectSort(false).
                    tv_sort_arrow.setBackgroundResource(R.drawable.arrow_down);
                    if (checkIndex != 1) {

                        checkIndex = 1;
                        selectArea(true);
                        selectSort(false);
                    }
                    // The popup shows on every tap, including a repeat tap on the already active
                    // tab, because checkIndex is not reset when a popup closes.
                    if (!ListUtils.isEmpty(cityList)) {
                        showAreaPop();
                    }
                }
                break;

                case R.id.rl_sort: {
                    tv_area_arrow.setBackgroundResource(R.drawable.arrow_down);
                    if (checkIndex != 2) {
                        checkIndex = 2;
                        selectArea(false);
                        selectSort(true);
                    }
                    if (!ArrayUtils.isEmpty(sortArr)) {
                        showSortPop();
                    }

                }
                break;

                // Both popups inflate the same layout, so this empty area exists in each;
                // checkIndex decides which popup to close. With checkIndex at 0, nothing happens.
                case R.id.view_sort_empty:
                    switch (checkIndex) {
                        case 1:
                            if (areaPop != null)
                                areaPop.dismiss();
                            break;
                        case 2:
                            if (sortPop != null)
                                sortPop.dismiss();
                            break;
                    }

                    break;
            }

        }
    };

    void selectArea(boolean select) {
        if (select) {
            tv_area_name.setTextColor(selectColor);
            view_area_bottom_line.setVisibility(View.VISIBLE);
        } else {
            tv_area_name.setTextColor(unselectColor);
            view_area_bottom_line.setVisibility(View.GONE);
            tv_area_arrow.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    void selectSort(boolean select) {
        if (select) {
            tv_sort_name.setTextColor(selectColor);
            view_sort_bottom_line.setVisibility(View.VISIBLE);
        } else {
            tv_sort_name.setTextColor(unselectColor);
            view_sort_bottom_line.setVisibility(View.GONE);
            tv_sort_arrow.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    /**
     * Does nothing until the area popup has been opened once, because the adapter is created only
     * then.
     */
    public void setSelectAreaIndex(int index) {
        if (areaAdapter != null)
            areaAdapter.setSelectIndex(index);
    }

    public void setSelectSortIndex(int index) {
        if (sortAdapter != null)
            sortAdapter.setSelectIndex(index);
    }

    public SupportPopupWindow areaPop, sortPop;
    public ListCityAdapter areaAdapter;
    ListStringSelectAdapter sortAdapter;

    void showAreaPop() {
        // The arrow turns up before the popup shows, and the dismiss listener below turns it back
        // down.
        tv_area_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
        if (areaPop == null) {
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.ll_goods_pop_sort, null);

            ListView lv_sort = (ListView) popView.findViewById(R.id.lv_sort);
            areaAdapter = new ListCityAdapter(selectColor, getContext());
            lv_sort.setAdapter(areaAdapter);
            lv_sort.setOnItemClickListener(itemAreaClickListener);
            popView.findViewById(R.id.view_sort_empty).setOnClickListener(clickListener);
            areaPop = ViewUtil.generatePopWindow(popView);

        }
        // The area list is pushed to the adapter on every open, so changes made by setData since
        // the last open are shown.
        areaAdapter.setData(cityList);
        areaPop.showAsDropDown(this);
        // A new listener replaces the previous one on each open. It restores the arrow and then
        // forwards to the caller's dismiss listener, if one is set.
        areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_area_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
                if (typeOnDismissListener != null)
                    typeOnDismissListener.onDismiss();
            }
        });
    }

    void showSortPop() {
        tv_sort_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
        if (sortPop == null) {
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.ll_goods_pop_sort, null);

            ListView lv_sort = (ListView) popView.findViewById(R.id.lv_sort);
            sortAdapter = new ListStringSelectAdapter(selectColor, getContext());
            lv_sort.setAdapter(sortAdapter);
            lv_sort.setOnItemClickListener(itemsortClickListener);
            popView.findViewById(R.id.view_sort_empty).setOnClickListener(clickListener);
            sortPop = ViewUtil.generatePopWindow(popView);
            // Unlike the area list, the sort items are set only when the popup is built, so
            // reassigning sortArr after the first open does not change the shown list.
            sortAdapter.setData(sortArr);

        }
        sortPop.showAsDropDown(this);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_sort_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
                if (typeOnDismissListener != null)
                    typeOnDismissListener.onDismiss();
            }
        });
    }

    android.widget.PopupWindow.OnDismissListener typeOnDismissListener;

    public void setTypeDismissListener(android.widget.PopupWindow.OnDismissListener typeOnDismiss) {
        this.typeOnDismissListener = typeOnDismiss;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemAreaClickListener,
                                     AdapterView.OnItemClickListener itemsortClickListener) {
        this.itemAreaClickListener = itemAreaClickListener;
        this.itemsortClickListener = itemsortClickListener;
    }

    public void setAreaName(String name) {
        // Null becomes an empty label rather than being passed to setText.
        tv_area_name.setText(name == null ? "" : name);
    }


    public void setSortName(String name) {
        tv_sort_name.setText(name == null ? "" : name);
    }

    Zone allCounty;

    public LinkedList<Zone> cityList;

    /**
     * The same list instance is kept and refilled rather than replaced. For example, passing three
     * zones yields four entries with allCounty at position 0, and passing null or an empty list
     * yields only allCounty. Positions reported to the area click listener are therefore one
     * higher than in the list passed in.
     */
    public void setData(LinkedList<Zone> list) {
        if (cityList == null) {
            cityList = new LinkedList<Zone>();
        } else {
            cityList.clear();
        }
        if (!ListUtils.isEmpty(list))
            cityList.addAll(list);
        cityList.addFirst(allCounty);
    }

    public String[] sortArr;
}
