/*
 * Creates the radio buttons of a main tab bar that sits inside a RadioGroup. The constructor
 * caches an inflater, the resources and one weighted layout-params object, which every button from
 * this helper shares. getTabRadioBtn inflates main_tab_radiobtn, colors its text by checked state,
 * and gives it a view id chosen by a numeric tab status.
 */
package com.belvalin.kingwishes.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvalin.kingwishes.R;

public class MainTabHelper {

    /**
     * Width wraps the content, height matches the group, and weight 1.0 gives each tab an equal
     * share of spare width; the one instance is reused for every button.
     */
    RadioGroup.LayoutParams layoutParams ;

    Context mContext;

    LayoutInflater mInflater;

    Resources res;

    public MainTabHelper(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        res = context.getResources();
        layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * state_checked and its negation select the checked and unchecked colors in the ColorStateList
     * built below.
     */
    int[] stateSelectArr = new int[] { android.R.attr.state_checked };
    int[] stateUnSelectArr = new int[] { -android.R.attr.state_checked };

    /**
     * A null or empty color falls back to color_yfy_main; any other value goes through
     * Color.parseColor, which throws IllegalArgumentException for an unparseable string. Unchecked
     * text is always #898989 in both branches.
     */
    public RadioButton getTabRadioBtn(final int status, String color) {
        RadioButton btn = (RadioButton) mInflater.inflate(R.layout.main_tab_radiobtn, null);
        btn.setLayoutParams(layoutParams);
        btn.setGravity(Gravity.CENTER);

        int colorValue;
        if(TextUtils.isEmpty(color)){
            colorValue = mContext.getResources().getColor(R.color.color_yfy_main);
            btn.setTextColor(new ColorStateList(new int[][] { stateSelectArr,
                    stateUnSelectArr }, new int[] { colorValue, Color.parseColor("#898989") }));
        } else {
            colorValue = Color.parseColor(color);
            btn.setTextColor(new ColorStateList(new int[][] { stateSelectArr,
                    stateUnSelectArr }, new int[] { colorValue, Color.parseColor("#898989") }));
        }

        // Statuses 1 to 9 map to the tab ids; any other status leaves the button with whatever id
        // it was inflated with.
        switch(status){
            case 1:
                btn.setId(R.id.radiobtn_main_home);
                break;
            case 2:
                btn.setId(R.id.radiobtn_main_my);
                break;
            case 3:
                btn.setId(R.id.radiobtn_main_shop);
                break;
            case 4:
                btn.setId(R.id.radiobtn_main_information);
                break;
            case 5:
                btn.setId(R.id.radiobtn_main_insurance);
                break;
            case 6:
                btn.setId(R.id.radiobtn_main_health);
                break;
            case 7:
                btn.setId(R.id.radiobtn_main_culture);
                break;
            case 8:
                btn.setId(R.id.radiobtn_main_shopping_cart);
                break;
            case 9:
                btn.setId(R.id.radiobtn_main_activity);
                break;
        }

        return btn;
    }
}
