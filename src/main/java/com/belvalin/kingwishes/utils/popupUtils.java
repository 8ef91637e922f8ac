/*
 * Builds a full-size placeholder view from the ll_empty layout, with an image and a message taken
 * from resource ids. getErrView is a preset that fills in the network-error image and text.
 */
package com.belvalin.kingwishes.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.kingwishes.R;

public class popupUtils {

    public static View getEmpView(int srcId, int strId, Context context) {
        LayoutInflater li=LayoutInflater.from(context);
        // With a null parent the root's XML layout parameters are not applied, so MATCH_PARENT on
        // both sides is set explicitly.
        View vi=li.inflate(R.layout.ll_empty,null);
        vi.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        ImageView ivEmpty=(ImageView)vi.findViewById(R.id.iv_status_empty);
        TextView tvEmpty=(TextView)vi.findViewById(R.id.tv_status_empty);

        // The drawable is set as the background rather than the image source, so it is stretched
        // to the view's bounds.
        ivEmpty.setBackgroundResource(srcId);
        // strId must be a string resource id, because setText(int) looks it up in the resources.
        tvEmpty.setText(strId);
        return  vi;

    }
    public static View getErrView(Context context) {
        return getEmpView(R.drawable.ic_status_net_error,R.string.str_status_net_error,context);
    }
}
