/*
 * Pages through a list of image URLs, loading each into a fresh ImageView with Glide, and opens a
 * full-screen photo viewer when a page is tapped. Because getItemPosition always returns
 * POSITION_NONE, setList makes the pager destroy and rebuild every page.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.kingwishes.R;

import java.util.ArrayList;

import uk.co.senab.photoview.sample.PhotoViewPagerActivity;

public class ImagePageAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> list;

    public ImagePageAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(final ViewGroup container,final int position) {
        ImageView view = new ImageView(container.getContext());
        Glide.with(context).load(list.get(position)).centerCrop().placeholder(R.drawable.icon_default_img).into(view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page index is kept in the tag so the shared listener knows which image was tapped.
        view.setTag(position);
        view.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The viewer receives the tapped index and the whole URL list. For example, tapping
            // the third page starts it at index 2.
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putStringArrayList("images",list);
            StartActivityUtil.startActivity(PhotoViewPagerActivity.class, bundle, context);
        }
    };
}
