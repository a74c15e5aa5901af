/*
 * Launches the app the way the home screen does: it asks the package manager for the package's
 * launch intent, loads the activity class that intent names and runs it through setup with that
 * intent. The result is cast, so a launcher activity other than AppMainActivity fails here.
 */
package com.zalvinix.aryasamajmatrimony;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, set up and shown.
 */
public final class Launcher {

  private Launcher() {
  }

  public static AppMainActivity launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    try {
      Class<? extends android.app.Activity> activity = Class.forName(intent.getComponent().getClassName())
          .asSubclass(android.app.Activity.class);
      return (AppMainActivity) Robolectric.buildActivity(activity, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
