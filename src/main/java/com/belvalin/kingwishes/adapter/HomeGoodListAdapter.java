/*
 * Binds a list of goods to rows showing an image, title, subtitle and sold count, and routes a tap
 * to the goods detail page. setmList swaps the whole list and refreshes the view. getView recycles
 * rows through a ViewHolder and stores the bound GoodsBean as the title view's tag. One shared
 * click listener reads that tag back from the tapped row and hands the goods' source, id, code and
 * agency code to GoGoodsDetail. getUser separately loads the logged-in User from local
 * preferences.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.XmlPerference;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.GoGoodsDetail;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.List;

public class HomeGoodListAdapter extends BaseAdapter {
    private List<GoodsBean> mList;
    private Context context;
    private LayoutInflater inflater;

    public HomeGoodListAdapter(Context context, List<GoodsBean> mList) {
        this.context = context;
        // The list is held by reference and may be null, in which case getCount reports 0.
        this.mList = mList;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setmList(List<GoodsBean> list) {
        mList = list;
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

    /**
     * Scratch field overwritten by every getView call; it holds the last row bound, not a value
     * per row.
     */
    GoodsBean item = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_home_good_list, null);
            viewHolder = new ViewHolder();
            viewHolder.goodImage = (ImageView) convertView.findViewById(R.id.iv_adapter_home_good_list);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_adapter_home_good_list_title);
            viewHolder.buyLayout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_home_good_list_buy_num);
            viewHolder.buyNum = (TextView) convertView.findViewById(R.id.tv_adapter_home_good_list_buy_num);
            viewHolder.word = (TextView) convertView.findViewById(R.id.tv_adapter_home_good_list_word);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        item = mList.get(position);
        // A null entry is returned with its contents cleared and no goods tag, so a tap does nothing.
        if (item == null) {
            viewHolder.goodImage.setImageDrawable(null);
            viewHolder.title.setText(null);
            viewHolder.title.setTag(null);
            viewHolder.buyLayout.setVisibility(View.GONE);
            viewHolder.word.setText(null);
            return convertView;
        }
        ImageUtil.loadImage(item.img, viewHolder.goodImage, context);
        viewHolder.title.setText(item.getTitle());
        // A null or 0 sold count hides the sold-count row. Any other value, such as 12, shows the
        // row with the text "12".
        if (item.saledNum == null || item.saledNum == 0) {
            viewHolder.buyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.buyLayout.setVisibility(View.VISIBLE);
            viewHolder.buyNum.setText(String.valueOf(item.saledNum));
        }
        viewHolder.word.setText(item.subtitle);
        // The shared click listener reads this tag, so it is set on every bind to keep a recycled
        // row pointing at the goods it now shows.
        viewHolder.title.setTag(item);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }


    /**
     * 取得本地保存的User对象
     */
    public User getUser(Context context) {
        // Reads the cached login string and AES-decrypts it with the app key. A decrypt exception
        // or an empty result gives null; otherwise a User is deserialized from the JSON.
        User user = null;
        String json = XmlPerference.getInstance(context.getApplicationContext()).getKeyStringValue("LOGIN_INFO_CACHE", null);
        try {
            json = AES.decrypt(json, ConstantsStr.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return !TextUtils.isEmpty(json) ? FastJSONHelper.deserialize(json, User.class) : user;
    }

    class ViewHolder {
        ImageView goodImage;
        TextView title;
        LinearLayout buyLayout;
        TextView buyNum;
        TextView word;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The listener sits on the whole row, so the title view is looked up inside it to
            // recover the GoodsBean tag.
            TextView tv = (TextView) v.findViewById(R.id.tv_adapter_home_good_list_title);
            GoodsBean goodsBean = (GoodsBean) tv.getTag();
            // Navigation needs a BaseActivity; with any other context, or with no tag, the tap is
            // ignored.
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                if (goodsBean != null) {
                    GoGoodsDetail.goGoodsDetail(goodsBean.goodsSource, goodsBean.goodsId,
                            goodsBean.goodsCode, goodsBean.agencyCode, baseActivity);
                }

            }

        }
    };
}
