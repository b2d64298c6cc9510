package com.valrevan.ebao.support;

import android.app.Activity;
import android.content.Intent;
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
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.GlobalConfStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.valrevan.app.init.DataCacheManager;
import cn.valrevan.app.request.callback.CallbackRegistry;
import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a user: type, click, wait for the portal, read views and list rows, follow
 * started screens; a clean start with the global configuration stored.
 */
public final class Screens {

    private static final List<Intent> started = new ArrayList<Intent>();

    private Screens() {
    }

    /**
     * Portal up, nobody logged in, screens and listeners of earlier tests gone, the configuration
     * stored as LaunchActivity stores it.
     */
    public static void reset() {
        Portal.start();
        Portal.logout();
        ActivityNavigator.getInstance().finishAll(null);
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
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the start screen's Home is no screen of the test
            }
        }
        started.clear();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Forgets the toasts shown so far, to wait for a later one. */
    public static void noToasts() {
        ShadowToast.reset();
    }

    /** Waits until a toast shown since noToasts() reads text. */
    public static void awaitToast(final String text) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the screen's TextView shows the text (a reply has filled it). */
    public static void awaitText(final Activity a, final int id, final String expected) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        });
    }

    /** Waits until the view is shown. */
    public static void awaitVisible(final Activity a, final int id) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Waits until a screen of class cls is started; returns its intent. */
    public static Intent awaitStarted(final Class<?> cls) {
        final Intent[] found = new Intent[1];
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    started.add(i);
                }
                for (Intent s : started) {
                    if (s.getComponent() != null && cls.getName().equals(s.getComponent().getClassName())) {
                        found[0] = s;
                    }
                }
                return found[0] != null;
            }
        });
        started.remove(found[0]);
        return found[0];
    }

    /** Waits for the screen of class cls to be started and opens it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return open(cls, awaitStarted(cls));
    }

    /** Logs in through the login screen (so the login key is saved as a user's login saves it). */
    public static void login(String name, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_password, password);
        noToasts();
        click(login, R.id.btn_login_click);
        awaitToast("登录成功");
    }

    /** Taps the title's year button and the year in the picker (rows read "2025年"). */
    public static void pickYear(Activity a, String year) {
        // the screen's own first request ends first, so its reply cannot land after the picked year's
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(a, R.id.rightBtn);
        if (!pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), year + "年")) {
            throw new AssertionError("no year " + year);
        }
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
        return text(row(list, i), id);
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
