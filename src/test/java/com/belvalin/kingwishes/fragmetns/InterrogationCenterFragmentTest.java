package com.belvalin.kingwishes.fragmetns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The inquiry centre tab: the public questions, the mark of unread replies, a question's replies. */
@RunWith(RobolectricTestRunner.class)
public class InterrogationCenterFragmentTest {

    /** Logs 10001 in and taps the inquiry centre's tab (type 6, 问诊); returns the main screen once the centre's list is shown. */
    public static Activity centre() {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_health));
        ListView list = list(main);
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        return main;
    }

    public static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.inquiry_center_listview)).getRefreshableView();
    }

    @Test
    public void listsThePublicQuestionsMarksUnreadRepliesAndOpensOnesReplies() {
        // a doctor has answered 10001's question 13 and it is not read yet
        Store store = Backend.start().store;
        synchronized (store) {
            store.find("questions", "id", 13).put("hasNotReadMsg", "1");
        }
        Activity main = centre();
        Screens.await(() -> main.findViewById(R.id.new_img).getVisibility() == View.VISIBLE);

        // another member's question, answered twice
        View row = Screens.row(list(main), o -> ((InquiryCenterModel) o).getId() == 12);
        assertTrue(Screens.texts(row).contains("孩子发烧38.5度，精神还好，需要去医院吗？"));
        assertTrue(Screens.texts(row).contains("2条回复"));
        Screens.click(row.findViewById(R.id.reply_Rl));
        Activity detail = Screens.next(main);
        assertEquals(InquiryDetailActivity.class, detail.getClass());
        ListView replies = (ListView) detail.findViewById(R.id.doctor_reply_listview);
        Screens.await(() -> replies.getChildCount() == 2);
        assertTrue(Screens.texts(replies).contains("可先物理降温并多喝水，超过39度或持续两天请就医。"));
        assertTrue(Screens.texts(replies).contains("注意观察有无皮疹和精神变差。"));
    }
}
