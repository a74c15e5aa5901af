/*
 * Receives page load errors and back presses forwarded by the event hub.
 */
package com.zalvinix.aryasamajmatrimony;

public interface NavigationListener {

  public void onError(String errorType, int errorCode, String description, String failUrl);

  public void onBackPressed();
}
