/*
 * Renders a two-tab filter bar, a sort tab and a type tab, and each tab opens a drop-down
 * PopupWindow anchored under the bar. Callers first supply the sort labels and highlight color
 * through setDefaultData, and the type tree through setTypeList. A tab click switches the
 * highlight through checkIndex, selectSort and selectType, then shows a popup that is built on
 * first use and reused afterwards. Item clicks in every popup list go to the one listener given by
 * setItemClickListener, which must be set before a popup is first built because the lists capture
 * it then. The caller pushes selection back in through the setSelect*Index methods.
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

import com.dalmeto.common.utils.ArrayUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.ViewUtil;
import com.belvalin.EmployeeBenefit.data.bean.GoodType;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListGoodsSortAdapter;
import com.belvalin.kingwishes.adapter.ListGoodsTypChildAdapter;
import com.belvalin.kingwishes.adapter.ListGoodsTypeFatherAdapter;

import java.util.LinkedList;

public class GoodTypeLayout extends FrameLayout {
    TextView tv_sort_name;
    ImageView tv_sort_arrow;
    View view_sort_bottom_line;
    RelativeLayout rl_sort;

    TextView tv_type_name;
    ImageView tv_type_arrow;
    View view_type_bottom_line;
    RelativeLayout rl_type;

    /**
     * selectColor comes from setDefaultData; unselectColor is read from resources once, in the
     * constructor.
     */
    int selectColor, unselectColor;
    /**
     * Used for the first label and handed to the sort adapter only when the sort popup is first
     * built, so a later setDefaultData does not reach an existing popup's adapter.
     */
    private String[] sortArr;
    /**
     * Father rows of the type popup; the children of the entry at a chosen index fill the child
     * list.
     */
    LinkedList<GoodType> typeList;

    public GoodTypeLayout(Context context) {
        this(context, null);
    }

    public GoodTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ll_goods_type, this);

        tv_sort_name = (TextView) findViewById(R.id.tv_sort_name);
        tv_sort_arrow = (ImageView) findViewById(R.id.tv_sort_arrow);
        view_sort_bottom_line = findViewById(R.id.view_sort_bottom_line);
        rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);

        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        tv_type_arrow = (ImageView) findViewById(R.id.tv_type_arrow);
        view_type_bottom_line = findViewById(R.id.view_type_bottom_line);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);

        unselectColor = getResources().getColor(R.color.color_text_assist);
        // Both tabs share one listener that switches on view id; the same listener also handles
        // the empty areas inside both popups.
        rl_sort.setOnClickListener(clickListener);
        rl_type.setOnClickListener(clickListener);
    }

    public void setDefaultData(String[] sortArr, String textResId, int colorResId) {
        this.sortArr = sortArr;
        selectColor = colorResId;
        // The first sort label becomes the tab text; an empty or null array leaves the tab text
        // unchanged.
        if (!ArrayUtils.isEmpty(sortArr) && sortArr.length > 0) {
            tv_sort_name.setText(sortArr[0]);
        }
        // textResId is shown as the type tab's label, with null shown as empty text.
        tv_type_name.setText(textResId == null ? "" : textResId);
        // colorResId goes straight to setBackgroundColor here and later to setTextColor, so
        // callers pass a resolved color value.
        view_sort_bottom_line.setBackgroundColor(colorResId);
        view_type_bottom_line.setBackgroundColor(colorResId);
        // Lines are colored but hidden, so neither tab looks selected until a click; because
        // checkIndex starts at 0, the first click on either tab always applies the highlight.
        view_sort_bottom_line.setVisibility(GONE);
        view_type_bottom_line.setVisibility(GONE);
    }

    public void setSortName(String sortName) {
        tv_sort_name.setText(sortName == null ? "" : sortName);
    }

    public void setTypeName(String typeName) {
        tv_type_name.setText(typeName == null ? "" : typeName);
    }

    public void setTypeList(LinkedList<GoodType> typeList, int projectFlag) {
        this.typeList = typeList;
        // Each adapter is created once, so only the projectFlag of the first call is kept; later
        // calls just replace the father list.
        if (typeFatherAdapter == null) {
            typeFatherAdapter = new ListGoodsTypeFatherAdapter(projectFlag, getContext());
        }
        if (typeChildAdapter == null) {
            typeChildAdapter = new ListGoodsTypChildAdapter(projectFlag, getContext());
        }
        // The child adapter stays empty until setSelectTypeFatherIndex loads children into it.
        typeFatherAdapter.setList(typeList);
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_sort:
                    // Opening the sort popup resets the type tab's arrow so that only the active
                    // tab's arrow points up.
                    tv_type_arrow.setBackgroundResource(R.drawable.arrow_down);
                    // The highlight changes only when the tab changes; clicking the same tab again
                    // just shows its popup again.
                    if (checkIndex != 1) {
                        checkIndex = 1;
                        selectSort(true);
                        selectType(false);
                    }
                    showSortPop();
                    break;

                case R.id.rl_type:
                    tv_sort_arrow.setBackgroundResource(R.drawable.arrow_down);
                    if (checkIndex != 2) {
                        checkIndex = 2;
                        selectSort(false);
                        selectType(true);
                    }
                    // typeList is assigned by setTypeList, which also creates both adapters the
                    // type popup needs, so a non-empty list means they exist.
                    if (!ListUtils.isEmpty(typeList)) {
                        showTypePop();
                    }
                    break;
                // Taps on the empty area inside a popup dismiss it, and the dismiss listeners then
                // reset the arrow.
                case R.id.view_sort_empty:
                    if (null != sortPop)
                        sortPop.dismiss();
                    break;
                case R.id.view_type_empty:
                    if (null != typePop)
                        typePop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // Currently selected tab: 1 = sort, 2 = type
    int checkIndex;

    /**
     * Deselecting also resets the arrow, while selecting leaves it alone because showSortPop turns
     * it up.
     */
    void selectSort(boolean check) {
        if (check) {
            tv_sort_name.setTextColor(selectColor);
            view_sort_bottom_line.setVisibility(VISIBLE);
        } else {
            tv_sort_name.setTextColor(unselectColor);
            view_sort_bottom_line.setVisibility(GONE);
            tv_sort_arrow.setBackgroundResource(R.drawable.arrow_down);
        }

    }

    void selectType(boolean check) {
        if (check) {
            tv_type_name.setTextColor(selectColor);
            view_type_bottom_line.setVisibility(VISIBLE);
        } else {
            tv_type_name.setTextColor(unselectColor);
            view_type_bottom_line.setVisibility(GONE);
            tv_type_arrow.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    public PopupWindow sortPop;
    ListGoodsSortAdapter sortAdapter;

    /**
     * Has no effect until the sort popup has been shown once, since sortAdapter is created in
     * showSortPop.
     */
    public void setSelectSortIndex(int index) {
        if (sortAdapter != null)
            sortAdapter.setSelectIndex(index);
    }

    /**
     * Example: index 2 highlights the third father row and loads typeList.get(2).children into the
     * child list; the index must lie within typeList.
     */
    public void setSelectTypeFatherIndex(int index) {
        if (typeFatherAdapter != null)
            typeFatherAdapter.setSelectIndex(index);
        if (typeChildAdapter != null)
            typeChildAdapter.setList(typeList.get(index).children);
    }

    public void setSelectTypeChildIndex(int index) {
        if (typeChildAdapter != null)
            typeChildAdapter.setSelectIndex(index);
    }

    /**
     * Turns the arrow up, builds the popup view and adapter on the first call only, and shows it
     * under this bar.
     */
    void showSortPop() {
        tv_sort_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
        if (sortPop == null) {
            View sortView = LayoutInflater.from(getContext()).inflate(R.layout.ll_goods_pop_sort, null);
            ListView lv_sort = (ListView) sortView.findViewById(R.id.lv_sort);
            sortAdapter = new ListGoodsSortAdapter(selectColor, getContext(), sortArr);
            lv_sort.setAdapter(sortAdapter);
            lv_sort.setOnItemClickListener(itemClickListener);
            sortView.findViewById(R.id.view_sort_empty).setOnClickListener(clickListener);
            sortPop = ViewUtil.generatePopWindow(sortView);
        }
        sortPop.showAsDropDown(this);
        // The dismiss listener is attached again on every show, so the arrow always returns to the
        // down image when the popup closes.
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_sort_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
            }
        });
    }

    public PopupWindow typePop;
    ListGoodsTypChildAdapter typeChildAdapter;
    ListGoodsTypeFatherAdapter typeFatherAdapter;

    /**
     * Mirrors showSortPop for the two-level type popup, where the father and child lists share the
     * item click listener and callers tell them apart by the AdapterView passed in.
     */
    void showTypePop() {
        tv_type_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
        if (typePop == null) {
            View typeView = LayoutInflater.from(getContext()).inflate(R.layout.ll_goods_pop_type, null);
            ListView lv_type_father = (ListView) typeView.findViewById(R.id.lv_type_father);
            ListView lv_type_child = (ListView) typeView.findViewById(R.id.lv_type_child);
            lv_type_father.setAdapter(typeFatherAdapter);
            lv_type_child.setAdapter(typeChildAdapter);
            lv_type_father.setOnItemClickListener(itemClickListener);
            lv_type_child.setOnItemClickListener(itemClickListener);
            typeView.findViewById(R.id.view_type_empty).setOnClickListener(clickListener);
            typePop = ViewUtil.generatePopWindow(typeView);
            // This listener is replaced below on every show by a wrapper that still calls
            // typeOnDismissListener, so the caller's listener runs once per dismissal, after the
            // arrow reset.
            if (null != typeOnDismissListener)
                typePop.setOnDismissListener(typeOnDismissListener);
        }
        typePop.showAsDropDown(this);
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_type_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
                if (null != typeOnDismissListener)
                    typeOnDismissListener.onDismiss();
            }
        });
    }

    /**
     * Caller hook run whenever the type popup closes.
     */
    PopupWindow.OnDismissListener typeOnDismissListener;

    public void setTypeDismissListener(PopupWindow.OnDismissListener typeDismissListener) {
        typeOnDismissListener = typeDismissListener;
    }

    /**
     * Only lists built after this call receive the new listener.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    AdapterView.OnItemClickListener itemClickListener = null;

}
