/*
 * Full-screen image viewer: it reads a picture URL from the launching intent, loads it into the
 * bound image view through ImageUtil, and closes when the image is tapped.
 */
package com.belvalin.kingwishes.controller;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.ImageUtil;

public class ImageShowActivity extends BaseActivity {

    ImageView ebuyImg;
    /**
     * Intent extra key that callers must use to pass the image address to this screen.
     */
    public static final String PIC_URL = "pic_url";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show_activity);
        ButterKnife.bind(this);
        String picUrl = getIntent().getStringExtra(PIC_URL);
        ImageUtil.loadImage(picUrl, ebuyImg, ImageShowActivity.this);
    }

    /**
     * Wired by the binder to taps on the image; finishing the activity returns to the previous
     * screen.
     */
    public void onClick() {
        finish();
    }
}
