/*
 * Tests the real-name authentication screen opened from the home page's own-card entry. Before
 * each test the seeded user 1001 loses any certificate records, so the counts start at zero. One
 * test picks a photo through a faked picker result and submits, then checks the stored
 * certificate's name, ID number, mobile and file bytes. The other checks that a submit without a
 * photo is refused and that, once a pending certificate exists, a second submission is refused and
 * the screen stays open.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** 实名认证: name and ID number from the login, a photo, submitted once. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationTest {

    /**
     * The server's record for user 1001, looked up fresh before each test and used to select that
     * user's certificates.
     */
    JSONObject user;

    @Before
    public void noCertificateYet() {
        user = Backend.start().store.find("users", "userId", "1001");
        // Removes only this user's certificates from the shared table, so the size assertions
        // count what each test adds.
        Backend.SERVER.store.table("certificates").removeAll(Backend.SERVER.store.mine("certificates", user));
    }

    /** The home page's 实名认证 entry (自有会员卡, param 4), tapped. */
    static Activity realName() {
        // realName builds the same Navigation the home page would pass (own-card type, real-name
        // param), runs it through processModule and returns the activity it starts.
        Activity main = Screens.login("10001", "123456");
        Navigation entry = new Navigation();
        entry.type = HomeModuleProcess.TYPE_OWN_CARD;
        entry.param = HomeModuleProcess.OWN_REAL_NAME_AUTHENTICATION;
        HomeModuleProcess.processModule(main, entry);
        return Screens.next(main);
    }

    @Test
    public void submitsTheNameIdNumberAndPhoto() throws Exception {
        Activity realName = realName();
        assertEquals(RealNameAuthenticationActivity.class, realName.getClass());
        // The ID number is already on screen before anything is typed, and it is the value later
        // stored on the certificate.
        assertTrue(Screens.texts(realName.findViewById(android.R.id.content)).contains("310101199001011234"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.click(realName.findViewById(R.id.rl_willTakePhoto));
        Intent picker = shadowOf(realName).getNextStartedActivity();
        File photo = new File(realName.getCacheDir(), "id.png");
        Files.write(photo.toPath(), MyInformationTest.png(64, 0x808080));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // Returns the picked path list under "select_result" with RESULT_OK, as the picker would.
        shadowOf(realName).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // The taken-photo area becomes visible once the result arrives, which shows the screen
        // accepted the path.
        assertEquals(View.VISIBLE, realName.findViewById(R.id.ll_takedPhoto).getVisibility());

        Screens.click(realName.findViewById(R.id.bt_submit));
        Screens.await(realName::isFinishing);
        assertEquals("提交成功", Screens.toast());
        JSONArray certificates = Backend.SERVER.store.mine("certificates", user);
        assertEquals(1, certificates.size());
        JSONObject certificate = certificates.getJSONObject(0);
        assertEquals("张三", certificate.getString("name"));
        assertEquals("310101199001011234", certificate.getString("idCardNum"));
        assertEquals("13800000001", certificate.getString("mobile"));
        // The certificate keeps only a file name; it is served under "files/" and must match the
        // picked bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.served(Backend.SERVER.baseUrl() + "files/" + certificate.getString("file")));
    }

    @Test
    public void noPhotoIsRefusedAndAPendingOneIsNotSentAgain() throws Exception {
        Activity realName = realName();
        // With no photo chosen the submit stops at a toast and sends nothing.
        Screens.click(realName.findViewById(R.id.bt_submit));
        assertEquals("亲，你还没拍照呢", Screens.toast());

        // A certificate with status "0" for this user is put straight into the store, standing for
        // one awaiting review.
        JSONObject pending = new JSONObject();
        pending.put("userId", "1001");
        pending.put("status", "0");
        Backend.SERVER.store.table("certificates").add(pending);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.click(realName.findViewById(R.id.rl_willTakePhoto));
        File photo = new File(realName.getCacheDir(), "id.png");
        Files.write(photo.toPath(), MyInformationTest.png(64, 0x808080));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(realName).receiveResult(shadowOf(realName).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        Screens.click(realName.findViewById(R.id.bt_submit));
        // The refusal comes back from the server, so the toast is awaited; the screen stays open
        // and the store still holds only the pending record.
        Screens.await(() -> "实名认证审核中，请勿重复提交".equals(Screens.toast()));
        assertFalse(realName.isFinishing());
        assertEquals(1, Backend.SERVER.store.mine("certificates", user).size());
    }
}
