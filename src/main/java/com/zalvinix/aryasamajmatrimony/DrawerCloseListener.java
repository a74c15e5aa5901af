/*
 * Callback through which the event hub asks listeners to close drawers.
 */
package com.zalvinix.aryasamajmatrimony;

public interface DrawerCloseListener {

  public void onCloseRequest();
}
