/*
 * Lists product comments; each row shows reviewer name, text, date, a star rating from
 * goodDescPoint, an avatar and an optional grid of pictures. The pictures come from the
 * comma-separated imgUrl string, which getIurls splits and maps through ImageUtil.getRealUrl. The
 * resulting URL list goes to a ListPicShowAdapter kept in each row's view holder. addItem and
 * setList change the backing list and refresh the rows.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.widget.NoScrollGridView;
import com.dalmeto.common.utils.ArrayUtils;
import com.belvalin.EmployeeBenefit.data.bean.Comment;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.view.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListCommentAdapter extends BaseAdapter {
	Context mContext;
	List<Comment> list;
	/**
	 * Holds the comment bound most recently in getView.
	 */
	Comment item;
	private LayoutInflater inflater;

	/**
	 * Caches a row's child views and its nested picture adapter so a recycled row reuses both.
	 */
	class ViewHolder {
		public TextView tv_name;
		public TextView tv_comment_content;
		public TextView tv_date;
		public NoScrollGridView nsgv_comment_imges;
		public RatingBar ratingbar_stars;
		public ListPicShowAdapter imgsAdapter;
		RoundImageView roundiv_head;
	}

	public ListCommentAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context.getApplicationContext());
	}

	/**
	 * Creates a LinkedList on first use when no list was set, so addItem works before setList;
	 * when a list was set, the comment is appended to that caller-supplied list.
	 */
	public void addItem(Comment comment) {
		if (list == null) {
			list = new LinkedList<>();
		}
		list.add(comment);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the backing list; null shows zero rows.
	 */
	public void setList(List<Comment> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_goods_detail_comment, null);
			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.roundiv_head = (RoundImageView) convertView.findViewById(R.id.roundiv_head);
			holder.nsgv_comment_imges = (NoScrollGridView) convertView.findViewById(R.id.nsgv_comment_imges);
			holder.ratingbar_stars = (RatingBar) convertView.findViewById(R.id.ratingbar_stars);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		item = list.get(position);

		// Null fields are shown as empty text so a recycled row never keeps the previous comment's
		// values.
		holder.tv_name.setText(item.name == null ? "" : item.name);
		holder.tv_comment_content.setText(item.appraiseContent == null ? "" : item.appraiseContent);
		holder.tv_date.setText(item.createTime == null ? "" : item.createTime);

		// A missing score resets the rating to 0; otherwise a recycled row would still show the
		// previous stars.
		if (item.goodDescPoint != null) {
			holder.ratingbar_stars.setRating(item.goodDescPoint);
		} else {
			holder.ratingbar_stars.setRating(0);
		}

		// With no image string the grid loses its adapter and is hidden (GONE), so the row takes
		// no space for pictures.
		if (TextUtils.isEmpty(item.imgUrl)) {
			holder.nsgv_comment_imges.setAdapter(null);
			holder.nsgv_comment_imges.setVisibility(View.GONE);
		} else {
			holder.nsgv_comment_imges.setVisibility(View.VISIBLE);

			// The nested adapter is created once per row holder and receives new data on each
			// bind.
			if (holder.imgsAdapter == null) {
				holder.imgsAdapter = new ListPicShowAdapter(mContext, true);
			}
			holder.imgsAdapter.setData(getIurls(item.imgUrl));
			holder.nsgv_comment_imges.setAdapter(holder.imgsAdapter);
		}
		// The avatar is reloaded on every bind, replacing whatever a recycled row showed.
		ImageUtil.loadImage(item.headIcon, holder.roundiv_head,mContext);
		return convertView;
	}

	/**
	 * Splits on commas and converts each piece with getRealUrl; "a,b" gives two URLs. A string of
	 * only commas splits to an empty array in Java, and then null is returned.
	 */
	ArrayList<String> getIurls(String str) {
		ArrayList<String> l = null;
		String[] arr = str.split(",");
		if (!ArrayUtils.isEmpty(arr)) {
			l = new ArrayList<>();
			for (String s : arr) {
				l.add(ImageUtil.getRealUrl(s));
			}
		}
		return l;
	}
}
