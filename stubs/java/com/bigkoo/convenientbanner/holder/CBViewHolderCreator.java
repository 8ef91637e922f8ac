// Stand-in for ConvenientBanner's holder factory (com.bigkoo:convenientbanner), not served by Maven Central.
package com.bigkoo.convenientbanner.holder;

/**
 * 每页调用一次 createHolder，得到该页的 Holder。
 */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
