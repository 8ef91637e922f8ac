/*
 * Wraps a title-less Dialog whose content is inflated from view_alertdialog. builder() must be
 * called first: it creates the dialog and looks up the container and buttons that setView, the
 * button setters and show all use. Both buttons and the divider start hidden. Each button becomes
 * visible once it is configured, and the divider appears only when both buttons are. Every button
 * click runs the caller's listener and then dismisses the dialog.
 */
package com.belvalin.kingwishes.view.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvalin.kingwishes.R;

/**
 * 自定义对话框：中间放入自定义 View(如日期滚轮)，底部为取消/确定按钮。
 * 用法：new MyAlertDialog(context).builder().setView(v).setNegativeButton(..).setPositiveButton(..).show()
 */
public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout dialog_Group;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Divider between the two buttons, shown only when both are visible.
     */
    private View img_line;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        // Buttons start hidden, so a dialog with only one configured button shows just that one.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 宽度为屏幕宽度的85%
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The content width is 85% of the screen width, so a 1080-pixel-wide screen gives 918
        // pixels; the height wraps the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (metrics.widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout is drawn, without the
            // default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public MyAlertDialog setView(View view) {
        // Clears earlier content, so calling setView again swaps the view rather than stacking
        // views.
        dialog_Group.removeAllViews();
        dialog_Group.addView(view);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text == null ? "" : text);
        // Each call replaces the button's previous listener. The dialog is dismissed after the
        // listener runs, and also when listener is null.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // 两个按钮都显示时显示中间分隔线
        img_line.setVisibility(btn_neg.getVisibility() == View.VISIBLE && btn_pos.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }
}
