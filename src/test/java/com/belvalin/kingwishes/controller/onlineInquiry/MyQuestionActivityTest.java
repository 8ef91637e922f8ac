/*
 * Opens My questions from the inquiry centre and checks three things. The list holds only the
 * logged-in user's questions. A question flagged in the store as having an unread reply shows the
 * new badge and its reply count. Opening it shows the question and the doctor's reply, and resets
 * the flag in the store. Question 13 is taken from the store's existing data, and the test sets
 * its flag under the store's lock before the screen loads.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.InterrogationCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** My questions, and one of them opened with the doctor's reply. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionActivityTest {

    @Test
    public void myQuestionOpensWithItsReplyAndTheReplyCountsAsRead() {
        Store store = Backend.start().store;
        synchronized (store) {
            // Sets the unread flag before the list loads, so the row is bound with the new badge
            // showing.
            store.find("questions", "id", 13).put("hasNotReadMsg", "1");
        }
        Activity main = InterrogationCenterFragmentTest.centre();
        Screens.click(main.findViewById(R.id.tv_tite_right));
        Activity mine = Screens.next(main);
        assertEquals(MyQuestionActivity.class, mine.getClass());
        ListView list = InterrogationCenterFragmentTest.list(mine);
        // Waits until the list holds more than two entries before the user check runs over them.
        Screens.await(() -> list.getAdapter().getCount() > 2);
        // only 10001's questions
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Null items are skipped. Every other item must be a question whose stored user id is
            // "1001".
            assertTrue(item == null || store.find("questions", "id", ((InquiryCenterModel) item).getId()).getString("userId").equals("1001"));
        }
        // Looks up the row by question id rather than by position, so the order of the list does
        // not matter.
        View row = Screens.row(list, o -> ((InquiryCenterModel) o).getId() == 13);
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_img).getVisibility());
        assertTrue(Screens.texts(row).contains("1条回复"));

        Screens.click(row);
        Activity detail = Screens.next(mine);
        ListView replies = (ListView) detail.findViewById(R.id.doctor_reply_listview);
        // The detail lists exactly one reply once the replies have loaded.
        Screens.await(() -> replies.getChildCount() == 1);
        assertTrue(Screens.texts(detail.findViewById(R.id.problem_tv).getRootView()).contains("体检发现血脂偏高，饮食上要注意什么？"));
        assertTrue(Screens.texts(replies).contains("少吃油炸和动物内脏，多吃蔬菜和粗粮，每周运动三次以上。"));
        // Opening the detail writes "0" back to the question's unread flag in the store.
        assertEquals("0", store.find("questions", "id", 13).getString("hasNotReadMsg"));
    }
}
