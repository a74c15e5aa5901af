/*
 * Chrome client that WebViewController.setupWebView installs on its view; it only adds logging and
 * file-input routing to the default behaviour.
 */
package com.zalvinix.android;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.zalvinix.android.util.Logger;
import com.zalvinix.aryasamajmatrimony.AppMainActivity;

/**
 * Logs page console output, and hands a page's file input to the activity that holds the refresh
 * layout.
 */
class LoggingWebChromeClient extends WebChromeClient {
    private static final String logTag = LoggingWebChromeClient.class.getName();
    private final SwipeRefreshLayout refreshLayout;

    public LoggingWebChromeClient(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Each console line from a page is logged with its source line number, for example
        // "onConsoleMessage:Line:12:text".
        Logger.debug(logTag,
                "onConsoleMessage:Line:" + message.lineNumber() + ":" + message.message());
        // Returns the base result, so the default console handling still runs after logging.
        return super.onConsoleMessage(message);
    }

    /**
     * The refresh layout's context must be an AppMainActivity, otherwise the cast throws; the
     * capture argument is not passed on.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        ((AppMainActivity) refreshLayout.getContext()).openFileChooser(callback, acceptType);
    }
}
