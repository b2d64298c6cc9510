package com.valrevan.ebao.convenient;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.activity.LaunchActivity;
import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.support.Portal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import cn.valrevan.app.init.DataCacheManager;
import cn.valrevan.app.request.callback.CallbackRegistry;
import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the convenience screens: a clean start with the global configuration stored, list
 * rows read as the user sees them, searches, filter panels, and extra portal rows for paging.
 */
public final class Ui {

    private Ui() {
    }

    /** Portal up, no screens or location listeners left by other tests, the configuration stored as LaunchActivity stores it. */
    public static void setUp() {
        Portal.start();
        CallbackRegistry.getInstance().clear();
        DataCacheManager.getInstance().clear();
        // as the home screen does before any list shows images
        AndroidApplication.getInstance().initImageLoader(RuntimeEnvironment.getApplication());
        if (GlobalConfStore.getConf() == null) {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            Portal.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return GlobalConfStore.getConf() != null;
                }
            });
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's TextView shows a text starting with prefix. */
    public static void awaitText(final Activity a, final int id, final String prefix) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, id).startsWith(prefix);
            }
        });
    }

    /** The list's own adapter (without header and footer rows). */
    public static Adapter data(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static int rows(ListView list) {
        return data(list) == null ? 0 : data(list).getCount();
    }

    /** Waits until the list shows n rows. */
    public static void awaitRows(final ListView list, final int n) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    public static View row(ListView list, int i) {
        return data(list).getView(i, null, list);
    }

    public static String text(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    public static void clickRow(ListView list, int i) {
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
    }

    /** Taps the list's load-more footer. */
    public static void loadMore(ListView list) {
        Adapter a = list.getAdapter();
        a.getView(a.getCount() - 1, null, list).performClick();
    }

    /** Types the text into a search bar (CommomSearchLayout) and presses the search key. */
    public static void search(View bar, String text) {
        EditText edit = (EditText) bar.findViewById(R.id.view_search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens tab i of an ExpandTabView and returns its panel (the popup's content). */
    public static View openTab(ViewGroup tabs, int i) {
        tabs.getChildAt(i).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the item showing text in the first list or grid below root that holds it. */
    public static boolean pick(View root, String text) {
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (withText(v, text) != null) {
                    return list.performItemClick(v, i, i) || true;
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (pick(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first TextView below root showing exactly text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Adds n copies of the first row of a portal list, far away (about 100 km north), outside every
     * district and filter, named "<list>分页N", so a list has more than one page. Done once.
     */
    public static void addFarRows(String list, String idKey, String nameKey, int n, String... filterKeys) {
        JsonArray rows = portal(list);
        JsonObject first = rows.get(0).getAsJsonObject();
        if (rows.get(rows.size() - 1).getAsJsonObject().get(nameKey).getAsString().contains("分页")) {
            return;
        }
        for (int i = 0; i < n; i++) {
            JsonObject row = first.deepCopy();
            row.addProperty(idKey, "P" + i);
            row.addProperty(nameKey, list + "分页" + i);
            row.addProperty("addr", "远郊" + i + "号");
            row.addProperty("district", "239999");
            row.addProperty("latitude", String.valueOf(48.3 + i * 0.001));
            for (String key : filterKeys) {
                row.addProperty(key, "9");
            }
            rows.add(row);
        }
    }

    /** A list of the portal stand-in's in-memory data. */
    public static JsonArray portal(String list) {
        try {
            Method m = PortalServer.class.getDeclaredMethod("list", String.class);
            m.setAccessible(true);
            return (JsonArray) m.invoke(Portal.start(), list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
