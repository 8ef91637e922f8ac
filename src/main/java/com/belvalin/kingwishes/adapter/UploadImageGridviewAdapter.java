/*
 * Shows an ApplyType's photos, kept in its imageItems list, in a grid where a row with an empty
 * imagePath is drawn as an add tile. In edit mode the adapter seeds that tile into an empty list,
 * lets photos be removed, and re-appends the tile after a removal that leaves a real photo last.
 * Tapping the tile stores the ApplyType on the app object and posts EventUploadImgs so another
 * component can pick images; tapping a photo opens a pager over all photo paths.
 */
package com.belvalin.kingwishes.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.ImageItem;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventUploadImgs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import uk.co.senab.photoview.sample.PhotoViewPagerActivity;

/**
 * 报案照片
 */
public class UploadImageGridviewAdapter extends BaseAdapter {
    private BaseActivity activity;
    public ApplyType type;
    boolean isEdit;

    /**
     * Builds the query suffix "&width=200&height=200&compression=80" once, to append later to
     * remote image URLs.
     */
    public UploadImageGridviewAdapter(BaseActivity activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
        StringBuilder builder = new StringBuilder();
        builder.append("&width=").append(200).append("&height=").append(200).append("&compression=").append(80);
        strCropUrl = builder.toString();
        builder.delete(0, builder.length());
    }

    /**
     * Works on the ApplyType's own list, creating it when null, so changes made here are seen by
     * anyone else holding that object.
     */
    public void setData(ApplyType type) {
        this.type = type;
        if (type.imageItems == null) {
            type.imageItems = new LinkedList<>();
        }
        // The tile is added only in edit mode and only to an empty list; a list that already holds
        // photos gets none here.
        if (isEdit && type.imageItems.size() == 0) {
            type.imageItems.add(add);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return type != null && type.imageItems != null ? type.imageItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return type.imageItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_upload_case_photo_view_item, null);
        }
        ImageView photoView = (ImageView) convertView.findViewById(R.id.image_view_photo);
        ImageView deleteImg = (ImageView) convertView.findViewById(R.id.image_view_delete);
        item = type.imageItems.get(position);
        if (TextUtils.isEmpty(item.imagePath)) {
            Glide.with(activity).load(Integer.valueOf(R.drawable.bg_tianjia)).centerCrop().into(photoView);
            deleteImg.setVisibility(View.GONE);
        } else {
            // Paths containing "http" count as remote and get the crop suffix, e.g. ".../a.jpg" is
            // loaded as ".../a.jpg&width=200&height=200&compression=80"; other paths load
            // unchanged.
            if (item.imagePath.contains("http")) {
                LogUtils.e("item.imagePath+strCropUrl = " + item.imagePath + strCropUrl);
                GlideHelper.loadImage(photoView, item.imagePath + strCropUrl, R.drawable.fenlei, activity);
            } else {
                LogUtils.e(" item.imagePath = " + item.imagePath);
                GlideHelper.loadImage(photoView, item.imagePath, R.drawable.fenlei, activity);
            }
            deleteImg.setVisibility(View.VISIBLE);
        }
        photoView.setOnClickListener(clickListener);
        // The delete icon's tag carries the row position for both click cases, and outside edit
        // mode the icon stays hidden even for real photos.
        deleteImg.setTag(position);
        if (isEdit) {
            deleteImg.setOnClickListener(clickListener);
        } else {
            deleteImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    ImageItem item;
    ImageItem add = new ImageItem();
    String strCropUrl = null;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_view_photo:
                    //选择一张图"添加"
                    View parent = (View) v.getParent();
                    // The row index is stored only on the delete icon, so this lookup needs the
                    // photo and delete views to share a direct parent.
                    if (parent != null) {
                        ImageView deleteImg = (ImageView) parent.findViewById(R.id.image_view_delete);
                        int index = (int) deleteImg.getTag();
                        ImageItem item = type.imageItems.get(index);

                        if (TextUtils.isEmpty(item.imagePath)) {
                            // The ApplyType is handed over through the app object before the event
                            // is posted, so the event's handler knows which list to fill.
                            activity.getApp().curApplyType = type;
                            EventBus.getDefault().post(new EventUploadImgs());
                        } else {//预览图
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", getImgs(type.imageItems));
                            // index counts rows of imageItems while the passed list drops
                            // empty-path rows, so they line up only while the tile sits after
                            // every photo.
                            bundle.putInt("index", index);
                            StartActivityUtil.startActivity(PhotoViewPagerActivity.class, bundle, activity);
                        }

                    }
                    break;
                case R.id.image_view_delete:
                    int index = (int) v.getTag();
                    ImageItem removed = type.imageItems.get(index);
                    // Rows [A, B] with no tile: removing A leaves [B], whose last row has a path,
                    // so the tile is appended giving [B, add]; removing B from [B, add] leaves
                    // [add] and nothing is appended.
                    type.imageItems.remove(index);
                    if (type.imageItems.size() > 0 && !TextUtils.isEmpty(type.imageItems.getLast().imagePath)) {
                        type.imageItems.add(add);
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    private ImageView deleteImg;


    /**
     * Returns null for a list ListUtils reports empty, otherwise only the non-empty paths, in row
     * order.
     */
    ArrayList<String> getImgs(LinkedList<ImageItem> list) {
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        ArrayList<String> imgs = new ArrayList<>();
        for (ImageItem item : list) {
            if (!TextUtils.isEmpty(item.imagePath)) {
                imgs.add(item.imagePath);
            }
        }
        return imgs;
    }
}
