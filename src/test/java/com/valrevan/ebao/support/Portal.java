package com.valrevan.ebao.support;

import android.os.Looper;

import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the portal stand-in once on a free port of this machine and points the app's
 * base URL at it; waits for Volley's replies while idling the main looper.
 */
public final class Portal {

    private static PortalServer server;

    private Portal() {
    }

    public static synchronized PortalServer start() {
        if (server == null) {
            try {
                server = PortalServer.start(0, "stubs/portal-data.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ebao.base.url", "http://127.0.0.1:" + server.getPort() + PortalServer.CONTEXT);
        }
        return server;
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
