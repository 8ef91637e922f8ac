/*
 * Drives the claim records screen in Robolectric. Each test logs in, opens the records from the My
 * tab, scrolls to a claim's row, opens its detail and acts on it, then checks what the backend's
 * store holds afterwards. claim(int, String) writes a claim straight into the server store under
 * the store's lock, and stored reads one back under the same lock. claim(String) is the matcher
 * that position, row and detail all use to pick that claim out of the adapter's items. position
 * waits until the adapter lists the claim, and row relies on that wait before it asks Screens.row
 * for the view.
 */
package com.belvalin.kingwishes.controller.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.claims.ClaimsListModel;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.HtmlViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import stubserver.Store;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClaimRecordsActivityTest {

    /** A claim of 张三's on the server, as a commit leaves it, with one ID photo; returns its case code. */
    static String claim(int status, String desCode) {
        // The id draws and the insert happen under the store's monitor, so other code that locks
        // the store cannot see a half-built claim or interleave its own nextId calls.
        Store store = Backend.SERVER.store;
        synchronized (store) {
            // fastjson's ordered constructor keeps the keys in insertion order.
            JSONObject claim = new JSONObject(true);
            // Both codes take fresh ids from nextId, so two seeded claims get different case codes
            // as long as the store does not repeat ids.
            claim.put("caseCode", "LP" + store.nextId());
            claim.put("batchCode", "B" + store.nextId());
            claim.put("userId", "1001");
            claim.put("caseStatus", status);
            // desCode may be null. The cancel test passes null, and the feedback test passes "1"
            // to put the claim into the problem state.
            claim.put("caseStatusDesCode", desCode);
            claim.put("description", "出院小结缺页，请补传完整的出院小结。");
            claim.put("source", "1");
            claim.put("fdid", "FD2001");
            claim.put("name", "张三");
            claim.put("applyTypeCode", "S2");
            claim.put("applyTypeName", "住院");
            claim.put("firstJzrq", "20250305");
            claim.put("payeeName", "张三");
            JSONObject groups = new JSONObject(true);
            groups.put("身份证明", new JSONArray());
            // The one ID-proof group holds the reference that saveFile returns for three bytes,
            // which is why the committed-images screen shows a first group numbered 1.
            groups.getJSONArray("身份证明").add(store.saveFile("claim", new byte[]{1, 2, 3}));
            claim.put("imageGroups", groups);
            store.table("claims").add(claim);
            return claim.getString("caseCode");
        }
    }

    /**
     * Returns whatever find yields for the case code, read under the same lock the writers take.
     */
    static JSONObject stored(String caseCode) {
        synchronized (Backend.SERVER.store) {
            return Backend.SERVER.store.find("claims", "caseCode", caseCode);
        }
    }

    static Predicate<Object> claim(String caseCode) {
        return item -> item instanceof ClaimsListModel && caseCode.equals(((ClaimsListModel) item).caseCode);
    }

    /** The listed claim's position in the records, once the list holds it. */
    static int position(ListView list, String caseCode) {
        // A one-element array lets the lambda hand the found index back out.
        int[] position = {-1};
        // await repeats the scan, because the adapter fills only after the records load. The first
        // matching index wins.
        Screens.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (claim(caseCode).test(list.getAdapter().getItem(i))) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        return position[0];
    }

    static ListView list(Activity records) {
        return ((PullToRefreshListView) records.findViewById(R.id.claimRecordsList)).getRefreshableView();
    }

    /** The row of the listed claim, scrolled to as a user does. */
    static View row(Activity records, String caseCode) {
        // The index is thrown away; the call only blocks until the claim is listed, so Screens.row
        // has something to scroll to.
        position(list(records), caseCode);
        return Screens.row(list(records), claim(caseCode)).findViewById(R.id.claim_content);
    }

    /** From the records to the detail of the listed claim. */
    static Activity detail(Activity records, String caseCode) {
        Screens.click(row(records, caseCode));
        // Screens.next returns the activity the click started, which here is the claim's detail.
        return Screens.next(records);
    }

    @Test
    public void showsAClaimsImagesAndCancelsIt() {
        // Status 1 with no status code is a claim in acceptance, so the detail should show the
        // accepted step.
        String caseCode = claim(1, null);
        Activity main = Screens.login("10001", "123456");
        Activity detail = detail(Screens.mine(main, "理赔记录"), caseCode);
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("受理"));

        // The application information block opens the committed images, grouped as they were
        // stored.
        Screens.click(detail.findViewById(R.id.application_information_layout));
        Activity images = Screens.next(detail);
        assertEquals(CommittedImagesActivity.class, images.getClass());
        Screens.await(() -> Screens.texts(images.findViewById(R.id.expandableListView)).contains("1. 身份证明"));

        // Cancelling must report success, finish the detail and leave status 5 in the store.
        Screens.click(detail.findViewById(R.id.cancel_btn));
        Screens.await(() -> "取消理赔成功！".equals(Screens.toast()));
        assertTrue(detail.isFinishing());
        assertEquals(5, stored(caseCode).getIntValue("caseStatus"));
        // the records opened again: the claim shows as cancelled
        TextView state = (TextView) row(Screens.mine(main, "理赔记录"), caseCode).findViewById(R.id.claim_state);
        assertEquals("取消", state.getText().toString());
    }

    @Test
    public void showsAClosedClaimsNotice() throws Exception {
        Activity records = Screens.mine(Screens.login("10001", "123456"), "理赔记录");
        // a row scrolled off and bound again to the paid claim (status 4) looks as a new row of it does
        ListAdapter claims = list(records).getAdapter();
        // LP2023001 and LP2024001 are not created here; they must already be among the seeded
        // user's records.
        int paid = position(list(records), "LP2023001");
        // A null convertView makes the adapter inflate a new row. Passing the row built for
        // LP2024001 instead makes it rebind a recycled view, so any view state it sets for only
        // some statuses has to be reset.
        View fresh = claims.getView(paid, null, null);
        View recycled = claims.getView(paid, claims.getView(position(list(records), "LP2024001"), null, null), null);
        for (int id : new int[]{R.id.acceptance_img, R.id.acceptancing_img, R.id.acceptancing_gifview, R.id.examine_img,
                R.id.examining_img, R.id.examining_gifview, R.id.complete}) {
            // Compares visibility and whether a background is set at all, not the drawable itself.
            assertEquals(fresh.findViewById(id).getVisibility(), recycled.findViewById(id).getVisibility());
            assertEquals(fresh.findViewById(id).getBackground() == null, recycled.findViewById(id).getBackground() == null);
        }
        for (int id : new int[]{R.id.acceptance_txt, R.id.examine_txt, R.id.complete_txt, R.id.claim_state}) {
            assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.findViewById(id)).getCurrentTextColor());
        }
        Activity detail = detail(records, "LP2024001");
        // The paid amount must show on the detail as well as in the notice page checked below.
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("￥356.00"));
        Screens.click(detail.findViewById(R.id.claim_notice_layout));
        Activity notice = Screens.next(detail);
        assertEquals(HtmlViewActivity.class, notice.getClass());
        // Backend.served returns the bytes behind the URL the web view last loaded, so the
        // notice's HTML can be checked as text.
        String url = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(new String(Backend.served(url), StandardCharsets.UTF_8).contains("赔付金额：￥356.00"));
    }

    @Test
    public void answersTheFeedbackAndAddsTheMissingDocuments() throws Exception {
        // Status 2 with status code "1" is the problem state; the detail must show the seeded
        // description as its hint.
        String caseCode = claim(2, "1");
        Activity detail = detail(Screens.mine(Screens.login("10001", "123456"), "理赔记录"), caseCode);
        assertEquals("出院小结缺页，请补传完整的出院小结。", ((TextView) detail.findViewById(R.id.problem_case_hint_tv)).getText().toString());

        Screens.click(detail.findViewById(R.id.tv_tite_right));
        Activity feedback = Screens.next(detail);
        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("出院小结已重新拍摄，请查收");
        Screens.click(feedback.findViewById(R.id.submit_btn));
        // The thank-you dialog appears only after the server answers, so the test waits for it
        // before checking the feedback row in the store.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("感谢您的宝贵建议，我们将及时作出回复！", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("出院小结已重新拍摄，请查收", Backend.SERVER.store.find("claimFeedback", "caseCode", caseCode).getString("content"));

        // The upload screen opened from the problem detail reuses the self-help upload helpers,
        // here for the discharge-summary group.
        Screens.click(detail.findViewById(R.id.upload_problem_data_btn));
        Activity upload = Screens.next(detail);
        SelfHelpUploadCaseActivityTest.addPhotos(upload, "出院小结", SelfHelpUploadCaseActivityTest.photo("squares"));
        Screens.await(() -> SelfHelpUploadCaseActivityTest.photos(upload, "出院小结") == 1);
        Screens.click(upload.findViewById(R.id.commit_claims_btn));
        // The server marks the supplement with status code "3", and the group then holds exactly
        // the one added photo.
        Screens.await(() -> "3".equals(stored(caseCode).getString("caseStatusDesCode")));
        assertEquals(1, stored(caseCode).getJSONObject("imageGroups").getJSONArray("出院小结").size());
    }
}
