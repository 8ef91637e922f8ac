/*
 * Shows each BankCard of a list as one text row of bank name and card number; a null list counts
 * as empty.
 */
package cn.mirero.lianpay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirero.support.BankCard;

import java.util.ArrayList;

public class LPMethodAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ArrayList<BankCard> mData;
    private Context mContext;

    public LPMethodAdapter(ArrayList<BankCard> data, Context context) {
        this.mData = data;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        if (mData != null)
            return mData.size();
        else
            return 0;
    }

    /**
     * Returns null for a null list; a position outside a non-null list throws from ArrayList.get.
     */
    public Object getItem(int position) {
        if (mData != null)
            return mData.get(position);
        else
            return null;
    }

    /**
     * The row position doubles as its id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so every call builds a new row: a LinearLayout 120 pixels high
     * holding one centred black TextView with 60 pixels of left padding.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        /* 自定义LinearLayout 内容包括：TextView */
        // LinearLayout create Class
        AbsListView.LayoutParams Params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 120);
        ViewGroup.LayoutParams linearParams;
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(Params); // 使用Params对齐方式
        // TextView create Class
        linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(linearParams); // 使用linearParams对齐方式
        textView.setText(""); // 内容
        textView.setGravity(Gravity.CENTER); // 对齐方式
        // Overwrites the empty text set above; for a card with bank name B and number N, the row
        // reads "B N".
        textView.setText(mData.get(position).getBankName() + " "
                + mData.get(position).getBankCardNo()); // 内容
        textView.setPadding(60, 6, 12, 6);
        textView.setTextColor(Color.BLACK);
        linearLayout.addView(textView); // 添加到LinearLayout

        return linearLayout;
    }
}
