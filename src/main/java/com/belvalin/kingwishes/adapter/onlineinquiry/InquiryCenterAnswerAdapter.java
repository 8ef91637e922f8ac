/*
 * Binds the replies to one inquiry to ListView rows, with one RecordDetailModel.replaysList per
 * row. Callers fill the rows with setData, which either adopts or appends the incoming list, and
 * empty them with clearList; both refresh the list. getView inflates a row once, keeps its widgets
 * in a ViewHolder stored as the row's tag, and fills them from the reply at that position, loading
 * the replier's icon with a user query suffix appended.
 */
package com.belvalin.kingwishes.adapter.onlineinquiry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeto.common.helper.GlideHelper;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.RecordDetailModel;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class InquiryCenterAnswerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RecordDetailModel.replaysList> mReplaysDetailList;
    /**
     * Query suffix built once at construction from the current userId and the lowercased MD5 of
     * the token, then appended to every icon URL. A later change of user or token is not picked up
     * by this adapter.
     */
    private String token;

    public InquiryCenterAnswerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context.getApplicationContext());
        this.mReplaysDetailList = new ArrayList();
        this.token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();
    }

    /**
     * When no rows are held, the adapter keeps the caller's list object itself, so later appends
     * and clearList also change that list. Otherwise the new replies are appended: 10 held plus 10
     * passed gives 20 rows.
     */
    public void setData(List<RecordDetailModel.replaysList> mReplaysDetailList) {
        if (this.mReplaysDetailList.size() == 0) {
            this.mReplaysDetailList = mReplaysDetailList;
        } else {
            this.mReplaysDetailList.addAll(mReplaysDetailList);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        this.mReplaysDetailList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, which setData can produce when it is handed null while no rows
     * are held.
     */
    public int getCount() {
        return this.mReplaysDetailList == null ? 0 : this.mReplaysDetailList.size();
    }

    public Object getItem(int arg0) {
        return this.mReplaysDetailList.get(arg0);
    }

    /**
     * Row ids are only positions, so the same reply gets a different id after a clear and reload.
     */
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its widgets; a recycled convertView
        // reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_inquiry_center_answer_item, null);
            holder = new ViewHolder();
            holder.head_img = (RoundImageView) convertView.findViewById(R.id.head_img);
            holder.reply_problem = (LinearLayout) convertView.findViewById(R.id.reply_problem);
            holder.tvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.position_tv);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.tvAnswer);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordDetailModel.replaysList data = (RecordDetailModel.replaysList) this.mReplaysDetailList.get(position);
        // A null entry still takes a position but shows as a blank row, with the reply block
        // hidden.
        if (data != null) {
            holder.reply_problem.setVisibility(View.VISIBLE);
            String headImgUrl = data.getDoctorIcon();
            GlideHelper.loadImage(holder.head_img, headImgUrl + this.token, R.drawable.default_list_doctor_icon, this.context);
            String doctorName = data.getDoctorName();
            // Each text field is reset to empty when its value is invalid, so a recycled row never
            // keeps the previous reply's text.
            if (TextUntil.isValidate(doctorName)) {
                holder.tvName.setText(doctorName);
            } else {
                holder.tvName.setText("");
            }
            String doctorPosition = data.getDepartment();
            if (TextUntil.isValidate(doctorPosition)) {
                holder.tvPosition.setText(doctorPosition);
            } else {
                holder.tvPosition.setText("");
            }
            String answerContent = data.getReplayContent();
            if (TextUntil.isValidate(answerContent)) {
                holder.tvAnswer.setText(answerContent);
            } else {
                holder.tvAnswer.setText("");
            }
            String time = data.getReplayTime();
            if (TextUntil.isValidate(time)) {
                holder.tvDate.setText(time);
            } else {
                holder.tvDate.setText("");
            }
        } else {
            holder.reply_problem.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        RoundImageView head_img;
        LinearLayout reply_problem;
        TextView tvAnswer;
        TextView tvDate;
        TextView tvName;
        TextView tvPosition;

        ViewHolder() {
        }
    }
}
