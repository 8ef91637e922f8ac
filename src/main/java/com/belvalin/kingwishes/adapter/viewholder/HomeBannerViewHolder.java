/*
 * Builds the home screen's image carousel from a HomeBanner and routes taps on it through
 * HomeModuleProcess. getView inflates a ConvenientBanner half as tall as the screen is wide and
 * turns the items that have a homeUrl into page URLs. Each page gets a LocalImageHolderView, which
 * loads its URL with Glide. The click listener maps a page index back to its banner item and turns
 * that item into a Navigation. getUser, separately, reads the cached login record from
 * preferences, then decrypts and parses it.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.XmlPerference;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.bean.home.Banner;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeBanner;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewHolder extends HomeBaseViewHolder {
    ConvenientBanner view;
    HomeBanner banner;
    int screenWidth;

    /**
     * Returns null when the stored value is empty after the decryption step; a decryption
     * exception is only printed.
     */
    public User getUser(Context context) {
        User user = null;
        String infoJson = XmlPerference.getInstance(context.getApplicationContext()).getKeyStringValue("LOGIN_INFO_CACHE", null);
        try {
            infoJson = AES.decrypt(infoJson, ConstantsStr.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(infoJson)) {
            user = FastJSONHelper.deserialize(infoJson, User.class);
        }
        return user;
    }

    public HomeBannerViewHolder(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor leaves banner null, so getView then builds a carousel with no
     * pages and no click handler.
     */
    public HomeBannerViewHolder(Context context, HomeBanner banner, int screenWidth) {
        super(context);
        this.banner = banner;
        this.screenWidth = screenWidth;
    }

    @Override
    public View getView() {
        // A fresh banner view is inflated on every call, so no carousel state carries over from a
        // previous call.
        view = (ConvenientBanner) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.banner, null);
        // The height is half the screen width: a width of 1080 px gives a 540 px tall banner.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenWidth / 2);
        view.setLayoutParams(params);
        if (banner != null && banner.items != null && banner.items.size() > 0) {
            List<String> temp = new ArrayList<>();
            // i counts only items with a homeUrl, so auto-turning follows the page count.
            int i = 0;
            for (Banner obj : banner.items) {
                if (!TextUtils.isEmpty(obj.homeUrl)) {
                    i++;
                    temp.add(ImageUtil.getRealUrl(obj.homeUrl));
                }
            }
            view.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, temp)
                    .setPageIndicator(new
                            int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // The carousel turns automatically every 4000 ms only when there are two or more
            // pages; a single page stays still.
            if (i > 1) {
                view.startTurning(4000);
            } else {
                view.stopTurning();
            }
            view.setOnItemClickListener(itemclick);
        } else {
            view.setOnItemClickListener(null);
        }
        return view;
    }

    OnItemClickListener itemclick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes the pages, which skip items with an empty homeUrl.
            Banner ob = null;
            int page = 0;
            for (Banner item : banner.items) {
                // Because of the short-circuit, a skipped item never advances page, and the
                // post-increment compares before counting. With items A, B (no homeUrl) and C,
                // position 1 passes A at page 0, skips B and matches C.
                if (!TextUtils.isEmpty(item.homeUrl) && page++ == position) {
                    ob = item;
                    break;
                }
            }
            // The chosen banner's type, item params, param and title are copied onto a Navigation,
            // so banners go through the same dispatch as the other home modules.
            Navigation obj = new Navigation();
            obj.type = ob.type;
            obj.goods = ob.itemParamMap;
            obj.param = ob.param;
            obj.title = ob.title;
            HomeModuleProcess.processModule(context, obj);
        }
    };


    /**
     * Each page holder keeps the ImageView it created, so UpdateUI can later load into that same
     * view.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Images are cached on disk in every form, show a placeholder while loading and are
            // center-cropped to fill the page.
            Glide.with(context)
                    .load(data)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_default_small_img)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
