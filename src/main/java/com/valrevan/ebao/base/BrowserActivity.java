/*
 * Shows a URL, passed in the intent extras, in a WebView, and swaps to a tap-to-retry error panel
 * when loading fails. onCreate inflates the layout, wires the panel to reload, reads the URL, and
 * then configures and loads the WebView. The WebViewClient switches visibility using the loadErr
 * flag: onReceivedError sets it, onPageStarted clears it, and onPageFinished reveals the page only
 * while it is clear. The chrome client shows the loading dialog when progress is 0 and dismisses
 * it at 100. Back navigation walks the WebView's history before leaving the screen.
 */
package com.valrevan.ebao.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.LoadingDialogUtil;
import com.valrevan.ebao.util.NetworkUtil;

public class BrowserActivity extends BaseActivity {
    /**
     * Extras key under which callers pass the URL that getIntentExtra reads.
     */
    public static String BROWSER_URL = "browser_url";
    protected String url;


    /**
     * This activity's own WebView; back, retry and the page callbacks act on it.
     */
    private WebView webview;
    private LinearLayout layoutErr;
    /**
     * Shared between the client callbacks; it stays true from an error until the next page load
     * starts.
     */
    boolean loadErr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited setContentView(int) runs initTopbar here, so tvTitle and btnRight are set
        // before any page callback uses them.
        setContentView(R.layout.activity_browser);
        webview = (WebView) findViewById(R.id.webview);
        layoutErr = (LinearLayout) findViewById(R.id.layout_err);
        TextView textViewError = (TextView) findViewById(R.id.tv_err);
        String text = getResources().getString(R.string.no_net);
        textViewError.setText(Html.fromHtml(text));
        layoutErr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });
        // Must precede initView, which loads whatever url holds at that point.
        getIntentExtra();
        initView();
    }

    protected void getIntentExtra(){
        Bundle bundle = getIntent().getExtras();
        // Callers must start this activity with extras; getExtras returns null otherwise.
        url = bundle.getString(BROWSER_URL);
    }

    protected void initView() {

        // On Wi-Fi the normal cache rules apply; otherwise any cached copy is used even if stale,
        // and the network is used only when nothing is cached.
        if (NetworkUtil.isWifiConnected()) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.setWebChromeClient(new MyWebChromeClient());
        initWebClient();
        webview.getSettings().setJavaScriptEnabled(true);
        // A null or empty URL loads nothing, leaving the page blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    protected void initWebClient() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadErr = false;
                // After an error, a retry hides both the panel and the page until the load
                // finishes or fails again. Trace: error, tap panel, onPageStarted hides both,
                // onPageFinished with loadErr false shows the page.
                if (layoutErr.getVisibility() == View.VISIBLE) {
                    webview.setVisibility(View.GONE);
                    layoutErr.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is updated on every finish, failed loads included.
                tvTitle.setText(webview.getTitle());
                // onPageFinished also fires after a failed load; loadErr keeps the error panel
                // showing then.
                if (!loadErr) {
                    layoutErr.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadErr = true;
                webview.setVisibility(View.GONE);
                layoutErr.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 0 and 100 trigger anything; intermediate progress values leave the dialog as it
            // is.
            if (newProgress == 0) {
                LoadingDialogUtil.show(BrowserActivity.this);
            } else if (newProgress == 100) {
                LoadingDialogUtil.dismiss();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 清除webview缓存（缓存为全应用共用，借一个临时WebView清除）
     */
    public static void clearCache() {
        // Built on the application context, so it can be called without an open activity; it is
        // destroyed as soon as the cache is cleared.
        WebView view = new WebView(AndroidApplication.getInstance());
        view.clearCache(true);
        view.destroy();
    }

    @Override
    public void onBackPressed() {
        // The top bar's left button also reaches this through onBackPressed, so it steps back
        // through the page history first too.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
