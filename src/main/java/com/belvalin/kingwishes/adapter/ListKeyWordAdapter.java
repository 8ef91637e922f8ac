/*
 * Adapter for a list of search keywords, used either for hot words or for history entries. The
 * flag passed to the constructor picks the row style. setList adopts a list of strings as given.
 * setData copies the names out of history models into the adapter's own list. clearData empties
 * the current list in place.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.ListUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.db.HistoryKeyWordModel;

import java.util.LinkedList;
import java.util.List;

/**
 * @description:   搜索热词 历史纪录 的 adapter
 */
public class ListKeyWordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list;
    int itemHeight;
    /**
     * Chosen once in the constructor. Hot rows get a white background, and history rows get
     * vertically centred text instead.
     */
    boolean ishot = true;

    public ListKeyWordAdapter(Context context, boolean ishot) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        // Rows are a fixed 45dp tall, converted once here to pixels.
        this.itemHeight = DensityUtils.dp2px(context, 45f);
        this.ishot = ishot;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData(List<HistoryKeyWordModel> keyWordModels) {

        // A null or empty input returns early, so the current entries stay and no refresh happens.
        if (ListUtils.isEmpty(keyWordModels))
            return;
        // If setList supplied the list, clear() empties the caller's list object before the names
        // are copied in.
        if (list == null)
            list = new LinkedList<String>();
        else
            list.clear();

        for (HistoryKeyWordModel it : keyWordModels) {
            list.add(it.name);
        }

        notifyDataSetChanged();

    }

    public void clearData() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv;
        if (convertView == null) {
            tv = (TextView) inflater.inflate(R.layout.adapter_keyword, null);
            // The height is fixed so every row is the same size no matter what the layout file
            // sets.
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            // Styling is applied only when a row is inflated. Recycled rows keep it, which holds
            // only because the flag never changes.
            if (ishot)
                tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            else
                tv.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            tv = (TextView) convertView;
        }

        tv.setText(list.get(position));

        return tv;
    }


}
