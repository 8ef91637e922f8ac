/*
 * Checks the make-up-an-order screen reached from the cart. With one unit of goods 5012 in the
 * cart, the cart's benefit row offers free shipping over 99.00, its 去凑单 link opens Mall2Activity,
 * and that screen lists a fixed set of goods in a fixed order. The h2000dp qualifier gives a tall
 * screen, so the views lay out more rows at once.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.fragmetns.MainCartFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Making up an order for free shipping, from the cart's "去凑单". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Mall2ActivityTest {

    @Test
    public void makeUpListsTheSuppliersGoodsThatShipFreeTogether() {
        // The cart is filled before login so the cart tab's title reads 购物车(1).
        MainCartFragmentTest.cartHolds("5012", 1);
        Activity main = Screens.login("10001", "123456");
        View cart = MainCartFragmentTest.cartTab(main, "购物车(1)");
        // 35.00 of 99.00: the benefit row offers to make up the order
        assertEquals(true, Screens.texts(cart).contains("满99.00元包邮"));
        Screens.click(cart.findViewById(R.id.tv_todo));
        Activity makeUp = Screens.next(main);
        assertEquals(Mall2Activity.class, makeUp.getClass());

        ListView list = ((PullToRefreshListView) makeUp.findViewById(R.id.refreshListView)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter because of its
        // header views. Unwrapping it reads the goods beans themselves, which do not depend on
        // which rows are laid out.
        ListMallGoodsAdapter goods = (ListMallGoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Screens.await(() -> goods.getCount() > 0);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < goods.getCount(); i++) {
            ids.add(((GoodsBean) goods.getItem(i)).goodsId);
        }
        // 康健优选's goods with free shipping over 99, best selling first
        assertEquals(java.util.Arrays.asList("5002", "5012", "5001", "5011", "5013", "5003"), ids);
    }
}
