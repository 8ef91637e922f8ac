/*
 * Drives the order-evaluation screen end to end under Robolectric. A buyer with an order in status
 * 4 logs in, opens My Orders and taps that order's second button. On the goods row it lowers the
 * stars from five to four, types a comment and attaches a photo through a faked image-picker
 * result. After submitting, it checks the in-process backend: the order moved to status 5 and a
 * comment record holds the goods id, text, score, masked name and the uploaded photo, byte for
 * byte.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** 订单评价: stars, text and a photo for the goods of a received order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderEvaluateActivityTest {

    @Test
    public void evaluatesTheGoodsWithStarsTextAndAPhoto() throws Exception {
        Buyer buyer = Buyer.create();
        // The status 4 given here is the one the row lookup below is given to find this order in
        // My Orders.
        JSONObject order = buyer.order(4, "5012", 2);
        Activity orders = MyOrdersActivityTest.myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));
        Screens.click(MyOrdersActivityTest.row(orders, 4, order).findViewById(R.id.tv_bt_two)); // 评价
        Activity evaluate = Screens.next(orders);
        ListView goods = (ListView) evaluate.findViewById(R.id.lv_evaluate);
        // The list fills asynchronously, so the wait needs both an adapter and a row showing the
        // goods title; the always-true predicate on the next line then takes the first row.
        Screens.await(() -> goods.getAdapter() != null && Screens.row(goods, "含氟牙膏三支装") != null);
        View row = Screens.row(goods, item -> true);

        // one star less than the five it starts with, a comment, a photo from the picker
        RatingBar stars = (RatingBar) row.findViewById(R.id.rb_customers_attitude);
        assertEquals(5f, stars.getRating(), 0f);
        // One DPAD_LEFT key press moves the RatingBar down one step, 5 to 4, which is the
        // goodDescPoint asserted on the stored comment.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(4f, stars.getRating(), 0f);
        ((EditText) row.findViewById(R.id.et_message)).setText("牙膏很清新");
        // The storage and camera permissions are granted on the shadow application before the
        // photo cell is tapped, so starting the picker does not wait on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup photos = (ViewGroup) row.findViewById(R.id.nsgv_add_photo);
        // The photo grid starts with a single child, the add cell; the picker is opened from its
        // image view.
        Screens.await(() -> photos.getChildCount() == 1);
        Screens.click(photos.getChildAt(0).findViewById(R.id.image_view_photo));
        // Under Robolectric the tap starts no real activity; the intent it tried to start is read
        // from the shadow and checked to target the multi-image selector.
        Intent picker = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(evaluate.getCacheDir(), "toothpaste.png");
        // The bytes are kept to compare against what the server serves for the comment's image at
        // the end.
        byte[] bytes = MyInformationTest.png(48, 0x66cc99);
        Files.write(photo.toPath(), bytes);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // Feeds the picker intent back with RESULT_OK and a one-path list under EXTRA_RESULT, the
        // shape the selector returns.
        shadowOf(evaluate).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        Screens.await(() -> photos.getChildCount() == 2); // the photo and the add cell

        Screens.click(evaluate.findViewById(R.id.tv_ok));
        // Submission finishes asynchronously; the screen closing marks it done before the toast
        // and store are checked.
        Screens.await(evaluate::isFinishing);
        assertTrue(Screens.toasted("提交成功"));
        // The same order object now reads status 5, so the server updated the record held by this
        // test in place.
        assertEquals(5, order.getIntValue("orderStatus"));
        JSONObject comment = null;
        // Keeps the last comment whose orderId matches; with no match comment stays null and the
        // next assertion throws a NullPointerException.
        for (Object c : Backend.SERVER.store.table("comments")) {
            comment = order.getString("orderId").equals(((JSONObject) c).getString("orderId")) ? (JSONObject) c : comment;
        }
        assertEquals("5012", comment.getString("goodsId"));
        assertEquals("牙膏很清新", comment.getString("content"));
        assertEquals(4, comment.getIntValue("goodDescPoint"));
        // The stored name keeps only the first character followed by two asterisks.
        assertEquals("张**", comment.getString("name"));
        // the photo came whole and is served with the comment
        assertTrue(comment.getString("imgUrl").startsWith("files/"));
        // imgUrl is relative, so it is joined to the server's base URL, fetched and compared with
        // the written bytes.
        assertArrayEquals(bytes, Backend.served(Backend.SERVER.baseUrl() + comment.getString("imgUrl")));
    }
}
