/*
 * Builds the home "为您而选" goods block. getView inflates the module, lists the items of the
 * HomespecialGoods from the two-argument constructor through a HomeGoodListAdapter in a
 * non-scrolling list, and makes the "more" row post an event that switches to the shop tab.
 * mHomespecialGoods must be set before getView.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.widget.NoScrollListView;
import com.belvalin.EmployeeBenefit.data.bean.home.HomespecialGoods;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.HomeGoodListAdapter;
import com.belvalin.kingwishes.events.EventChangeTab;

import de.greenrobot.event.EventBus;

/**
 * 首页为您而选
 */

public class HomeSpecialGoodsViewHolder extends HomeBaseViewHolder {
    LayoutInflater inflater = null;

    HomespecialGoods mHomespecialGoods;

    public HomeSpecialGoodsViewHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public HomeSpecialGoodsViewHolder(Context context, HomespecialGoods mHomespecialGoods) {
        this(context);
        this.mHomespecialGoods = mHomespecialGoods;
    }


    @Override
    public View getView() {
        View view = inflater.inflate(R.layout.item_home_special_goods_module, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tv_more);
        relativeLayout.setOnClickListener(click);
        NoScrollListView nslv_specialgoosds = (NoScrollListView) view.findViewById(R.id.nslv_specialgoosds);
        // The items list goes straight to the adapter, so a null mHomespecialGoods fails here.
        HomeGoodListAdapter homeGoodsAdapter = new HomeGoodListAdapter(context, mHomespecialGoods.items);
        nslv_specialgoosds.setAdapter(homeGoodsAdapter);
        return view;
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the information module, which sends null, this event carries the section
            // title "为您而选" as its third argument.
            EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_shop, null,"为您而选"));
        }
    };
}
