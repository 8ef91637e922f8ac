/*
 * Robolectric test of the message centre. It logs in, opens the list from the My tab, checks the
 * first page against the backend's message table, filters by the logistics type from the title-bar
 * popup, and deletes a message by long press. The static helpers read the list through its
 * pull-to-refresh wrapper and count matching rows in Backend.SERVER.store. Each assertion
 * therefore compares what the screen shows with what the in-memory server holds.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The message centre (我的 → 消息中心): the types, the list by type, deleting a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /** Logs in and opens the message centre from the 我的 tab, its list shown. */
    static Activity messageCenter(String staffNo, String password) {
        Activity main = Screens.login(staffNo, password);
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        Screens.await(() -> main.findViewById(R.id.message_center_rl) != null);
        Screens.click(main.findViewById(R.id.message_center_rl));
        Activity center = Screens.next(main);
        assertEquals(MessageCenterActivity.class, center.getClass());
        // Returns only once the first load has put at least one entry in the adapter. With no
        // messages for this user, the condition would never be met.
        Screens.await(() -> list(center).getAdapter() != null && list(center).getAdapter().getCount() > 0);
        return center;
    }

    static ListView list(Activity center) {
        return ((PullToRefreshListView) center.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** The number of messages listed. */
    static int shown(Activity center) {
        ListView list = list(center);
        // The adapter count includes header and footer views, so they are subtracted. For example,
        // an adapter count of 12 with one header and one footer gives 10 messages.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The rows shown: each row's texts (type name, time, content). */
    static List<List<String>> rows(Activity center) {
        List<List<String>> rows = new ArrayList<>();
        ListView list = list(center);
        // Reads only the rows currently laid out as children, so messages scrolled out of view are
        // not returned. Children without a tv_messageInfo view, such as headers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_messageInfo) != null) {
                rows.add(Screens.texts(row));
            }
        }
        return rows;
    }

    /**
     * Counts one user's messages of a single type, or of every type when type is -1. It holds the
     * store's monitor while walking the table so the rows are read under the same lock the store
     * object offers.
     */
    static int count(String userId, int type) {
        synchronized (Backend.SERVER.store) {
            int n = 0;
            for (Object o : Backend.SERVER.store.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (userId.equals(m.getString("userId")) && (type == -1 || m.getIntValue("type") == type)) {
                    n++;
                }
            }
            return n;
        }
    }

    @Test
    public void filtersByTypeAndDeletesAMessage() {
        // The login uses staff number 10001 while the counts below use userId 1001, so the test
        // depends on the backend tying that login to user 1001.
        Activity center = messageCenter("10001", "123456");
        // the first page: the user's messages, 10 at most
        assertEquals(Math.min(10, count("1001", -1)), shown(center));

        // 筛选 → 物流消息
        Screens.click(center.findViewById(R.id.tv_tite_right));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = (GridView) pop.getContentView().findViewById(R.id.gv_messageType);
        // The third cell of the type grid must read 物流消息. Its type code in the store is 3901,
        // which the wait below counts against.
        assertEquals("物流消息", Screens.texts(types.getChildAt(2)).get(0));
        Screens.click(types.getChildAt(2).findViewById(R.id.tv_messageType));
        // Filtering reloads the list asynchronously, so the test waits until the listed count
        // equals the user's type-3901 messages.
        Screens.await(() -> shown(center) == count("1001", 3901));
        assertEquals("物流消息", ((android.widget.TextView) center.findViewById(R.id.tv_title)).getText().toString());
        for (List<String> row : rows(center)) {
            assertEquals("物流消息", row.get(0));
        }

        // long-press the first message → 是否要删除此消息？ → 确定
        int before = count("1001", -1);
        int listed = shown(center);
        // The child at index getHeaderViewsCount() is the first message row after any headers. The
        // long press goes to its body view, which raises the delete prompt.
        list(center).getChildAt(list(center).getHeaderViewsCount()).findViewById(R.id.ll_messageBody).performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要删除此消息？", dialog.getContentView().getText().toString());
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        Screens.await(() -> "删除成功".equals(Screens.toast()));
        // Both the store and the list must shrink by exactly one. This shows the delete reached
        // the server and the row left the shown list.
        assertEquals(before - 1, count("1001", -1));
        assertEquals(listed - 1, shown(center));
    }
}
