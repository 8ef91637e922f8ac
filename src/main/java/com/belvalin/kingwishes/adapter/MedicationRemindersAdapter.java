/*
 * Binds medication-reminder models to list rows, turning each model's cycle, time and dosage into
 * one reminder line. setData and clearList fill or empty the backing list, and getView reads from
 * it. Tapping a row opens the detail screen with the model and its computed cycle text. A long
 * press opens a dialog whose first item sends a delete request; on success the matching model is
 * found by id, removed, and the list refreshed. The row button opens the system alarm list on API
 * 19 and above. The delete callbacks cast the context to BaseActivity, so it must be one.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.QueryAlarmClockModels;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.MedicationRemindersInfoActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 *用药提醒的设置
 */

public class MedicationRemindersAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<QueryAlarmClockModels> mQueryAlarmClockModels;
    /**
     * Weekday labels indexed 0 to 6 with Sunday at index 0; day() uses cycle numbers directly as
     * indexes into this array, so any value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    String[] everyTime = new String[] { "星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六" };
    public MedicationRemindersAdapter(Context context) {
        this.context = context;
        // The inflater comes from the application context, while the stored context is kept for
        // starting activities, showing dialogs and showing toasts.
        inflater = LayoutInflater.from(context.getApplicationContext());
        mQueryAlarmClockModels = new ArrayList<QueryAlarmClockModels>();
    }
    /**
     * 设置数据源
     */
    public void setData(List<QueryAlarmClockModels> mQueryAlarmClockModels) {
        // When the list is empty the incoming list is kept by reference, not copied, so later
        // clearList calls or removals change the caller's list too; otherwise the items are
        // appended, which is how successive loads build up.
        if(this.mQueryAlarmClockModels.size()==0){
            this.mQueryAlarmClockModels= mQueryAlarmClockModels;
        }else {
            this.mQueryAlarmClockModels.addAll(mQueryAlarmClockModels);
        }
        notifyDataSetChanged();
    }



    /**
     * 清空数据源
     */
    public void clearList() {
        mQueryAlarmClockModels.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The null check covers setData having stored a null list while the adapter was empty.
        return mQueryAlarmClockModels == null ? 0: mQueryAlarmClockModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mQueryAlarmClockModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder reuse: a new row is inflated and its child views are cached in the tag, and
        // a recycled row reuses that holder, so every field below must be set again on each bind.
        ViewHolder holder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.medication_reminders_item,   null);
            holder = new ViewHolder();
            holder.drugImg = (ImageView)convertView.findViewById(R.id.drug_img);
            holder.drugNameTv = (TextView)convertView.findViewById(R.id.drug_name);
            holder.drugRemindTv = (TextView)convertView.findViewById(R.id.drug_remind);
            holder.drugRemindButton = (Button)convertView.findViewById(R.id.drug_remind_button);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final QueryAlarmClockModels queryAlarmClockModels = mQueryAlarmClockModels.get(position);
        ImageUtil.loadImage(queryAlarmClockModels.getGoodsPicture(),holder.drugImg, context);
        holder.drugNameTv.setText(queryAlarmClockModels.getGoodsTitle());
        String medsCycle = "";
        // Cycle "1" means every day; any other value reads the comma-separated day list, e.g.
        // detail "1,3" becomes {1,3} and then "星期一,星期三". An empty cycle or empty detail leaves the
        // text empty.
        if(!StringUtils.isEmpty(queryAlarmClockModels.getMedsCycle())){
            if(queryAlarmClockModels.getMedsCycle().equals("1")){
                medsCycle = "每天";
            }else {
                String  medsCycleDetail= queryAlarmClockModels.getMedsCycleDetail();
                if(!StringUtils.isEmpty(medsCycleDetail)){
                    int[] medsCycleDetailInt = StringtoInt(medsCycleDetail);
                    medsCycle = day(medsCycleDetailInt);
                }
            }
        }
        String drugNum = queryAlarmClockModels.getMedsDosage();
        String drugUnit = queryAlarmClockModels.getUnit();
        String medsTime = "" ;
        if(!StringUtils.isEmpty(queryAlarmClockModels.getMedsTime())){
            medsTime = queryAlarmClockModels.getMedsTime();
        }
        // Without a dosage the line is cycle plus time only; otherwise the per-dose amount and
        // unit are added, e.g. 每天, 08:00, dosage 2, unit 片 gives "每天08:00每次2片".
        if(StringUtils.isEmpty(drugNum)){
            holder.drugRemindTv.setText(medsCycle+medsTime);
        }else {
            holder.drugRemindTv.setText(medsCycle+medsTime+"每次"+drugNum+drugUnit);
        }
        // Copied into a final local so the anonymous listeners below can capture the computed
        // cycle text.
        final String finalMedsCycle = medsCycle;
        // Listeners are set again on every bind, so a recycled row acts on its current model and
        // not on the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MedicationRemindersInfoActivity.class);
                intent.putExtra("query_alarmclock_models",queryAlarmClockModels);
                intent.putExtra("from_page",MedicationRemindersInfoActivity.MEDICATION_REMINDERS_PAGE);
                intent.putExtra("medication_cycle", finalMedsCycle);
                intent.putExtra("ISEDIT", false);
                context.startActivity(intent);
            }
        });
        // The long-press dialog is given the id, the model and the cycle text, but only the id is
        // used when deleting.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteAndModify(queryAlarmClockModels.getId(),queryAlarmClockModels, finalMedsCycle);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        // One shared listener serves every row's button because it needs no row data.
        holder.drugRemindButton.setOnClickListener(listener);
        return convertView;
    }

    /**
     * Splits "a,b,c" on commas and parses each part; a non-numeric or space-padded part makes
     * Integer.parseInt throw NumberFormatException. A null input returns null, which day() passes
     * through.
     */
    private int[] StringtoInt(String  medsCycleDetail){
        if(medsCycleDetail ==null)
        {
            return  null;
        }
        String[] medsCycleDetailArr = medsCycleDetail.split(",");
        int[] medsCycleDetailInt = new int[medsCycleDetailArr.length];
        for (int i=0;i<medsCycleDetailArr.length;i++)
        {
            medsCycleDetailInt[i] = Integer.parseInt(medsCycleDetailArr[i]);
        }
        return medsCycleDetailInt;
     }


    /**
     * 星期
     */
    public String day(int[] day) {
        if (day == null) {
            return null;
        }
        StringBuilder dayStr = new StringBuilder();
        for (int dd : day) {
            dayStr.append(everyTime[dd]);
            dayStr.append(",");
        }
        if (dayStr.length() > 0) {
            dayStr.deleteCharAt(dayStr.length() - 1);
        }
        return dayStr.toString();
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //取得系统的sdk版本
            int  sdkVersion = Build.VERSION.SDK_INT;
            // AlarmClock.ACTION_SHOW_ALARMS exists from API 19; on older systems only a toast
            // points the user to the system clock, and only when the context is a BaseActivity.
            if (sdkVersion >= 19) {
                Intent openClockIntent=new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                context.startActivity(openClockIntent);
            }else{
                if(context instanceof BaseActivity){
                    ((BaseActivity)context).showCustomToast("系统版本过低，请到系统闹钟修改");
                }
            }

        }
    };
    /**
     * The dialog lists R.array.drugItem; only position 0 acts, by deleting the reminder, and any
     * other choice just closes the dialog.
     */
    private void deleteAndModify(final String alarmClockId,final QueryAlarmClockModels models, final String finalMedsCycle) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .items(R.array.drugItem)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        //删除
                        if (position == 0) {
                            deleteAlarmClock(alarmClockId);
                        }
                    }
                })
                .show();
    }
    /**
     * 删除提醒
     */
    private void deleteAlarmClock(final String alarmClockId) {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<String>>() {
                        });
                // If Utils.checkResult rejects the response, the handler returns and the list
                // stays unchanged.
                if (!Utils.checkResult(resultObject, (BaseActivity) context))
                    return;

                // Status 1 counts as deleted. The model is found by id rather than by the tapped
                // position because the list can change while the request is in flight.
                if(resultObject.getStatus()==1){

                    int listPosition = getListPosition(alarmClockId);
                    // The position is -1 when the id is no longer present; removal is then
                    // skipped, but the list is still refreshed.
                    if (listPosition >= 0) {
                        mQueryAlarmClockModels.remove(listPosition);
                    }
                    notifyDataSetChanged();
                    ((BaseActivity)context).showCustomToast("删除成功！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((BaseActivity)context).showCustomToast("删除失败！");
            }
        };
        MyApplication.getDataApi().requestDeleteAlarmClock(alarmClockId, handler);

    }
    //判断ID位于集合的位置
    private int getListPosition(String id){
        for(int i=0;i<mQueryAlarmClockModels.size();i++){
            if(mQueryAlarmClockModels.get(i).getId().equals(id)){
                return i;
            }
        }
        return -1;
    }
    class ViewHolder{
        TextView drugNameTv;
        ImageView drugImg;
        TextView drugRemindTv;
        Button drugRemindButton;
    }
}
