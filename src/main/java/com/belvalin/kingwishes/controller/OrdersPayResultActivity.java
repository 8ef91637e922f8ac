/*
 * Shows a payment result screen with two exits and no back button. One button just closes it; the
 * other closes it and opens MyOrdersActivity. onCreate binds the views, then runs initParams,
 * initView and initListener.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

public class OrdersPayResultActivity extends BaseActivity {

    TextView tv_title;
    Button btn_buy;
    Button btn_go;
    Button btn_tite_back;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_pay_result);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();

    }

    /**
     * Nothing to read from the intent; only the base setup runs.
     */
    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(this.getAppStytleColor()));
        tv_title.setText("支付提示");
        // With back hidden, btn_buy and btn_go are the only on-screen ways out.
        btn_tite_back.setVisibility(View.GONE);
    }


    @Override
    public void initListener() {
        super.initListener();
        btn_buy.setOnClickListener(listener);
        btn_go.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.btn_buy:
                    exitFunction();
                    break;
                // SINGLE_TOP with CLEAR_TOP means that if MyOrdersActivity is already in the task,
                // the activities above it are removed. That existing instance then gets the intent
                // instead of a new one being stacked.
                case R.id.btn_go:
                    exitFunction();
                    Intent intent = new Intent(OrdersPayResultActivity.this, MyOrdersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }

        }
    };
}
