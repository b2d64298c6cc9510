package com.valrevan.ebao.support;

import android.os.Looper;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;
import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the portal stand-in once on a free port of this machine and points the app's
 * base URL at it; logs a user in; waits for Volley's replies while idling the main looper.
 */
public final class Portal {

    private static PortalServer server;

    private Portal() {
    }

    /**
     * Starts the stand-in, unless ebao.base.url already names a running one (as the README's run of
     * the app does); returns the server started here, or null.
     */
    public static synchronized PortalServer start() {
        if (server == null && System.getProperty("ebao.base.url") == null) {
            try {
                server = PortalServer.start(0, "stubs/portal-data.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ebao.base.url", "http://127.0.0.1:" + server.getPort() + PortalServer.CONTEXT);
        }
        return server;
    }

    /**
     * Logs the user in through AccountApi as LoginActivity does (password abc123) and keeps the user
     * in UserManager, so a test can start behind the login.
     */
    public static UserDTO login(String userName) {
        start();
        final Object[] reply = new Object[1];
        CallbackListener listener = new CallbackListener() {
            @Override
            public void onStartCallBack(String methodName, String... params) {
            }

            @Override
            public void onResumeCallBack() {
            }

            @Override
            public void onFinishCallBack(String methodName, String code, Object data, String... params) {
                reply[0] = data;
            }
        };
        CallbackRegistry.getInstance().register(listener);
        AccountApi.getInstance().setCallback(listener);
        AccountApi.getInstance().login(RequestBuilder.buildLoginRequest(userName, CryptoUtil.encrypt("abc123"), "3"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        CallbackRegistry.getInstance().unregister(listener);
        UserDTO user = (UserDTO) reply[0];
        UserManager.getInstance().setUser(user);
        UserManager.getInstance().setLoginState(1);
        return user;
    }

    /** Forgets the logged-in user and the session cookie. */
    public static void logout() {
        UserManager.getInstance().clearUser();
        AndroidApplication.setCookie(null);
    }

    /**
     * Online, but the portal does not answer: every request goes to a proxy on a closed port.
     * Returns the selector to put back.
     */
    public static ProxySelector unreachable() {
        final int closed;
        try {
            ServerSocket socket = new ServerSocket(0);
            closed = socket.getLocalPort();
            socket.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return direct;
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the portal");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
