/*
 * Runs medication reminders end to end against the stub server's "alarms" table. The list screen
 * is opened through HomeModuleProcess, as a tapped home module opens it. Reminders are either
 * seeded straight into the table or created through the form, and the tests check what the server
 * stored, what the list row shows, and which system alarms and notifications follow. Helpers find
 * views by their shown text, climb up to the list row, and hand the time picker's result back to
 * the form by hand, since Robolectric does not deliver results between activities itself.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Medication reminders (home module 自有会员卡 "3"): the list, deleting, the purchased drugs, creating and editing with the alarms. */
@RunWith(RobolectricTestRunner.class)
public class MedicationRemindersTest {

    /** The reminder list, opened as a tapped home module opens it. */
    static Activity reminders(Activity main) {
        // A home module with type TYPE_OWN_CARD and param OWN_MEDICATION_REMINDERS is routed by
        // processModule to the reminder list, which is started from main; Screens.next(main) then
        // returns it.
        Navigation module = new Navigation();
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_MEDICATION_REMINDERS;
        HomeModuleProcess.processModule(main, module);
        Activity list = Screens.next(main);
        assertEquals(MedicationRemindersActivity.class, list.getClass());
        return list;
    }

    /** A reminder of the logged-in staff member 10001, as the server keeps it. */
    static JSONObject seed(String title, String time, String cycle, String days) {
        // The fields follow the server's stored form. medsTime holds "hour:minute" times joined by
        // commas, with minutes not zero-padded. medsCycleDetail lists weekday numbers, where 1 is
        // Monday, as the form's 星期一,星期三 is saved as "1,3" below. Cycle "1" with all days 0 to 6 is
        // shown as 每天.
        JSONObject alarm = new JSONObject();
        alarm.put("userId", "1001");
        // A fresh id lets the delete test look the row up afterwards.
        alarm.put("id", Backend.SERVER.store.nextId());
        alarm.put("goodsTitle", title);
        alarm.put("medsTime", time);
        alarm.put("medsDosage", "1");
        alarm.put("unit", "片");
        alarm.put("medsCycle", cycle);
        alarm.put("medsCycleDetail", days);
        alarm.put("remider", 1);
        // The row is added before the list screen opens, so the list's first load already includes
        // it.
        Backend.SERVER.store.table("alarms").add(alarm);
        return alarm;
    }

