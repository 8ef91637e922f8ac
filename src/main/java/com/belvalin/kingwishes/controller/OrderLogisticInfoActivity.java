/*
 * Shows an order's courier company and tracking number, read from the launching intent's
 * "logisticsCompanyTitle" and "logisticsNo" extras. onCreate sets the layout and binds the views
 * first, then runs initParams, initView and initListener, which all use the bound fields. The
 * toolbar takes the app style colour, and the back button leaves through exitFunction.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

public class OrderLogisticInfoActivity extends BaseActivity {

    Button btn_tite_back;
    TextView tv_title;
    Toolbar toolbar;
    TextView tv_logistic_name;
    TextView tv_logistic_no;

    /**
     * Reference to this activity; it is not read anywhere in this class.
     */
    OrderLogisticInfoActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistic_info);
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        // An absent extra gives null, so the caller must supply both keys for the labels to show
        // text.
        tv_logistic_name.setText(getIntent().getStringExtra("logisticsCompanyTitle"));
        tv_logistic_no.setText(getIntent().getStringExtra("logisticsNo"));
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException if the style colour string is not a
        // colour it recognises.
        toolbar.setBackgroundColor(Color.parseColor(this.getAppStytleColor()));
        tv_title.setText("快递信息");
    }


    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(onClickListener);
    }

    /**
     * Back is the only button that gets this listener, so every other view id falls through
     * without action.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.btn_tite_back){
                exitFunction();
            }
        }
    };
}
