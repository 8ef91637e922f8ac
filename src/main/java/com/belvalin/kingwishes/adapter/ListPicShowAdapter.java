/*
 * Shows a grid of image URLs for viewing only: each cell's delete icon is hidden, and tapping a
 * photo opens PhotoViewPagerActivity with the whole URL list and the tapped index. setData swaps
 * the list and redraws. When isSmall is true, each URL gets the suffix from
 * ImageUtil.getSmallImgUrlEnd before GlideHelper loads it, with default_s as the placeholder.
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
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.sample.PhotoViewPagerActivity;

public class ListPicShowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;

	private String item;
	private ArrayList<String> mList;
	boolean isSmall = false;
	String imgEnd = null;
	//只能展示，不能删除
	public ListPicShowAdapter(Context mContext, boolean isSmall) {
		this.mContext = mContext;
		this.isSmall = isSmall;
		inflater = LayoutInflater.from(mContext.getApplicationContext());
		// The suffix is read once here and appended to every URL in small mode.
		imgEnd = ImageUtil.getSmallImgUrlEnd();
	}
	public void setData(ArrayList<String> mlist) {
		this.mList = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_suqare_img, null);
		}
		ImageView iv_photo = (ImageView) convertView.findViewById(R.id.image_view_photo);
		ImageView iv_delete = (ImageView) convertView.findViewById(R.id.image_view_delete);
		iv_delete.setVisibility(View.GONE);
		// The item field is overwritten on each bind and is used only within this call.
		item = mList.get(position);
		if(isSmall){
			GlideHelper.loadImage(iv_photo, item+imgEnd, R.drawable.default_s, mContext);
		}else{
			GlideHelper.loadImage(iv_photo, item, R.drawable.default_s, mContext);
		}
		iv_photo.setOnClickListener(clickListener);
		// The photo view carries no tag, so the position is stored on the hidden delete icon of
		// the same cell; rewriting it on every bind keeps recycled cells pointing at their current
		// position.
		iv_delete.setTag(position);
		return convertView;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle bundle;
			switch (v.getId()) {
			case R.id.image_view_photo:
				// The index is recovered through the photo view's parent, which works only while
				// both views share that parent in adapter_suqare_img.
				View view = (View) v.getParent();
				if (view != null) {
					ImageView imageView = (ImageView) view.findViewById(R.id.image_view_delete);
					int index = (Integer) imageView.getTag();
					bundle = new Bundle();
					// The adapter's own list is passed, so the viewer pages through every image,
					// starting at index.
					bundle.putStringArrayList("images", mList);
					bundle.putInt("index", index);
					StartActivityUtil.startActivity(PhotoViewPagerActivity.class, bundle, mContext);
					
				}
				break;
			}
		}
	};
}
