/*
 * Fills the right navigation drawer with a WebView that shows the bundled QuickSearch page. The
 * page's scripts reach native code through a JsBridge exposed as "Android", and the two clients
 * set on the view hold this fragment but keep default behaviour.
 */
package com.zalvinix.aryasamajmatrimony;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvinix.android.util.Logger;

public class AppNavigationDrawerRightFragment extends Fragment {
  private static final String TAG = AppNavigationDrawerRightFragment.class.getName();
  private WebView drawerWebView;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView;
    Logger.debug(TAG,"onCreateView");
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.fragment_nav_drawer_right, container, false);
    drawerWebView = (WebView) rootView.findViewById(R.id.drawer_webview);
    setupWebView(drawerWebView);
    return rootView;
  }

  private void setupWebView(WebView webview) {
    Logger.debug(TAG, "SetupWebView");
    WebChromeClient chromeClient;

    configureWebSettings(webview);
    JsBridge jsExtensions = new JsBridge(getActivity());

    chromeClient = new RightDrawerChromeClient(this);
    webview.setWebViewClient(new RightDrawerWebViewClient(this));
    webview.setWebChromeClient(chromeClient);
    webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    webview.setScrollbarFadingEnabled(true);
    webview.setBackgroundColor(Color.TRANSPARENT);
    webview.requestFocus(View.FOCUS_DOWN);
    // Page scripts call the JsBridge methods through this name, for example
    // Android.QuickSearch(args, query).
    webview.addJavascriptInterface(jsExtensions, "Android");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Software rendering is only requested from API 11 on, where setLayerType exists.
      webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // Load the first page
    try {
       // A failure here is logged and the drawer stays empty rather than breaking view creation.
       webview.loadUrl("file:///android_asset/html/QuickSearch.html");
    } catch (Exception e) {
      Logger.error(TAG, e);
    }
  }

  private void configureWebSettings(WebView webview) {
    WebSettings cfg = webview.getSettings();
    cfg.setJavaScriptEnabled(true);
    cfg.setJavaScriptCanOpenWindowsAutomatically(false);
    cfg.setSupportMultipleWindows(false);
    cfg.setGeolocationEnabled(false);
    cfg.setSupportZoom(false);
    cfg.setAppCacheEnabled(true);

    // local storage support
    cfg.setDatabaseEnabled(true);
    cfg.setDomStorageEnabled(true);

    // enhance security where possible..
    cfg.setAllowFileAccess(false);
  }
}
