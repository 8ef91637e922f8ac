/*
 * Turns one HomeInfo into an ordered set of home-page modules and builds the view for each on
 * request. setData stores the HomeInfo and rebuilds a SparseArray keyed by each present module's
 * sort value minus one. getCount reports how many modules were kept, and getViewHolder picks a
 * view holder by the module's runtime type. Positions are indices into ascending key order, not
 * the keys themselves, so gaps between sort values close up. Modules are put in a fixed order
 * (banner, navigation, custom modules, explosion goods, special goods, health information), so
 * when two share a sort value the later one replaces the earlier.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.belvalin.EmployeeBenefit.data.bean.home.HomeBanner;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeCustomerModule;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeExplosionGoods;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeHealthInformation;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeInfo;
import com.belvalin.EmployeeBenefit.data.bean.home.HomeNavigation;
import com.belvalin.EmployeeBenefit.data.bean.home.HomespecialGoods;
import com.belvalin.kingwishes.adapter.viewholder.HomeBannerViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeBaseViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeCustomerViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeExplosionGoodsViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeInformationViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeNavigationViewHolder;
import com.belvalin.kingwishes.adapter.viewholder.HomeSpecialGoodsViewHolder;

public class ListHomeAdapter {
    private Context context;
    int screenWidth;
    HomeInfo mHomeInfo;
    /**
     * Stays null until setData is first called with a non-null HomeInfo, so getCount returns 0
     * until then.
     */
    SparseArray<Object> array = null;


    public ListHomeAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    public void setData(HomeInfo homeInfo) {
        mHomeInfo = homeInfo;
        // The array is rebuilt on every call, so a view built earlier may no longer match the
        // position it came from.
        processData();
    }

    public int getCount() {
        return array == null ? 0 : array.size();
    }


    /**
     * valueAt() looks up by index in ascending key order, so position p shows the module with the
     * p-th lowest sort. An unknown type returns null. Call this only after setData has
     * supplied data, since array is null before that.
     */
    public View getViewHolder(int position) {
        Object itemObj = array.valueAt(position);
        HomeBaseViewHolder viewHolder = null;


        if (itemObj instanceof HomeBanner) {
            viewHolder = new HomeBannerViewHolder(context, (HomeBanner) itemObj, screenWidth);
        } else if (itemObj instanceof HomeNavigation) {
            viewHolder = new HomeNavigationViewHolder(context, (HomeNavigation) itemObj);
        } else if (itemObj instanceof HomeCustomerModule) {
            viewHolder = new HomeCustomerViewHolder(context, (HomeCustomerModule) itemObj);
        } else if (itemObj instanceof HomeExplosionGoods) {
            viewHolder = new HomeExplosionGoodsViewHolder(context, (HomeExplosionGoods) itemObj);
        } else if (itemObj instanceof HomespecialGoods) {
            viewHolder = new HomeSpecialGoodsViewHolder(context, (HomespecialGoods) itemObj);
        } else if (itemObj instanceof HomeHealthInformation) {
            viewHolder = new HomeInformationViewHolder(context, screenWidth, (HomeHealthInformation) itemObj);
        }

        return viewHolder == null ? null : viewHolder.getView();
    }

    void processData() {
        // A null HomeInfo returns before the array is touched, so modules kept from an earlier
        // call stay in place.
        if (mHomeInfo == null)
            return;
        // The existing SparseArray is reused and emptied rather than replaced.
        if (array == null)
            array = new SparseArray<Object>();
        else
            array.clear();
        if (mHomeInfo.banner != null) {
            // A sort of 1 gives key 0. If only sorts 3 and 5 are present, they land at keys 2 and
            // 4 but are shown at positions 0 and 1.
            array.put(mHomeInfo.banner.sort - 1, mHomeInfo.banner);
        }
        if (mHomeInfo.navigation != null) {
            array.put(mHomeInfo.navigation.sort - 1, mHomeInfo.navigation);
        }

        if (mHomeInfo.customModule != null && mHomeInfo.customModule.size() > 0) {
            for (HomeCustomerModule customerModule : mHomeInfo.customModule) {
                if (customerModule != null) {
                    // A custom module with null or empty items is skipped, so it takes no
                    // position.
                    if (customerModule.items == null || customerModule.items.size() <= 0) continue;
                    // Custom modules with the same sort overwrite one another, and the last one in
                    // the list is kept.
                    array.put(customerModule.sort - 1, customerModule);
                }
            }
        }
        if (mHomeInfo.explosionGoodsModule != null) {
            array.put(mHomeInfo.explosionGoodsModule.sort - 1, mHomeInfo.explosionGoodsModule);
        }
        if (mHomeInfo.specialGoodsModule != null) {
            array.put(mHomeInfo.specialGoodsModule.sort - 1, mHomeInfo.specialGoodsModule);
        }

        if (mHomeInfo.healthInformation != null) {
            array.put(mHomeInfo.healthInformation.sort - 1, mHomeInfo.healthInformation);
        }
    }

}
