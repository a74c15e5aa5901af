package com.zalvinix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Singleton class to maintain the user login state.
 *
 */
public class SessionManager {

  public static final String TAG = SessionManager.class.getName();

  private final Context context;
  private final SharedPreferences preferences;
  private final Collection listeners = new ArrayList();

  private String sessionKey = "";
  private com.zalvinix.android.UserSession session;
  /**
   * Filled once by the first getInstance call.
   */
  private static SessionManager instance;


  private SessionManager(Context context, String sessionKey) {
    this.session = null;
    this.context = context;
    // UserSession load and create both work against this one preferences file.
    this.preferences = this.context.getSharedPreferences("AryaSamajMatrimony", Context.MODE_PRIVATE);
    this.sessionKey = sessionKey;
    load();
  }

  /**
   * First call wins: once the instance exists, later context and sessionKey arguments are ignored.
   */
  public static SessionManager getInstance(Context context, String sessionKey) {
    if (instance == null) {
      instance = new SessionManager(context, sessionKey);
    }
    return instance;
  }

  /**
   * Called to load session information from storage if available
   */
  private void load() {
    // A null result is what getSession returns and what isLoggedIn treats as logged out.
    session = com.zalvinix.android.UserSession.load(preferences, sessionKey);
  }

  private void notifyListeners(com.zalvinix.android.UserSession current) {
    for (Object o : listeners) {
      ((SessionListener) o).onSessionChanged(current);
    }
  }

  /**
   * Return the current logged in sessinon
   *
   * @return a UserSession or null if none available
   */
  public com.zalvinix.android.UserSession getSession() {
    return session;
  }

  /**
   * Creates a new user session using the supplied login information and notifies
   * all attached listeners.
   */
  public com.zalvinix.android.UserSession createSession(String name, String email, String loginKey, String phone) {

    // The session key from construction is reused for every new session; only the login details
    // change.
    session = com.zalvinix.android.UserSession.create(preferences, name, email, sessionKey, loginKey, phone);

    // Listeners run on the caller's thread, in registration order, before the session is returned.
    notifyListeners(session);
    return session;
  }

  /**
   * Return the session key
   *
   * @return the session key
   */
  public String getSessionKey() {
    return sessionKey;
  }

  /**
   * Adds, if necessary, an attach a session listener to changes to the session
   */
  public void addListener(SessionListener l) {
    // Equal listeners are added only once.
    if (!listeners.contains(l))
      listeners.add(l);
  }

  /**
   * Detaches a session listener
   */
  public void removeListener(SessionListener l) {
    listeners.remove(l);
  }

  /**
   * Called to update the session if the login keys are not the same
   */

  public void updateSession(String loginKey, String name, String email, String phone) {
    // The login key is compared ignoring case, so a matching key leaves the stored name, email and
    // phone unchanged even when the new values differ.
    if (session == null || !session.getLoginKey().equalsIgnoreCase(loginKey)) {
      createSession(name, email, loginKey, phone);
    }

  }

  /**
   * Called to determine whether the user is logged in
   *
   * @return true if the user is logged in
   */
  public boolean isLoggedIn() {
    return session != null && session.isLoggedIn();
  }

}
