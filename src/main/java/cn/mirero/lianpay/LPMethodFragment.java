/*
 * Lists the bank cards in the UserBean singleton and records the one the user taps. initView binds
 * LPMethodAdapter to userBean.cardList. A tap stores that card's conPayProCode under pay_method in
 * preferences, sets the card as userBean.card and then calls onSelectClick, while the back button
 * calls onBackClick. The activity answers both by going back to the order screen.
 */
package cn.mirero.lianpay;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirero.processor.PreferenceUtil;
import cn.mirero.processor.ResourceUtil;
import cn.mirero.support.BankCard;
import cn.mirero.support.UserBean;

import java.util.ArrayList;

public class LPMethodFragment extends Fragment {
    private LPFragmentActivity activity;
    private LPMethodBtnClickListener clickListener;

    private UserBean userBean;
    private View view;
    private Button metBackBtn;
    private TextView metTitleTv;
    private ListView metMethodLv;

    private LPMethodAdapter adapter;

    /**
     * The same list object as userBean.cardList, shared with the adapter, so tap positions index
     * the rows shown.
     */
    private ArrayList<BankCard> cardList;

    /** 跳转界面接口实例 */
    interface LPMethodBtnClickListener {
        /**
         * Receives the chosen card's conPayProCode after it has been stored.
         */
        void onSelectClick(String ... info);

        void onBackClick(boolean result);

    }

    /** 跳转界面接口实例获取 */
    public void setClickListener(LPMethodBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LPFragmentActivity) getActivity();
        view = inflater.inflate(ResourceUtil.getLayoutId(activity, "lp_order_pay_method_fragment"), container, false);
        userBean = UserBean.getInstance();
        if(view != null) {
            initView();
        }
        return view;
    }

    private void initView(){
        metBackBtn = (Button) view.findViewById(ResourceUtil.getId(activity,"btn_method_back"));
        metTitleTv = (TextView) view.findViewById(ResourceUtil.getId(activity,"tv_method_title"));
        metMethodLv = (ListView) view.findViewById(ResourceUtil.getId(activity,"lv_method_list"));

        cardList = userBean.cardList;
        adapter = new LPMethodAdapter(cardList, activity);
        metMethodLv.setAdapter(adapter);

        metBackBtn.setOnClickListener(backListener);
        metMethodLv.setOnItemClickListener(ItemListener);

    }

    View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onBackClick(true);
            }
        }
    };

    AdapterView.OnItemClickListener ItemListener   =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // i is the tapped row's position, which matches the adapter's list order.
            BankCard bankCard = cardList.get(i);
            // Written before the listener runs, so the choice is stored before the activity leaves
            // this screen.
            PreferenceUtil.putString(activity, "pay_method", bankCard.getConPayProCode());
            userBean.card = bankCard;
            if (clickListener != null) {
                clickListener.onSelectClick(bankCard.getConPayProCode());
            }

        }
    };
}
