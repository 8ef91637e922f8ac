/*
 * Renders a list of examination cards as rows and lets the user claim an account for a card.
 * setData replaces the backing list, and getView builds each row: it fills in the date range, then
 * sends the card's value to valid() for 0 or 1 and to overdue() for 2 or 3. Those two methods set
 * the background, the icons and which account fields show. For a value-0 row, while isClick is
 * true, tapping the claim control calls usePhysicalExaminationCard; on success the row is restyled
 * in place, the card object is rewritten to value 1 with the returned number and password, and the
 * list is redrawn. The context must be a BaseActivity, because the callbacks cast it to check
 * results and show toasts.
 */
package com.belvalin.kingwishes.controller.physicalexaminationcard;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.TimeTools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.PhysicalExaminiationCard;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.SimpleWebActivity;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PhyExaCardAdapter extends BaseAdapter {
    private int mType;
    /**
     * After setData this holds the caller's list by reference, not a copy, so clearList and the
     * claim callback change the same objects the caller holds; it starts as an empty list so the
     * adapter can be attached before any data arrives.
     */
    private List<PhysicalExaminiationCard> mPhysicalExaminiationCardList ;

    private Context context;
    private LayoutInflater inflater;

    public PhyExaCardAdapter(Context context) {
        this.context = context;
        // The inflater is built from the application context, while the activity context is kept
        // separately for starting the help screen and for casting to BaseActivity.
        inflater = LayoutInflater.from(context.getApplicationContext());
        mPhysicalExaminiationCardList = new ArrayList<>();
    }

    /**
     * Replaces the list without copying it and redraws. A null list shows zero rows, because
     * getCount checks for null.
     */
    public void setData(List<PhysicalExaminiationCard> mPhysicalExaminiationCardList,int type){
        mType=type;
        this.mPhysicalExaminiationCardList = mPhysicalExaminiationCardList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, which also empties the list the caller passed to setData; it
     * throws if setData was given null.
     */
    public void clearList(){
        mPhysicalExaminiationCardList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mPhysicalExaminiationCardList == null ? 0 : mPhysicalExaminiationCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhysicalExaminiationCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids do not stay with a card when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
        // stored in the tag is reused. Every field below must therefore be set again for each
        // position, since a recycled row still shows its previous card.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phyexacard_item,null);
            holder = new ViewHolder();
            holder.card_bg=(RelativeLayout)convertView.findViewById(R.id.card_bg);
            holder.user_time=(AppCompatTextView) convertView.findViewById(R.id.user_time);
            holder.card_name=(AppCompatTextView)convertView.findViewById(R.id.card_name);
            holder.card_name_gray=(AppCompatTextView)convertView.findViewById(R.id.card_name_gray);
            holder.account=(RelativeLayout) convertView.findViewById(R.id.account);
            holder.account_tv=(AppCompatTextView) convertView.findViewById(R.id.account_tv);
            holder.dotted_line=convertView.findViewById(R.id.dotted_line);
            holder.pwd=(RelativeLayout) convertView.findViewById(R.id.pwd);
            holder.pwd_tv=(AppCompatTextView) convertView.findViewById(R.id.pwd_tv);
            holder.used_info_ll=(LinearLayout) convertView.findViewById(R.id.used_info_ll);
            holder.used_info_img=(AppCompatImageView) convertView.findViewById(R.id.used_info_img);
            holder.used_info_tv=(AppCompatTextView) convertView.findViewById(R.id.used_info_tv);
            holder.get_account_ll=(LinearLayout) convertView.findViewById(R.id.get_account_ll);
            holder.get_account_img=(AppCompatImageView) convertView.findViewById(R.id.get_account_img);
            holder.get_account_tv=(AppCompatTextView) convertView.findViewById(R.id.get_account_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhysicalExaminiationCard physicalExaminiationCard = mPhysicalExaminiationCardList.get(position);
        // Both dates go through TimeTools.getFormatDateDay and are joined into one line: the
        // prefix, the begin date, a joining character, then the end date.
        holder.user_time.setText("使用期限："+TimeTools.getFormatDateDay(physicalExaminiationCard.beginDate)+"至"+TimeTools.getFormatDateDay(physicalExaminiationCard.endDate));//设置时间格式显示
       // Values 0 and 1 get the valid styling and 2 and 3 the overdue styling; only 1 and 3 fill
       // the account and password text, showing null as empty. Any other value skips every branch,
       // so a recycled row keeps its previous styling.
       if (physicalExaminiationCard.value==0){
           valid(holder,physicalExaminiationCard.value);
        }else if (physicalExaminiationCard.value==1){
           valid(holder,physicalExaminiationCard.value);
           holder.account_tv.setText((physicalExaminiationCard.cardNo==null?"":physicalExaminiationCard.cardNo));
           holder.pwd_tv.setText((physicalExaminiationCard.cardPassword!=null?physicalExaminiationCard.cardPassword:""));
        }else if (physicalExaminiationCard.value==2){
           overdue(holder,physicalExaminiationCard.value);
        }else if (physicalExaminiationCard.value==3){
           overdue(holder,physicalExaminiationCard.value);
           holder.account_tv.setText((physicalExaminiationCard.cardNo==null?"":physicalExaminiationCard.cardNo));
           holder.pwd_tv.setText((physicalExaminiationCard.cardPassword!=null?physicalExaminiationCard.cardPassword:""));
        }
       final ViewHolder finalHolder = holder;
       // Any listener left on a recycled row is cleared first, so only value-0 rows get a claim
       // action; rows with other values get none, and so does every row once isClick is false.
       holder.get_account_ll.setOnClickListener(null);
       if (isClick){
        if (physicalExaminiationCard.value==0) {
           holder.get_account_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Sends the card's no to usePhysicalExaminationCard; nothing on screen changes
                   // until the response arrives.
                   MyApplication.getDataApi().usePhysicalExaminationCard(physicalExaminiationCard.no, new AsyncHttpResponseHandler() {
                       @Override
                       public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                           ResultObject<PhysicalExaminiationCard> obj = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<PhysicalExaminiationCard>>() {
                           });
                           // Stops here when checkResult rejects the parsed result, leaving the
                           // card at value 0 with its claim action still in place.
                           if (!Utils.checkResult(obj, ((BaseActivity) context)))
                               return;
                           ((BaseActivity) context).showCustomToast(obj.message);
                           // Turns off the claim action for the whole adapter, not just this card:
                           // from the next getView onward no row gets a claim listener.
                           isClick=false;
                           finalHolder.get_account_tv.setTextColor(context.getResources().getColor(R.color.shadow));
                           finalHolder.get_account_img.setBackgroundResource(R.drawable.icon_get_account_gray);
                           finalHolder.card_bg.setBackgroundResource(R.drawable.card_gray_bg);
                           finalHolder.card_name.setVisibility(View.GONE);
                           finalHolder.card_name_gray.setVisibility(View.VISIBLE);
                           finalHolder.account.setVisibility(View.VISIBLE);
                           finalHolder.dotted_line.setVisibility(View.VISIBLE);
                           finalHolder.pwd.setVisibility(View.VISIBLE);
                           finalHolder.account_tv.setText((obj.getResponse().cardNo==null?"":obj.getResponse().cardNo));
                           finalHolder.pwd_tv.setText((obj.getResponse().cardPassword!=null?obj.getResponse().cardPassword:""));
                           // Rewrites the shared card object to value 1 with the returned number
                           // and password, so the redraw triggered next renders it through the
                           // value-1 branch instead of offering the claim again.
                           physicalExaminiationCard.value=1;
                           physicalExaminiationCard.cardNo=obj.getResponse().cardNo;
                           physicalExaminiationCard.cardPassword=obj.getResponse().cardPassword;
                           notifyDataSetChanged();
                       }

                       @Override
                       public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                           ((BaseActivity)context).showCustomToast("获取账号失败！");
                       }
                   });
               }
           });
        }
        }
        return convertView;
    }


    /**
     * Caches each row's child views once per inflated row, so getView skips repeated findViewById
     * lookups.
     */
    class ViewHolder{
        RelativeLayout card_bg;
        AppCompatTextView card_name_gray;
        AppCompatTextView user_time;
        AppCompatTextView card_name;
        RelativeLayout account;
        AppCompatTextView account_tv;
        View dotted_line;
        RelativeLayout pwd;
        AppCompatTextView pwd_tv;
        LinearLayout used_info_ll;
        AppCompatImageView used_info_img;
        AppCompatTextView used_info_tv;
        LinearLayout get_account_ll;
        AppCompatImageView get_account_img;
        AppCompatTextView get_account_tv;
    }

    /**
     * 获取账号按钮是否可以点击
     */
    private boolean isClick=true;

    /**
     * 有效体检卡
     */
    private void valid(final ViewHolder holder, int value){
        // Shared by values 0 and 1, and the instructions control is active here and opens the help
        // page. Value 0 shows the blue card with the claim control in its normal colour and the
        // account fields hidden. Value 1 shows the gray card with the account fields visible and
        // the claim control grayed.
        holder.used_info_ll.setOnClickListener(clickListener);
        holder.used_info_img.setBackgroundResource(R.drawable.icon_instructions);
        holder.used_info_tv.setTextColor(context.getResources().getColor(R.color.color_text_main));
        if (value==0){
            holder.card_bg.setBackgroundResource(R.drawable.card_blue_bg);
            holder.card_name.setVisibility(View.VISIBLE);
            holder.card_name_gray.setVisibility(View.GONE);
            holder.account.setVisibility(View.GONE);
            holder.dotted_line.setVisibility(View.GONE);
            holder.pwd.setVisibility(View.GONE);
            holder.get_account_tv.setTextColor(context.getResources().getColor(R.color.color_text_main));
            holder.get_account_img.setBackgroundResource(R.drawable.icon_get_account);
        }else if (value==1){
            holder.card_bg.setBackgroundResource(R.drawable.card_gray_bg);
            holder.card_name.setVisibility(View.GONE);
            holder.card_name_gray.setVisibility(View.VISIBLE);
            holder.account.setVisibility(View.VISIBLE);
            holder.dotted_line.setVisibility(View.VISIBLE);
            holder.pwd.setVisibility(View.VISIBLE);
            holder.get_account_tv.setTextColor(context.getResources().getColor(R.color.shadow));
            holder.get_account_img.setBackgroundResource(R.drawable.icon_get_account_gray);
        }
    }
    /**
     * 过期体检卡
     */
    private void overdue(final ViewHolder holder, int value) {
        // For values 2 and 3 the instructions click is removed, both controls are grayed and the
        // background is gray. The value only decides whether the plain name shows, or the gray
        // name together with the account fields.
        holder.used_info_ll.setOnClickListener(null);
        holder.card_bg.setBackgroundResource(R.drawable.card_gray_bg);
        holder.get_account_tv.setTextColor(context.getResources().getColor(R.color.shadow));
        holder.get_account_img.setBackgroundResource(R.drawable.icon_get_account_gray);
        holder.used_info_img.setBackgroundResource(R.drawable.icon_instructions_gray);
        holder.used_info_tv.setTextColor(context.getResources().getColor(R.color.shadow));
        if (value == 2) {
            holder.card_name.setVisibility(View.VISIBLE);
            holder.card_name_gray.setVisibility(View.GONE);
            holder.account.setVisibility(View.GONE);
            holder.dotted_line.setVisibility(View.GONE);
            holder.pwd.setVisibility(View.GONE);
        } else if (value == 3) {
            holder.card_name.setVisibility(View.GONE);
            holder.card_name_gray.setVisibility(View.VISIBLE);
            holder.account.setVisibility(View.VISIBLE);
            holder.dotted_line.setVisibility(View.VISIBLE);
            holder.pwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens SimpleWebActivity in URL mode on a bundled asset page with a fixed title; this one
     * instance is shared by every row's instructions control.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SimpleWebActivity.class);
            intent.putExtra("title", "体检卡使用说明");
            intent.putExtra("url", "file:///android_asset/physical_examination_card.html");
            intent.putExtra("mode", SimpleWebActivity.MODE_LOAD_URL);
            context.startActivity(intent);
        }
    };
}
