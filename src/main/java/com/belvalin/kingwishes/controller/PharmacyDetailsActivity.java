/*
 * Shows one pharmacy passed in through the intent: its name, area and distance, detailed address
 * and a banner of its logo images. It also lets the user call the pharmacy, open it on an in-app
 * map or hand a route to Baidu Maps. onCreate sets the layout, binds views, then runs initParams,
 * initView and initListener in that order, because initView reads the pharmacy that initParams
 * takes from the intent. A distance above 1000 metres picks driving and anything else picks
 * walking, both for the map screen and the go button. If Baidu Maps cannot open the route, a
 * dialog offers to install it, and destoryRes dismisses that dialog.
 */
package com.belvalin.kingwishes.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;

import java.util.ArrayList;
import java.util.List;

public class PharmacyDetailsActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put a Serializable Drugstore; initParams reads it back.
     */
    public static final String DRUGSTORE = "drugstore";

    Button btn_tite_back;
    TextView tv_title;
    TextView tv_tite_right;
    Toolbar toolbar;
    TextView tv_pharmacy_name;
    TextView tv_address;
    TextView tv_address_detail;
    ImageView iv_phone;
    ImageView iv_location;

    LinearLayout  ll_main;
    /**
     * Not bound from the layout: it is built in getBannerViewHolder and inserted into ll_main by
     * initView.
     */
    ConvenientBanner sl_pic;

    Button bt_go;

    private Drugstore mDrugstoreModel;

    /**
     * Kept only so destoryRes can dismiss the install prompt if it is still showing.
     */
    MaterialDialog baiduMapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_details);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. It must also come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        mDrugstoreModel = (Drugstore) getIntent().getSerializableExtra(DRUGSTORE);
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws on a string it cannot read, so the app style color must be in a
        // form such as #RRGGBB.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText(R.string.pharmacy_details);


        // The go button's pressed and normal backgrounds are built from the same style color as
        // the toolbar.
        bt_go.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));


        // A null name and an empty name both end up as an empty string.
        tv_pharmacy_name.setText(TextUtils.isEmpty(mDrugstoreModel.shopName) ? "" : mDrugstoreModel.shopName);

        // A distance of 0 means no distance is shown. Then the line is blank without an area, or
        // the area alone with one. Otherwise the area and the label are joined by a middle dot,
        // e.g. 2500 gives "area·2km", or the label stands alone without an area.
        if (String.valueOf(mDrugstoreModel.distance).equals("0") && TextUtils.isEmpty(mDrugstoreModel.area)) {
            tv_address.setText("");
        } else if (String.valueOf(mDrugstoreModel.distance).equals("0") && !TextUtils.isEmpty(mDrugstoreModel.area)) {
            tv_address.setText(mDrugstoreModel.area);
        } else {
            tv_address.setText(TextUtils.isEmpty(mDrugstoreModel.area) ? getDistance(mDrugstoreModel.distance) : mDrugstoreModel.area + "·" + getDistance(mDrugstoreModel.distance));
        }
        tv_address_detail.setText(TextUtils.isEmpty(mDrugstoreModel.detailAddress) ? "" : mDrugstoreModel.detailAddress);

        // The banner is inserted at index 1, so it becomes the second child of ll_main, below
        // whatever the layout puts first.
        sl_pic = getBannerViewHolder(mDrugstoreModel);
        ll_main.addView(sl_pic, 1);
    }

    /**
     * Formats a distance in metres as a short label. A negative value gives an empty string and
     * below 10 gives <10m. Below 1000 gives the metres, e.g. 350 gives 350m, and above 100000
     * gives >100km. The rest is whole kilometres by integer division, so 1999 gives 1km and
     * exactly 100000 gives 100km.
     */
    public static String getDistance(int distance) {
        String result = "";
        if (distance < 0) {
            result = "";
        } else if (distance < 10) {
            result = "<10m";
        } else if (distance < 1000) {
            result = distance + "m";
        } else if (distance > 100000) {
            result = ">100km";
        } else {
            result = (distance / 1000) + "km";
        }
        return result;
    }

    @Override
    public void initListener() {
        super.initListener();

    }


    /**
     * Builds the image banner for the pharmacy. It is inflated without a parent and sized to full
     * width with a height of half the screen width, e.g. 540 px tall on a 1080 px wide screen.
     * With a null or empty logo list, the banner is returned with only its background color and no
     * pages.
     */
    private ConvenientBanner getBannerViewHolder(Drugstore model) {
        DisplayMetrics dm = CommonUtil.getDisplayMetrics(this);
        int width = dm.widthPixels;
        ConvenientBanner holderView = (ConvenientBanner) LayoutInflater.from(getApplicationContext()).inflate(R.layout.banner, null);
        holderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width / 2));
        holderView.findViewById(R.id.banner).setBackgroundResource(R.color.default_bg_color);


        if (model != null && model.shopLogos != null && model.shopLogos.size() > 0) {
            List<String> listUrl = new ArrayList<>();
            // imgIndex counts only the non-empty logo entries added to listUrl. So auto-turning
            // depends on the pages actually set.
            int imgIndex = 0;
            for (String url : model.shopLogos) {
                if (!TextUtils.isEmpty(url)) {
                    // ImageUtil.getRealUrl turns each logo into a loadable address before it is
                    // handed to the pages.
                    listUrl.add(ImageUtil.getRealUrl(url));
                    imgIndex++;
                }
            }
            // A single page gets no page indicator.
            if (imgIndex < 2) {
                holderView.setPageIndicator(null);
            } else {
                holderView.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                holderView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            }

            // Each page gets its own LocalImageHolderView, which loads the matching URL from
            // listUrl.
            holderView.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }
                    , listUrl);

            if (imgIndex > 1) {
                // With two or more pages the banner turns every 4000 ms. With one page it is held
                // still.
                holderView.startTurning(4000);
            } else {
                holderView.stopTurning();
            }
        }

        return holderView;
    }

    /**
     * Single click target for the four views the binder wires; it tells them apart by view id.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.iv_phone: {

                final String phone = mDrugstoreModel.phoneno;
                // With no phone number only a toast is shown. Otherwise the number appears in a
                // confirm dialog, and only the positive button starts the call screen through
                // StartActivityUtil.showPhone.
                if (TextUtils.isEmpty(phone)) {
                    showCustomToast("暂无电话！");
                    return;
                }
                MaterialDialogsHelper.showDialog(this, phone, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (DialogAction.POSITIVE == which) {
                            StartActivityUtil.showPhone(PharmacyDetailsActivity.this, phone);
                        }
                    }
                });

            }
            break;
            case R.id.iv_location: {
                // Coordinates that are null or not above zero make this click do nothing. Address
                // and city are put only when non-empty, so MapActivity has to cope with them being
                // absent.
                if (mDrugstoreModel != null && (mDrugstoreModel.latitude != null && mDrugstoreModel.latitude > 0.0) && (mDrugstoreModel.longitude != null && mDrugstoreModel.longitude > 0.0)) {

                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(mDrugstoreModel.detailAddress)) {
                        bundle.putString("address", mDrugstoreModel.detailAddress);
                    }
                    if (!TextUtils.isEmpty(mDrugstoreModel.city)) {
                        bundle.putString("city", mDrugstoreModel.city);
                    }
                    bundle.putDouble("lat", mDrugstoreModel.latitude);
                    bundle.putDouble("lon", mDrugstoreModel.longitude);
                    bundle.putInt("type", ConstantsInt.LATLON_TYPE);
                    // 0: driving, 2: walking
                    int route_type;
                    // Uses the same threshold as the go button: exactly 1000 still picks walking,
                    // and 1001 picks driving.
                    if (mDrugstoreModel.distance > 1000) {
                        route_type = 0;
                    } else {
                        route_type = 2;
                    }
                    bundle.putInt("default_route_type", route_type);

                    StartActivityUtil.startActivity(MapActivity.class, bundle, this);
                }


            }
            break;

            case R.id.bt_go: {

                if (mDrugstoreModel != null && (mDrugstoreModel.latitude != null && mDrugstoreModel.latitude > 0.0) && (mDrugstoreModel.longitude != null && mDrugstoreModel.longitude > 0.0)) {
                    // A distance over 1000 asks Baidu Maps for a driving route; anything else asks
                    // for a walking route.
                    if (mDrugstoreModel.distance > 1000) {

                        startRoutePlanDriving();
                    } else {
                        startRoutePlanWalking();
                    }

                }

            }
            break;
        }


    }


    /**
     * Opens a walking route in the Baidu Maps app from the app's current location to the pharmacy.
     * It repeats the coordinate check because it is public, and it does nothing when the app has
     * no location. If opening the route fails, for example because the app is missing, the error
     * is logged and the install prompt is shown.
     */
    public void startRoutePlanWalking() {
        if (mDrugstoreModel != null && (mDrugstoreModel.latitude != null && mDrugstoreModel.latitude > 0.0) && (mDrugstoreModel.longitude != null && mDrugstoreModel.longitude > 0.0)) {
            if (getApp().getLocation() != null) {
                ///开始导航
                LatLng startPoint = new LatLng(getApp().getLocation().getLatitude(), getApp().getLocation().getLongitude());
                LatLng endPoint = new LatLng(mDrugstoreModel.latitude, mDrugstoreModel.longitude);

                // The end point is named by the detailed address and the start point by a fixed
                // label for the user's position.
                RouteParaOption para = new RouteParaOption()
                        .startPoint(startPoint)
                        .endPoint(endPoint)
                        .endName(mDrugstoreModel.detailAddress).startName("我的位置");

                try {
                    BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, this);

                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                    showDialog();
                }

            }
        }

    }


    /**
     * Works the same as startRoutePlanWalking, except that Baidu Maps is asked for a driving
     * route. The two methods must stay in step if their checks or labels change.
     */
    public void startRoutePlanDriving() {

        if (mDrugstoreModel != null && (mDrugstoreModel.latitude != null && mDrugstoreModel.latitude > 0.0) && (mDrugstoreModel.longitude != null && mDrugstoreModel.longitude > 0.0)) {
            if (getApp().getLocation() != null) {
                ///开始导航
                LatLng startPoint = new LatLng(getApp().getLocation().getLatitude(), getApp().getLocation().getLongitude());
                LatLng endPoint = new LatLng(mDrugstoreModel.latitude, mDrugstoreModel.longitude);

                RouteParaOption para = new RouteParaOption()
                        .startPoint(startPoint)
                        .endPoint(endPoint)
                        .endName(mDrugstoreModel.detailAddress).startName("我的位置");

                try {
                    BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);

                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                    showDialog();
                }

            }
        }

    }

    /**
     * Asks the user whether to install Baidu Maps, because it is missing or too old. The positive
     * button sends the user to the latest app through OpenClientUtil. The dialog is stored so
     * destoryRes can close it.
     */
    public void showDialog() {

        baiduMapDialog = MaterialDialogsHelper.showDialog(this, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                if (DialogAction.POSITIVE == which) {
                    OpenClientUtil.getLatestBaiduMapApp(PharmacyDetailsActivity.this);
                }
            }
        });

    }

    @Override
    public void destoryRes() {
        super.destoryRes();
        // A dialog left showing when the activity goes away would outlive its window, so it is
        // closed here.
        if (baiduMapDialog != null && baiduMapDialog.isShowing()) {
            baiduMapDialog.dismiss();
        }
    }


    /**
     * Page holder for the banner: createView makes one ImageView per page, and UpdateUI must come
     * after it because it loads into that view.
     */
    class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Glide caches both the original and the resized image on disk, shows a placeholder
            // while loading and crops the image to fill the view.
            Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default_small_img).centerCrop().into(imageView);
        }
    }

}
