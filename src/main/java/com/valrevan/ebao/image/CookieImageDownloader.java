/*
 * Downloads images over connections that carry the app's current cookie: each connection from the
 * base downloader gets a Cookie header from AndroidApplication.getCookie() before it is returned.
 */
package com.valrevan.ebao.image;

import android.content.Context;

import com.valrevan.ebao.application.AndroidApplication;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 带 Cookie 请求头的图片下载器
 */
public class CookieImageDownloader extends BaseImageDownloader {
    public CookieImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        conn.setRequestProperty("Cookie", AndroidApplication.getCookie());
        return conn;
    }
}
