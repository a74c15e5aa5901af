package com.zalvinix.android.util;

import com.zalvinix.android.UserSession;

/**
 * Listener for Session changes.
 */
public interface SessionListener {

  /**
   * Called whenever the underlying session is changed directly or as a result of login or logout
   */
  void onSessionChanged(UserSession current);
}
