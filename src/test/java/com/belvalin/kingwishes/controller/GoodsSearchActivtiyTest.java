/*
 * Exercises the goods search screen reached from the mall tab. Hot words come from the backend,
 * and a typed keyword and a tapped hot word each run a search. Restarting the screen shows both
 * keywords in the history list, newest first. found reads the result count from the wrapped
 * adapter, and searches reads a word's count in the store's hotWords table, so the test can see
 * one search recorded.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.MainMallFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Goods search: hot words from the server, the keywords kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsSearchActivtiyTest {

    /**
     * Unwraps the HeaderViewListAdapter so the pull-to-refresh header views are not counted.
     */
    static int found(Activity search) {
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.refreshlv)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Reads the count field of the word's row in the hotWords table.
     */
    static int searches(String word) {
        return Backend.SERVER.store.find("hotWords", "word", word).getIntValue("count");
    }

    @Test
    public void searchByTypedKeywordAndHotWordKeepsTheHistory() {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_shop));
        Screens.click(Screens.fragmentView(main, MainMallFragment.class).findViewById(R.id.btn_search));
        Activity search = Screens.next(main);
        android.widget.GridView hotWords = (android.widget.GridView) search.findViewById(R.id.nsgv_hot_keywords);
        Screens.await(() -> hotWords.getAdapter() != null && hotWords.getAdapter().getCount() > 0);
        assertTrue(Screens.texts(hotWords).contains("血压计"));

        // Taken before searching, so the check is one more than this, whatever the earlier data.
        int before = searches("维生素");
        EditText keyword = (EditText) search.findViewById(R.id.et_search_name);
        // the user taps into the field (Robolectric tracks the activity's focus on its own)
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("维生素");
        // onEditorAction with the search action runs the field's editor listener as the keyboard
        // key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two goods match the typed keyword.
        Screens.await(() -> found(search) == 2);
        assertEquals(before + 1, searches("维生素"));

        // a hot word searches too
        int position = Screens.texts(hotWords).indexOf("血压计");
        // position is the hot word's index among the grid's texts, used as the child index, the
        // position and the id.
        hotWords.performItemClick(hotWords.getChildAt(position), position, position);
        Screens.await(() -> found(search) == 1);

        // the keywords are kept on the device, newest first
        Activity again = Screens.start(search.getIntent());
        ListView history = (ListView) again.findViewById(R.id.nslv_history_keywords);
        // The hot word, searched last, heads the history ahead of the typed keyword.
        assertEquals("血压计", ((android.widget.TextView) history.getChildAt(0)).getText().toString());
        assertEquals("维生素", ((android.widget.TextView) history.getChildAt(1)).getText().toString());
    }
}
