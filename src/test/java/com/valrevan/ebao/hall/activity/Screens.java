package com.valrevan.ebao.hall.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.support.Portal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the hall screens: waits for a view, reads texts, picks from the year picker. */
final class Screens {

    private Screens() {
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Idles until the view shows the text (a reply has filled it); fails showing what it shows. */
    static void awaitText(final Activity a, final int id, final String expected) {
        try {
            Portal.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(text(a, id));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected <" + expected + "> but was <" + text(a, id) + ">");
        }
    }

    /** Idles until the list has so many rows. */
    static void awaitRows(final AdapterView<?> list, final int rows) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() >= rows;
            }
        });
    }

    static void awaitToast(final String toast) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Idles until the view is shown. */
    static void awaitVisible(final Activity a, final int id) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Taps the year in the open year picker (rows read "2025年"). */
    static void pickYear(String year) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ((year + "年").equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no year " + year);
    }
}
