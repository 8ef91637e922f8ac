/*
 * Binds inquiry records to list rows showing the asker's avatar, sex and age, the question text,
 * attached pictures, the reply count and the time. Tapping a row opens InquiryDetailActivity for
 * it. setData adopts the first page as is and appends later ones, and clearList empties the held
 * list. Rows keep a ViewHolder in the view's tag, and each row's picture grid keeps its
 * GridviewAdapter in the grid's own tag, so recycled rows reuse both.
 */
package com.belvalin.kingwishes.adapter.onlineinquiry;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widget.NoScrollGridView;
import com.dalmeto.common.helper.GlideHelper;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.GridviewAdapter;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryDetailActivity;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.view.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InquiryCenterAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryCenterModel> mInquiryCenterModel;
    private LayoutInflater inflater;
    private String token;
    /**
     * These fields are scratch values overwritten on every getView call; they hold only the last
     * bound row's pictures and grid adapter.
     */
    private String [] arrayStr = new String[0];
    private List<String> arrayList;
    private String imgList;
    private GridviewAdapter mGridviewAdapter;
    private String from ;

    public InquiryCenterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        mInquiryCenterModel = new ArrayList<>();
        // The query string is built from the app's userId and its token, with the token passed
        // through MD5.MD55 and lowercased.
        token = "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();
    }

    /**
     * On an empty list the passed list becomes the backing list itself; otherwise it is appended,
     * e.g. 20 held plus 10 passed gives 30 rows.
     */
    public void setData(List<InquiryCenterModel> mInquiryCenterModel) {
        if (this.mInquiryCenterModel.size() == 0) {
            this.mInquiryCenterModel = mInquiryCenterModel;
        } else {
            this.mInquiryCenterModel.addAll(mInquiryCenterModel);
        }

        notifyDataSetChanged();
    }


    public void clearList() {
        mInquiryCenterModel.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInquiryCenterModel == null ? 0 : mInquiryCenterModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mInquiryCenterModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Lookups run only when a row is first inflated; recycled rows take the stored ViewHolder
        // from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_inquiry_center_item, null);
            viewHolder = new ViewHolder();
            viewHolder.reply_Rl = (RelativeLayout) convertView.findViewById(R.id.reply_Rl);
            viewHolder.head_img = (RoundImageView) convertView.findViewById(R.id.head_img);
            viewHolder.mImgGrivdView = (NoScrollGridView) convertView.findViewById(R.id.imgGridView);
            viewHolder.tvSex = (TextView) convertView.findViewById(R.id.sex_tv);
            viewHolder.tvAge = (TextView) convertView.findViewById(R.id.age_tv);
            viewHolder.tvProblem = (TextView) convertView.findViewById(R.id.problem_tv);

            viewHolder.replyStatusTv = (TextView) convertView.findViewById(R.id.reply_status_tv);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.data_tv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final InquiryCenterModel inquiryCenterModel = mInquiryCenterModel.get(position);

        imgList = mInquiryCenterModel.get(position).getPic();
        // A pic string that fails validation hides the grid entirely, so a recycled row never
        // shows another record's pictures.
        if (!TextUntil.isValidate(imgList)){
            viewHolder.mImgGrivdView.setVisibility(View.GONE);
        }else {
            viewHolder.mImgGrivdView.setVisibility(View.VISIBLE);
            // pic is a comma-separated list, e.g. "a.jpg,b.jpg" yields two entries. A single
            // character becomes a one-entry list without splitting.
            if (imgList.length() > 1) {

                arrayStr = imgList.split(",");
                arrayList = Arrays.asList(arrayStr);
            } else {
                arrayList = Arrays.asList(new String[]{imgList});
            }

            // The grid's adapter is created and attached once per row view, and later binds only
            // push the new list through setData.
            mGridviewAdapter = (GridviewAdapter) viewHolder.mImgGrivdView.getTag();
            if (mGridviewAdapter == null) {
                mGridviewAdapter = new GridviewAdapter(context);
                viewHolder.mImgGrivdView.setTag(mGridviewAdapter);
                viewHolder.mImgGrivdView.setAdapter(mGridviewAdapter);
            }
            mGridviewAdapter.setData(arrayList);
        }




        String memberIcon = inquiryCenterModel.getMemberIcon();
        // Hands the icon URL and default_user_icon to GlideHelper.loadImage, which draws into the
        // round avatar view.
        GlideHelper.loadImage(viewHolder.head_img,memberIcon,R.drawable.default_user_icon,context);
        String sex = inquiryCenterModel.getSex();
        // "2" shows 女 and leaves the age blank, and any other value shows 男 with the age, e.g.
        // "30" shows "30岁".
        if ("2".equals(sex)){
            viewHolder.tvSex.setText("女");
        }else {
            viewHolder.tvSex.setText("男");
        }
        String age = inquiryCenterModel.getAge();
        if ("2".equals(sex)){
            viewHolder.tvAge.setText("");
        }else {
            viewHolder.tvAge.setText(age + "岁");
        }
        String content = inquiryCenterModel.getContent();
        if (!TextUntil.isValidate(content)){
            viewHolder.tvProblem.setText("");
        }else {
            viewHolder.tvProblem.setText(content);
        }
        String replayNum = inquiryCenterModel.getReplayNum();
        // "0" or none shows 待解决, and any other count is shown as, e.g., "3条回复".
        if (replayNum == null || replayNum.equals("0")){
            viewHolder.replyStatusTv.setText("待解决");
        }else {
            viewHolder.replyStatusTv.setText(replayNum + "条回复");
        }

        String askTime = inquiryCenterModel.getAskTime();
        if (!TextUntil.isValidate(askTime)){
            viewHolder.tvDate.setText("");
        }else {
            viewHolder.tvDate.setText(askTime);
        }
        // The listener is set again on each bind so that it captures this row's model. The detail
        // screen receives isCenter as true, the record id and the whole model.
        viewHolder.reply_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InquiryDetailActivity.class);
                intent.putExtra("isCenter",true);
                intent.putExtra("id",inquiryCenterModel.getId());
                intent.putExtra("inquiry_center_model", inquiryCenterModel);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    class ViewHolder {
        RoundImageView head_img;
        TextView tvSex;
        TextView tvAge;
        TextView tvProblem;
        TextView tvDate, replyStatusTv;
        NoScrollGridView mImgGrivdView;
        RelativeLayout reply_Rl;
    }
}
