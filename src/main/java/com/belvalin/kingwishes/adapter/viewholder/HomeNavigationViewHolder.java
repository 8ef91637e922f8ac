/*
 * Builds the home navigation area: getView inflates a layout whose root is a NoScrollGridView and
 * fills it through a GridHomeNavigationAdapter over the items of the HomeNavigation given to the
 * two-argument constructor.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.common.widget.NoScrollGridView;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeNavigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.GridHomeNavigationAdapter;

/**
 * 首页导航区域
 */

public class HomeNavigationViewHolder extends HomeBaseViewHolder {
    HomeNavigation navigation;
    NoScrollGridView view;

    public HomeNavigationViewHolder(Context context) {
        super(context);
    }

    public HomeNavigationViewHolder(Context context, HomeNavigation navigation) {
        this(context);
        this.navigation = navigation;
    }

    @Override
    public View getView() {
        // The cast needs the layout root itself to be a NoScrollGridView. The field is overwritten
        // on every call, so it always holds the most recently built grid.
        view = (NoScrollGridView) LayoutInflater.from(context).inflate(R.layout.item_home_navigarion_module, null);
        GridHomeNavigationAdapter adapter = new GridHomeNavigationAdapter(context, navigation.items);
        view.setAdapter(adapter);
        return view;
    }
}
