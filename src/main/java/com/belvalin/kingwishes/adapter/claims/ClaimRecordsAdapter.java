/*
 * Binds claim records to list rows. Each row shows the creation time, a three-stage progress strip
 * driven by the case status, the conclusion, the case code, a source label, the person and the
 * amount. Tapping a row opens ClaimRecordsDetailActivity with that row's model. Callers fill the
 * adapter through setData, which appends to what is already held, and empty it with clearList;
 * both notify the list so that getCount and getView read the new contents. getView sets every text
 * field on each call and falls back to 暂无 where TextUntil.isValidate rejects a string.
 */
package com.belvalin.kingwishes.adapter.claims;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.claims.ClaimsListModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.claims.ClaimRecordsDetailActivity;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.view.GifView;

import java.util.ArrayList;
import java.util.List;

public class ClaimRecordsAdapter extends BaseAdapter {

    /**
     * The activity context is used for colour lookups and for starting the detail screen, while
     * rows are inflated through the application context.
     */
    private Context context;
    private LayoutInflater inflater;

    private List<ClaimsListModel> mClaimsList;

    public ClaimRecordsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        mClaimsList = new ArrayList<>();
    }

    /**
     * On the first fill of an empty list, the passed list itself becomes the backing list, so
     * later appends and clearList act on the caller's list. Otherwise the new page is appended,
     * e.g. 10 held plus 10 passed gives 20 rows.
     */
    public void setData(List<ClaimsListModel> mClaimsListModel){
        if (mClaimsList.size() == 0){
            this.mClaimsList = mClaimsListModel;
        }else {
            mClaimsList.addAll(mClaimsListModel);
        }
        notifyDataSetChanged();
    }
    /**
     * This empties the held list in place, so the next setData takes the first-fill path and
     * adopts the passed list.
     */
    public void clearList() {
        mClaimsList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The null check covers setData being handed null while the list was empty.
        return mClaimsList == null ? 0 : mClaimsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mClaimsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they move whenever items are inserted ahead of a row.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A view is inflated only when no recycled row is offered; otherwise the recycled row's
        // views are overwritten below.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.claim_records_item, null);
        }
        final ClaimsListModel claimsListModel = mClaimsList.get(i);
        LinearLayout claim_content = (LinearLayout) convertView.findViewById(R.id.claim_content);
        TextView claims_time = (TextView) convertView.findViewById(R.id.claims_time);
        TextView claim_state = (TextView) convertView.findViewById(R.id.claim_state);
        TextView claim_conclusion = (TextView) convertView.findViewById(R.id.claim_conclusion);
        TextView claim_num = (TextView) convertView.findViewById(R.id.claim_num);
        TextView claim_Source= (TextView) convertView.findViewById(R.id.claim_Source);
        TextView people = (TextView) convertView.findViewById(R.id.people);
        TextView claim_money = (TextView) convertView.findViewById(R.id.claim_money);

        // The acceptance and examine stages each have a background view, a plain image and a
        // GifView; the plain image is hidden while that stage's GIF runs. The complete stage has
        // only its background.
        ImageView acceptance_img = (ImageView) convertView.findViewById(R.id.acceptance_img);
        ImageView acceptancing_img = (ImageView) convertView.findViewById(R.id.acceptancing_img);
        GifView acceptancing_gifview = (GifView) convertView.findViewById(R.id.acceptancing_gifview);

        ImageView examine_img = (ImageView) convertView.findViewById(R.id.examine_img);
        ImageView examining_img = (ImageView) convertView.findViewById(R.id.examining_img);
        GifView examining_gifview = (GifView) convertView.findViewById(R.id.examining_gifview);

        ImageView complete = (ImageView) convertView.findViewById(R.id.complete);

        TextView acceptance_txt = (TextView) convertView.findViewById(R.id.acceptance_txt);
        TextView examine_txt = (TextView) convertView.findViewById(R.id.examine_txt);
        TextView complete_txt = (TextView) convertView.findViewById(R.id.complete_txt);

        /**
         * 处理案件状态和案件状态描述码
         * */
        String caseStatusDesCode = claimsListModel.getCaseStatusDesCode();
        claims_time.setText(claimsListModel.getCreateTime());
        Integer caseStatus = claimsListModel.getCaseStatus();
        // A null caseStatus, or a value outside 1 to 5, skips the whole strip block.
        if (null!=caseStatus){
            // Status 1 makes acceptance the current stage: its background is shouli_down_icon, its
            // GIF runs and its text is blue, while the other two stages show shouli_up_icon in the
            // assist colour.
            if (1 == (caseStatus)) {
                acceptancing_gifview .setVisibility(View.VISIBLE);
                examining_gifview.setVisibility(View.GONE);
                claim_state.setText(R.string.acceptance);
                acceptance_img.setBackgroundResource(R.drawable.shouli_down_icon);
                acceptancing_img.setVisibility(View.GONE);
                examine_img.setBackgroundResource(R.drawable.shouli_up_icon);
                examining_img.setVisibility(View.VISIBLE);
                complete.setBackgroundResource(R.drawable.shouli_up_icon);

                examine_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                acceptance_txt.setTextColor(context.getResources().getColor(R.color.new_blue));
                complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                claim_state.setTextColor(context.getResources().getColor(R.color.new_blue));

            } else if (2 == (caseStatus)) {
                // For status 2 the state text comes from caseStatusDesCode. Codes "1" and "2"
                // colour the examine stage orange on shouli_yellow_bg, and "3" colours it blue on
                // shouli_down_icon; other codes set none of these.
                if ("1".equals(caseStatusDesCode)){
                    claim_state.setText(R.string.auditing_problem1);
                    examine_txt.setTextColor(context.getResources().getColor(R.color.new_orange));
                    acceptance_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    claim_state.setTextColor(context.getResources().getColor(R.color.new_orange));
                    examine_img.setBackgroundResource(R.drawable.shouli_yellow_bg);
                }else if ("2".equals(caseStatusDesCode)){
                    claim_state.setText(R.string.audited_problem2);
                    examine_txt.setTextColor(context.getResources().getColor(R.color.new_orange));
                    acceptance_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    claim_state.setTextColor(context.getResources().getColor(R.color.new_orange));
                    examine_img.setBackgroundResource(R.drawable.shouli_yellow_bg);
                }else if ("3".equals(caseStatusDesCode)){
                    claim_state.setText(R.string.exaine);
                    examine_img.setBackgroundResource(R.drawable.shouli_down_icon);
                    examine_txt.setTextColor(context.getResources().getColor(R.color.new_blue));
                    acceptance_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                    claim_state.setTextColor(context.getResources().getColor(R.color.new_blue));
                }
                // Whatever the code, status 2 then runs the examine GIF and shows acceptance as
                // passed with qh_shouli_up.
                examining_gifview.setVisibility(View.VISIBLE);
                acceptancing_gifview .setVisibility(View.GONE);
                examining_img.setVisibility(View.GONE);

                acceptance_img.setBackgroundResource(R.drawable.qh_shouli_up);
                acceptancing_img.setVisibility(View.VISIBLE);
                acceptancing_gifview.setVisibility(View.GONE);
                complete.setBackgroundResource(R.drawable.shouli_up_icon);
            } else if (3 ==(caseStatus)) {
                // Status 3 marks acceptance and examine as passed with qh_shouli_up, stops both
                // GIFs and makes complete the blue, current stage.
                claim_state.setText(R.string.complete);
                acceptance_img.setBackgroundResource(R.drawable.qh_shouli_up);
                acceptancing_img.setVisibility(View.VISIBLE);
                acceptancing_gifview.setVisibility(View.GONE);
                examine_img.setBackgroundResource(R.drawable.qh_shouli_up);
                examining_img.setVisibility(View.VISIBLE);
                examining_gifview.setVisibility(View.GONE);
                complete.setBackgroundResource(R.drawable.shouli_down_icon);
                examine_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                acceptance_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                complete_txt.setTextColor(context.getResources().getColor(R.color.new_blue));
                claim_state.setTextColor(context.getResources().getColor(R.color.new_blue));

            } else if (4 ==(caseStatus)) {
                // Status 4: the state text, and the strip as the layout gives it, also in a recycled row.
                claim_state.setText(R.string.completion_payment);
                acceptance_img.setBackgroundResource(0);
                acceptancing_img.setVisibility(View.VISIBLE);
                acceptancing_gifview.setVisibility(View.GONE);
                examine_img.setBackgroundResource(0);
                examining_img.setVisibility(View.VISIBLE);
                examining_gifview.setVisibility(View.GONE);
                complete.setBackgroundResource(0);
                examine_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                acceptance_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                claim_state.setTextColor(context.getResources().getColor(R.color.color_text_assist));

            } else if (5 ==(caseStatus)) {
                // Status 5 colours the acceptance stage orange on shouli_yellow_bg, shows no GIF
                // and leaves the later stages in shouli_up_icon.
                claim_state.setText(R.string.cancel);
                acceptance_img.setBackgroundResource(R.drawable.shouli_yellow_bg);
                examine_img.setBackgroundResource(R.drawable.shouli_up_icon);
                complete.setBackgroundResource(R.drawable.shouli_up_icon);
                acceptancing_img.setVisibility(View.VISIBLE);
                examining_img.setVisibility(View.VISIBLE);
                examining_gifview.setVisibility(View.GONE);
                acceptancing_gifview.setVisibility(View.GONE);

                examine_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                acceptance_txt.setTextColor(context.getResources().getColor(R.color.new_orange));
                complete_txt.setTextColor(context.getResources().getColor(R.color.color_text_assist));
                claim_state.setTextColor(context.getResources().getColor(R.color.new_orange));
            }
        }

        String result = claimsListModel.getResult();
        claim_conclusion.setText(claimsListModel.getResult());
        if (TextUntil.isValidate(result)) {
            claim_conclusion.setText(result);
        } else {
            claim_conclusion.setText("暂无");
        }
        String caseCode = claimsListModel.getCaseCode();
        if (TextUntil.isValidate(caseCode)){
            claim_num.setText(caseCode);
        }else {
            claim_num.setText("暂无");
        }
        String source = claimsListModel.getSource();
        // Source codes 1, 0 and 2 map to the self-service, offline and direct-pay labels. Any
        // other code clears the text.
        if ("1".equals(source)){
            claim_Source.setText("自助");
        }else if ("0".equals(source)){
            claim_Source.setText("线下");
        }else if ("2".equals(source)){
            claim_Source.setText("直付");
        }else {
            claim_Source.setText("");
        }

        String name = claimsListModel.getName();
        if (TextUntil.isValidate(name)){
            people.setText(name);
        }else {
            people.setText("暂无");
        }

        String paymoney = claimsListModel.getPaymoney();
        if (TextUntil.isValidate(paymoney)){
            claim_money.setText(paymoney);
        }else {
            claim_money.setText("暂无");
        }



        // The listener is set again on each bind so that it captures this row's claimsListModel
        // rather than the model of a recycled row. Passing the model through putExtra requires it
        // to be Parcelable or Serializable.
        claim_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ClaimRecordsDetailActivity.class);
                intent.putExtra("claims_list_model",claimsListModel);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
