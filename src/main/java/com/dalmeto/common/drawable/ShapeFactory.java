package com.dalmeto.common.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * 制作Drawable
 */
public class ShapeFactory {

    /**
     * 生成圆角矩形边框
     *
     * @param strokeColor  stroke边框颜色
     * @param fillColor    fill颜色
     * @param radius       radius圆角半径
     * @param strokeWidth 描边宽度
     */
    public GradientDrawable getStokeRoundRectangle(int fillColor, int strokeWidth, int strokeColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // A radius of zero or below leaves the corners square.
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        // strokeWidth is in pixels. Zero or below draws no border.
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * 生成部分圆角矩形
     *
     * @param strokeColor  stroke颜色
     * @param fillColor    fill填充颜色
     * @param strokeWidth stroke的宽度
     * @param radius       radius半径
     * @param direction    需要圆角的方向
     */
    public GradientDrawable getDirectionRoundRectangle(int fillColor, int strokeWidth, int strokeColor, float radius, int direction) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // Radii come as x,y pairs in the order top-left, top-right, bottom-right, bottom-left. Any
        // direction other than 1 to 4 leaves every corner square.
        switch (direction) {
            case 1://左上角和左下角有角
                gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
                break;
            case 2:///上面左上角和右上角有角
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                break;
            case 3://右上角和右下角有角
                gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                break;
            case 4://下面左下角和右下角有角
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                break;
        }
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        return gradientDrawable;
    }
}
