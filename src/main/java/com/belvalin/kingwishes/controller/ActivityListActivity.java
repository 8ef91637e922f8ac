/*
 * Shows a two-tab screen: a pair of radio buttons sits above a ViewPager that holds two
 * ActivityListFragment pages. onCreate binds the views and then runs initParams, initView and
 * initListener in that order. Because initView runs before initListener, its initial radio check
 * fires no listener. The shared field pageIndex keeps the radio group and the pager in step: a
 * radio change moves the pager, and a swipe checks the matching radio. Back closes the screen, and
 * the title's right text opens MyActivityListActivity.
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

import butterknife.ButterKnife;

import com.dalmeto.common.drawable.SelectorFactory;
import com.dalmeto.common.drawable.ShapeFactory;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MyFragmentPagerAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.fragmetns.ActivityListFragment;

import java.util.LinkedList;

/**
 * 活动列表：包括 ：
 * 1-企业优惠
 * 2-商户优惠
 */
public class ActivityListActivity extends BaseActivity {

    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    RadioButton radiobtnEnterpriseActivity;
    RadioButton radiobtnSellerActivity;
    RadioGroup radiogroupActivitySource;
    ViewPager pager;

    /**
     * Holds the two pages given to the pager adapter. Index 0 is the enterprise page and index 1
     * is the seller page, matching the values of pageIndex.
     */
    private LinkedList<Fragment> fragments = new LinkedList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_activity_list);
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();
    }

    /**
     * Receives the clicks that the view binder forwards for the back button and the right title
     * text; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                //跳转至已参加活动
                StartActivityUtil.startActivity(MyActivityListActivity.class, this);
                break;
        }
    }

    @Override
    public void initParams() {
        super.initParams();

    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("活动");

        tvTiteRight.setText("已参加活动");
        tvTiteRight.setVisibility(View.VISIBLE);

        ShapeFactory mShapeFactory = new ShapeFactory();
        SelectorFactory mSelectorFactory = new SelectorFactory();

        int corner = DensityUtils.dp2px(this, 6);
        int textColorClickd = this.getResources().getColor(R.color.white);
        // The theme colour string is parsed once and reused for the toolbar, the radio group and
        // both button selectors.
        int mAppStytleColorInt = Color.parseColor(getAppStytleColor());
        int strokeWidth = DensityUtils.dp2px(this, 1.0f);


        toolbar.setBackgroundColor(mAppStytleColorInt);

        radiogroupActivitySource.setBackgroundColor(mAppStytleColorInt);
        // Each radio button gets a selector of two rounded shapes: a plain white one, and one in
        // the theme colour with a white border. The two buttons differ only in the last argument
        // passed to getDirectionRoundRectangle. Text colour swaps between the theme colour and
        // white with the check state.
        GradientDrawable shape1_1 = mShapeFactory.getDirectionRoundRectangle(textColorClickd, 0, Color.TRANSPARENT, corner, 1);
        GradientDrawable shape1_2 = mShapeFactory.getDirectionRoundRectangle(mAppStytleColorInt, strokeWidth, textColorClickd, corner, 1);
        BasicUiUtils.setBackgroudDrawable(radiobtnEnterpriseActivity, mSelectorFactory.geCheckSelector(shape1_1, shape1_2));
        radiobtnEnterpriseActivity.setTextColor(mSelectorFactory.getColorStateCheckSelector(mAppStytleColorInt, textColorClickd));


        GradientDrawable shape2_1 = mShapeFactory.getDirectionRoundRectangle(textColorClickd, 0, Color.TRANSPARENT, corner, 3);
        GradientDrawable shape2_2 = mShapeFactory.getDirectionRoundRectangle(mAppStytleColorInt, strokeWidth, textColorClickd, corner, 3);
        BasicUiUtils.setBackgroudDrawable(radiobtnSellerActivity, mSelectorFactory.geCheckSelector(shape2_1, shape2_2));
        radiobtnSellerActivity.setTextColor(mSelectorFactory.getColorStateCheckSelector(mAppStytleColorInt, textColorClickd));

        // This runs before initListener attaches the change listener, so it selects the first tab
        // without calling setCurrentItem.
        radiogroupActivitySource.check(R.id.radiobtn_enterprise_activity);

        // Pages are built only when the list is empty, and the adapter is set only when the pager
        // has none, so running initView again adds no duplicate pages.
        if (ListUtils.isEmpty(fragments)) {
            Bundle bundle = new Bundle();
            // The fragments are told apart by their "type" argument: "1" for the first page and
            // "2" for the second. Each fragment gets its own Bundle.
            bundle.putString("type", "1");

            ActivityListFragment f1 = new ActivityListFragment();
            f1.setArguments(bundle);
            fragments.add(f1);

            ActivityListFragment f2 = new ActivityListFragment();
            bundle = new Bundle();
            bundle.putString("type", "2");
            f2.setArguments(bundle);
            fragments.add(f2);
        }

        if (pager.getAdapter() == null) {
            pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        }
    }

    /**
     * Last tab index that both listeners agreed on; it lets onPageSelected recognise a page change
     * that it caused itself.
     */
    int pageIndex = 0;

    @Override
    public void initListener() {
        radiogroupActivitySource.setOnCheckedChangeListener(checkedChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radiobtn_enterprise_activity:
                    pageIndex = 0;
                    break;
                case R.id.radiobtn_seller_activity:
                    pageIndex = 1;
                    break;
            }
            pager.setCurrentItem(pageIndex);
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Breaks the loop between the two listeners. After a swipe to page 1, pageIndex
            // becomes 1 and the seller radio is checked, and its listener calls setCurrentItem(1).
            // If that selection is reported again, position equals pageIndex and the method
            // returns here.
            if (position == pageIndex) return;
            pageIndex = position;
            switch (pageIndex) {
                case 0:
                    radiogroupActivitySource.check(R.id.radiobtn_enterprise_activity);
                    break;
                case 1:
                    radiogroupActivitySource.check(R.id.radiobtn_seller_activity);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
