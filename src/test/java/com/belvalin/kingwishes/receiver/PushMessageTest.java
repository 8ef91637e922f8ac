/*
 * Exercises push delivery end to end. push plays the server's part: it adds a message row to the
 * backend store and hands a notification to JPushInterface for an alias built from the user id.
 * The tests assert its boolean result to tell whether the notification got through. The first test
 * checks the main screen's new-message popup and application flag, then sends the notification's
 * PendingIntent and checks the message centre. The second checks that delivery depends on the
 * logged-in user, the settings switch and logout.
 */
package com.belvalin.kingwishes.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.MainActivity;
import com.belvalin.kingwishes.controller.MessageCenterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A pushed message: the new-message prompt, the notification opening the message centre, alias and push switch. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** What the app's server does for a new message: stores it and pushes a notification to the user's alias. */
    static boolean push(String userId, String content) {
        // Holding the store's lock keeps nextId and the insert together, so no other access to the
        // store sees or takes that id in between.
        synchronized (Backend.SERVER.store) {
            JSONObject m = new JSONObject();
            m.put("messageId", Backend.SERVER.store.nextId());
            m.put("userId", userId);
            m.put("type", 3902);
            m.put("content", content);
            m.put("messageTime", "2099-01-01 08:00:00");
            Backend.SERVER.store.table("messages").add(m);
        }
        // The alias is the user id behind a fixed prefix. The tests expect true only for the
        // logged-in user while push is on.
        return JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "prn_" + userId, "新消息", content);
    }

    @Test
    public void pushedMessageShowsThePromptAndItsNotificationOpensTheMessageCentre() {
        MainActivity main = (MainActivity) Screens.login("10001", "123456");
        assertTrue(push("1001", "您有一条新的平台消息"));
        // The main activity's popupWindow appears asynchronously after the push, so the test polls
        // for it.
        Screens.await(() -> main.popupWindow != null && main.popupWindow.isShowing());
        assertTrue(((MyApplication) main.getApplication()).getIsShowNewMsg());

        // tap the notification
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The newest notification is the last one the shadow recorded.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        // send can throw a checked exception, which is wrapped here so the test fails with its
        // cause.
        try {
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Activity center = Screens.next(main);
        assertEquals(MessageCenterActivity.class, center.getClass());
        // The notification's intent carries from set to 1; the default of 0 would mean the extra
        // is absent.
        assertEquals(1, center.getIntent().getIntExtra("from", 0));
        ListView list = ((PullToRefreshListView) center.findViewById(R.id.refreshListView)).getRefreshableView();
        // Waits until a row beyond the header is laid out, then checks that the first message row
        // holds the pushed text.
        Screens.await(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(Screens.texts(list.getChildAt(list.getHeaderViewsCount())).contains("您有一条新的平台消息"));
        // Opening the centre clears the application's new-message flag that the push set.
        assertFalse(((MyApplication) main.getApplication()).getIsShowNewMsg());
    }

    @Test
    public void pushReachesOnlyTheLoggedInUserWhilePushIsOn() {
        MainActivity main = (MainActivity) Screens.login("10001", "123456");
        assertTrue(push("1001", "别名已设置"));
        // The second user is not the logged-in one, so this push returns false.
        assertFalse(push("1002", "另一个用户的消息"));

        // 我的 → 设置: the new-message switch stops and resumes push
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        // Waits until the My tab's list exists and its adapter holds more than three items, header
        // and footer included.
        Screens.await(() -> main.findViewById(R.id.refreshListView) != null
                && myMenu(main).getAdapter().getCount() > 3);
        // clickMenu returns main, so Screens.next reads the settings activity that main started.
        Activity settings = Screens.next(clickMenu(main, "设置"));
        Switch pushSwitch = (Switch) settings.findViewById(R.id.new_message_notification_on);
        assertTrue(pushSwitch.isChecked());
        // Each click toggles the switch: off makes push return false, and on restores delivery.
        Screens.click(pushSwitch);
        assertFalse(push("1001", "推送已关闭"));
        Screens.click(pushSwitch);
        assertTrue(push("1001", "推送已打开"));

        // 退出登录 clears the alias
        Screens.click(settings.findViewById(R.id.exit_account_tv));
        // Logout asks for confirmation in a MaterialDialog, and the positive button confirms it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        // Confirming finishes the main screen; after that, push for the same user returns false.
        Screens.await(() -> main.isFinishing());
        assertFalse(push("1001", "已退出登录"));
    }

    /**
     * Only looks the list up; the caller has already clicked the tab and waited for the menu.
     */
    static ListView myMenu(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** Taps the row of the 我的 menu with the title (built by its adapter as the list shows it); returns main. */
    static Activity clickMenu(Activity main, String title) {
        ListView list = myMenu(main);
        // Builds every adapter position, header and footer included, and taps the first row whose
        // texts contain the title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).contains(title)) {
                Screens.click(row);
                return main;
            }
        }
        throw new AssertionError("no menu row " + title);
    }
}
