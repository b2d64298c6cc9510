/*
 * Checks TotalBasicInfoActivity for a logged-in worker. It reads the summary and insurance fields
 * once they load, opens and closes the detail panel, and toggles the two collapsible sections,
 * whose arrow icons follow their state. Only the loading step is awaited, on the name field; the
 * clicks after it take effect at once.
 */
package com.valrevan.ebao.hall.activity;

import android.view.View;
import android.widget.ImageView;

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

/** Basic information [5101] of the logged-in worker. */
@RunWith(RobolectricTestRunner.class)
public class TotalBasicInfoActivityTest {

    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, through
     * Robolectric's drawable shadow, so icons can be compared by id.
     */
    private static int arrow(TotalBasicInfoActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsBriefDetailInsuranceAndStates() {
        TotalBasicInfoActivity a = Robolectric.buildActivity(TotalBasicInfoActivity.class).setup().get();
        Screens.awaitText(a, R.id.basic_info_name, "王芳");
        assertEquals("230202198503150020", text(a, R.id.basic_info_si_num));
        assertEquals("2302021000150001", text(a, R.id.basic_info_card_num));
        assertEquals("女", text(a, R.id.bi_detatil_sex));
        assertEquals("1985-03-15", text(a, R.id.bi_detatil_birth_date));
        // category "1": the employer row
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_emptype).getVisibility());
        assertEquals("齐齐哈尔第一机床有限公司", text(a, R.id.si_info_unity));
        // five kinds, two to a line
        assertEquals("养老保险(参保缴费)、医疗保险(参保缴费)、\n失业保险(参保缴费)、工伤保险(参保缴费)、\n生育保险(参保缴费)",
                text(a, R.id.si_info_coll_state));
        // 168 months before plus 23 paid medical months in the data
        assertEquals("15年11个月", text(a, R.id.si_info_total_month));
        assertEquals("100000.00元", text(a, R.id.si_info_mi_jbfdx));

        // the detail opens and closes
        View detail = a.findViewById(R.id.basic_info_expandable_detail);
        // Opening the detail hides its own opener, and closing the detail brings the opener back.
        // At any time only the panel or the opener is visible.
        a.findViewById(R.id.action_expandable_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.action_expandable_detail).getVisibility());
        a.findViewById(R.id.action_close_detail).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_expandable_detail).getVisibility());

        // the two sections toggle with their arrows
        a.findViewById(R.id.action_expand_join_si_info).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.expandable_si_info).getVisibility());
        assertEquals(R.drawable.health_icon_arrow_unfold, arrow(a, R.id.action_expand_join_si_info));
        a.findViewById(R.id.action_expand_join_si_info).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.expandable_si_info).getVisibility());
        a.findViewById(R.id.action_expand_get_job_info).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.expandable_job_info).getVisibility());
        assertEquals(R.drawable.health_icon_arrow_unfold, arrow(a, R.id.action_expand_get_job_info));
    }
}
