/*
 * Holds the user's profile details in memory and mirrors them in SharedPreferences under keys that
 * start with "u". load rebuilds a session from stored values when a non-empty login key was saved;
 * otherwise it starts a logged-out session that has only the given phone. create builds a session
 * and persists it at once. There are no setters, so a session does not change after it is built.
 */
package com.zalvinix.android;

import android.content.SharedPreferences;

public class UserSession {
	private String name = "";
	private String email = "";
	private String loginKey = "";
	private String subscriptions = "";
	private String phone = "";
	private final SharedPreferences preferences;

	private UserSession(SharedPreferences preferences,String name, String email, String phone, String loginKey, String subscriptions) {
		this.preferences = preferences;
		this.name = name;
		this.email = email;
		this.phone = phone; 
		this.loginKey = loginKey;
		this.subscriptions = subscriptions;
	}
	
	public static UserSession load(SharedPreferences prefs, String phone)
	{
		// When a key is stored, the stored phone is used and the phone argument is ignored.
		if(!prefs.getString("uLoginKey", "").equals("")){
			return new UserSession(prefs,prefs.getString("uName", ""),
					prefs.getString("uEmail", ""),
					prefs.getString("uPhone", ""),
					prefs.getString("uLoginKey", ""),
					prefs.getString("uSubscriptions", ""));
		}
		else
			return new UserSession(prefs,"","",phone,"","");
	}
	
	public static UserSession create(SharedPreferences preferences,String name, String email, String phone, String loginKey, String subscriptions){
		UserSession session = new UserSession(preferences,name,email,phone,loginKey,subscriptions);
		session.save();
		return session;
		
	}

	private void save(){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("uName", name);
		editor.putString("uEmail", email);
		editor.putString("uPhone", phone);
		editor.putString("uLoginKey", loginKey);
		editor.putString("uSubscriptions", subscriptions);
		// commit writes synchronously, so a load made right after create sees the new values.
		editor.commit();
	}
	
	public String getName() {
		return name;
	}

	public boolean isLoggedIn(){
		return !loginKey.equals("");
	}

	public String getLoginKey() {
		return loginKey;
	}

	public String getSubscriptions() {
		return subscriptions;
	}
	
	

}
