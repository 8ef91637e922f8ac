/*
 * Loads a URI string into an ImageView with Glide, center-cropped and with DiskCacheStrategy.ALL,
 * so both the source and the transformed result are cached on disk. The overloads differ only in
 * the Glide.with target. An Activity or support Fragment ties the request to that component's
 * lifecycle, while the Context overload lets Glide take the lifecycle from that context. The
 * second group adds a placeholder drawable that is shown until the load finishes.
 */
package com.dalmeto.common.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide加载图片帮助类
 */
public class GlideHelper {

    /**
     * 根据Uri加载一张图片
     */
    public static void loadImage(ImageView imageView, String uri, Activity activity) {
        // into starts the request and cancels any earlier Glide load on the same ImageView.
        Glide.with(activity).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 根据Uri加载一张图片
     */
    public static void loadImage(ImageView imageView, String uri, Fragment fragment) {
        Glide.with(fragment).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 根据Uri加载一张图片
     */
    public static void loadImage(ImageView imageView, String uri, Context context) {
        Glide.with(context).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    //-----------------------------------------------加载图片（添加默认占位图）-------------------------------------------------------------------------
    /**
     * 根据Uri加载一张带默认占位图的图片
     */
    public static void loadImage(ImageView imageView, String uri, @DrawableRes int res, Activity activity) {
        // placeholder and centerCrop appear in a different order in each overload, but each call
        // only sets an option, so the resulting requests are the same.
        Glide.with(activity).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(res).centerCrop().into
                (imageView);
    }

    /**
     * 根据Uri加载一张带默认占位图的图片
     */
    public static void loadImage(ImageView imageView, String uri, @DrawableRes int res, Fragment fragment) {
        Glide.with(fragment).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(res).into
                (imageView);
    }

    /**
     * 根据Uri加载一张带默认占位图的图片
     */
    public static void loadImage(ImageView imageView, String uri, @DrawableRes int res, Context context) {
        // res must be a drawable resource id.
        Glide.with(context).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(res).into
                (imageView);
    }
}
