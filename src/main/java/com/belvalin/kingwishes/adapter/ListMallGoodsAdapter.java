/*
 * Adapter that shows goods in a list, with an image, title, body text, price, sales count and
 * rating on each row. getView binds each GoodsBean into a row. It also stores the bean as the tag
 * of the title view, so the shared click listener can find which goods was tapped and open its
 * detail page through GoGoodsDetail. A row whose item is null is left unbound and has its click
 * listener removed. getUser reads a cached login string from preferences, decrypts it with AES and
 * parses it as a User with FastJSON.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.belvalin.kingwishes.utils.TextUntil;

import java.util.List;

/**
 * 商品展示的 Adapter
 */
public class ListMallGoodsAdapter extends BaseAdapter {

    private List<GoodsBean> mList;
    private LayoutInflater inflater;
    /**
     * Overwritten for every row bound in getView, so it holds the last row drawn and not the row
     * that was clicked.
     */
    GoodsBean item = null;
    private Context context;

    /**
     * One listener instance is shared by all rows. The goods is read from the title view's tag,
     * not from the item field.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tv_title = (TextView) v.findViewById(R.id.title);
            GoodsBean item = (GoodsBean) tv_title.getTag();
            // Navigation happens only when the adapter's context is a BaseActivity. Any other
            // context ignores the click.
            if(context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                GoGoodsDetail.goGoodsDetail(item.goodsSource,item.productId,item.goodsCode,item.agencyCode,baseActivity);
            }
        }
    };

    public ListMallGoodsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.mList = list;
        // The inflater uses the application context, while context itself is kept for image
        // loading and navigation.
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public void setList(List<GoodsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag for recycling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_mall_goods, null);
            holder = new ViewHolder();
            holder.choose_img = (ImageView) convertView.findViewById(R.id.product_img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.body = (TextView) convertView.findViewById(R.id.body);
            holder.choose_money = (TextView) convertView.findViewById(R.id.choose_money);
            holder.say_nice = (TextView) convertView.findViewById(R.id.say_nice_tv);
            holder.choose_sale = (TextView) convertView.findViewById(R.id.choose_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = mList.get(position);
        if (item != null) {
            ImageUtil.loadImage(item.getSmallIconPath(), holder.choose_img, context);
            holder.title.setText(item.getTitle());
            holder.body.setText(item.getContent());
            holder.choose_money.setText(item.getCurrentPrice());
            // The sales line is hidden when the count is null or 0. For 12 it shows the label
            // followed by 12.
            if (item.saledNum == null || item.saledNum == 0) {
                holder.choose_sale.setVisibility(View.GONE);
            } else {
                holder.choose_sale.setVisibility(View.VISIBLE);
                holder.choose_sale.setText("已售" + item.saledNum);
            }
            // The rating line is hidden when sayNice fails TextUntil.isValidate.
            if (!TextUntil.isValidate(item.sayNice)) {
                holder.say_nice.setVisibility(View.GONE);
            } else {
                holder.say_nice.setVisibility(View.VISIBLE);
                String sn = item.sayNice;
                // For "98.5" the dot is at index 2, giving "98". A value with no dot is used
                // whole.
                int k = sn.indexOf(".");
                // keep only the integer part of the rating
                String ll = k < 0 ? sn : sn.substring(0, k);
                holder.say_nice.setText("好评" + ll + "%");
            }
            // Binds the goods to this row so the shared listener reads the right item after
            // recycling.
            holder.title.setTag(item);
            convertView.setOnClickListener(clickListener);
        } else {
            // A null item clears any listener left over from the row's previous use, so tapping it
            // does nothing.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }


    /**
     * Returns null when no login string is stored or the resulting string is empty. Otherwise it
     * returns what FastJSON makes of the string.
     */
    public User getUser(Context context) {
        XmlPerference xml = XmlPerference.getInstance(context.getApplicationContext());
        String userstr = xml.getKeyStringValue("LOGIN_INFO_CACHE", null);
        try {
            // A decryption failure is only printed, and userstr is then left as it was read from
            // preferences.
            userstr = AES.decrypt(userstr, ConstantsStr.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = null;
        if (!TextUtils.isEmpty(userstr)) {
            user = FastJSONHelper.deserialize(userstr, User.class);
        } else {
            user = null;
        }
        return user;
    }

    class ViewHolder {
        ImageView choose_img;
        TextView title;
        TextView body;
        TextView choose_money;
        TextView say_nice;
        TextView choose_sale;
    }
}
