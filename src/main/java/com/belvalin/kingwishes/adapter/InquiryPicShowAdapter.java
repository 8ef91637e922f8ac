/*
 * Shows the images attached to an online inquiry, reading them from the imageItems of the
 * ApplyType passed to setData. An item with no image path is drawn as an add tile with its delete
 * icon hidden; other items load their picture and show the icon. One click listener serves both
 * views. Tapping an add tile posts EventUploadImgs on the EventBus, and tapping a delete icon
 * calls InquiryConsultActivity.itemDelete with that position.
 */
package com.belvalin.kingwishes.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmeto.common.helper.GlideHelper;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.ImageItem;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryConsultActivity;
import com.belvalin.kingwishes.events.EventUploadImgs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 上传病历展示图片 适配器
 */
public class InquiryPicShowAdapter extends BaseAdapter {
    private InquiryConsultActivity activity;

    private LayoutInflater inflater;
    public ApplyType type;
    private String[] arrayStr = {};
    final int CHECK_PICTURES_PERMISSION_CODE = 2001;
    private ArrayList<String> mList;

    public InquiryPicShowAdapter(InquiryConsultActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    public void setData(ApplyType type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A missing type or a missing image list means no cells.
        return type == null || type.imageItems == null ? 0 : type.imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Scratch field overwritten by each getView call.
     */
    private ImageItem item;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder here, so both image views are looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_upload_case_photo_view_item, null);
        }
        ImageView photoView = (ImageView) convertView.findViewById(R.id.image_view_photo);
        ImageView imageViewRef = (ImageView) convertView.findViewById(R.id.image_view_delete);

        item = type.imageItems.get(position);
        if (TextUtils.isEmpty(item.imagePath)) {
            imageViewRef.setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.bg_tianjia).centerCrop().into(photoView);
        } else {
            imageViewRef.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(photoView, item.getImagePath(), activity);
        }

        photoView.setOnClickListener(clickListener);
        // The delete icon's tag holds the position even while the icon is hidden, because the
        // photo click reads its index from this tag.
        imageViewRef.setTag(position);
        imageViewRef.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * 图片列表点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_view_photo:
                    // The photo's parent is taken as the cell, and the tag of the delete icon
                    // beside it gives the index. Only an item with an empty path, the add tile,
                    // triggers the upload event, so taps on real photos do nothing.
                    View convertView = (View) view.getParent();
                    if (convertView != null) {
                        ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.image_view_delete);
                        int index = (Integer) deleteImageView.getTag();
                        ImageItem item = type.imageItems.get(index);
                        if (TextUtils.isEmpty(item.imagePath)) {
                            EventBus.getDefault().post(new EventUploadImgs());
                        }
                    }
                    break;
                case R.id.image_view_delete:
                    int position = (Integer) view.getTag();
                    //执行删除
                    activity.itemDelete(position);
                    break;
                default:
                    break;
            }
        }

    };


}