    /** The shown view with the text, or null. */
    static View find(View view, String text) {
        // Matches only shown TextViews whose whole text equals the given one; hidden views with
        // the same text are skipped.
        return Screens.find(view, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The list row that shows the text, once shown. */
    static View row(View root, String text) {
        // The one-element array lets the lambda keep the view it found, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        Screens.await(() -> (found[0] = find(root, text)) != null);
        View row = found[0];
        // Climbs from the text view to the list's direct child, which is the row. The text must be
        // inside an AbsListView, or the loop runs out of parents.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Adds (cell -1) or changes a reminder time through the time picker screen. */
    static void time(Activity form, int cell, int hour, int minute) {
        GridView times = (GridView) form.findViewById(R.id.gv_time);
        // The add cell is the grid's last cell. With no times yet the count is 1, so -1 picks
        // position 0; after one time is added the count is 2, so -1 picks position 1.
        int position = cell < 0 ? times.getCount() - 1 : cell;
        // The view, position and id passed are those of the same cell.
        times.performItemClick(times.getChildAt(position), position, position);
        Activity picker = Screens.next(form);
        TimePicker timePicker = (TimePicker) picker.findViewById(R.id.timePicker);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        Screens.click(picker.findViewById(R.id.ensure_alarm_time));
        assertTrue(picker.isFinishing());
        // The picker's result is given to the form by hand, using the picker's own intent as the
        // request it answers.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.await(() -> true);
    }

    static MaterialDialog dialog() {
        // Returns the most recent showing MaterialDialog, whichever screen opened it.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void remindersAreListedAndOneIsDeleted() {
        Activity main = Screens.login("10001", "123456");
        // Cycle "1" with all seven days is shown in the row as 每天, followed by the time and the
        // dose: 每天7:15每次1片.
        JSONObject alarm = seed("复方甘草片", "7:15", "1", "0,1,2,3,4,5,6");
        Activity list = reminders(main);
        View row = row(list.findViewById(R.id.refreshListView), "复方甘草片");
        assertTrue(Screens.texts(row).contains("每天7:15每次1片"));

        // A long press opens a choices dialog. The click goes to the parent of the 删除 text, the
        // item view that takes the click.
        row.performLongClick();
        Dialog choices = dialog();
        Screens.click((View) find(choices.getWindow().getDecorView(), "删除").getParent());
        Screens.await(() -> "删除成功！".equals(Screens.toast()));
        // The delete reaches the server: no row with that id is left, and the list no longer shows
        // the title.
        assertNull(Backend.SERVER.store.find("alarms", "id", alarm.getString("id")));
        assertNull(find(list.findViewById(R.id.refreshListView), "复方甘草片"));
    }

    @Test
    public void aPurchasedDrugIsPickedForANewReminder() {
        Activity list = reminders(Screens.login("10001", "123456"));
        // The title bar's right button opens a popup offering 已购药品 and 自定义药品.
        Screens.click(list.findViewById(R.id.tv_tite_right));
        Screens.popupItem("已购药品");
        Activity drugs = Screens.next(list);
        assertEquals(HavePurchasedDrugsActivity.class, drugs.getClass());
        Screens.click(row(drugs.findViewById(R.id.refreshListView), "布洛芬缓释胶囊"));
        Activity form = Screens.next(drugs);
        assertEquals(MedicationRemindersInfoActivity.class, form.getClass());
        // The drug list finishes once a drug is picked, leaving only the form on top of the
        // reminder list.
        assertTrue(drugs.isFinishing());
        assertEquals("布洛芬缓释胶囊", ((EditText) form.findViewById(R.id.drug_name_et)).getText().toString());
    }

    @Test
    public void aNewReminderIsSavedListedAndItsAlarmsFire() throws Exception {
        Activity main = Screens.login("10001", "123456");
        Activity list = reminders(main);
        Screens.click(list.findViewById(R.id.tv_tite_right));
        Screens.popupItem("自定义药品");
        Activity form = Screens.next(list);
        ((EditText) form.findViewById(R.id.drug_name_et)).setText("鱼油软胶囊");
        ((EditText) form.findViewById(R.id.input_every_time)).setText("2");
        // Two times are added through the add cell, 9:30 and 21:00. They are later stored as
        // "9:30,21:0".
        time(form, -1, 9, 30);
        time(form, -1, 21, 0);
        // The cycle dialog takes ticked weekdays; Monday and Wednesday give cycle "2" with detail
        // "1,3".
        Screens.click(form.findViewById(R.id.medication_cycle_rl));
        MaterialDialog days = dialog();
        Screens.click((View) find(days.getWindow().getDecorView(), "星期一").getParent());
        Screens.click((View) find(days.getWindow().getDecorView(), "星期三").getParent());
        Screens.click(days.getActionButton(DialogAction.POSITIVE));
        assertEquals("星期一,星期三", ((TextView) form.findViewById(R.id.medication_cycle_tv)).getText().toString());
        // a photo of the drug, picked and cropped square
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture button starts a picker. The test answers it with a path list under
        // select_result, then the app starts a crop. The test writes the crop's EXTRA_OUTPUT file,
        // so the 32-pixel image, not the 64-pixel one, is what gets uploaded.
        Screens.click(form.findViewById(R.id.add_drug_img));
        Intent picker = shadowOf(form).getNextStartedActivity();
        File photo = new File(form.getCacheDir(), "drug.png");
        Files.write(photo.toPath(), MyInformationTest.png(64, 0x33aa33));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = shadowOf(form).getNextStartedActivity();
        byte[] cropped = MyInformationTest.png(32, 0x33aa33);
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((Spinner) form.findViewById(R.id.remind_mode_spinner)).setSelection(1); // 振动
        Screens.await(() -> true);

        // Saving sends the reminder before asking about system alarms, so the server already holds
        // it while the question is showing.
        Screens.click(form.findViewById(R.id.tv_tite_right));
        MaterialDialog ask = dialog();
        assertEquals("是否将该闹钟配置添加到系统闹钟中？", ask.getContentView().getText().toString());
        JSONObject saved = Backend.SERVER.store.find("alarms", "goodsTitle", "鱼油软胶囊");
        assertEquals("9:30,21:0", saved.getString("medsTime"));
        assertEquals("2", saved.getString("medsCycle"));
        assertEquals("1,3", saved.getString("medsCycleDetail"));
        assertEquals("片", saved.getString("unit"));
        // remider 2 follows from choosing spinner position 1, 振动, on the form.
        assertEquals(2, saved.getIntValue("remider"));
        // Backend.served returns the bytes stored at the goodsPicture path, which must equal the
        // cropped file.
        assertArrayEquals(cropped, Backend.served(saved.getString("goodsPicture")));

        // Confirming adds the system alarms and closes the form.
        Screens.click(ask.getActionButton(DialogAction.POSITIVE));
        assertTrue(form.isFinishing());
        // each time on each of its weekdays, weekly
        AlarmManager alarmManager = (AlarmManager) form.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Two times on two weekdays give 4 alarms: 9:30 and 21:00 on Monday and on Wednesday, each
        // repeating every 7 × INTERVAL_DAY.
        assertEquals(4, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
            assertTrue(at.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || at.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
            // Each trigger must be one of the two chosen times, on one of the two chosen weekdays.
            assertTrue(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) == 9 * 60 + 30 || at.get(Calendar.HOUR_OF_DAY) == 21);
        }
        Activity again = reminders(main);
        View listed = row(again.findViewById(R.id.refreshListView), "鱼油软胶囊");
        // The row joins the weekdays, the times and the dose without separators.
        assertTrue(Screens.texts(listed).contains("星期一,星期三9:30,21:0每次2片"));
        Screens.await(() -> Screens.loaded((ImageView) listed.findViewById(R.id.drug_img)));

        // the alarm goes off: a reminder with the drug's name, silent and vibrating
        Notification shown = fire(alarms.get(0));
        assertEquals("该服用鱼油软胶囊了", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationManager notifications = (NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE);
        // In 振动 mode the notification's channel has no sound and vibrates.
        assertNull(notifications.getNotificationChannel(shown.getChannelId()).getSound());
        assertTrue(notifications.getNotificationChannel(shown.getChannelId()).shouldVibrate());

        // changed to 响铃 and added again: the same alarms ring and do not vibrate
        Screens.click(listed);
        // Tapping the listed row opens the same form, loaded with the saved reminder.
        Activity changed = Screens.next(again);
        ((Spinner) changed.findViewById(R.id.remind_mode_spinner)).setSelection(0);
        Screens.await(() -> true);
        Screens.click(changed.findViewById(R.id.tv_tite_right));
        Screens.click(dialog().getActionButton(DialogAction.POSITIVE));
        // Still 4 alarms, not 8, so saving again replaces the reminder's alarms instead of adding
        // more.
        assertEquals(4, shadowOf(alarmManager).getScheduledAlarms().size());
        shown = fire(shadowOf(alarmManager).getScheduledAlarms().get(0));
        // In 响铃 mode the channel has a sound and does not vibrate.
        assertTrue(notifications.getNotificationChannel(shown.getChannelId()).getSound() != null);
        assertFalse(notifications.getNotificationChannel(shown.getChannelId()).shouldVibrate());
    }

    /** The alarm goes off; the notification that it posts. */
    static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the first notification in the list after send the one this alarm
        // posted.
        notifications.cancelAll();
        // Sends the alarm's PendingIntent directly instead of moving the clock to its trigger
        // time.
        alarm.operation.send();
        Screens.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void aReminderIsEditedKeepingItsCycle() {
        Activity main = Screens.login("10001", "123456");
        JSONObject alarm = seed("复方丹参滴丸", "8:0", "1", "0,1,2,3,4,5,6");
        Activity list = reminders(main);
        Screens.click(row(list.findViewById(R.id.refreshListView), "复方丹参滴丸"));
        Activity form = Screens.next(list);
        // The loaded cycle "1" with all days is shown as 每天.
        assertEquals("每天", ((TextView) form.findViewById(R.id.medication_cycle_tv)).getText().toString());
        // Cell 0 is the existing 8:0 time, so picking 8:30 replaces it instead of adding a time.
        time(form, 0, 8, 30);
        Screens.click(form.findViewById(R.id.tv_tite_right));
        // Declining the system-alarm question still saves and closes the form; no alarms are
        // scheduled, as checked at the end.
        Screens.click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(form.isFinishing());

        // The server updates the seeded JSONObject in place, so the test's own object shows the
        // new time.
        assertEquals("8:30", alarm.getString("medsTime"));
        // The edit changed the existing row; no second row with this title was created.
        assertEquals(alarm, Backend.SERVER.store.find("alarms", "goodsTitle", "复方丹参滴丸"));
        assertTrue(Screens.texts(row(reminders(main).findViewById(R.id.refreshListView), "复方丹参滴丸"))
                .contains("每天8:30每次1片"));
        assertTrue(shadowOf((AlarmManager) form.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderWithoutATimeIsNotSent() {
        Activity list = reminders(Screens.login("10001", "123456"));
        Screens.click(list.findViewById(R.id.tv_tite_right));
        Screens.popupItem("自定义药品");
        Activity form = Screens.next(list);
        ((EditText) form.findViewById(R.id.drug_name_et)).setText("止咳糖浆");
        Screens.click(form.findViewById(R.id.tv_tite_right));
        // With no time picked, the form shows this prompt and sends nothing, so the server holds
        // no row for the drug.
        assertEquals("请选择服药时间！", dialog().getContentView().getText().toString());
        assertNull(Backend.SERVER.store.find("alarms", "goodsTitle", "止咳糖浆"));
    }
}
