/*
 * Builds its layout in code: a black FrameLayout holding a ViewPager and a bottom "n/total" label.
 * The inner adapter creates page views on demand, loads each image with Glide, and finishes the
 * activity when an image is tapped. The page-change listener keeps the label in step with the
 * current page.
 */
package uk.co.senab.photoview.sample;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 全屏看图：左右翻页浏览传入的图片，点击图片关闭.
 * 传入参数：images（ArrayList&lt;String&gt;，网络地址或本地路径），index（起始位置）.
 */
public class PhotoViewPagerActivity extends Activity {

	public static final String KEY_IMAGES = "images";
	public static final String KEY_INDEX = "index";

	private ArrayList<String> images;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		images = getIntent().getStringArrayListExtra(KEY_IMAGES);
		// A missing extra becomes an empty list, so the adapter reports zero pages and the label
		// stays blank.
		if (images == null) {
			images = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra(KEY_INDEX, 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		indicator.setTextSize(16);
		indicator.setPadding(0, 30, 0, 30);
		root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// Out-of-range indexes are ignored and the first page is kept. Index 0 needs no call
		// because the pager already starts there.
		if (index > 0 && index < images.size()) {
			pager.setCurrentItem(index, false);
		}
		// Sets the label for the starting page, which also covers index 0, where no page change
		// happens.
		showIndicator(pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Position is 0-based, so the first of three images shows "1/3".
		indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Glide accepts both network addresses and local paths, and the request is tied to
			// this activity's lifecycle.
			Glide.with(PhotoViewPagerActivity.this).load(images.get(position)).into(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			// Clearing the Glide request stops loading into a view that is being removed.
			Glide.clear(view);
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
	}
}
