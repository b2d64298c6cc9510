/*
 * Drives the complaint screens end to end under Robolectric: the list's rows, the notice, the
 * form's checks and draft, submission, and the detail screen. One test walks the flow in order,
 * and each step starts from the activity the previous step launched. The helper next takes the
 * intent an activity last started and builds that activity from it. The complain_edit_info
 * preferences carry the draft from one form instance to the next.
 */
package com.valrevan.ebao.hall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrevan.ebao.hall.adapter.ComplainListAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO.ComplainHistroy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.valrevan.ebao.support.Screens.text;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The complaint list [12101], notice, the form with its checks and draft [12103], detail [12102]. */
@RunWith(RobolectricTestRunner.class)
public class TotalComplainReportActivityTest {

    /**
     * Logs the test user in afresh and clears the complain_edit_info preferences, so a draft left
     * by another test cannot prefill the form or enable submit.
     */
    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
        RuntimeEnvironment.getApplication().getSharedPreferences("complain_edit_info", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    /**
     * Takes the intent that from most recently started, fails unless it targets cls, and then
     * builds, creates, starts and resumes cls from that same intent so its extras reach it. Each
     * call consumes the intent, so a second call for one launch finds none.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Binds the row, clicks it and builds the detail screen it starts. It waits until the detail
     * shows the row's organisation name, then checks that the complaint ids match, so a detail
     * loaded for another row fails here. The list's context must be the launching activity for the
     * cast to hold.
     */
    private static ComplainReportDetailActivity detail(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        list.performItemClick(v, row, row);
        ComplainReportDetailActivity d = next((Activity) list.getContext(), ComplainReportDetailActivity.class);
        Screens.awaitText(d, R.id.tv_complain_entname, text(v, R.id.tv_complain_org_name));
        assertEquals(text(v, R.id.tv_complain_id), text(d, R.id.tv_complain_id));
        return d;
    }

    @Test
    public void listNoticeFormDraftAndDetail() {
        TotalComplainReportActivity home = Robolectric.buildActivity(TotalComplainReportActivity.class).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.listview);
        // The first reply arrives asynchronously; before is the server's count, and later the test
        // expects exactly one more row after submitting.
        Screens.awaitRows(list, 1);
        int before = list.getAdapter().getCount();

        // a reply without a list keeps the rows; the next list replaces them
        ComplainListAdapter adapter = (ComplainListAdapter) list.getAdapter();
        // Copies the current rows out of the adapter so the same data can be fed back in.
        List<ComplainHistroy> rows = new ArrayList<ComplainHistroy>();
        for (int i = 0; i < before; i++) {
            rows.add((ComplainHistroy) adapter.getItem(i));
        }
        // A null list stands for a reply without rows: the count must stay at before rather than
        // drop to zero.
        adapter.setListData(null);
        assertEquals(before, adapter.getCount());
        adapter.setListData(rows);
        assertEquals(before, adapter.getCount());
        // the same list passed again keeps its rows
        adapter.setListData(rows);
        assertEquals(before, adapter.getCount());

        // notice, then the form
        home.findViewById(R.id.layout_bottom).performClick();
        // Tapping the bottom bar on the list opens the notice, and tapping it on the notice opens
        // the form and finishes the notice.
        ComplainReportNoticeActivity notice = next(home, ComplainReportNoticeActivity.class);
        notice.findViewById(R.id.layout_bottom).performClick();
        assertTrue(notice.isFinishing());
        ComplainReportEditActivity edit = next(notice, ComplainReportEditActivity.class);
        // The complainant fields are filled from the logged-in user asynchronously, hence the wait
        // on the ID before the name is read.
        Screens.awaitText(edit, R.id.tv_complain_id, "230202198503150020");
        assertEquals("王芳", text(edit, R.id.tv_complain_name));

        // submit needs the unit, the facts and the request
        View submit = edit.findViewById(R.id.btn_submit);
        type(edit, R.id.et_complain_entname, "某某药店");
        type(edit, R.id.et_complain_factdesc, "将保健品按药品结算");
        // Two of the three required fields are filled, so submit stays disabled.
        assertFalse(submit.isEnabled());
        // Request text made only of spaces counts as empty.
        type(edit, R.id.et_complain_reqdesc, "  ");
        assertFalse(submit.isEnabled());
        type(edit, R.id.et_complain_reqdesc, "请核查");
        assertTrue(submit.isEnabled());
        // The counter shows the fact text's length over the 200 limit: the nine characters typed
        // give 9/200.
        assertEquals("9/200", text(edit, R.id.tv_complain_factdesc_num));
        // A badly formed unit phone does not disable submit; it is refused only when submit is
        // clicked, with a toast.
        type(edit, R.id.et_complain_entphone, "12345");
        submit.performClick();
        assertEquals("请输入正确格式单位联系电话！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_complain_entphone, "0452-2711234");
        // new char[201] holds 201 NUL characters, and replace turns them into 201 copies of one
        // character, one over the limit, so submit shows the over-limit toast.
        type(edit, R.id.et_complain_factdesc, new String(new char[201]).replace('\0', '多'));
        submit.performClick();
        assertEquals("内容已超过最大限制", ShadowToast.getTextOfLatestToast());

        // Back keeps the draft; the form opens with it again
        type(edit, R.id.et_complain_factdesc, "将保健品按药品结算");
        // Turns anonymity on; the detail screen later shows it as 是, with the complainant section
        // hidden.
        edit.findViewById(R.id.toggle_anmflag).performClick();
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // A fresh form built without an intent must restore the unit, phone and facts from the
        // saved draft and come up with submit enabled.
        edit = Robolectric.buildActivity(ComplainReportEditActivity.class).setup().get();
        Screens.awaitText(edit, R.id.tv_complain_id, "230202198503150020");
        assertEquals("某某药店", text(edit, R.id.et_complain_entname));
        assertEquals("0452-2711234", text(edit, R.id.et_complain_entphone));
        assertTrue(edit.findViewById(R.id.btn_submit).isEnabled());

        // sent: the draft is gone and the list, back from the notice, shows the new complaint first
        edit.findViewById(R.id.btn_submit).performClick();
        // The success toast is awaited because the request is asynchronous; after it the form
        // finishes and the draft key complain is gone.
        Screens.awaitToast("提交成功");
        assertTrue(edit.isFinishing());
        assertFalse(edit.getSharedPreferences("complain_edit_info", Context.MODE_PRIVATE).contains("complain"));
        // Delivers a cancelled result for the list's request to the notice screen. Even with
        // RESULT_CANCELED the list reloads and must then show before + 1 rows, with the new
        // complaint on top.
        shadowOf(home).receiveResult(new Intent(home, ComplainReportNoticeActivity.class), Activity.RESULT_CANCELED, null);
        Screens.awaitRows(list, before + 1);
        assertEquals("某某药店", text(list.getAdapter().getView(0, null, list), R.id.tv_complain_org_name));

        // the anonymous one hides the complainant; the earlier one shows him
        ComplainReportDetailActivity d = detail(list, 0);
        assertEquals("是", text(d, R.id.tv_complain_anmflag));
        assertEquals(View.GONE, d.findViewById(R.id.layout_base_info).getVisibility());
        // With before + 1 rows, index before is the last row, a complaint that existed before this
        // test; its detail shows the complainant.
        d = detail(list, before);
        assertEquals("否", text(d, R.id.tv_complain_anmflag));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_base_info).getVisibility());
        assertEquals("王芳", text(d, R.id.tv_complain_name));
    }
}
