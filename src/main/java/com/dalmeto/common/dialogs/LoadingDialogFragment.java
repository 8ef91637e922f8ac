/*
 * Shows the same loading indicator as a support-library DialogFragment, so the host's fragment
 * manager drives its lifecycle. onCreate picks the lodDialog style, and onCreateView inflates the
 * layout and caches the image and text views. onViewCreated then reads the message from the "msg"
 * argument and shows or hides the text. The image animation runs between onStart and onStop.
 */
package com.dalmeto.common.dialogs;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.R;

/**
 * 默认的加载提示框
 */
public class LoadingDialogFragment extends DialogFragment {
    ImageView iv_loding;
    TextView tv_loading_txt;
    String msg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.lodDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialogfragment_loading, container, false);
        iv_loding = (ImageView) v.findViewById(R.id.iv_loding);
        tv_loading_txt = (TextView) v.findViewById(R.id.tv_loading_txt);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When arguments are set, their "msg" value replaces any message stored earlier by
        // updateMsg, even if that value is absent and therefore null. Without arguments, the
        // stored message is kept.
        if (getArguments() != null)
            msg = getArguments().getString("msg");
        if (TextUtils.isEmpty(msg)) {
            tv_loading_txt.setVisibility(View.GONE);
        } else {
            tv_loading_txt.setVisibility(View.VISIBLE);
            tv_loading_txt.setText(msg);
        }
    }

    public void updateMsg(String msg) {
        this.msg = msg;
        if (tv_loading_txt != null) {
            // Before onCreateView runs the view is null, so the message is only stored. Only the
            // text changes here; visibility keeps what onViewCreated chose.
            tv_loading_txt.setText(this.msg == null ? "" : this.msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (iv_loding != null) ((AnimationDrawable) iv_loding.getDrawable()).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (iv_loding != null) ((AnimationDrawable) iv_loding.getDrawable()).stop();
    }
}
