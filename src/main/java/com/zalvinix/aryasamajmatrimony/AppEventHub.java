package com.zalvinix.aryasamajmatrimony;

import java.util.ArrayList;
import java.util.Collection;

import com.zalvinix.android.util.Logger;

/**
 * Each add method ignores duplicates, so a listener registered twice still gets one call.
 * Listeners run in registration order on the firing thread.
 */
public class AppEventHub {

  private static final String TAG = AppEventHub.class.getName();
  private final Collection webListeners = new ArrayList();
  private final Collection drawerCloseListeners = new ArrayList();
  private final Collection navigationListeners = new ArrayList();
  private final Collection eventListeners = new ArrayList();

  void fireDrawerCloseRequest() {
    Logger.debug(TAG, "fireDrawerCloseRequest");
    // A listener that registers or removes itself during this loop makes the ArrayList iterator
    // throw.
    for (Object o : drawerCloseListeners) {
      ((DrawerCloseListener) o).onCloseRequest();
    }
  }

  public void addNavigationListener(NavigationListener l) {

    if (!navigationListeners.contains(l)) {
      navigationListeners.add(l);
    }
  }

  public void addDrawerCloseListener(DrawerCloseListener l) {
    if (!drawerCloseListeners.contains(l))
      drawerCloseListeners.add(l);
  }

  public void addEventListener(AppEventListener l) {
    if (!eventListeners.contains(l))
      eventListeners.add(l);
  }

  public void addWebListener(WebViewListener l) {

    if (!webListeners.contains(l))
      webListeners.add(l);
  }

  /**
   * Drops the listener from every list, so a destroyed screen gets no more events.
   */
  public void removeListener(Object l) {
    // Takes any object and drops it from all four lists; an object in none of them is a no-op.
    webListeners.remove(l);
    drawerCloseListeners.remove(l);
    navigationListeners.remove(l);
    eventListeners.remove(l);
  }

  /**
   * Asks the web listeners to load the url and then closes the drawers.
   */
  public void fireLoadUrl(String url) {
    Logger.debug(TAG, "fireLoadUrl");

    for (Object o : webListeners) {
      ((WebViewListener) o).onLoadUrl(url);
    }

    // Drawers close only after every web listener has been asked to load the url.
    fireDrawerCloseRequest();
  }

  /**
   * When there is some error while loading the current web page.
   *
   * @param errorType   where the error came from, such as SSL_ERROR
   * @param errorCode   the error code
   * @param description a description of the current error.
   * @param failUrl     the current URL that has been failed to load.
   */
  public void fireHandleError(String errorType, int errorCode, String description, String failUrl) {
    Logger.debug(TAG, "fireHandleError");

    // Errors go only to navigation listeners; with none registered they are dropped.
    for (Object o : navigationListeners) {
      ((NavigationListener) o).onError(errorType, errorCode, description, failUrl);
    }

  }

  public void fireHandleBackButton() {
    Logger.debug(TAG, "fireHandleBackButton");
    // With no navigation listeners the back press is dropped, yet onKeyDown still reports it
    // handled.
    for (Object o : navigationListeners) {
      ((NavigationListener) o).onBackPressed();
    }

  }

  /**
   * Asks the web listeners to show the image.
   */
  public void fireImageView(String imageURL) {
    Logger.debug(TAG, "fireImageView");
    for (Object o : webListeners) {
      ((WebViewListener) o).onImageView(imageURL);
    }
  }
}
