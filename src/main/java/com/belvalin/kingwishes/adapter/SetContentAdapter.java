/*
 * Feeds a list of menu rows built from SetContentModel items, where each row shows an icon picked
 * by the model's numeric type, its title and, for type 7 only, a count badge. getView tags each
 * row's title view with its model, and one shared click listener reads that tag back and switches
 * on the type to open a screen or show a phone dialog. The phone number given to the constructor
 * serves the customer-service row. The context must be an Activity for the order and phone rows,
 * which cast it.
 */
package com.belvalin.kingwishes.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.SetContentModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.AuthorizedSignatureActivity;
import com.belvalin.kingwishes.controller.MedicineCardManageActivity;
import com.belvalin.kingwishes.controller.MyActivityListActivity;
import com.belvalin.kingwishes.controller.MyCartActivity;
import com.belvalin.kingwishes.controller.MyOrdersActivity;
import com.belvalin.kingwishes.controller.MyPointActivity;
import com.belvalin.kingwishes.controller.SimpleWebActivity;
import com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsActivity;
import com.belvalin.kingwishes.controller.claims.ClaimRecordsActivity;
import com.belvalin.kingwishes.controller.claims.SelfHelClaimsActivity;
import com.belvalin.kingwishes.controller.physicalexaminationcard.PhyExaCardListActivity;
import com.belvalin.kingwishes.controller.set.SettingActivity;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SetContentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SetContentModel> mSetContentModel;
    private Context mContext;

    /**
     * The phone argument always replaces the field's default, because field initializers run
     * before this body; passing null or an empty string makes the service row show the no-number
     * notice.
     */
    public SetContentAdapter(Context context, String phone) {
        this.mContext = context;
        // Rows are inflated from the application context, while mContext keeps the caller's
        // context for starting screens and showing dialogs.
        inflater = LayoutInflater.from(context.getApplicationContext());
        mSetContentModel = new ArrayList<SetContentModel>();
        this.phone = phone;
    }

    private String phone = "4000000000";
    private String token;

    /**
     * Appends once rows exist; with a null or empty backing list the given list itself becomes the
     * backing store, so a later clearList or addAll acts on the caller's list too.
     */
    public void setData(List<SetContentModel> setContentModel) {
        if (mSetContentModel == null || mSetContentModel.size() == 0) {
            mSetContentModel = setContentModel;
        } else {
            mSetContentModel.addAll(setContentModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null backing list, which holds unless setData was handed null while the
     * adapter was empty.
     */
    public void clearList() {
        mSetContentModel.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSetContentModel == null ? 0 : mSetContentModel.size();
    }

    @Override
    public SetContentModel getItem(int position) {
        return mSetContentModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.set_content_item, null);
            holder = new ViewHolder();
            holder.contentItem = (RelativeLayout) convertView.findViewById(R.id.content_item);
            holder.mTextView = (TextView) convertView.findViewById(R.id.set_explain);
            holder.mImg = (ImageView) convertView.findViewById(R.id.set_img);
            holder.activityNumTv = (TextView) convertView.findViewById(R.id.my_activity_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SetContentModel model = mSetContentModel.get(position);

        // Every row other than type 7 hides the badge explicitly, because recycled rows could
        // still carry a badge from an earlier type-7 row.
        int type = model.getType();
        if (type == 7) {
            String activities = model.registeredActivities;
            if (!StringUtils.isEmpty(activities)) {
                // A count of "0" hides the badge just as a missing one does; any other text, e.g.
                // "3", is shown as is.
                if ("0".equals(activities)) {
                    holder.activityNumTv.setVisibility(View.INVISIBLE);
                } else {
                    holder.activityNumTv.setVisibility(View.VISIBLE);
                    holder.activityNumTv.setText(activities);
                }
            } else {
                holder.activityNumTv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.activityNumTv.setVisibility(View.INVISIBLE);
        }


        // Types map to iconArr at type - 1, so type 1 uses the first drawable and type 15 the
        // last; a type above the array length gets neither icon nor title set here.
        if (model.type <= iconArr.length) {
            holder.mImg.setImageResource(iconArr[model.type - 1]);
            holder.mTextView.setText(model.getTitle());
        }
        // One listener instance serves every row; the model tagged on the title view is what tells
        // it which row was tapped.
        convertView.setOnClickListener(clickListener);
        holder.mTextView.setTag(model);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout contentItem;
        public TextView mTextView;
        public ImageView mImg;
        public TextView activityNumTv;
    }


    /**
     * Request code used when opening the orders screen, so the hosting Activity can match the
     * result in onActivityResult.
     */
    final int REQ_MYORDERSACTIVITY_CODE = 20001;

    /**
     * Indexed by model type minus one, so its order must track the type numbers in the click
     * switch, e.g. index 8 is the icon for type 9, the service phone row.
     */
    int iconArr[] = {

            R.drawable.shopping_cart_img,//购物车
            R.drawable.order_img,//订单
            R.drawable.claims_img,//理赔申请
            R.drawable.claims_select_img,//理赔记录
            R.drawable.integral_img,//我的积分
            R.drawable.integral_img,
            R.drawable.activity_img,
            R.drawable.set_img,//设置
            R.drawable.custom_service_img,//客服电话


            R.drawable.ic_my_sign_measurement,
            R.drawable.ic_my_health_record,

            R.drawable.icon_card_coupons,//优惠券列表

            R.drawable.card_management_icon,
            R.drawable.card_management_icon,
            R.drawable.card_management_icon
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finds the title view inside the tapped row to read back the model that getView
            // stored on it.
            TextView tv = (TextView) view.findViewById(R.id.set_explain);

            SetContentModel con = (SetContentModel) tv.getTag();
            switch (con.getType()) {
                case 1:

                    StartActivityUtil.startActivity(MyCartActivity.class, mContext);
                    break;
                case 2:
                    // Only this case starts a screen for a result, which requires mContext to be
                    // an Activity.
                    StartActivityUtil.startActivityForResult(MyOrdersActivity.class, REQ_MYORDERSACTIVITY_CODE, (Activity) mContext);
                    break;
                case 3:
                    StartActivityUtil.startActivity(SelfHelClaimsActivity.class, mContext);
                    break;
                case 4:
                    StartActivityUtil.startActivity(ClaimRecordsActivity.class, mContext);
                    break;
                case 5:
                    StartActivityUtil.startActivity(MyPointActivity.class, mContext);
                    break;
                case 7:
                    StartActivityUtil.startActivity(MyActivityListActivity.class, mContext);
                    break;
                case 8:
                    StartActivityUtil.startActivity(SettingActivity.class, mContext);
                    break;
                case 9:
                    // TextUtils.isEmpty treats null and "" alike, so both lead to the no-number
                    // notice instead of the call dialog.
                    if (TextUtils.isEmpty(phone)) {
                        MaterialDialogsHelper.showConfirmDialog(mContext, "暂无客服电话！");
                    } else {
                        MaterialDialogsHelper.showDialog(mContext, phone, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // The dialog closes on any button; only the positive one passes
                                // the number on to showPhone.
                                materialDialog.dismiss();
                                if (DialogAction.POSITIVE == dialogAction)
                                    StartActivityUtil.showPhone((Activity) mContext, phone);

                            }
                        });
                    }
                    break;
                // Types 10 and 11 open the same web screen and differ only in the "mode" extra.
                case 10:
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", SimpleWebActivity.MODE_SIGN_MEASUREMENT);
                    StartActivityUtil.startActivity(SimpleWebActivity.class, bundle, mContext);
                    break;
                case 11:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("mode", SimpleWebActivity.MODE_SIGN_ARCHIVES);
                    StartActivityUtil.startActivity(SimpleWebActivity.class, bundle1, mContext);
                    break;
                case 12://优惠券列表
                    StartActivityUtil.startActivity(MyCardCouponsActivity.class, mContext);
                    break;

                case 13:
                    StartActivityUtil.startActivity(MedicineCardManageActivity.class, mContext);//药品卡管理
                    break;

                case 14:
                    StartActivityUtil.startActivity(AuthorizedSignatureActivity.class, mContext);
                    break;

                // Last case, so it needs no break.
                case 15://我的体检卡
                    StartActivityUtil.startActivity(PhyExaCardListActivity.class, mContext);

            }
        }
    };


}
