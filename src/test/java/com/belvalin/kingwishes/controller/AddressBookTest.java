package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedList;

/** 收货地址: the list from the profile, add with the region picker, edit, delete, and the choice for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /** My tab → profile header → 收货地址. */
    static Activity addressList() {
        Activity profile = MyInformationTest.myInformation();
        Screens.click(profile.findViewById(R.id.adress_rl));
        return Screens.next(profile);
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.refreshlv)).getRefreshableView();
    }

    static JSONArray addresses() {
        return Backend.SERVER.store.mine("addresses", Backend.SERVER.store.find("users", "userId", "1001"));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void addsAnAddressWithTheRegionPicked() {
        Activity list = addressList();
        Screens.await(() -> Screens.row(rows(list), "收货地址： 上海市浦东新区世纪大道100号") != null);
        int before = addresses().size();

        Screens.click(list.findViewById(R.id.btn_add_new_address));
        Activity edit = Screens.next(list);
        type(edit, R.id.et_consignee, "王五");
        type(edit, R.id.et_phone, "13700000007");
        type(edit, R.id.et_detail_address, "漕溪北路88号");
        Screens.click(edit.findViewById(R.id.rl_area));
        Activity region = Screens.next(edit);
        ListView cities = (ListView) region.findViewById(R.id.lv_city);
        Screens.await(() -> cities.getAdapter().getCount() > 0);
        pick(cities, 0); // 上海市
        pick(cities, 1); // 徐汇区
        Screens.result(edit, region);
        assertEquals("上海市徐汇区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());

        Screens.click(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        assertEquals("添加成功", Screens.toast());
        assertEquals(before + 1, addresses().size());
        Screens.result(list, edit);
        Screens.await(() -> Screens.row(rows(list), "王五  13700000007") != null);
        assertEquals("收货地址： 上海市徐汇区漕溪北路88号", ((TextView) Screens.row(rows(list), "王五  13700000007")
                .findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void editsAndDeletesAnAddress() {
        JSONObject mine = new JSONObject();
        mine.put("id", Backend.start().store.nextId());
        mine.put("userId", "1001");
        mine.put("consignee", "赵六");
        mine.put("phoneNo", "13600000006");
        mine.put("zipCode", "北京市海淀区");
        mine.put("detailAddress", "中关村大街1号");
        Backend.SERVER.store.table("addresses").add(mine);

        Activity list = addressList();
        Screens.await(() -> Screens.row(rows(list), "赵六  13600000006") != null);
        Screens.click(Screens.row(rows(list), "赵六  13600000006").findViewById(R.id.tv_edit));
        Activity edit = Screens.next(list);
        assertEquals("北京市海淀区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        type(edit, R.id.et_detail_address, "中关村大街2号");
        Screens.click(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        assertEquals("修改成功", Screens.toast());
        assertEquals("中关村大街2号", mine.getString("detailAddress"));
        Screens.result(list, edit);
        Screens.await(() -> Screens.texts(Screens.row(rows(list), "赵六  13600000006")).contains("收货地址： 北京市海淀区中关村大街2号"));

        Screens.click(Screens.row(rows(list), "赵六  13600000006").findViewById(R.id.iv_del));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        Screens.await(() -> "删除成功".equals(Screens.toast()));
        assertNull(Screens.row(rows(list), "赵六  13600000006"));
        assertNull(Backend.SERVER.store.find("addresses", "id", mine.getString("id")));
    }

    @Test
    public void anOrderTakesTheAddressChosenFromTheList() {
        Activity main = Screens.login("10001", "123456");
        // what 立即购买 on a goods page hands to the order screen
        CartItem item = new CartItem();
        item.productId = "1";
        item.title = "体检套餐";
        item.productCount = "1";
        item.currentPrice = "100";
        item.postFee = "0";
        item.agencyId = "1";
        item.agencyName = "自营";
        item.goodsSource = 2;
        MyApplication.getmInstance().cartList = new LinkedList<>();
        MyApplication.getmInstance().cartList.add(item);
        Activity order = Screens.start(new Intent(main, SubmitOrderActivity.class));
        TextView address = (TextView) order.findViewById(R.id.tv_userAddress);
        Screens.await(() -> address.getText().length() > 0);
        assertEquals("上海市浦东新区世纪大道100号", address.getText().toString());

        Screens.click(order.findViewById(R.id.rl_address));
        Activity list = Screens.next(order);
        Screens.await(() -> Screens.row(rows(list), "收货地址： 上海市黄浦区南京东路1号") != null);
        View row = Screens.row(rows(list), "收货地址： 上海市黄浦区南京东路1号");
        Screens.click(row.findViewById(R.id.ll_address));
        Screens.result(order, list);
        assertEquals("上海市黄浦区南京东路1号", address.getText().toString());
    }
}
