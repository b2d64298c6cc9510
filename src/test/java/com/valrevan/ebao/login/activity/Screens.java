package com.valrevan.ebao.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.support.Portal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.valrevan.app.request.callback.CallbackRegistry;

import static org.robolectric.Shadows.shadowOf;

/** Drives the account screens as a user: type, click, wait for the portal, follow started screens. */
public final class Screens {

    private static final List<Intent> started = new ArrayList<Intent>();

    private Screens() {
    }

    /** Portal up, nobody logged in, screens of earlier tests closed. */
    public static void reset() {
        Portal.start();
        Portal.logout();
        ActivityNavigator.getInstance().finishAll(null);
        CallbackRegistry.getInstance().clear();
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
        type(login, com.valrevan.ebao.qiqihar.R.id.et_login_username, name);
        type(login, com.valrevan.ebao.qiqihar.R.id.et_login_password, password);
        noToasts();
        click(login, com.valrevan.ebao.qiqihar.R.id.btn_login_click);
        awaitToast("登录成功");
    }
}
