/*
 * Runs PolicyLawQueryActivity in both of its modes, policies and laws and the service guide; the
 * mode comes from the INTENT_FLAG string extra. The test filters the policy list by insurance type
 * with tab 0 and by person type with the multi-select panel of tab 1. It checks the empty view,
 * the reset of the panel and the document a row opens. setUp resets Screens before the test.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.ExpandTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Policies and laws, and the service guide, searched by the filters of the global configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyLawQueryActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void listsPoliciesByInsuranceAndPersonTypeAndTheServiceGuide() {
        // The mode extra decides both the title and which documents are listed.
        PolicyLawQueryActivity a = start(PolicyLawQueryActivity.INTENT_POLICY_LAW);
        ListView list = (ListView) a.findViewById(R.id.policy_law_content_listview);
        Screens.awaitRows(list, 3);
        assertEquals("政策法规查询", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("关于调整职工医保住院起付标准和支付比例的通知", Screens.text(list, 0, R.id.tv_policy_title));

        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.expandtab_view);
        // With "养老保险" the list narrows to one row and the tab shows the pick; with "医疗保险" it holds
        // two rows.
        Screens.pick(Screens.openTab(tabs, 0), "养老保险");
        Screens.awaitRows(list, 1);
        assertEquals("养老保险", ((TextView) tabs.getChildAt(0)).getText().toString());
        Screens.pick(Screens.openTab(tabs, 0), "医疗保险");
        Screens.awaitRows(list, 2);
        // Tab 1 opens a panel where a pick only takes effect after "完成" is pressed.
        View panel = Screens.openTab(tabs, 1);
        Screens.pick(panel, "城乡居民");
        Screens.withText(panel, "完成").performClick();
        // No medical-insurance policy matches "城乡居民", so the list empties and the empty view shows
        // its text.
        Screens.awaitRows(list, 0);
        assertEquals("未找到相关数据", ((TextView) a.findViewById(android.R.id.empty)).getText().toString());
        // The panel is looked up again after the tab is reopened, and the fresh view is used for
        // its buttons.
        panel = Screens.openTab(tabs, 1);
        // "重置" clears the person-type choice; "完成" then applies the cleared filter, which brings
        // back the two medical-insurance rows.
        Screens.withText(panel, "重置").performClick();
        Screens.withText(panel, "完成").performClick();
        Screens.awaitRows(list, 2);
        Screens.clickRow(list, 1);
        // A row opens its document, identified by the docSsId extra.
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals("SS6001", doc.getStringExtra("docSsId"));

        PolicyLawQueryActivity guide = start(PolicyLawQueryActivity.INTENT_WORK_GUIDE);
        ListView guides = (ListView) guide.findViewById(R.id.policy_law_content_listview);
        Screens.awaitRows(guides, 3);
        assertEquals("办事指南查询", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("异地就医备案办理指南", Screens.text(guides, 0, R.id.tv_policy_title));
    }

    /**
     * Builds and starts the activity with the given mode string as its INTENT_FLAG extra.
     */
    private static PolicyLawQueryActivity start(String siDic) {
        return Robolectric.buildActivity(PolicyLawQueryActivity.class,
                new Intent().putExtra(PolicyLawQueryActivity.INTENT_FLAG, siDic)).setup().get();
    }
}
