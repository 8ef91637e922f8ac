/*
 * Drives the famous-doctors screen under Robolectric. Each test logs in, opens the screen from the
 * home page and waits until the department list has loaded and more than three doctor rows are
 * drawn. It then picks entries from the popup lists of the condition layout. The first test
 * narrows the list to one department, opens a doctor's detail and, from that detail, the card sold
 * as goods. The second test combines an area and a department that no doctor matches and checks
 * that the list ends empty.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.Doctor;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeFragmentTest;
import com.belvalin.kingwishes.view.FamousDoctorsTypeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 名医集中营, opened from the home page's item (service module "2"). */
@RunWith(RobolectricTestRunner.class)
public class FamousDoctorsActivityTest {

    /**
     * Logs in as staff 10001 and passes the main screen to HomeFragmentTest.openFromHome with the
     * entry's title; both tests start from the activity it returns.
     */
    static Activity famousDoctors() {
        return HomeFragmentTest.openFromHome(Screens.login("10001", "123456"), "名医集中营");
    }

    @Test
    public void doctorsOfAPickedDepartmentAndOnesDetail() {
        Activity doctors = famousDoctors();
        ListView list = ((PullToRefreshListView) doctors.findViewById(R.id.refreshListView)).getRefreshableView();
        FamousDoctorsTypeLayout conditions = (FamousDoctorsTypeLayout) doctors.findViewById(R.id.typelayout);
        // Both conditions must hold before any filter is tapped, because the popups and the
        // assertions below read these views.
        Screens.await(() -> conditions.departmentList != null && list.getChildCount() > 3);

        // 科室 → 骨科 (after 全部科室 and 心内科)
        Screens.click(conditions.findViewById(R.id.rl_department));
        // Read only after the click above, once the department popup has been shown; its lv_sort
        // list holds the department entries.
        ListView departments = (ListView) conditions.departmentPop.getContentView().findViewById(R.id.lv_sort);
        // Position 2 is the third entry, the department the comment above names; performItemClick
        // gets the same value as view index, position and id.
        departments.performItemClick(departments.getChildAt(2), 2, 2);
        // A doctor from another department dropping out marks the filtered reload as done; reading
        // right away could see the old rows.
        Screens.await(() -> !Screens.texts(list).contains("赵国华"));
        List<String> shown = Screens.texts(list);
        assertTrue(shown.contains("钱立"));
        assertFalse(shown.contains("孙慧"));
        // The condition bar's label follows the picked department.
        assertEquals("骨科", ((TextView) conditions.findViewById(R.id.tv_department_name)).getText().toString());

        // The predicate works on the row's data item cast to Doctor, so the match is on the bean's
        // name field rather than the text drawn.
        View row = Screens.row(list, o -> "钱立".equals(((Doctor) o).name));
        Screens.click(row.findViewById(R.id.tv_name));
        // Screens.next takes the activity that the doctors screen started, here the detail.
        Activity detail = Screens.next(doctors);
        assertEquals(FamousDoctorDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // The specialty text arrives after the detail opens, so it is awaited before the hospital
        // and card are read in one pass.
        Screens.await(() -> Screens.texts(screen).contains("关节损伤、运动创伤"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("市第六人民医院"));
        assertTrue(texts.contains("骨科点诊卡"));

        // the doctor's card opens as goods (rest/wonders/goods/detail)
        Screens.click(Screens.row((ListView) detail.findViewById(R.id.nslv_goods), "骨科点诊卡"));
        Activity card = Screens.next(detail);
        assertEquals(GoodsDetailActivity.class, card.getClass());
        TextView name = (TextView) card.findViewById(R.id.tv_goods_name);
        // The goods name is filled after loading, so it is awaited rather than asserted.
        Screens.await(() -> "骨科点诊卡".equals(name.getText().toString()));
    }

    @Test
    public void conditionsNoDoctorMeetsShowTheEmptyList() {
        Activity doctors = famousDoctors();
        ListView list = ((PullToRefreshListView) doctors.findViewById(R.id.refreshListView)).getRefreshableView();
        FamousDoctorsTypeLayout conditions = (FamousDoctorsTypeLayout) doctors.findViewById(R.id.typelayout);
        Screens.await(() -> conditions.departmentList != null && list.getChildCount() > 3);
        // 黄浦区 has only a cardiologist: 黄浦区 + 骨科 finds nobody
        Screens.click(conditions.findViewById(R.id.rl_area));
        // The area popup is read after the click that shows it; position 1 is the second entry,
        // the area the comment above names.
        ListView areas = (ListView) conditions.areaPop.getContentView().findViewById(R.id.lv_sort);
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        // The other department's doctor dropping out confirms the area filter applied, while the
        // cardiologist stays.
        Screens.await(() -> !Screens.texts(list).contains("钱立"));
        assertTrue(Screens.texts(list).contains("赵国华"));
        Screens.click(conditions.findViewById(R.id.rl_department));
        ListView departments = (ListView) conditions.departmentPop.getContentView().findViewById(R.id.lv_sort);
        // The department is added on top of the area choice, so both filters apply together.
        departments.performItemClick(departments.getChildAt(2), 2, 2);
        // No drawn rows is checked first; the next line also checks the wrapped adapter, because
        // the list's own adapter is a HeaderViewListAdapter whose count includes header and footer
        // views.
        Screens.await(() -> Screens.texts(list).isEmpty());
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
