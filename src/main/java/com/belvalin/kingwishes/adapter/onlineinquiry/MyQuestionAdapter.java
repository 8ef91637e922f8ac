/*
 * Shows the user's own questions as ListView rows and opens the detail screen when a row is
 * tapped. setData and clearList keep the InquiryCenterModel list up to date and refresh the list.
 * getView reuses a ViewHolder kept in the row's tag and fills in sex, age, question text, reply
 * count, time and an unread marker from the model. It also fills a nested non-scrolling grid of
 * attachment images, whose GridviewAdapter is stored in the grid's own tag so a recycled row
 * reuses it.
 */
package com.belvalin.kingwishes.adapter.onlineinquiry;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.NoScrollGridView;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.GridviewAdapter;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryDetailActivity;
import com.belvalin.kingwishes.utils.TextUntil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {
    /**
     * Scratch values written during each getView for the attachment being bound; nothing in them
     * is carried from one row to the next.
     */
    private List<String> arrayList;
    private String[] arrayStr = new String[0];
    private Context context;
    private LayoutInflater inflater;
    private String imgList;
    private List<InquiryCenterModel> mMyQuestionList;
    /**
     * Query suffix built at construction from the user id and the lowercased MD5 of the token;
     * this adapter's member icon load does not append it.
     */
    private String token;
    private GridviewAdapter mGridviewAdapter;

    public MyQuestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context.getApplicationContext());
        this.mMyQuestionList = new ArrayList();
        this.token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();
    }

    /**
     * If the list is empty, the caller's list object is adopted; otherwise the new items are
     * appended. A caller that passes page two after page one therefore sees both pages in order.
     */
    public void setData(List<InquiryCenterModel> mNecessityShofModels) {
        if (this.mMyQuestionList.size() == 0) {
            this.mMyQuestionList = mNecessityShofModels;
        } else {
            this.mMyQuestionList.addAll(mNecessityShofModels);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        this.mMyQuestionList.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mMyQuestionList == null ? 0 : this.mMyQuestionList.size();
    }

    public Object getItem(int arg0) {
        return this.mMyQuestionList.get(arg0);
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_inquiry_center_item, null);
            holder = new ViewHolder();
            holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            holder.imgGridView = (NoScrollGridView) convertView.findViewById(R.id.imgGridView);
            holder.ivNew = (ImageView) convertView.findViewById(R.id.new_img);
            holder.tvSex = (TextView) convertView.findViewById(R.id.sex_tv);
            holder.tvAge = (TextView) convertView.findViewById(R.id.age_tv);
            holder.tvProblem = (TextView) convertView.findViewById(R.id.problem_tv);
            holder.replyStatusTv = (TextView) convertView.findViewById(R.id.reply_status_tv);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InquiryCenterModel myQuestionModel = mMyQuestionList.get(position);
        // Sex and reply count are compared null-safely. Any other exception is logged below and
        // binding stops at that field, leaving the later fields as the recycled view last had them.
        try {


            String headImgUrl = myQuestionModel.getMemberIcon();
            GlideHelper.loadImage(holder.head_img, headImgUrl, R.drawable.default_user_icon, this.context);
            String sex = myQuestionModel.getSex();
            // Sex code "2" shows the female label; any other value, null included, shows the male
            // label.
            if ("2".equals(sex)) {
                holder.tvSex.setText("女");
            } else {
                holder.tvSex.setText("男");
            }

            String age = myQuestionModel.getAge();
            // Age is shown with its year suffix only when sex is not "2"; for "2" the age field is
            // blanked.
            if ("2".equals(sex)) {
                holder.tvAge.setText("");
            } else {
                holder.tvAge.setText(age + "岁");
            }

            String problem = myQuestionModel.getContent();
            if (!TextUntil.isValidate(problem)) {
                holder.tvProblem.setText("");
            } else {
                holder.tvProblem.setText(problem);
            }

            String status = myQuestionModel.getReplayNum();
            // A null or "0" reply count shows the pending label; any other count is put in front
            // of the reply label, so "3" reads as three replies.
            if (status == null || status.equals("0")) {
                holder.replyStatusTv.setText("待解决");
            } else {
                holder.replyStatusTv.setText(status + "条回复");
            }
            String time = myQuestionModel.getAskTime();
            if (!TextUntil.isValidate(time)) {
                holder.tvDate.setText("");
            } else {
                holder.tvDate.setText(time);
            }
            // The new-message marker shows only for the exact value "1"; anything else, null
            // included, hides it.
            if ("1".equals(myQuestionModel.getHasNotReadMsg())) {
                holder.ivNew.setVisibility(View.VISIBLE);
            } else {
                holder.ivNew.setVisibility(View.GONE);
            }

            if (TextUntil.isValidate(myQuestionModel.getAttachment())) {
                holder.imgGridView.setVisibility(View.VISIBLE);
                imgList = myQuestionModel.getAttachment();
                // Any attachment string longer than one character is split on commas, so
                // "a.jpg,b.jpg" gives two images and a single URL gives one; a one-character
                // string is wrapped as a single entry.
                if (imgList.length() > 1) {
                    arrayStr = imgList.split(",");
                    arrayList = Arrays.asList(arrayStr);
                } else {
                    arrayList = Arrays.asList(new String[]{imgList});
                }
                // The first bind of a row creates the grid's adapter and attaches it to the grid.
                // Later binds of the recycled row only replace its data.
                mGridviewAdapter = (GridviewAdapter) holder.imgGridView.getTag();
                if (mGridviewAdapter == null) {
                    mGridviewAdapter = new GridviewAdapter(context);
                    holder.imgGridView.setTag(mGridviewAdapter);
                    holder.imgGridView.setAdapter(mGridviewAdapter);
                }
                mGridviewAdapter.setData(arrayList);
            } else {
                holder.imgGridView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        // A new listener is set on every bind, so a tap opens the model now shown in this row, not
        // one from an earlier use of the recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyQuestionAdapter.this.context, InquiryDetailActivity.class);
                // The detail screen receives isCenter as false, plus the question id and the whole
                // model as extras.
                intent.putExtra("isCenter", false);
                intent.putExtra("id", myQuestionModel.getId());
                intent.putExtra("inquiry_center_model", myQuestionModel);
                MyQuestionAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView head_img;
        NoScrollGridView imgGridView;
        ImageView ivNew;
        TextView replyStatusTv;
        TextView tvAge;
        TextView tvDate;
        TextView tvProblem;
        TextView tvSex;

        ViewHolder() {
        }
    }
}
