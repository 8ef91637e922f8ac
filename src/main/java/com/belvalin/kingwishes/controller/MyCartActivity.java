/*
 * Runs the shopping cart screen: a ListMyCartAdapter loads and shows cart items, a footer shows
 * totals, and a title-bar button toggles between checkout mode and delete mode. onCreate binds
 * views and creates the adapter in initParams, so it exists before initView hands it to the list.
 * It then attaches one shared click listener and asks the adapter to load the cart; onRestart
 * loads it again. The footer button acts on delMode, either deleting the selected items or passing
 * the checked items to MyCartPayPopup. Phone-state permission results reach this class through
 * PermissionGen annotations.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMyCartAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.dialog.MyCartPayPopup;

import java.util.LinkedList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyCartActivity extends BaseActivity {


    /**
     * A BaseActivity-typed reference to this activity, used to build the pay popup.
     */
    private BaseActivity context = this;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private ListMyCartAdapter adapter;
    @Bind(R.id.btn_tite_back)
    Button btn_titeBack;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_tite_right)
    TextView tv_titeRight;
    @Bind(R.id.cb_selectAll)
    public CheckBox cb_selectAll;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_totalPrice)
    public TextView tv_totalPrice;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.rl_foot)
    RelativeLayout rlFoot;
    @Bind(R.id.refreshlv)
    PullToRefreshListView refreshListView;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.tv_no_post)
    TextView tv_no_post;


    /**
     * One listener serves the title buttons, the select-all box and the footer button, telling
     * them apart by view id.
     */
    public View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                //编辑
                case R.id.tv_tite_right:
                    if (updating)  return;
                    changeMode();
                    break;
                //返回
                case R.id.btn_tite_back:
                   exitFunction();
                    break;
                //全选
                case R.id.cb_selectAll:
                    // By the time a CheckBox click listener runs, the box has already toggled, so
                    // isChecked is the new state. Every item is set to it, the rows are redrawn,
                    // and countTotalPrice runs.
                    boolean isChecked=cb_selectAll.isChecked();
                    adapter.checkedAll(isChecked);
                    adapter.notifyDataSetChanged();
                    adapter.countTotalPrice();
                    break;
                //提交 结算
                case R.id.tv_ok:
                    if (updating) return;
                    if(delMode) {//删除
                        if(adapter.selectCountOfGoods<=0){
                            showCustomToast("选择要删除的商品");
                            return;
                        }
                        adapter.delSelected();
                    } else {//结算
                        // Selection is tested before the list size, so with nothing selected the
                        // selection toast shows even when the cart is empty.
                        if(adapter.selectCountOfGoods<=0){
                            showCustomToast("选择需要结算的商品");
                            return;
                        }
                        if(adapter.dataList.size()<=0){
                            showCustomToast("快去选购商品吧");
                            return;
                        }
                        // Copies only the checked items, in list order; for items A, B, C with A
                        // and C checked, the popup receives [A, C].
                        LinkedList<CartItem> selectedGoods=new LinkedList<CartItem>();
                        for(CartItem cartItem:adapter.dataList){
                            if(!cartItem.isChecked())continue;
                            selectedGoods.add(cartItem);
                        }
                        myCartPayPopup.setData(selectedGoods);
                        // The popup is anchored to the root view of the tapped button and centered
                        // with no offset.
                        myCartPayPopup.getPop().showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                    }
                    break;
            }
        }
    };

    private MyCartPayPopup myCartPayPopup;

    //false 结算模式 true 删除模式
    public boolean delMode=false;
    /**
     * Sets result code ConstantsInt.RESULT_VALUE_CHANGED for the activity that started this
     * screen.
     */
    public void setResultChanged(){
        setResult(ConstantsInt.RESULT_VALUE_CHANGED);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();

        // Loading starts only after initView has attached the adapter and the empty view to the
        // list, so loaded data has somewhere to show.
        adapter.getCartList();
    }

    @Override
    public void initParams() {
        super.initParams();
        adapter=new ListMyCartAdapter(this);
    }

    @Override
    public void initView() {
        super.initView();

        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("购物车");
        tv_titeRight.setText("编辑");
        tv_titeRight.setVisibility(View.VISIBLE);

        refreshListView.setAdapter(adapter);

        myCartPayPopup=new MyCartPayPopup(context);

        LayoutInflater inflater = LayoutInflater.from(this);
        // A view inflated without a parent gets no layout params from its XML root, so
        // MATCH_PARENT params are set by hand before it becomes the list's empty view.
        View view = inflater.inflate(R.layout.ll_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img_empty = (ImageView) view.findViewById(R.id.iv_status_empty);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_status_empty);
        img_empty.setBackgroundResource(R.drawable.ic_status_empty_cart);
        tv_empty.setText(R.string.str_status_empty_cart);
        refreshListView.setEmptyView(view);


        // DISABLED turns off the pull gestures, so pulling does not refresh the list; reloading
        // happens only in onCreate and onRestart.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_titeRight.setOnClickListener(onClickListener);
        btn_titeBack.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        cb_selectAll.setOnClickListener(onClickListener);
    }
    // while true, editing, deleting and checkout are ignored
    private boolean updating=false;

    //编辑 切换模式
    private void changeMode() {
        // Entering delete mode hides the price texts and relabels both buttons. Leaving it shows
        // them again and first calls countTotalPrice and countGoodInCart, so the footer is
        // refreshed before it reappears.
        if(!delMode){
            delMode=true;
            tv_titeRight.setText("完成");
            tv_ok.setText("删除");
            tv_total.setVisibility(View.INVISIBLE);
            tv_totalPrice.setVisibility(View.INVISIBLE);
            money.setVisibility(View.INVISIBLE);
            tv_no_post.setVisibility(View.INVISIBLE);
        } else {
            delMode=false;
            tv_titeRight.setText("编辑");
            tv_ok.setText("支付");
            tv_total.setVisibility(View.VISIBLE);
            tv_totalPrice.setVisibility(View.VISIBLE);
            money.setVisibility(View.VISIBLE);
            tv_no_post.setVisibility(View.VISIBLE);
            adapter.countTotalPrice();
            adapter.countGoodInCart();
        }
        // Runs in both branches so the rows redraw after each switch.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from being stopped, so the cart list is fetched again
        // each time the user returns to this screen.
        adapter.getCartList();
    }

    /**
     * Runs when the phone-state permission request is granted. The callback is invoked only if one is set.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        if (mReadPhoneStateOkInf != null) {
            mReadPhoneStateOkInf.readPhoneStateOk();
        }

    }

    /**
     * Runs when the permission request made with CHECK_READ_PHONE_STATE_CODE is denied, and only
     * shows a toast.
     */
    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        showCustomToast("请打开读取手机状态的权限");
    }
}
