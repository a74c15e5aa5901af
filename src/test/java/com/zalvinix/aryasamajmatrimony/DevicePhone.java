package com.zalvinix.aryasamajmatrimony;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The test device's phone: it has a number from the start, as a real phone does.
 * Listed in robolectric.properties.
 */
@Implements(TelephonyManager.class)
public class DevicePhone extends ShadowTelephonyManager {

  /**
   * Tests expect this as the session key: LaunchTest reads it back, and SiteTest finds it in the
   * posted search arguments.
   */
  public static final String NUMBER = "9876543210";

  @Implementation
  @Override
  protected String getLine1Number() {
    super.getLine1Number(); // refuses once a test takes the phone state permission away
    return NUMBER;
  }
}
