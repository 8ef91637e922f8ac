// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK): the image of a marker or info
// window, kept as the view or drawable resource it was made from (nothing is rendered).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public void recycle() {
        view = null;
    }
}
