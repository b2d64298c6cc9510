/*
 * Robolectric tests that build a real Activity, create a filter view on it, give it items and a
 * listener, then drive clicks through the view and check what the listener received. Each listener
 * appends its arguments to the shared buffer without separators, and each test asserts the whole
 * concatenated string in one comparison. The order of the clicks is therefore part of what is
 * checked.
 */
package com.valrevan.ebao.view.filter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valrevan.ebao.view.filter.listener.OnFilterDoubleClickListener;
import com.valrevan.ebao.view.filter.listener.OnFilterSingleClickListener;
import com.valrevan.ebao.view.filter.model.FilterGroup;
import com.valrevan.ebao.view.filter.model.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The filter lists report the chosen item with the list's index (and the group in the panel).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterListViewTest {

    /**
     * JUnit 4 makes a new test instance for every test method, so this buffer starts empty in each
     * test.
     */
    private final StringBuilder heard = new StringBuilder();

    /**
     * Values are the 1-based positions as text: items("全部", "龙沙区", "建华区") gives values "1", "2",
     * "3". That is why the item at position 2 reports the value "3".
     */
    private static ArrayList<FilterItem> items(String... names) {
        ArrayList<FilterItem> out = new ArrayList<FilterItem>();
        for (int i = 0; i < names.length; i++) {
            out.add(new FilterItem(String.valueOf(i + 1), names[i]));
        }
        return out;
    }

    @Test
    public void singleListReportsItsIndexAndThePickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterSingleListView list = new FilterSingleListView(activity);
        list.setIndex(1);
        list.setFilterData(items("全部", "龙沙区", "建华区"));
        list.setOnClickFilterSingleListItem(new OnFilterSingleClickListener() {
            @Override
            public void onClickFilterSingeItem(int index, int position, FilterItem item) {
                heard.append(index).append(position).append(item.getName()).append(item.getValue());
            }
        });
        // Clicks position 2 with id 2, using a view freshly made by the adapter. The expected
        // "12建华区3" reads as index 1, position 2, name 建华区 and value 3.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("12建华区3", heard.toString());
    }

    @Test
    public void panelReportsTheGroupAndItemThenCompleteAndReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterDoubleListView panel = new FilterDoubleListView(activity);
        panel.setIndex(2);
        panel.setDoubleFilterData(new ArrayList<FilterGroup>(Arrays.asList(
                new FilterGroup("HOSP01", "医院等级", items("三级", "二级")),
                new FilterGroup("HOSP02", "医院类型", items("综合", "专科", "中医")))));
        panel.setOnClickFilterDoubleListItem(new OnFilterDoubleClickListener() {
            @Override
            public void onClickFilterDoubleItem(int index, int group, int position, FilterItem item) {
                heard.append(index).append(group).append(position).append(item.getName());
            }

            @Override
            public void onClickComplete() {
                heard.append(";完成");
            }

            @Override
            public void onClickReset() {
                heard.append(";重置");
            }
        });
        // The test relies on the panel's layout: its first child holds the group views inside its
        // own first child. The second group's grid is taken to be the fourth child of that
        // container.
        ViewGroup groups = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        GridView second = (GridView) groups.getChildAt(3);
        // Position 2 in the second group is 中医. The expected "212中医" reads as index 2, group 1,
        // position 2 and that name.
        second.performItemClick(second.getAdapter().getView(2, null, second), 2, 2);
        ViewGroup buttons = (ViewGroup) panel.getChildAt(1);
        // Per the assertion, button child 1 fires onClickComplete and child 0 fires onClickReset,
        // so the expected text ends ";完成;重置" in click order.
        buttons.getChildAt(1).performClick();
        buttons.getChildAt(0).performClick();
        assertEquals("212中医;完成;重置", heard.toString());
    }
}
