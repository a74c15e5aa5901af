package com.zalvinix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility functions to check the network connectivity.
 *
 */
public class NetworkUtils {

  /**
   * Test whether network is reachable
   *
   * @param context a context
   * @return true if network is reachable, false otherwise
   */
  public static boolean isNetworkAvailable(Context context) {
    // The context must not be null.
    ConnectivityManager mgr = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // Devices without a radio of that type report no network info
    NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // Mobile is checked before Wi-Fi, and either one being connected counts.
    if (mobile != null && mobile.isConnected()) {
      // Mobile
      return true;
    }

    NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (wifi != null && wifi.isConnected()) {
      // Wi-Fi
      return true;
    }

    // Other transports are never checked, so a device on any other network type gets false.
    return false;
  }
}
