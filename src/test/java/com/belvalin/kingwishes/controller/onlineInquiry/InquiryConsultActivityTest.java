/*
 * Covers asking the doctors a question from the inquiry centre. consult opens the consult screen
 * from the centre. The first test grants the requested permissions through the activity's
 * callback, returns two generated PNGs as the picker's result, and submits. It then checks the
 * stored question's user, doctors, picture count and served bytes, and finds the question again in
 * My questions. The other tests check that a one-character question is refused before anything is
 * stored, and that with the doctors table emptied no question is stored and the screen stays open.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.MyInformationTest;
import com.belvalin.kingwishes.fragmetns.InterrogationCenterFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.Store;

/** Asking the doctors a question with photos, from the inquiry centre. */
@RunWith(RobolectricTestRunner.class)
public class InquiryConsultActivityTest {

    /**
     * Shared by the tests that need only the consult screen and not the centre behind it.
     */
    static Activity consult() {
        Activity main = InterrogationCenterFragmentTest.centre();
        Screens.click(main.findViewById(R.id.consult_btn));
        return Screens.next(main);
    }

    @Test
    public void askedQuestionIsStoredAndListedInMyQuestions() throws Exception {
        Activity main = InterrogationCenterFragmentTest.centre();
        Screens.click(main.findViewById(R.id.consult_btn));
        Activity consult = Screens.next(main);
        ViewGroup doctors = (ViewGroup) consult.findViewById(R.id.doctor_horizontalscrollview);
        // The first child of the doctors row must hold three views before the test goes on; the
        // stored target later names three doctors.
        Screens.await(() -> doctors.getChildCount() > 0 && ((ViewGroup) doctors.getChildAt(0)).getChildCount() == 3);

        // two photos: the "+" tile, the permission the system asks for, the picker's result
        GridView photos = (GridView) consult.findViewById(R.id.imgGridView);
        // Child 0 of the grid is the add tile, and tapping it asks for permissions before it opens
        // the picker.
        Screens.click(photos.getChildAt(0).findViewById(R.id.image_view_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(consult).getLastRequestedPermission();
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Calls the activity's callback with every requested permission granted, as the system
        // would after the user allowed them.
        consult.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent picker = shadowOf(consult).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // Two different colours give two different files, so the byte comparison can tell whether
        // each picture went to its own slot.
        for (int rgb : new int[]{0xcc3333, 0x3333cc}) {
            File photo = File.createTempFile("photo", ".png");
            Files.write(photo.toPath(), MyInformationTest.png(16, rgb));
            picked.add(photo.getPath());
        }
        shadowOf(consult).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Three children are the two picked photos plus the add tile.
        Screens.await(() -> photos.getChildCount() == 3);

        String question = "咳嗽一周了，有痰，需要拍片吗？";
        ((EditText) consult.findViewById(R.id.etContent)).setText(question);
        Screens.click(consult.findViewById(R.id.tv_tite_right));
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("提问已提交，医生回复后会通知您",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        Store store = Backend.start().store;
        JSONObject stored = store.find("questions", "content", question);
        assertEquals("1001", stored.getString("userId"));
        // The question is addressed to all three doctors, as a comma-separated list.
        assertEquals("301,302,303", stored.getString("target"));
        assertEquals(2, stored.getIntValue("picNum"));
        String[] pics = stored.getString("pic").split(",");
        for (int i = 0; i < 2; i++) {
            // The pictures come back in the order they were picked, and each one byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(picked.get(i)).toPath()), Backend.served(pics[i]));
        }

        // back in the centre, "我的提问" lists it
        consult.finish();
        Screens.click(main.findViewById(R.id.tv_tite_right));
        Activity mine = Screens.next(main);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.inquiry_center_listview)).getRefreshableView();
        // newest first
        Screens.await(() -> Screens.texts(list).contains(question));
        // its detail shows the two photos
        Screens.click(Screens.row(list, o -> o != null && question.equals(((InquiryCenterModel) o).getContent())));
        GridView shown = (GridView) Screens.next(mine).findViewById(R.id.imgGridView);
        // The detail's grid shows the two photos once its adapter has loaded.
        Screens.await(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
    }

    @Test
    public void aOneCharacterQuestionIsNotSent() {
        Activity consult = consult();
        ((EditText) consult.findViewById(R.id.etContent)).setText("咳");
        Screens.click(consult.findViewById(R.id.tv_tite_right));
        // The dialog is checked right after the click, with no wait, so the length rule is applied
        // on the device before any request is made.
        assertEquals("咨询内容不能少于2个汉字！",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Nothing is stored for the refused text.
        assertNull(Backend.start().store.find("questions", "content", "咳"));
    }

    @Test
    public void withNoDoctorToAskTheServerRefusesTheQuestion() {
        Store store = Backend.start().store;
        JSONArray doctors = store.table("doctors");
        // Copies the doctors before clearing them, so the finally block can put them back.
        List<Object> saved = new ArrayList<>(doctors);
        synchronized (store) {
            doctors.clear();
        }
        try {
            Activity consult = consult();
            String question = "没有医生时的提问";
            ((EditText) consult.findViewById(R.id.etContent)).setText(question);
            Screens.click(consult.findViewById(R.id.tv_tite_right));
            // The refusal comes as a toast, and the consult screen stays open.
            Screens.await(() -> "请选择医生".equals(Screens.toast()));
            assertNull(store.find("questions", "content", question));
            assertFalse(consult.isFinishing());
        } finally {
            synchronized (store) {
                doctors.addAll(saved);
            }
        }
    }
}
