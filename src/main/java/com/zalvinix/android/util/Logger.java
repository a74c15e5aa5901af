package com.zalvinix.android.util;

import android.os.Build;
import android.util.Log;

/**
 * Simple logging class with the ability of wrapping the name of the activity with the message.
 *
 */
public final class Logger {
  private static int logLevel;

  static {
    // Emulator builds report "sdk" or "google_sdk" as the product and get INFO; all other devices
    // get VERBOSE.
    if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
      logLevel = Log.INFO;
    } else {
      logLevel = Log.VERBOSE;
    }
  }
  /**
   * Debug messages are discarded.
   *
   * @param tag tag  from context
   * @param  msg message
   */
  public static void debug(String tag, String msg) {
  }

  /**
   * Log an info message to Log cat
   *
   * @param tag tag  from context
   * @param  msg message
   */
  public static void info(String tag, String msg) {
      Log.i(tag, msg);
  }
  /**
   * Log a error message to Log cat
   *
   * @param tag tag  from context
   * @param  msg message
   */
  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  /**
   * Log a error message to Log cat
   *
   * @param tag tag  from context
   * @param  t throwable
   */
  public static void error(String tag, Throwable t) {
    // The caller's tag is moved into the message, e.g. "[doInBackground]", and the entry is filed
    // under "Undefined", so filtering by the caller's tag will not find it.
    final String msg = "[" + tag + "]";
    Log.e("Undefined", msg, t);
  }

}
