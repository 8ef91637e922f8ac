/*
 * Covers the claim upload screen, from photos on the device to the stored claim. photo writes a
 * PNG of a chosen pattern into the app's external files directory. addPhotos expands a document
 * group, taps its add tile, picks the album option and feeds the paths back as the album's result.
 * photos counts what a group's grid shows. The test adds three photos to two groups, commits, and
 * checks which photos the server kept and at what size, and that the new claim is listed in the
 * records.
 */
package com.belvalin.kingwishes.controller.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.adapter.UploadImageGridviewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SelfHelpUploadCaseActivityTest {

    /** A photo on the device: noise (sharp, and over 1 MB as a PNG), squares (sharp) or flat (blurred). */
    static String photo(String kind) throws Exception {
        // The noise image is 800 by 800 so that its PNG is large; the other two patterns are 200
        // by 200.
        int size = "noise".equals(kind) ? 800 : 200;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Seed 1 gives the same noise, and so the same file size, on every run.
        Random random = new Random(1);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Noise is random RGB per pixel. Squares alternate black and grey in 10-pixel
                // cells, since (x / 10 + y / 10) % 2 flips every ten pixels. Flat is uniform grey.
                int v = "noise".equals(kind) ? random.nextInt(0xffffff) : "squares".equals(kind) && (x / 10 + y / 10) % 2 == 0 ? 0 : 0x808080;
                bitmap.setPixel(x, y, 0xff000000 | v);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), kind + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument of 100, so the file's size comes from the pixels
            // alone.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the group titled `title`, taps its add tile, allows the camera and storage, picks 从相册选择
     * and hands the album's choice back.
     */
    static void addPhotos(Activity upload, String title, String... paths) {
        // The permissions are granted up front, so the app's check passes without a prompt that
        // the test would have to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ExpandableListView list = (ExpandableListView) upload.findViewById(R.id.expandableListView);
        View[] found = new View[1];
        // Finds the first text view whose text contains the group title, retrying until the list
        // has bound it.
        Screens.await(() -> (found[0] = Screens.find(list, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(title))) != null);
        View header = found[0];
        // Climbs from the text to the list's direct child, because getPositionForView needs a
        // child of the list.
        while (header.getParent() != list) {
            header = (View) header.getParent();
        }
        int position = list.getPositionForView(header);
        // The item click expands the group so that its grid of tiles is laid out.
        list.performItemClick(header, position, list.getItemIdAtPosition(position));
        // The add tile is the photo view in that group's grid whose delete icon is hidden; grids
        // are matched through their adapter's type name.
        Screens.await(() -> (found[0] = Screens.find(list, v -> v.getId() == R.id.image_view_photo && ((View) v.getParent()).findViewById(R.id.image_view_delete).getVisibility() != View.VISIBLE
                && ((UploadImageGridviewAdapter) ((GridView) v.getParent().getParent()).getAdapter()).type.name.equals(title))) != null);
        Screens.click(found[0]);
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Waits until the chooser dialog has laid out its three options; index 1 is the album
        // option.
        Screens.await(() -> choose.getRecyclerView().getChildCount() == 3);
        Screens.click(choose.getRecyclerView().getChildAt(1));
        Intent album = shadowOf(upload).getNextStartedActivity();
        // The album screen must be the multi-image selector, whose result the app reads from the
        // "select_result" extra.
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", album.getComponent().getClassName());
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    /** The photos the group's grid shows (with their delete icons). */
    static int photos(Activity upload, String title) {
        int[] count = new int[1];
        // The visitor always returns false, so find walks the whole tree and the count sees every
        // view.
        Screens.find(upload.findViewById(R.id.expandableListView), v -> {
            // Only visible delete icons are counted, so the add tile in the same grid does not
            // count.
            if (v.getId() == R.id.image_view_delete && v.getVisibility() == View.VISIBLE
                    && ((UploadImageGridviewAdapter) ((GridView) v.getParent().getParent()).getAdapter()).type.name.equals(title)) {
                count[0]++;
            }
            return false;
        });
        return count[0];
    }

    @Test
    public void uploadsTheDocumentsByGroupAndSubmitsTheClaim() throws Exception {
        // The new claim is appended, so its index in the claims table equals the size taken here.
        int before = Backend.SERVER.store.table("claims").size();
        Activity upload = SelfHelpClaimsFromActivityTest.filled();
        String noise = photo("noise");
        String flat = photo("flat");
        String squares = photo("squares");
        // 1048576 bytes is 1 MB; the noise photo has to start above it so that the size check
        // later in this test shows it was compressed.
        assertTrue(new File(noise).length() > 1048576);

        addPhotos(upload, "身份证明", noise, flat);
        // Two paths go in but only one tile appears, because the app rejects the blurred flat
        // photo.
        Screens.await(() -> photos(upload, "身份证明") == 1);
        addPhotos(upload, "医疗发票", squares);
        Screens.await(() -> photos(upload, "医疗发票") == 1);
        Screens.click(upload.findViewById(R.id.commit_claims_btn));

        // the server's answer in the app's dialog; 确定 opens the claim records
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        // The app shows the server's success text in its own alert layout; its confirm button
        // leads to the claim records.
        assertTrue(((TextView) done.findViewById(R.id.mSettlementDialogTotalLabelText)).getText().toString().contains("提交成功"));
        Screens.click(done.findViewById(R.id.commit));
        Activity records = Screens.next(upload);
        assertEquals(ClaimRecordsActivity.class, records.getClass());

        // kept: the noise photo compressed below 1 MB, the squares; left out: the blurred one
        JSONObject claim = (JSONObject) Backend.SERVER.store.table("claims").get(before);
        JSONObject groups = claim.getJSONObject("imageGroups");
        assertEquals(1, groups.getJSONArray("身份证明").size());
        // The stored file's length, as the server serves it, has to fall between 0 and 1 MB.
        int served = new URL(Backend.SERVER.baseUrl() + "files/" + groups.getJSONArray("身份证明").getString(0)).openConnection().getContentLength();
        assertTrue(served > 0 && served < 1048576);
        assertEquals(1, groups.getJSONArray("医疗发票").size());
        assertEquals("20250305", claim.getString("firstJzrq"));
        assertEquals("张三", claim.getString("payeeName"));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.claimRecordsList)).getRefreshableView();
        // The new case code appears in the records list once the list loads.
        Screens.await(() -> Screens.texts(list).contains(claim.getString("caseCode")));
    }
}
