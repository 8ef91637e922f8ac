/*
 * Robolectric test of changing the avatar. It opens the personal-information screen, grants
 * storage and camera permissions, taps the avatar, and acts out the image picker and the crop
 * screen by handing their results back to the activity. The crop result is a smaller PNG that the
 * test writes to the cache file it expects the crop output to name. The test then waits for the
 * upload toast, compares the server's stored bytes with that PNG, and finally blanks the user's
 * headIcon so the user row is left without this avatar.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** 个人信息: a new avatar picked, cropped, uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationTest {

    /** My tab → the header with name and avatar. */
    static Activity myInformation() {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        Screens.click(main.findViewById(R.id.my_info_ly));
        return Screens.next(main);
    }

    /**
     * Draws a size-by-size image filled with one RGB colour and returns its PNG encoding. For
     * example, png(32, 0x3366cc) gives a 32x32 image of a single colour.
     */
    public static byte[] png(int size, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void uploadsTheCroppedPictureAsTheNewAvatar() throws Exception {
        // The user row comes from the store that Backend.start() returns. This same object is read
        // for headIcon after the upload and reset in the finally block.
        JSONObject user = Backend.start().store.find("users", "userId", "1001");
        Activity info = myInformation();
        try {
            // Granted before the avatar tap, because the next started activity is expected to be
            // the picker itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            Screens.click(info.findViewById(R.id.head_img_rl));

            // the picker hands back the photo the user chose
            Intent picker = shadowOf(info).getNextStartedActivity();
            assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
            File photo = new File(info.getCacheDir(), "photo.png");
            Files.write(photo.toPath(), png(64, 0x3366cc));
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(photo.getAbsolutePath());
            // The chosen path goes under select_result, the extra the result is read from, as an
            // ArrayList of absolute paths.
            shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

            // the crop screen writes the square it cut to the output the app gave it
            Intent crop = shadowOf(info).getNextStartedActivity();
            assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
            assertEquals(Uri.fromFile(photo), crop.getData());
            Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // At 32 pixels it differs from the 64-pixel photo. The bytes compared after the upload
            // can therefore match only if the cropped file is the one that was sent.
            byte[] cropped = png(32, 0x3366cc);
            // Written to the cache file named cropped, which the test expects the crop output Uri
            // to refer to. The output Uri itself is handed back unchanged.
            Files.write(new File(info.getCacheDir(), "cropped").toPath(), cropped);
            shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

            Screens.await(() -> "上传图片成功！".equals(Screens.toast()));
            String url = user.getString("headIcon");
            // Backend.served gives the bytes the server keeps for the new headIcon URL, and they
            // must equal the cropped PNG byte for byte.
            assertArrayEquals(cropped, Backend.served(url));
            // Glide fades in the picture the server serves
            ImageView avatar = (ImageView) info.findViewById(R.id.user_head_img);
            Screens.await(() -> Screens.loaded(avatar));
            // After the upload, the screen must have set result code 50000 for its caller.
            assertEquals(50000, shadowOf(info).getResultCode());
        } finally {
            // Runs even when an assertion fails, blanking headIcon on the shared user row.
            user.put("headIcon", "");
        }
    }
}
