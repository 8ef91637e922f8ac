package com.belvalin.kingwishes.fragmetns.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.GoodsDetailActivity;
import com.belvalin.kingwishes.controller.RealNameAuthenticationActivity;
import com.belvalin.kingwishes.fragmetns.MainMallFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The home tab: the server's modules, and tapped modules opening their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {

    @Test
    public void homeShowsTheModulesAndTappedModulesOpenTheirScreens() throws Exception {
        Activity main = Screens.login("10001", "123456");
        ListView home = ((PullToRefreshListView) Screens.fragmentView(main, HomeFragment.class)
                .findViewById(R.id.refreshListView)).getRefreshableView();
        Screens.await(() -> home.getChildCount() > 5);
        List<String> texts = Screens.texts(home);
        // navigation grid, custom module, best-selling goods, goods chosen for you
        assertTrue(texts.containsAll(java.util.Arrays.asList("三金查询", "钙镁锌特价", "上臂式电子血压计", "含氟牙膏三支装")));
        // the goods' pictures are served
        Screens.await(() -> Screens.loaded((ImageView) home.findViewById(R.id.squareiv_explosion_one)));

        // a best-selling goods opens its detail
        Screens.click(home.findViewById(R.id.ll_explosion_one));
        Activity detail = Screens.next(main);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        assertEquals("5001", detail.getIntent().getStringExtra("KEY_ID"));

        // a navigation item opens its service (type 5, param 4: real-name authentication)
        Screens.click(navigationItem(home, "实名认证"));
        assertEquals(RealNameAuthenticationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a web page item (type 4) opens the server's page under its title
        Activity page = openFromHome(main, "福利指南");
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webView)).getLastLoadedUrl();
        assertEquals(Backend.SERVER.baseUrl() + "page/guide.html", url);
        assertTrue(new String(Backend.served(url), StandardCharsets.UTF_8).contains("<h1>福利指南</h1>"));

        // a goods collection tile opens the mall tab on its category
        Screens.click(home.findViewById(R.id.tv_name_two));
        assertEquals(R.id.radiobtn_main_shop, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        ListView mall = ((PullToRefreshListView) Screens.fragmentView(main, MainMallFragment.class)
                .findViewById(R.id.refreshListView)).getRefreshableView();
        Screens.await(() -> Screens.texts(mall).contains("电子体温计"));
        assertTrue(Screens.texts(mall).containsAll(java.util.Arrays.asList("上臂式电子血压计", "血糖仪套装（含50片试纸）")));
        assertTrue(!Screens.texts(mall).contains("复合维生素片 100片"));

        // 活动 (type 5, param 10) opens the organisation's 活动 tab
        Screens.click(navigationItem(home, "活动"));
        assertEquals(R.id.radiobtn_main_activity, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
    }

    /** Taps the home page's navigation item with this title and returns the screen it opens. */
    public static Activity openFromHome(Activity main, String title) {
        View home = Screens.fragmentView(main, HomeFragment.class);
        Screens.await(() -> navigationItem(home, title) != null);
        Screens.click(navigationItem(home, title));
        return Screens.next(main);
    }

    /** The navigation grid's item with this title. */
    public static View navigationItem(View view, String title) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (Screens.texts(grid.getChildAt(i)).contains(title)) {
                    return grid.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = navigationItem(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
