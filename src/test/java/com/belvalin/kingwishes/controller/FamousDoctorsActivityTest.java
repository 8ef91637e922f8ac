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
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.belvalin.kingwishes.view.FamousDoctorsTypeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 名医集中营, opened as the home page's service module "2" opens it. */
@RunWith(RobolectricTestRunner.class)
public class FamousDoctorsActivityTest {

    static Activity famousDoctors() {
        Activity main = Screens.login("10001", "123456");
        Navigation module = new Navigation();
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_FAMOUS_DOCTORS;
        HomeModuleProcess.processModule(main, module);
        return Screens.next(main);
    }

    @Test
    public void doctorsOfAPickedDepartmentAndOnesDetail() {
        Activity doctors = famousDoctors();
        ListView list = ((PullToRefreshListView) doctors.findViewById(R.id.refreshListView)).getRefreshableView();
        FamousDoctorsTypeLayout conditions = (FamousDoctorsTypeLayout) doctors.findViewById(R.id.typelayout);
        Screens.await(() -> conditions.departmentList != null && list.getChildCount() > 3);

        // 科室 → 骨科 (after 全部科室 and 心内科)
        Screens.click(conditions.findViewById(R.id.rl_department));
        ListView departments = (ListView) conditions.departmentPop.getContentView().findViewById(R.id.lv_sort);
        departments.performItemClick(departments.getChildAt(2), 2, 2);
        Screens.await(() -> !Screens.texts(list).contains("赵国华"));
        List<String> shown = Screens.texts(list);
        assertTrue(shown.contains("钱立"));
        assertFalse(shown.contains("孙慧"));
        assertEquals("骨科", ((TextView) conditions.findViewById(R.id.tv_department_name)).getText().toString());

        View row = Screens.row(list, o -> "钱立".equals(((Doctor) o).name));
        Screens.click(row.findViewById(R.id.tv_name));
        Activity detail = Screens.next(doctors);
        assertEquals(FamousDoctorDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        Screens.await(() -> Screens.texts(screen).contains("关节损伤、运动创伤"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("市第六人民医院"));
        assertTrue(texts.contains("骨科点诊卡"));
    }

    @Test
    public void conditionsNoDoctorMeetsShowTheEmptyList() {
        Activity doctors = famousDoctors();
        ListView list = ((PullToRefreshListView) doctors.findViewById(R.id.refreshListView)).getRefreshableView();
        FamousDoctorsTypeLayout conditions = (FamousDoctorsTypeLayout) doctors.findViewById(R.id.typelayout);
        Screens.await(() -> conditions.departmentList != null && list.getChildCount() > 3);
        // 黄浦区 has only a cardiologist: 黄浦区 + 骨科 finds nobody
        Screens.click(conditions.findViewById(R.id.rl_area));
        ListView areas = (ListView) conditions.areaPop.getContentView().findViewById(R.id.lv_sort);
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        Screens.await(() -> !Screens.texts(list).contains("钱立"));
        assertTrue(Screens.texts(list).contains("赵国华"));
        Screens.click(conditions.findViewById(R.id.rl_department));
        ListView departments = (ListView) conditions.departmentPop.getContentView().findViewById(R.id.lv_sort);
        departments.performItemClick(departments.getChildAt(2), 2, 2);
        Screens.await(() -> Screens.texts(list).isEmpty());
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
