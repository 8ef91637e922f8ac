/*
 * Grid adapter for home navigation entries: each cell shows the entry's image and title. All cells
 * share one click listener that finds the entry stored on the cell's title view and passes it to
 * HomeModuleProcess. The list may be absent (first constructor) or replaced through setData, and
 * an absent list counts as empty.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.List;

public class GridHomeNavigationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null after the one-argument constructor until setData is called.
     */
    private List<Navigation> mList;
    private LayoutInflater mInflater;

    public GridHomeNavigationAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GridHomeNavigationAdapter(Context context, List<Navigation> mList) {
        this.context = context;
        this.mList = mList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Keeps the caller's list by reference and redraws the grid.
     */
    public void setData(List<Navigation> mList) {
        this.mList = mList;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_home_core_item_view, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_core_item_view_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_home_core_item_view_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position beyond the current list.
        if (position < mList.size()) {
            final Navigation navigation = mList.get(position);
            // A null entry leaves a recycled cell with the previous image, title, tag and
            // listener.
            if (navigation != null) {
                ImageUtil.loadImage(navigation.img, holder.icon, context);
                holder.title.setText(navigation.title);
                // The entry is stored on the title view so that the shared listener can get it
                // back from whichever cell was clicked.
                holder.title.setTag(navigation);
                convertView.setOnClickListener(click);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * One instance serves all cells; it looks up the title view inside the clicked cell, so the
     * item layout must keep that id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView titleTv = (TextView) v.findViewById(R.id.tv_home_core_item_view_title);
            Navigation navigation = (Navigation) titleTv.getTag();

            HomeModuleProcess.processModule(context, navigation);
        }
    };
}
