/*
 * Hosts two tabs of card lists behind a radio group. onCreate sets the layout, binds the views
 * with ButterKnife, then runs initView and initListener in that order, because both use the bound
 * fields. initView adds two PhyExaCardListFragment tabs whose type argument is 0 and 1, and the
 * radio listener switches between them.
 */
package com.belvalin.kingwishes.controller.physicalexaminationcard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

public class PhyExaCardListActivity extends BaseActivity {

    Button btnTiteBack;
    RadioButton rbCanuse;
    RadioButton rbExpire;
    RadioGroup radiogroup;
    Toolbar toolbar;
    FrameLayout realtabcontent;
    FrameLayout tabcontent;
    FragmentTabHost tabhost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phyexamcardlist);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * Only the back button is handled; it calls exitFunction.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Colours the toolbar from getAppStytleColor, which Color.parseColor must be able to parse
        // or it throws.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        // setup must run before addTab; the tab fragments are placed in realtabcontent.
        tabhost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
        Bundle b;
        // The tab tags and indicators are "0" and "1", matching both the type each fragment
        // receives and the index the radio listener uses.
        for (int i = 0; i < 2; i++) {
            TabHost.TabSpec spec = tabhost.newTabSpec("" + i).setIndicator("" + i);
            b = new Bundle();
            b.putInt("type", i);
            tabhost.addTab(spec, PhyExaCardListFragment.class, b);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        radiogroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // rb_canuse maps to tab 0, and any other checked id maps to tab 1.
            int index = checkedId == R.id.rb_canuse ? 0 : 1;
            tabhost.setCurrentTab(index);
        }
    };
}
