/*
 * Application subclass that, on start, installs a crash logger that wraps the previous default
 * handler and builds the shared login session from the device's phone number. It also holds static
 * state for the rest of the app: the event hub that the web clients and the controller report
 * through, and the session that getHomeUrl reads. getHomeUrl relies on onCreate having run first,
 * because loginState starts as null.
 */
package com.zalvinix.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.zalvinix.android.util.SessionManager;
import com.zalvinix.android.util.Logger;
import com.zalvinix.aryasamajmatrimony.AppEventHub;

public class ApplicationRoot extends Application {
	private static final String logTag = ApplicationRoot.class.getName();
	private static ApplicationRoot instance = null;
	public final static AppEventHub events = new AppEventHub();
	public static SessionManager loginState = null;

	public static String getHomeUrl() {
		return loginState.isLoggedIn() ? String.format("https://%s/%s", "www.profiles.example", "PreferredProfiles") : "file:///android_asset/html/Home.html";
	}



     /**
      * Any failure, including a missing permission or absent telephony service, is logged and
      * leaves a session with no phone number.
      */
     private void loadSessionFromPhone() {
	    	try{
	    		TelephonyManager telephonyManager = ((TelephonyManager) this
		                .getSystemService(Context.TELEPHONY_SERVICE));
		        String phoneNumber = telephonyManager.getLine1Number();
				// getLine1Number can return null or an empty string, and that value is passed on
				// unchanged.
				loginState = SessionManager.getInstance(this, phoneNumber);
	    	}
	    	catch(Exception e){
	    		Logger.error(logTag, e);
	    		// Fallback session with an empty phone number, so loginState is set even when the
	    		// phone lookup fails.
	    		loginState = SessionManager.getInstance(this, "");
	    	}

		}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.info(logTag, "onConfigurationChanged");
	}

	@Override
	public void onCreate() {
		Logger.info(logTag, "----application start w/debug mode false");
		instance = (ApplicationRoot) getApplicationContext();
	    // The handler reads the current default in its constructor, so the handler that was in
	    // place before is kept behind it.
	    Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
	    loadSessionFromPhone();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger.error(logTag, "low memory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Logger.info(logTag, "terminated");
	}

}
