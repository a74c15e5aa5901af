package com.zalvinix.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Class to reduce the boilerplate code .
 *
 */
public class ToastUtils {

  /**
   * Pop a short lived toast
   *
   * @param context  a context
   * @param msg message to pop, converted toString implicitly
   */
  public static void show(Context context, CharSequence msg) {
    // Toasts need a thread with a Looper, normally the UI thread.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }


}
