/*
 * Shows a grid of image URLs to which the current user id and hashed token are appended as a query
 * string. Clicking a cell opens a photo pager with the full URL list and the clicked index.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.sample.PhotoViewPagerActivity;

/**
 * 图片GridView适配器
 */
public class GridviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> mList;
    /**
     * Built once in the constructor from the login state at that moment. Example: user "42" gives
     * "?userId=42&token=" followed by the lowercased MD5.MD55 result of the token. Later logins
     * are not reflected.
     */
    private String token;

    public GridviewAdapter(Context context) {
        this.context = context;
        token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();
    }

    /**
     * The existing list is cleared and reused; a null or empty input leaves an empty grid.
     */
    public void setData(List<String> list) {
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(list)) {
            for (String s : list) {
                // Example: "a/b.jpg" is stored as "a/b.jpg?userId=42&token=…".
                mList.add(s + token);
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is used, so the image view is looked up again on every bind.
            convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.grivdview_img_item, null);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.grivdView_img);
        GlideHelper.loadImage(photo, mList.get(position), R.color.color_dialog_gray, context);
        // The position is stored on the cell for the shared listener to read.
        convertView.setTag(position);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            Bundle b = new Bundle();
            // The pager receives the same list, including the appended query strings.
            b.putStringArrayList("images", mList);
            b.putInt("index", position);
            StartActivityUtil.startActivity(PhotoViewPagerActivity.class, b, context);
        }
    };
}
