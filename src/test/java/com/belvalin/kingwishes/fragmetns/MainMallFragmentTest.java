/*
 * Drives the mall tab of a logged-in main screen under Robolectric. It waits for the first page of
 * goods, then pulls up for the second. It next picks a category through two popup lists and
 * finally a sort, checking the adapter's contents after each step. The helpers read the goods
 * adapter from inside the ListView's header wrapper, and pick taps a popup row the way a user
 * would. The tall-screen qualifier keeps the rows that pick taps laid out as children.
 */
package com.belvalin.kingwishes.fragmetns;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.view.GoodTypeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The mall tab: goods by the page, by category and in another order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainMallFragmentTest {

    /**
     * The list has header and footer views, so its adapter is a HeaderViewListAdapter. The cast
     * unwraps the goods adapter, whose count and items leave out the header and footer rows.
     */
    static ListMallGoodsAdapter goods(ListView list) {
        return (ListMallGoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Collects the titles in adapter order, so index 0 is the first good shown under the current
     * sort.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < goods(list).getCount(); i++) {
            titles.add(((com.belvalin.EmployeeBenefit.data.bean.GoodsBean) goods(list).getItem(i)).title);
        }
        return titles;
    }

    /**
     * getChildAt takes an index among laid-out children, so the adapter position is shifted by the
     * first visible position; for example, position 2 with first visible 0 taps child 2.
     */
    static void pick(View popupList, int position) {
        ListView list = (ListView) popupList;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Screens.click(list); // runs the main looper
    }

    @Test
    public void mallPagesFiltersByCategoryAndSorts() {
        // Logs in as the seeded staff account and returns the main activity that every later
        // lookup goes through.
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_shop));
        View mall = Screens.fragmentView(main, MainMallFragment.class);
        PullToRefreshListView refresh = (PullToRefreshListView) mall.findViewById(R.id.refreshListView);
        ListView list = refresh.getRefreshableView();
        // The first load holds ten goods; after the pull-up below, the count reaches twenty.
        Screens.await(() -> goods(list).getCount() == 10);
        // first sort in the menu: best selling first
        assertEquals("维生素C泡腾片 20片", titles(list).get(0));

        // pulling up loads the second page
        Screens.pullUp(refresh);
        Screens.await(() -> goods(list).getCount() == 20);

        // category 医疗器械 / 血压血糖
        GoodTypeLayout types = (GoodTypeLayout) mall.findViewById(R.id.goods_type_layout);
        // Tapping the type row shows typePop, whose content view holds the parent and child
        // category lists.
        Screens.click(types.findViewById(R.id.rl_type));
        // Parent position 2, then child position 1, selects the category whose name is checked
        // below; the filtered list holds two goods.
        pick(types.typePop.getContentView().findViewById(R.id.lv_type_father), 2);
        pick(types.typePop.getContentView().findViewById(R.id.lv_type_child), 1);
        Screens.await(() -> goods(list).getCount() == 2);
        assertEquals("血压血糖", ((android.widget.TextView) types.findViewById(R.id.tv_type_name)).getText().toString());

        // price from low to high
        Screens.click(types.findViewById(R.id.rl_sort));
        // Sort position 2 is the order whose label is checked below; the await polls because the
        // reordered list arrives after a reload.
        pick(types.sortPop.getContentView().findViewById(R.id.lv_sort), 2);
        Screens.await(() -> titles(list).get(0).equals("血糖仪套装（含50片试纸）"));
        assertEquals("上臂式电子血压计", titles(list).get(1));
        assertEquals("价格从低到高", ((android.widget.TextView) types.findViewById(R.id.tv_sort_name)).getText().toString());
    }
}
