/*
 * Factory methods that build GradientDrawable backgrounds, with radii and stroke widths given in
 * dp and converted through DensityUtils.dp2px. The button and message-item shapes share a 1dp
 * border in a fixed translucent color. getShape instead takes every value from a mutable Setting,
 * whose defaults are a transparent fill and stroke.
 */
package com.belvalin.kingwishes.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dalmeto.common.utils.DensityUtils;

public class Shapes {
    public static Drawable getSignatureAreaShape(Context mContext, int style_color) {
        // The radius is also used as the dash width and gap, so the 2dp border is drawn as dashes
        // as long as the corner radius.
        int radius = DensityUtils.dp2px(mContext, 5f);
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(Color.TRANSPARENT);
        mGradientDrawable.setCornerRadius(radius);
        mGradientDrawable.setStroke(DensityUtils.dp2px(mContext, 2f), style_color, radius, radius);
        return mGradientDrawable;
    }

    public static Drawable getBtOkShape(Context mContext, int colorHex) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(colorHex);
        mGradientDrawable.setCornerRadius(DensityUtils.dp2px(mContext, 5f));
        mGradientDrawable.setStroke(DensityUtils.dp2px(mContext, 1f), Color.parseColor("#2d000000"));
        return mGradientDrawable;
    }

    /**
     * Unchecked items get a white fill and checked items get the style color; both keep the same
     * radius and border.
     */
    public static Drawable getMessageTypeItemShape(Context mContext, int style_color, boolean isChecked) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        int colorHex;
        if (!isChecked) {
            colorHex = Color.parseColor("#FFFFFF");
        } else {
            colorHex = style_color;
        }
        mGradientDrawable.setColor(colorHex);
        mGradientDrawable.setCornerRadius(DensityUtils.dp2px(mContext, 3f));
        mGradientDrawable.setStroke(DensityUtils.dp2px(mContext, 1f), Color.parseColor("#2d000000"));
        return mGradientDrawable;
    }

    /**
     * With a default Setting the shape is fully transparent, with square corners and a stroke
     * width of 0.
     */
    public static Drawable getShape(Shapes.Setting setting) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(setting.solidColor);
        mGradientDrawable.setCornerRadii(setting.getCornersRadii());
        mGradientDrawable.setStroke(setting.strokeWidth, setting.strokeColor, setting.strokeDashWidth, setting.strokeDashGap);
        return mGradientDrawable;
    }

    public static class Setting {
        /**
         * Eight radii, an x and y pair for each corner, in the order setCornerRadii reads them:
         * top-left, top-right, bottom-right, bottom-left.
         */
        private float[] cornersRadii = new float[8];
        private int solidColor = Color.parseColor("#00000000");
        private int strokeWidth;
        private int strokeColor = Color.parseColor("#00000000");
        private float strokeDashWidth;
        private float strokeDashGap;

        public Setting() {
        }

        /**
         * Fills all eight entries, which gives every corner the same circular radius in pixels.
         */
        public void setCornerRadius(float radius) {
            for (int i = 0; i < this.cornersRadii.length; ++i) {
                this.cornersRadii[i] = radius;
            }

        }

        public void setCornersRadius1(float[] cornersRadius) {
        }

        public float[] getCornersRadii() {
            return this.cornersRadii;
        }

        /**
         * Null is ignored and the current array is kept. A non-null array is stored by reference,
         * so later edits by the caller change the next shape built. It must hold eight entries for
         * setCornerRadii.
         */
        public void setCornersRadii(float[] cornersRadii) {
            if (cornersRadii == null) {
                return;
            }

            this.cornersRadii = cornersRadii;
        }

        public void setSolidColor(int solidColor) {
            this.solidColor = solidColor;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setStrokeDashWidth(float strokeDashWidth) {
            this.strokeDashWidth = strokeDashWidth;
        }

        public void setStrokeDashGap(float strokeDashGap) {
            this.strokeDashGap = strokeDashGap;
        }
    }
}
