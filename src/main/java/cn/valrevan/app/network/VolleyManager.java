/*
 * Creates started Volley request queues that cache on disk in a "volley" subfolder. It also keeps
 * one lazily created queue in a process-wide singleton that holds the application context. The
 * static newRequestQueue factories build a fresh queue on each call. getQueue and
 * addToRequestQueue reuse the singleton's queue and build it on first use.
 */
package cn.valrevan.app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.valrevan.ebao.application.AndroidApplication;

import java.io.File;

/**
 * volley管理类，负责创建并持有RequestQueue
 */
public class VolleyManager {

    private static final String CACHE_DIR = "volley";
    private static VolleyManager instance = null;
    private RequestQueue queue;
    private Context context;

    private VolleyManager(Context context) {
        this.context = context;
    }

    /**
     * Uses HurlStack when no stack is given. The queue is started before it is returned, so
     * callers only need to add requests.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {

        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);

        String userAgent = "volley";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            stack = new HurlStack();
        }

        Network network = new BasicNetwork(stack);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        queue.start();

        return queue;

    }

    /**
     * Same as the overload above, except the "volley" folder is created under the given path
     * rather than the context's cache directory.
     */
    public static RequestQueue newRequestQueue(Context context, String cacheDir, HttpStack stack) {
        File file = new File(cacheDir, CACHE_DIR);
        String userAgent = "volley";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            stack = new HurlStack();
        }

        Network network = new BasicNetwork(stack);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(file), network);
        queue.start();

        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }

    public RequestQueue getQueue() {
        // Built on first use from the application context, so later calls share one queue and one
        // disk cache.
        if (queue == null)
            queue = VolleyManager.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getQueue().add(request);
    }

    /**
     * Keeps the application context rather than the one passed in. Once an instance exists, the
     * argument is ignored.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Same as the overload above, except the context comes from AndroidApplication.
     */
    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager(AndroidApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

}
