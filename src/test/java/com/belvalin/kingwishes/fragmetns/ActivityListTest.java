/*
 * Tests the activities feature against the stub backend. A new activity is inserted into the
 * server's "activities" table, found by title in the 活动 tab, opened and joined, and then looked
 * for among the user's joined activities. A full activity must refuse a join. For a user whose
 * organisation has no such tab, the home item must open the stand-alone list. Reads and writes of
 * the store made here hold its lock, since the backend works on the same store. The row helpers
 * search the whole view tree, so the same lookup works on the tab and on the list screens.
 */
package com.belvalin.kingwishes.fragmetns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.ActivityDetailActivity;
import com.belvalin.kingwishes.controller.ActivityListActivity;
import com.belvalin.kingwishes.controller.MyActivityListActivity;
import com.belvalin.kingwishes.fragmetns.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** Activities: the 活动 tab's list, an activity's page, joining it, my joined activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    /** Logs 10001 in and opens the 活动 tab (type 9) of its organisation. */
    static void onActivityTab(Consumer<Activity> test) {
        Activity main = Screens.login("10001", "123456");
        // No wait follows the tab click; test bodies find their rows with awaitRow.
        Screens.click(main.findViewById(R.id.radiobtn_main_activity));
        test.accept(main);
    }

    /** A new activity open for sign-up (the newest, so listed first). */
    static JSONObject newActivity(int type, String title) {
        synchronized (Backend.SERVER.store) {
            // Base fields for the list and detail screens: status 1, empty icons, and an empty
            // allCount, which the full-activity test sets to "1". The time fields are fixed
            // values.
            JSONObject a = JSON.parseObject("{\"status\":1,\"smallIconPath\":\"\",\"bigIconPath\":\"\",\"allCount\":\"\","
                    + "\"integral\":\"0\",\"describe\":\"周末集合出发\",\"reStartTime\":1709251200000,\"reEndTime\":4102358400000,"
                    + "\"acStartTime\":4102444800000,\"acEndTime\":4102531200000}");
            // A unique id from the store; joined() later matches join records on it.
            a.put("id", Backend.SERVER.store.nextId());
            a.put("activityType", type);
            a.put("title", title);
            a.put("releaseTime", System.currentTimeMillis());
            Backend.SERVER.store.table("activities").add(a);
            return a;
        }
    }

    /** The list row (under root) whose title is the text, once listed; null while not listed. */
    static View row(View root, String title) {
        // Only the list's current child views are checked, so a row that is not laid out is not
        // found and the result stays null.
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.title);
                if (t != null && title.equals(t.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View awaitRow(Activity activity, String title) {
        Screens.await(() -> row(activity.getWindow().getDecorView(), title) != null);
        // The row is looked up again rather than reusing the one found by the condition.
        return row(activity.getWindow().getDecorView(), title);
    }

    static boolean joined(String activityId) {
        synchronized (Backend.SERVER.store) {
            // mine selects the user's own join records; ids are compared as strings.
            for (Object o : Backend.SERVER.store.mine("joinedActivities", Backend.SERVER.store.find("users", "userId", "1001"))) {
                if (activityId.equals(((JSONObject) o).getString("activityId"))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void joinsAnActivityWhichIsThenListedAmongMine() {
        JSONObject hike = newActivity(1, "新年登山");
        onActivityTab(main -> {
            View row = awaitRow(main, "新年登山");
            assertEquals(View.GONE, row.findViewById(R.id.hasJoinImage).getVisibility());
            Screens.click(row);
            Activity detail = Screens.next(main);
            assertEquals(ActivityDetailActivity.class, detail.getClass());
            assertEquals("新年登山", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("周末集合出发", ((TextView) detail.findViewById(R.id.tv_activity_detail)).getText().toString());

            // 立即报名
            TextView join = (TextView) detail.findViewById(R.id.tv_tite_right);
            Screens.click(join);
            // Showing is checked too, since a progress dialog can come first while the join
            // request runs.
            Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("报名成功", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
            // After a successful join the button is made INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, join.getVisibility());
            assertTrue(joined(hike.getString("id")));

            // back: the list shows it joined; 已参加活动 lists it among mine (进行中)
            Screens.click(detail.findViewById(R.id.btn_tite_back));
            // The row is found again on every check, because returning to the list may rebuild its
            // rows.
            Screens.await(() -> awaitRow(main, "新年登山").findViewById(R.id.hasJoinImage).getVisibility() == View.VISIBLE);
            // On the main screen the same title-bar id is the tab's button to the user's own
            // activities.
            Screens.click(main.findViewById(R.id.tv_tite_right));
            Activity mine = Screens.next(main);
            assertEquals(MyActivityListActivity.class, mine.getClass());
            assertNotNull(awaitRow(mine, "新年登山"));
        });
    }

    @Test
    public void aFullActivityRefusesToJoin() {
        JSONObject full = newActivity(1, "名额已满的讲座");
        synchronized (Backend.SERVER.store) {
            // With a limit of one, a join by another user (1002) fills the activity before 10001
            // tries.
            full.put("allCount", "1");
            Backend.SERVER.store.table("joinedActivities").add(JSON.parseObject(
                    "{\"userId\":\"1002\",\"activityId\":\"" + full.getString("id") + "\"}"));
        }
        onActivityTab(main -> {
            Screens.click(awaitRow(main, "名额已满的讲座"));
            Activity detail = Screens.next(main);
            TextView join = (TextView) detail.findViewById(R.id.tv_tite_right);
            Screens.click(join);
            Screens.await(() -> "报名人数已满".equals(Screens.toast()));
            // A refused join leaves the button visible and writes no join record for this
            // activity.
            assertEquals(View.VISIBLE, join.getVisibility());
            assertFalse(joined(full.getString("id")));
        });
    }

    @Test
    public void withoutTheTabTheHomeItemOpensTheActivityList() {
        // 10002's organisation has no 活动 tab; a copy of 10002 with a phone bound logs straight in
        JSONObject lisi = Backend.newStaff("10002", "phoneNo");
        Activity main = Screens.login(lisi.getString("staffNo"), "654321");
        // The tab button is absent from the layout for this organisation, so findViewById returns
        // null.
        assertNull(main.findViewById(R.id.radiobtn_main_activity));
        Activity list = HomeFragmentTest.openFromHome(main, "活动");
        assertEquals(ActivityListActivity.class, list.getClass());
        // 春季健步走 is an activity already in the store, listed on the stand-alone screen.
        assertNotNull(awaitRow(list, "春季健步走"));
    }
}
