// Stand-in for ConvenientBanner's click listener (com.bigkoo:convenientbanner), not served by Maven Central.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position 是被点击页在 setPages 数据中的下标。 */
    void onItemClick(int position);
}
