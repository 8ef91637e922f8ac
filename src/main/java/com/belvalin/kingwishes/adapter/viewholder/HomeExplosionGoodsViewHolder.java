/*
 * Builds the home page's hot-goods block. getView inflates the module layout, and setViewsData
 * fills up to three fixed slots from the items of the HomeExplosionGoods given to the two-argument
 * constructor. findView gathers the slot views into a ViewHolder for each inflated view. Each
 * slot's container carries its GoodsBean as a tag, so the one shared click listener can read it
 * back and open the goods detail screen. The data-taking constructor must be used before getView,
 * because setViewsData reads mHomeExplosionGoods.items directly.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.XmlPerference;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeExplosionGoods;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.GoGoodsDetail;
import com.belvalin.kingwishes.utils.ImageUtil;

/**
 * 首页爆品推荐
 */

public class HomeExplosionGoodsViewHolder extends HomeBaseViewHolder {
    /**
     * Created once in the constructor from the application context and used only by getView.
     */
    LayoutInflater inflater = null;

    HomeExplosionGoods mHomeExplosionGoods;
    /**
     * Kept so the click listener can check whether the holder was built with a BaseActivity; the
     * inflater deliberately uses the application context instead.
     */
    Context context;

    public HomeExplosionGoodsViewHolder(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * Chains to the one-argument constructor, so the inflater exists before the data is stored.
     */
    public HomeExplosionGoodsViewHolder(Context context, HomeExplosionGoods mHomeExplosionGoods) {
        this(context);
        this.mHomeExplosionGoods = mHomeExplosionGoods;
    }

    @Override
    public View getView() {
        // Inflated with no parent, so every call builds a fresh view and ViewHolder; root layout
        // attributes that need a parent take effect only when the caller adds the view.
        View view = inflater.inflate(R.layout.item_home_explosiongoods_module, null);
        setViewsData(view);
        return view;
    }

    /**
     * Shared by all three slots and reads back the GoodsBean set as the tag in setViewsData. A
     * click opens detail only when the context is a BaseActivity and a tag is present; otherwise
     * it does nothing.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoodsBean bean = (GoodsBean) v.getTag();
            Context context = HomeExplosionGoodsViewHolder.this.context;
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                if (bean != null) {
                    GoGoodsDetail.goGoodsDetail(bean.goodsSource,bean.goodsId,bean.goodsCode,bean.agencyCode, baseActivity);
                }
            }
        }
    };

    /**
     * Slots follow list index: item 0 fills the first slot, 1 the second, 2 the third. Items past
     * index 2 match no case and are dropped, so a list of five fills three slots and ignores two.
     * With fewer than three items, the remaining slots keep their layout defaults and get no
     * listener.
     */
    void setViewsData(View view) {
        ViewHolder viewHolder = findView(view);

        // items must be non-null; an empty list leaves every slot untouched.
        int size = mHomeExplosionGoods.items.size();
        for (int i = 0; i < size; i++) {
            GoodsBean goodsBean = mHomeExplosionGoods.items.get(i);
            String url = goodsBean.img;
            String title = goodsBean.getTitle();
            String content = goodsBean.subtitle;
            switch (i) {
                case 0:
                    viewHolder.ll_explosion_one.setTag(goodsBean);
                    viewHolder.ll_explosion_one.setOnClickListener(click);
                    // A null title or subtitle is replaced by an empty string, so the slot shows
                    // blank text.
                    viewHolder.tv_explosion_one_title.setText(title==null?"":title);
                    viewHolder.tv_explosion_one_content.setText(content==null?"":content);
                    ImageUtil.loadImage(url, viewHolder.squareiv_explosion_one, context);
                    break;
                case 1:
                    viewHolder.ll_explosion_two.setTag(goodsBean);
                    viewHolder.ll_explosion_two.setOnClickListener(click);
                    viewHolder.tv_explosion_two_title.setText(title==null?"":title);
                    viewHolder.tv_explosion_two_content.setText(content==null?"":content);
                    ImageUtil.loadImage(url, viewHolder.squareiv_explosion_two, context);
                    break;
                case 2:
                    viewHolder.ll_explosion_three.setTag(goodsBean);
                    viewHolder.ll_explosion_three.setOnClickListener(click);
                    viewHolder.tv_explosion_three_title.setText(title==null?"":title);
                    viewHolder.tv_explosion_three_content.setText(content==null?"":content);
                    ImageUtil.loadImage(url, viewHolder.squareiv_explosion_three, context);
                    break;
            }
        }
    }

    /**
     * Reads the login record stored under "LOGIN_INFO_CACHE", decrypts it with the AES helper and
     * the app key, and parses the JSON into a User. It returns null when the decrypted text is
     * empty. These are the same steps as BaseActivity.refreshUser, but nothing is cached.
     */
    public User getUser(Context context) {
        XmlPerference mXmlPerference = XmlPerference.getInstance(context.getApplicationContext());
        String s = mXmlPerference.getKeyStringValue("LOGIN_INFO_CACHE", null);
        try {
            s = AES.decrypt(s, ConstantsStr.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(s)) {
            return FastJSONHelper.deserialize(s, User.class);
        }
        return null;
    }

    /**
     * Looks up the twelve slot views of one inflated module. The first container is cast to
     * RelativeLayout and the other two to LinearLayout, so these casts and the ViewHolder field
     * types must match the layout, or a ClassCastException follows.
     */
    public ViewHolder findView(View view) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.ll_explosion_one = (RelativeLayout) view.findViewById(R.id.ll_explosion_one);
        viewHolder.squareiv_explosion_one = (ImageView) view.findViewById(R.id.squareiv_explosion_one);
        viewHolder.tv_explosion_one_title = (TextView) view.findViewById(R.id.tv_explosion_one_title);
        viewHolder.tv_explosion_one_content = (TextView) view.findViewById(R.id.tv_explosion_one_content);

        viewHolder.ll_explosion_two = (LinearLayout) view.findViewById(R.id.ll_explosion_two);
        // The image ids of slots two and three use the iv_ prefix rather than squareiv_, even
        // though they fill squareiv_ fields.
        viewHolder.squareiv_explosion_two = (ImageView) view.findViewById(R.id.iv_explosion_two);
        viewHolder.tv_explosion_two_title = (TextView) view.findViewById(R.id.tv_explosion_two_title);
        viewHolder.tv_explosion_two_content = (TextView) view.findViewById(R.id.tv_explosion_two_content);

        viewHolder.ll_explosion_three = (LinearLayout) view.findViewById(R.id.ll_explosion_three);
        viewHolder.squareiv_explosion_three = (ImageView) view.findViewById(R.id.iv_explosion_three);
        viewHolder.tv_explosion_three_title = (TextView) view.findViewById(R.id.tv_explosion_three_title);
        viewHolder.tv_explosion_three_content = (TextView) view.findViewById(R.id.tv_explosion_three_content);

        return viewHolder;
    }

    /**
     * Holds the views of a single inflated module; a new one is built on each getView call.
     */
    class ViewHolder {
        RelativeLayout ll_explosion_one;
        ImageView squareiv_explosion_one;
        TextView tv_explosion_one_title;
        TextView tv_explosion_one_content;

        LinearLayout ll_explosion_two;
        ImageView squareiv_explosion_two;
        TextView tv_explosion_two_title;
        TextView tv_explosion_two_content;

        LinearLayout ll_explosion_three;
        ImageView squareiv_explosion_three;
        TextView tv_explosion_three_title;
        TextView tv_explosion_three_content;
    }
}
