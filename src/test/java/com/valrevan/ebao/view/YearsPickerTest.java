/*
 * Opens YearsPicker over a plain view and reads the popup that Robolectric records. It checks that
 * the ten rows run from this year down to nine years back. Clicking a row must report that row's
 * year to the listener and close the popup.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The year drop-down: the last ten years, newest first; a pick closes it and reports the year.
 */
@RunWith(RobolectricTestRunner.class)
public class YearsPickerTest {

    @Test
    public void showsTenYearsAndReportsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // The anchor sits in the activity's content, so the popup has a shown view to anchor to.
        activity.setContentView(anchor);
        final String[] picked = new String[1];
        YearsPicker picker = new YearsPicker(activity, new YearsPicker.OnYearsSelectedListener() {
            @Override
            public void onYearsSelected(String year) {
                picked[0] = year;
            }
        });
        picker.showPopupWindow(anchor);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView years = (ListView) popup.getContentView();

        // Years come from the clock, so the expected values are derived from the current year
        // rather than fixed.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(10, years.getCount());
        assertEquals(String.valueOf(thisYear), years.getItemAtPosition(0));
        assertEquals(String.valueOf(thisYear - 9), years.getItemAtPosition(9));

        // Row 2 holds the current year minus 2.
        years.performItemClick(years.getAdapter().getView(2, null, years), 2, 2);
        assertEquals(String.valueOf(thisYear - 2), picked[0]);
        assertFalse(popup.isShowing());
    }
}
