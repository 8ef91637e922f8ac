/*
 * Builds the home page health-news block. getView inflates the module layout and binds the items
 * of the HomeHealthInformation given to the three-argument constructor to a NewsInfoAdapter inside
 * a non-scrolling list. It also wires the "more" row to post a tab-change event. That constructor
 * must be used first, because getView reads mInsuranceConsulting.items.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.widget.NoScrollListView;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeHealthInformation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.NewsInfoAdapter;
import com.belvalin.kingwishes.events.EventChangeTab;

import de.greenrobot.event.EventBus;

/**
 * 首页医保访谈 健康资讯
 */

public class HomeInformationViewHolder extends HomeBaseViewHolder {
    LayoutInflater inflater;
    HomeHealthInformation mInsuranceConsulting;
    int screenWidth;

    public HomeInformationViewHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public HomeInformationViewHolder(Context context, int screenWidth, HomeHealthInformation mInsuranceConsulting) {
        this(context);
        this.screenWidth = screenWidth;
        this.mInsuranceConsulting = mInsuranceConsulting;
    }

    @Override
    public View getView() {
        View view = inflater.inflate(R.layout.item_home_news_module, null);
        // Although the id has a tv_ prefix, this view is cast to RelativeLayout, so the layout
        // must declare it as one.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tv_more);
        relativeLayout.setOnClickListener(click);
        NoScrollListView nslv_healthinformation = (NoScrollListView) view.findViewById(R.id.nslv_healthinformation);
        NewsInfoAdapter newsInfoAdapter = new NewsInfoAdapter(context);
        newsInfoAdapter.setData(mInsuranceConsulting.items);
        nslv_healthinformation.setAdapter(newsInfoAdapter);

        return view;
    }


    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Posts on the default EventBus instead of calling the host directly, so any
            // subscriber to EventChangeTab switches to the information tab. Both extra arguments
            // are null here.
            EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_information, null,null));
        }
    };
}
