/*
 * Builds a screen with two tabbed lists of activities: a radio group of two styled buttons sits
 * above a ViewPager holding two ActivityListFragment pages. The root view and the page list are
 * kept in fields, so the setup in setViews and setListener runs only on the first onCreateView.
 * Two listeners share pageIndex to keep the checked button and the visible page in step, and a
 * title-bar text view opens MyActivityListActivity.
 */
package com.belvalin.kingwishes.fragmetns;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmeto.common.drawable.SelectorFactory;
import com.dalmeto.common.drawable.ShapeFactory;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.MyFragmentPagerAdapter;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.MyActivityListActivity;

import java.util.LinkedList;

public class MainActivityListFragment extends BaseFragment {
    RadioGroup radiogroup_activity_source;
    RadioButton radiobtn_enterprise_activity;
    RadioButton radiobtn_seller_activity;
    ViewPager pager;
    TextView tv_tite_right;
    Toolbar toolbar;
    TextView tv_title;
    Button btn_tite_back;
    /**
     * Cached after the first inflate and returned again on later onCreateView calls, so the view
     * tree and its state survive view recreation.
     */
    private View root_view;

    /**
     * Passed to the pager adapter and filled at most once, so pages are not duplicated when
     * setViews runs again.
     */
    private LinkedList<Fragment> fragments = new LinkedList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, findViews and listener wiring happen only while the cache is empty.
        if (root_view == null) {
            root_view = inflater.inflate(R.layout.fragment_main_activity_list,
                    container, false);
            setViews();
            setListener();
        }
        // A view can have only one parent, so a cached view still attached to an old container
        // must be detached before it is returned.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if (parent != null) {
            parent.removeView(root_view);
        }
        return root_view;
    }

    @Override
    public void setViews() {
        // Must run first, because every view field used below is null until findViews assigns it.
        findViews();
        tv_title.setText("活动");
        tv_tite_right.setText("已参加活动");
        tv_tite_right.setVisibility(View.VISIBLE);
        ShapeFactory shapeFactory = new ShapeFactory();
        SelectorFactory selectorFactory = new SelectorFactory();

        // The 6dp corner radius and 1dp stroke are converted to pixels for the current screen
        // density.
        int conor = DensityUtils.dp2px(getContext(), 6);
        int bgcolor = getResources().getColor(R.color.white);
        int themeColor = Color.parseColor(getAppStytleColor());
        int storkeWidth = DensityUtils.dp2px(getContext(),1);

        toolbar.setBackgroundColor(themeColor);
        radiogroup_activity_source.setBackgroundColor(themeColor);
        // 1: rounded on the left side, 3: rounded on the right side
        GradientDrawable enterpriseNormalBgDrawable = shapeFactory.getDirectionRoundRectangle(bgcolor, 0, 0, conor, 1);
        // Each button gets a selector built from a normal and a checked drawable, and a text color
        // selector given the theme and white colors in the same order.
        GradientDrawable enterprisePressBgDrawable = shapeFactory.getDirectionRoundRectangle(themeColor, storkeWidth, bgcolor, conor, 1);
        BasicUiUtils.setBackgroudDrawable(radiobtn_enterprise_activity,
                selectorFactory.geCheckSelector(enterpriseNormalBgDrawable,enterprisePressBgDrawable));
        radiobtn_enterprise_activity.setTextColor(selectorFactory.getColorStateCheckSelector(themeColor,bgcolor));

        GradientDrawable sellerNormalBgDrawable = shapeFactory.getDirectionRoundRectangle(bgcolor, 0, 0, conor, 3);
        GradientDrawable sellerPressBgDrawable = shapeFactory.getDirectionRoundRectangle(themeColor, storkeWidth, bgcolor, conor, 3);
        BasicUiUtils.setBackgroudDrawable(radiobtn_seller_activity,
                selectorFactory.geCheckSelector(sellerNormalBgDrawable,sellerPressBgDrawable));
        radiobtn_seller_activity.setTextColor(selectorFactory.getColorStateCheckSelector(themeColor,bgcolor));

        // This runs before setListener attaches the checked-change listener, so it fires no
        // callback; the pager also starts on item 0, which matches this button.
        radiogroup_activity_source.check(R.id.radiobtn_enterprise_activity);

        // Page order must match the button mapping: index 0 has "type" "1" for the enterprise
        // button, index 1 has "type" "2" for the seller button.
        if (ListUtils.isEmpty(fragments)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "1");
            ActivityListFragment fragment = new ActivityListFragment();
            fragment.setArguments(bundle1);
            fragments.add(fragment);
            fragment = new ActivityListFragment();
            bundle1 = new Bundle();
            bundle1.putString("type", "2");
            fragment.setArguments(bundle1);
            fragments.add(fragment);
        }
        if (pager.getAdapter() == null) {
            // Pages are nested inside this fragment, so they are managed by the child fragment
            // manager.
            pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        }
    }

    /**
     * Shared by both listeners to stop them from calling each other in a loop.
     */
    int pageIndex = 0;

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
            // An unmatched id leaves pageIndex unchanged, so the pager stays on the current page.
            pager.setCurrentItem(pageIndex);
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A tap on the seller button sets pageIndex to 1 before setCurrentItem(1), so this
            // callback sees 1 == 1 and stops. A swipe to page 1 updates pageIndex first, and the
            // check it triggers calls setCurrentItem on the page already shown.
            if (position != pageIndex) {
                pageIndex = position;
                switch (pageIndex) {
                    case 0:
                        radiogroup_activity_source.check(R.id.radiobtn_enterprise_activity);
                        break;
                    case 1:
                        radiogroup_activity_source.check(R.id.radiobtn_seller_activity);
                        break;
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tite_right:
                    // Uses the fragment itself as the starting context for the new activity.
                    StartActivityUtil.startActivity(MyActivityListActivity.class, MainActivityListFragment.this);
                    break;
            }
        }
    };

    void findViews() {
        radiogroup_activity_source = (RadioGroup) root_view.findViewById(R.id.radiogroup_activity_source);
        radiobtn_enterprise_activity = (RadioButton) root_view.findViewById(R.id.radiobtn_enterprise_activity);
        radiobtn_seller_activity = (RadioButton) root_view.findViewById(R.id.radiobtn_seller_activity);
        pager = (ViewPager) root_view.findViewById(R.id.pager);

        // The back button is hidden but not stored, so the btn_tite_back field stays null.
        root_view.findViewById(R.id.btn_tite_back).setVisibility(View.GONE);
        tv_tite_right = (TextView) root_view.findViewById(R.id.tv_tite_right);

        toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        tv_title = (TextView) root_view.findViewById(R.id.tv_title);
    }

    @Override
    public void setListener() {
        // Attached only after setViews, so the initial check and adapter setup trigger no
        // callbacks.
        radiogroup_activity_source.setOnCheckedChangeListener(checkedChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);
        tv_tite_right.setOnClickListener(clickListener);
    }

    @Override
    public void initParams() {

    }
}
