/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles given at
 * construction. The one-argument constructor leaves the list null, so getCount reports zero pages.
 */
package com.belvalin.kingwishes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentsList;

    private String[] titleArr = null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> lists) {
        super(fm);
        fragmentsList = lists;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> lists, String[] titleArr) {
        super(fm);
        this.fragmentsList = lists;
        this.titleArr = titleArr;
    }

    @Override
    public int getCount() {
        return fragmentsList == null ? 0 : fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be absent or shorter than the fragment list; positions without one get "",
        // e.g. three fragments with two titles leave the third tab blank.
        if (titleArr != null && position < titleArr.length) {
            return titleArr[position];
        }

        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
