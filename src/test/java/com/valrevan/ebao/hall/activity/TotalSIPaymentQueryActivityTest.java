/*
 * Checks the social insurance payment screens: the year's months, each with one status icon per
 * insurance, and the padding and legend that follow the scroll position. It also covers a month's
 * detail, with its five insurance kinds and the agency, and the empty state for a year without
 * payments. Icons are identified through Robolectric's shadow by the drawable resource they were
 * created from.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The five insurances' payments [5201] by year with status icons, and a row's detail [5202]. */
@RunWith(RobolectricTestRunner.class)
public class TotalSIPaymentQueryActivityTest {

    /**
     * Logs in afresh so the list loads for the same user on each run.
     */
    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
    }

    /** The row's month text and its five icons (养老, 医疗, 失业, 工伤, 生育). */
    private static String row(View row) {
        // The row's first child is a group: cell 0 is the month text and cells 1 to 5 are the
        // icons. An icon that is neither the paid nor the unpaid drawable reads none, so a third
        // state still gives a string to compare.
        ViewGroup cells = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        StringBuilder s = new StringBuilder(((TextView) cells.getChildAt(0)).getText());
        for (int i = 1; i <= 5; i++) {
            // Reads the resource id the drawable was created from; a drawable set any other way
            // would match neither id.
            int icon = shadowOf(((ImageView) cells.getChildAt(i)).getDrawable()).getCreatedFromResId();
            s.append(icon == R.drawable.social_icon_pay ? " pay" : icon == R.drawable.social_icon_unpaid ? " unpaid" : " none");
        }
        return s.toString();
    }

    @Test
    public void paymentsByYearAndDetail() {
        TotalSIPaymentQueryActivity a = Robolectric.buildActivity(TotalSIPaymentQueryActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.payment_content);
        Screens.awaitRows(list, 12);
        View first = list.getAdapter().getView(0, null, list);
        // The newest month comes first, with all five kinds unpaid; the next month is paid in all
        // five.
        assertEquals("2026-12 unpaid unpaid unpaid unpaid unpaid", row(first));
        assertEquals("2026-11 pay pay pay pay pay", row(list.getAdapter().getView(1, null, list)));
        // scrolled to the bottom the list leaves room above the legend; in the middle the legend hides
        View content = a.findViewById(R.id.payment_ll_content);
        // Selecting the last of the 12 rows scrolls to the bottom; idling the main looper runs the
        // scroll callbacks before the padding is read.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.payment_query_listview_bottom), content.getPaddingBottom());
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // In the middle the padding returns to 0.
        assertEquals(0, content.getPaddingBottom());
        assertEquals(View.GONE, a.findViewById(R.id.query_payment_bottom_tag).getVisibility());

        // a row opens its detail
        list.performItemClick(first, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(TotalSIPaymentDetailActivity.class.getName(), intent.getComponent().getClassName());
        TotalSIPaymentDetailActivity d = Robolectric.buildActivity(TotalSIPaymentDetailActivity.class, intent).setup().get();
        ExpandableListView kinds = (ExpandableListView) d.findViewById(R.id.lv_si_detail);
        Screens.awaitRows(kinds, 5);
        assertEquals("2026-12", text(d, R.id.tv_si_period));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_si_head).getVisibility());
        ExpandableListAdapter adapter = kinds.getExpandableListAdapter();
        // Group 0 is the first insurance kind with its base and personal amount; its child names
        // the agency and county.
        View kind = adapter.getGroupView(0, false, null, kinds);
        assertEquals("养老保险", text(kind, R.id.si_type));
        assertEquals("4500.00", text(kind, R.id.si_base_line));
        assertEquals("360.00", text(kind, R.id.si_person));
        View agency = adapter.getChildView(0, 0, true, null, kinds);
        assertEquals("齐齐哈尔市社会保险事业管理局", text(agency, R.id.tv_si_org_name));
        assertEquals("龙沙区", text(agency, R.id.tv_county));

        // a year without payments shows the empty text
        Screens.pickYear(a, "2020");
        Screens.awaitVisible(a, R.id.empty);
        assertEquals("没有获取到相关数据", text(a, R.id.empty));
        assertEquals(View.GONE, a.findViewById(R.id.layout_content).getVisibility());
    }
}
