/*
 * Opens a goods' detail from the mall, checks its comment count label, then opens the full comment
 * list and reads the first rows in order. The h2000dp qualifier gives a tall screen so that more
 * rows are laid out at once.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A goods' comments, from its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsCommentsActivityTest {

    @Test
    public void detailShowsTheCountAndAllCommentsOpenNewestFirst() {
        Activity detail = GoodsDetailActivityTest.detailFromMall("复合维生素片 100片");
        assertEquals("评价（4）", ((TextView) detail.findViewById(R.id.tv_comment_quantity)).getText().toString());

        Screens.click(detail.findViewById(R.id.tv_look_all_coments));
        Activity comments = Screens.next(detail);
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.refreshListView)).getRefreshableView();
        // The wrapped adapter's count leaves out the pull-to-refresh header views, so 4 matches
        // the label above; it is awaited because the list loads after opening.
        Screens.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
        List<String> texts = Screens.texts(list);
        // Texts 0 and 1 are the first row's masked name and comment, which with newest-first order
        // come from the latest comment.
        assertEquals("陈**", texts.get(0));
        assertEquals("员工价很实惠，回购", texts.get(1));
    }
}
