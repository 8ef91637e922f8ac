/*
 * Shows a modal loading indicator made of an animated image and an optional message line. The
 * constructor inflates the layout and looks up both views, so the fields are set before any other
 * method runs. The message can be set with updateMsg before or after show, and both methods hide
 * the text view when the message is empty and show it otherwise. The image's AnimationDrawable
 * runs from onStart to onStop, so it animates only while the dialog is on screen.
 */
package com.dalmeto.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.R;

public class LoadingDialog extends Dialog {
    ImageView iv_loding;
    TextView tv_loading_txt;
    String msg;

    public LoadingDialog(Context context) {
        // The one-argument form applies the lodDialog style from this library's resources.
        this(context, R.style.lodDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialogfragment_loading);
        iv_loding = (ImageView) findViewById(R.id.iv_loding);
        tv_loading_txt = (TextView) findViewById(R.id.tv_loading_txt);
    }

    public void updateMsg(String msg) {
        this.msg = msg;
        if (tv_loading_txt != null) {
            tv_loading_txt.setText(this.msg == null ? "" : this.msg);
            // Example: updateMsg(null) sets the text to "" and hides the view, while
            // updateMsg("Saving") shows it.
            tv_loading_txt.setVisibility(TextUtils.isEmpty(this.msg) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void show() {
        // Text visibility follows the current message here and again in updateMsg after
        // show().
        if (TextUtils.isEmpty(msg)) {
            tv_loading_txt.setVisibility(View.GONE);
        } else {
            tv_loading_txt.setVisibility(View.VISIBLE);
            tv_loading_txt.setText(msg);
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cast requires the image's drawable to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        if (iv_loding != null) ((AnimationDrawable) iv_loding.getDrawable()).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (iv_loding != null) ((AnimationDrawable) iv_loding.getDrawable()).stop();
    }
}
