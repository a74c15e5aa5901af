/*
 * Web view client that logs resource loads and requests, and stops the refresh spinner when a page
 * finishes. It reports load and SSL failures to the shared event hub as a type tag, code,
 * description and URL. It keeps navigation inside the view only for the site's host and for URLs
 * without a host.
 */
package com.zalvinix.android;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvinix.android.util.Logger;

class PageWebViewClient extends WebViewClient {
    private static final String logTag = PageWebViewClient.class.getName();
    private final WebView webView;
    private final SwipeRefreshLayout refreshLayout;

    public PageWebViewClient(WebView webView, SwipeRefreshLayout refreshLayout) {
        this.webView = webView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.debug(logTag, "onLoadResource:" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Ends the spinner that loadPath, loadHomeUrl and onRefresh turn on before they load a
        // page.
        refreshLayout.setRefreshing(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug(logTag, "onReceivedError:" + description);
        // errorCode is one of WebViewClient's ERROR_ constants, for example -2 for a failed host
        // lookup, which WebViewController.onError turns into the no-internet message.
        ApplicationRoot.events.fireHandleError("WEBVIEWCLIENT_ERROR", errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.debug(logTag, "onReceivedSslError:" + error.toString());
        // The code reported here is the SslError primary error constant and not a WebViewClient
        // code.
        ApplicationRoot.events.fireHandleError("SSL_ERROR", error.getPrimaryError(), error.toString(),
                error.getUrl());
        // pages with an invalid certificate are not loaded
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.debug(logTag, "shouldInterceptRequest:" + url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(logTag, "shouldOverrideUrlLoading:" + url);
        // Pages here can call the bridge, so links to another host open outside the app.
        Uri uri = Uri.parse(url);
        if (uri.getHost() != null && !uri.getHost().equals("www.profiles.example")) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        // The base method returns false, which lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
