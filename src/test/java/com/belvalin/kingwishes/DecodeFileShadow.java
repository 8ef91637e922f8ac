package com.belvalin.kingwishes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * BitmapFactory of the native graphics mode, with decodeFile reading the file's bytes: the platform's
 * decodeFile closes its stream through FileDescriptor internals that Robolectric reaches by reflection,
 * which Java 17 refuses without --add-opens java.base/java.io.
 */
@Implements(value = BitmapFactory.class, minSdk = 26, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class DecodeFileShadow extends ShadowNativeBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(pathName));
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        } catch (IOException e) {
            return null;
        }
    }
}
