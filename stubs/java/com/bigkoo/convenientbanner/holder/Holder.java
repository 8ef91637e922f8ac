// Stand-in for ConvenientBanner's page holder (com.bigkoo:convenientbanner), not served by Maven Central.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页轮播图：createView 建视图，UpdateUI 填数据。
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
