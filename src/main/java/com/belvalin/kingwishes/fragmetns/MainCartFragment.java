/*
 * Shows the shopping cart as a list whose footer button either pays for or deletes the checked
 * items, depending on a mode toggled by the header's right-hand text. The layout is inflated once
 * and reused across view recreations, and the adapter holds the cart data, selection count and
 * total-price logic. One shared click listener routes the header button, the footer button and the
 * select-all checkbox by view id. The cart is reloaded through the adapter on every resume and
 * whenever a result with request code 3000 comes back.
 */
package com.belvalin.kingwishes.fragmetns;

import android.content.Intent;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMyCartAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.MainActivity;
import com.belvalin.kingwishes.dialog.MyCartPayPopup;

import java.util.LinkedList;

public class MainCartFragment extends BaseFragment{


    public TextView tv_title;
    TextView tv_tite_right;
    Toolbar toolbar;
    public CheckBox cb_selectAll;
    public TextView tv_totalPrice;
    TextView money;
    TextView tv_no_post;
    TextView tv_ok;
    RelativeLayout rl_foot;
    TextView  tv_total;
    Button btn_tite_back;
    PullToRefreshListView rv;
    private ListMyCartAdapter adapter;
    private MyCartPayPopup myCartPayPopup;
    private View root_view;
    MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is cached in a field, so setViews and setListener run only on first
        // inflation; the adapter, popup and listeners are then kept across later onCreateView
        // calls.
        if (root_view == null) {
            // 获取布局文件
            root_view = inflater.inflate(R.layout.activity_my_cart,container,false);
            setViews();
            setListener();
        }

