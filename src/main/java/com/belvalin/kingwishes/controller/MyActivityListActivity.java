/*
 * Shows a titled screen where a two-button radio group and a ViewPager switch between two
 * ActivityListFragment pages, built with the same arguments except the "activitystatus" value.
 * onCreate sets the layout, binds views, then calls initParams, initView and initListener in that
 * order, so colors, labels, pages and the adapter exist before any listener is attached. The radio
 * group and the pager stay in step through the shared pageIndex field: a checked button moves the
 * pager, and a selected page checks the matching button.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmeto.common.drawable.SelectorFactory;
import com.dalmeto.common.drawable.ShapeFactory;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MyFragmentPagerAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.fragmetns.ActivityListFragment;

import java.util.LinkedList;

public class MyActivityListActivity extends BaseActivity {


    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.radiobtn_enterprise_activity)
    RadioButton radiobtnEnterpriseActivity;
    @Bind(R.id.radiobtn_seller_activity)
    RadioButton radiobtnSellerActivity;
    @Bind(R.id.radiogroup_activity_source)
    RadioGroup radiogroupActivitySource;
    @Bind(R.id.pager)
    ViewPager pager;


    /**
     * Holds the pages in the order the adapter shows them, so position 0 pairs with the enterprise
     * radio button and position 1 with the seller one; both listeners depend on that order.
     */
    private LinkedList<Fragment> fragments = new LinkedList<Fragment>();

    /**
     * Receives the clicks bound in the view binder; only the back button id leads to an action,
     * exitFunction.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_activity_list);
        // Must follow setContentView, since the binder looks up views in the content just set;
        // calling it earlier fails on the first required view.
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();


    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的活动");


        ShapeFactory shapeFactory = new ShapeFactory();
        SelectorFactory selectorFactory = new SelectorFactory();
        int r= DensityUtils.dp2px(this, 6);
        int colorWhite=getResources().getColor(R.color.white);
        int colorTheme= Color.parseColor(getAppStytleColor());
        int strokeWidth=DensityUtils.dp2px(this, 1);


        toolbar.setBackgroundColor(colorTheme);
        radiogroupActivitySource.setBackgroundColor(colorTheme);

        // Each button gets a checked-state selector built from two rounded shapes with a 6dp
        // radius: a white one with no stroke and a theme-filled one with a 1dp white stroke. The
        // last argument, 1 here and 3 for the second button, goes to getDirectionRoundRectangle
        // unchanged.
        GradientDrawable sdtLeftN= shapeFactory.getDirectionRoundRectangle   (    colorWhite, 0,0,r, 1);
        GradientDrawable sdtLeftPs= shapeFactory.getDirectionRoundRectangle(colorTheme,strokeWidth, colorWhite,r,  1);
        BasicUiUtils.setBackgroudDrawable (radiobtnEnterpriseActivity, (selectorFactory.geCheckSelector(sdtLeftN,sdtLeftPs)));
        radiobtnEnterpriseActivity.setTextColor(selectorFactory.getColorStateCheckSelector(colorTheme, colorWhite));
        radiobtnEnterpriseActivity.setText("进行中");

        GradientDrawable sdtRightN= shapeFactory.getDirectionRoundRectangle(colorWhite, 0,0,r, 3);
        GradientDrawable sdtRightPs= shapeFactory.getDirectionRoundRectangle(colorTheme, strokeWidth, colorWhite,r, 3);
        BasicUiUtils.setBackgroudDrawable (radiobtnSellerActivity, (selectorFactory.geCheckSelector(sdtRightN,sdtRightPs)));
        radiobtnSellerActivity.setTextColor(selectorFactory.getColorStateCheckSelector(colorTheme, colorWhite));
        radiobtnSellerActivity.setText("已完成");

        // This check runs before initListener attaches the change listener, so it does not call
        // setCurrentItem; the pager is left on its default first page.
        radiogroupActivitySource.check(R.id.radiobtn_enterprise_activity);


        // The empty check and the null-adapter check below keep a repeated initView call from
        // adding duplicate pages or replacing the adapter.
        if(ListUtils.isEmpty(fragments)) {
            Bundle bundle=new Bundle();
            bundle.putString("type","3");
            bundle.putString("activitystatus","1");
            bundle.putString("isJoin","1");
            ActivityListFragment activeEnterpriseFragment = new ActivityListFragment();
            activeEnterpriseFragment.setArguments(bundle);
            fragments.add(activeEnterpriseFragment);

            ActivityListFragment activeEnterpriseFragmentEnd = new ActivityListFragment();
            bundle=new Bundle();
            bundle.putString("type","3");
            bundle.putString("activitystatus","2");
            bundle.putString("isJoin","1");
            activeEnterpriseFragmentEnd.setArguments(bundle);
            fragments.add(activeEnterpriseFragmentEnd);
        }

        if(pager.getAdapter()==null) {
            pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        }
    }

    @Override
    public void initListener() {
        radiogroupActivitySource.setOnCheckedChangeListener(checkedChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);


    }
    /**
     * Shared by both listeners as the index last acted on; it starts at 0 to match the button
     * checked in initView.
     */
    int pageIndex=0;
    RadioGroup.OnCheckedChangeListener checkedChangeListener =new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.radiobtn_enterprise_activity:
                    pageIndex=0;
                    break;
                case R.id.radiobtn_seller_activity:
                    pageIndex=1;
                    break;

            }

            // Tapping the second button sets pageIndex to 1 before moving the pager, so the
            // onPageSelected(1) that follows sees no change and does not check a button again.
            pager.setCurrentItem(pageIndex);

        }
    };

    ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // This guard breaks the loop between the two listeners. After a swipe to page 1,
            // pageIndex becomes 1 and check fires onCheckedChanged, which only calls
            // setCurrentItem(1) on the page already shown. Positions other than 0 and 1 just
            // update pageIndex.
            if(position != pageIndex){
                pageIndex=position;
                switch (pageIndex) {
                    case 0:
                        radiogroupActivitySource.check(R.id.radiobtn_enterprise_activity);
                        break;
                    case 1:
                        radiogroupActivitySource.check(R.id.radiobtn_seller_activity);
                        break;

                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
