/*
 * Logs a user in once, then opens every activity listed in the app's package info with Robolectric
 * and records each one that throws. Each intent carries the extras that extrasFor builds for that
 * screen, looked up by simple class name. Failures are collected as "name: exception" rather than
 * stopping at the first one. The final equality check against an empty list therefore prints every
 * broken screen in one assertion message.
 */
package com.belvalin.kingwishes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belvalin.EmployeeBenefit.data.bean.Drugstore;
import com.belvalin.EmployeeBenefit.data.bean.claims.ClaimsListModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.InquiryCenterModel;
import com.belvalin.kingwishes.controller.PharmacyDetailsActivity;
import com.belvalin.kingwishes.controller.claims.ApplicationTypeActivity;
import com.belvalin.kingwishes.controller.claims.ChoosePeopleActivity;
import com.belvalin.kingwishes.controller.claims.ClaimRecordsDetailActivity;
import com.belvalin.kingwishes.controller.onlineInquiry.InquiryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobile.wonders.octopus.webcontainer.WondersJsController;

/**
 * Every activity of the manifest opens for a logged-in user, with the extras its callers give:
 * its layout inflates and its lookups and ButterKnife bindings find their views.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    /**
     * Keyed on the simple class name, the part after the last dot. Any screen not named here gets
     * an empty bundle.
     */
    static Bundle extrasFor(String name) {
        Bundle b = new Bundle();
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "ModifyPayPwdActivity": b.putString("type", "4"); break;
            case "OrdersPayActivity": b.putStringArrayList("orderIdList", new ArrayList<String>()); break;
            // Screens that read a serialized model get an empty bean or an empty list of the type
            // they cast to.
            case "PharmacyDetailsActivity": b.putSerializable(PharmacyDetailsActivity.DRUGSTORE, new Drugstore()); break;
            case "ApplicationTypeActivity": b.putSerializable(ApplicationTypeActivity.APPLICATION_TYPE_MODEL, new ArrayList<>()); break;
            case "ChoosePeopleActivity": b.putSerializable(ChoosePeopleActivity.APLICATION_PEOPLE_MODEL, new ArrayList<>()); break;
            case "ClaimRecordsDetailActivity":
                ClaimsListModel claim = new ClaimsListModel();
                claim.caseStatus = 1;
                b.putSerializable(ClaimRecordsDetailActivity.CLAIMS_LIST_MODEL, claim);
                break;
            case "InquiryDetailActivity":
                InquiryCenterModel question = new InquiryCenterModel();
                question.setSex("1");
                question.setReplayNum("0");
                b.putSerializable(InquiryDetailActivity.INQUIRY_CENTER_MODEL, question);
                break;
            // An empty JSON object given as the parameter string.
            case "LPFragmentActivity": b.putString("paramStr", "{}"); break;
            case "WebViewActivity":
                // Each of the five keys gets the placeholder "x".
                for (String key : new String[] {"client_id", "response_type", "redirect_uri", "scope", "packageName"}) {
                    b.putString(key, "x");
                }
                break;
            // about:blank gives the web container a URL that loads nothing from the network.
            case "WondersJsController": b.putString(WondersJsController.KEY_LOADURL, "about:blank"); break;
            default:
        }
        return b;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpens() throws Exception {
        // Logging in first means every screen opens with a logged-in session.
        Screens.login("10001", "123456");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // For an activity-alias, targetActivity names the real class, which Class.forName and
            // buildActivity need; for an ordinary activity it is null and the name is used.
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            try {
                Intent intent = new Intent().putExtras(extrasFor(name));
                // left open: a reply that comes after would meet a destroyed screen
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
            } catch (Throwable e) {
                // Throwable also catches errors such as a missing class or a failed inflation, so
                // one bad screen does not hide the others.
                failed.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