        // A cached root may still be attached to the previous container; detaching it prevents the
        // framework's "child already has a parent" IllegalStateException when the view is added
        // again.
        ViewGroup parent = (ViewGroup) root_view.getParent();
        if(parent!=null){
            parent.removeView(root_view);
        }
        // 为了避免重复加载布局，首先判断contentView是否已经存在
        return root_view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * findViews must run before anything else here, since every view field is null until it fills
     * them from root_view.
     */
    public void setViews() {
        super.setViews();
        findViews();
        tv_title.setText("购物车");
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_tite_right.setText("编辑");
        tv_tite_right.setVisibility(View.VISIBLE);
        btn_tite_back.setVisibility(View.GONE);
        adapter = new ListMyCartAdapter(this);
        rv.setAdapter(adapter);

        //加载支付弹出框
        myCartPayPopup = new MyCartPayPopup((BaseActivity)getActivity(),this);

        // The empty-state layout is inflated with no parent, so it gets no layout params from a
        // container; they are set explicitly to fill the list area.
        View viewempty=  LayoutInflater.from(getActivity()).inflate(    R.layout.ll_empty,null);
        viewempty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView   iv_status_empty = ( ImageView)viewempty.findViewById(R.id.iv_status_empty);
        TextView tv_status_empty = (TextView)viewempty.findViewById(R.id.tv_status_empty);
        iv_status_empty.setBackgroundResource(R.drawable.ic_status_empty_cart);
        tv_status_empty.setText(R.string.str_status_empty_cart);
       rv.setEmptyView(viewempty);
        // Pull-to-refresh is disabled; reloading happens in onResume and onActivityResult instead.
        rv.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    void findViews(){
        toolbar =(Toolbar)root_view. findViewById(R.id.toolbar);
        btn_tite_back = (Button) root_view.findViewById(R.id.btn_tite_back);
        tv_title = (TextView) root_view.findViewById(R.id.tv_title);
        tv_tite_right = (TextView) root_view.findViewById(R.id.tv_tite_right);
        toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        cb_selectAll= (CheckBox) root_view.findViewById(R.id.cb_selectAll);
        tv_total = (TextView) root_view.findViewById(R.id.tv_total);
        tv_totalPrice= (TextView) root_view.findViewById(R.id.tv_totalPrice);
        money = (TextView) root_view.findViewById(R.id.money);
        tv_no_post = (TextView) root_view.findViewById(R.id.tv_no_post);
        tv_ok = (TextView) root_view.findViewById(R.id.tv_ok);
        rl_foot = (RelativeLayout) root_view.findViewById(R.id.rl_foot);
        rv = (PullToRefreshListView) root_view.findViewById(R.id.refreshlv);
    }

    public void setListener() {
        super.setListener();
        tv_tite_right.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        cb_selectAll.setOnClickListener(onClickListener);
    }

    /**是否正在更新数据*/
    private boolean updating = false;
    /**
     * False means checkout mode and true means delete mode; only changeMode flips it.
     */
    public boolean delMode = false;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tite_right:{
                    // Taps are ignored while updating is true.
                    if (updating)
                        return;
                    changeMode();
                    break;
                }
                case R.id.tv_ok:
                    if (updating)
                        return;
                    if (delMode){//删除模式
                        // selectCountOfGoods is maintained by the adapter; zero or a negative
                        // count shows a prompt and stops before any deletion.
                        if (adapter.selectCountOfGoods <=0) {
                            showCustomToast("选择要删除的商品");
                            return;
                        }
                        adapter.delSelected();//删除商品
                    }else{//结算模式
                        if (adapter.selectCountOfGoods <=0) {
                            showCustomToast("选择需要结算的商品");
                            return;
                        }


                        if (adapter.dataList.size() <= 0) {
                            showCustomToast("快去选购商品吧");
                            return;
                        }

                        // Collects only the checked items, keeping list order; with three items
                        // where the first and third are checked, orders holds two items in that
                        // order.
                        LinkedList<CartItem> orders = new LinkedList<>();
                        for (CartItem order : adapter.dataList) {
                            if (!order.isChecked()) {
                                continue;
                            }
                            orders.add(order);
                        }

                        myCartPayPopup.setData(orders);

                        // The popup is centered on the root of the clicked view's window.
                        myCartPayPopup.getPop().showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);

                    }
                    break;
                //如果是全选按钮
                case R.id.cb_selectAll:
                    // The click fires after the checkbox has toggled, so isChecked already gives
                    // the new state to apply to every item.
                    boolean nowState;
                    nowState = cb_selectAll.isChecked();
                    adapter.checkedAll(nowState);
                    adapter.notifyDataSetChanged();
                    // The total is recomputed after the redraw, because checking or unchecking
                    // everything changes which prices count.
                    adapter.countTotalPrice();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Entering delete mode hides the price labels with INVISIBLE, which keeps their layout space
     * so the footer does not shift. Leaving it restores them and recounts the total and goods,
     * since selections may have changed while deleting.
     */
    private void changeMode() {
        if (!delMode) {
            delMode = true;
            tv_tite_right.setText("完成");
            tv_ok.setText("删除");
            tv_total.setVisibility(View.INVISIBLE);
            tv_totalPrice.setVisibility(View.INVISIBLE);
            money.setVisibility(View.INVISIBLE);
            tv_no_post.setVisibility(View.INVISIBLE);
        } else {
            delMode = false;
            tv_tite_right.setText("编辑");
            tv_ok.setText("支付");
            tv_total.setVisibility(View.VISIBLE);
            tv_totalPrice.setVisibility(View.VISIBLE);
            money.setVisibility(View.VISIBLE);
            tv_no_post.setVisibility(View.VISIBLE);
            adapter.countTotalPrice();
            adapter.countGoodInCart();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Only this request code triggers a cart reload; resultCode is not checked, so the reload
     * happens whatever the result was.
     */
    final int REQ_SUBMITORDERACTIVITY_CODE = 3000;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SUBMITORDERACTIVITY_CODE: {
                    adapter.getCartList();
                    break;
            }
            default:
                // Any other request code is handed to the base implementation.
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the fragment resumes, so changes made on other screens show
        // when returning.
        adapter.getCartList();
    }


}
