package com.valrevan.ebao.hall.activity;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;

/** Medical payments [5501] by year, the worker's and the non-worker's rows. */
@RunWith(RobolectricTestRunner.class)
public class TotalMIPaymentQueryActivityTest {

    @Before
    public void setUp() {
        Portal.logout();
    }

    /** Opens the screen and waits for its rows. */
    private static ExpandableListAdapter open(int rows) {
        TotalMIPaymentQueryActivity a = Robolectric.buildActivity(TotalMIPaymentQueryActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.mi_payment_lv);
        Screens.awaitRows(list, rows);
        assertEquals(View.VISIBLE, a.findViewById(R.id.si_detail_index).getVisibility());
        return list.getExpandableListAdapter();
    }

    @Test
    public void workerAndNonWorkerRows() {
        Portal.login("wangfang");
        // the current year's twelve months, newest first; December is not paid yet
        ExpandableListAdapter adapter = open(12);
        View row = adapter.getGroupView(0, false, null, null);
        assertEquals("2026-12", text(row, R.id.tv_date));
        assertEquals("未缴费", text(row, R.id.tv_pay_statu));
        assertEquals("90.00", text(row, R.id.tv_coll));
        // a worker's detail: the agency, then base, employer's and own share, county and month;
        // binding it asks the list for no new layout
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        View detail = adapter.getChildView(0, 0, true, null, null);
        assertEquals(0, changes[0]);
        assertEquals("齐齐哈尔市社会保险事业管理局", text(detail, R.id.tv_org_name));
        View kind = detail.findViewById(R.id.layout_type);
        assertEquals("医疗保险:", text(kind, R.id.tv_type));
        assertEquals("4500.00", text(kind, R.id.tv_base));
        assertEquals("360.00", text(kind, R.id.tv_org_coll));
        assertEquals("90.00", text(kind, R.id.tv_self_coll));
        assertEquals("龙沙区", text(detail, R.id.tv_addr));

        // a resident (role 3) pays by year: the year only, and grade, subsidy, county
        Portal.logout();
        JsonObject user = new Gson().toJsonTree(Portal.login("zhaolei")).getAsJsonObject();
        user.addProperty("roleId", "3");
        UserManager.getInstance().setUser(new Gson().fromJson(user, UserDTO.class));
        adapter = open(12);
        row = adapter.getGroupView(0, false, null, null);
        assertEquals("2026", text(row, R.id.tv_date));
        assertEquals("已缴费", text(row, R.id.tv_pay_statu));
        detail = adapter.getChildView(0, 0, true, null, null);
        assertEquals("退休人员", text(detail, R.id.tv_grade));
        assertEquals("0.00", text(detail, R.id.tv_gov_call));
        assertEquals("建华区", text(detail, R.id.tv_addr));
    }
}
