/*
 * Chrome client for the right drawer WebView that holds its fragment and keeps default behaviour.
 */
package com.zalvinix.aryasamajmatrimony;

import android.webkit.WebChromeClient;

class RightDrawerChromeClient extends WebChromeClient {
  final AppNavigationDrawerRightFragment fragment;

  RightDrawerChromeClient(AppNavigationDrawerRightFragment fragment) {
    this.fragment = fragment;
  }

}
