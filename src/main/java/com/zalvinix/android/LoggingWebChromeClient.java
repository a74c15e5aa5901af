package com.zalvinix.android;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zalvinix.android.util.Logger;

/**
 * Logs page console output; the refresh layout is held but not used by any shown method.
 */
class LoggingWebChromeClient extends WebChromeClient {
    private static final String logTag;
    private final SwipeRefreshLayout refreshLayout;

    public LoggingWebChromeClient(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    static {
        logTag = LoggingWebChromeClient.class.getName();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Every console message is logged with its line number, then default handling continues.
        Logger.debug(logTag,
                "onConsoleMessage:Line:" + message.lineNumber() + ":" + message.message());
        return super.onConsoleMessage(message);
    }
}
