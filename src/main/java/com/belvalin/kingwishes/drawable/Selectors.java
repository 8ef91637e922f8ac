/*
 * Builds a two-state button background: the unpressed state uses the rounded OK shape in the given
 * color, and the pressed state uses the same shape in ColorUtils.darker of that color.
 */
package com.belvalin.kingwishes.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.belvalin.kingwishes.utils.ColorUtils;

public class Selectors {

    public static Drawable getBtOkSelector(Context context, int style_color) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, Shapes.getBtOkShape(context, style_color));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, Shapes.getBtOkShape(context, ColorUtils.darker(style_color)));
        return stateListDrawable;
    }

}
