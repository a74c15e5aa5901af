/*
 * Page client for the right drawer WebView that holds its fragment and keeps default behaviour.
 */
package com.zalvinix.aryasamajmatrimony;

import android.webkit.WebViewClient;

class RightDrawerWebViewClient extends WebViewClient {
  final AppNavigationDrawerRightFragment fragment;

  RightDrawerWebViewClient(AppNavigationDrawerRightFragment fragment) {
    this.fragment = fragment;
  }
}
