package com.zalvinix.aryasamajmatrimony;

import android.view.Gravity;

/**
 * A Runnable task responsible for closing the Drawers.
 */
class CloseDrawersTask implements Runnable {

  final AppMainActivity activity;

  /**
   * Create a new task for the {@code activity} supplied.
   */
  CloseDrawersTask(AppMainActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the right and left drawers
   */
  @Override
  public void run() {
    // Must run on the UI thread; onCloseRequest posts it there. Only open drawers are asked to
    // close.
    if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
      activity.drawerLayout.closeDrawer(Gravity.END);
    }
    if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
      activity.drawerLayout.closeDrawer(Gravity.START);
    }
  }

}
