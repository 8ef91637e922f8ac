/*
 * Opens the 专科诊所, 体检服务 and 中医理疗 items from the home page and checks that each list shows its own
 * packages under its own screen title. titles collects the screen title followed by the title of
 * each visible list row. It then opens one exam package and checks that it lands on the goods
 * detail screen with the package's name.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The clinic, exam and TCM package lists, opened from the home page's items (service modules 5, 6 and 7); a package opens as goods. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyClinicListActivityTest {

    /**
     * The first entry is the screen title; then one entry per visible child row, skipping rows
     * whose layout has no title view.
     */
    static List<String> titles(Activity main, String module) {
        Activity packages = HomeFragmentTest.openFromHome(main, module);
        ListView list = ((PullToRefreshListView) packages.findViewById(R.id.refreshListView)).getRefreshableView();
        // Waits for more than two adapter entries before reading, since the rows arrive
        // asynchronously.
        Screens.await(() -> list.getAdapter().getCount() > 2);
        List<String> titles = new ArrayList<>();
        titles.add(((TextView) packages.findViewById(R.id.tv_title)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void eachServiceListsItsOwnPackages() {
        Activity main = Screens.login("10001", "123456");
        // Each list is compared in full and in order, so an extra, missing or reordered package
        // fails.
        assertEquals(Arrays.asList("专科诊所", "口腔专科诊疗卡", "眼科专科诊疗卡"), titles(main, "专科诊所"));
        assertEquals(Arrays.asList("体检服务", "入职体检套餐", "中老年体检套餐", "女性体检套餐"), titles(main, "体检服务"));
        assertEquals(Arrays.asList("中医理疗", "中医推拿理疗卡"), titles(main, "中医理疗"));

        // a package opens as goods (rest/wonders/goods/detail)
        Activity packages = HomeFragmentTest.openFromHome(main, "体检服务");
        ListView list = ((PullToRefreshListView) packages.findViewById(R.id.refreshListView)).getRefreshableView();
        // The row is awaited before the click because the list reloads each time the screen opens.
        Screens.await(() -> Screens.row(list, "女性体检套餐") != null);
        Screens.click(Screens.row(list, "女性体检套餐"));
        Activity detail = Screens.next(packages);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        TextView name = (TextView) detail.findViewById(R.id.tv_goods_name);
        // The detail screen loads the name asynchronously; the wait ends once it matches the
        // tapped package.
        Screens.await(() -> "女性体检套餐".equals(name.getText().toString()));
    }
}
