/*
 * Android Application subclass that holds process-wide state behind static accessors: the running
 * instance, a session cookie string, a lazily opened greenDAO session on "ebao.db" and the shared
 * image loader. The instance is set only in onCreate, so getInstance returns null if called before
 * the application has been created. The database session and the image loader are each built on
 * first request and reused after that.
 */
package com.valrevan.ebao.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrevan.ebao.image.CookieImageDownloader;

import cn.valrevan.app.sql.greendao.DaoMaster;
import cn.valrevan.app.sql.greendao.DaoSession;

/**
 * 应用入口：全局实例、会话 Cookie、数据库会话与图片加载器
 */
public class AndroidApplication extends Application {

    private static AndroidApplication instance;

    /**
     * Held in a static field and set only through setCookie; it starts null until something stores
     * a value.
     */
    private static String cookie;

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AndroidApplication getInstance() {
        return instance;
    }

    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String value) {
        cookie = value;
    }

    /**
     * Synchronized so two threads asking at once cannot open two helpers and two sessions; the
     * application context is used so no Activity is held by the long-lived session.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "ebao.db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }

    /**
     * 图片加载器只初始化一次，图片请求带上会话 Cookie
     */
    public ImageLoader initImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process singleton; the check keeps it from being configured twice, so
        // the configuration from the first call is the one that stays.
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .imageDownloader(new CookieImageDownloader(context.getApplicationContext()))
                    .build());
        }
        return loader;
    }

    /**
     * Goes through initImageLoader, so whichever getter runs first also sets up the cookie-aware
     * downloader.
     */
    public ImageLoader getImageLoader(Context context) {
        return initImageLoader(context);
    }
}
