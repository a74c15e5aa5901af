/*
 * Calls the bridge's UserInfo as the page would, then checks three effects: the key saved as
 * uLoginKey in the AryaSamajMatrimony preferences, name and phone on two lines of the user line,
 * and a second launch starting at PreferredProfiles.
 */
package com.zalvinix.aryasamajmatrimony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's user info logs the user in for good; alone in its class, as the session outlives tests. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  @Test
  public void userInfoSavesSessionUpdatesUserLineAndNextStartOpensPreferredProfiles() {
    AppMainActivity activity = Launcher.launch();
    WebView web = activity.findViewById(R.id.webView);

    ((JsBridge) shadowOf(web).getJavascriptInterface("Android"))
        .UserInfo("KEY-42", "Asha", "asha@example.com", "5550100");

    assertEquals("KEY-42", RuntimeEnvironment.getApplication()
        .getSharedPreferences("AryaSamajMatrimony", Context.MODE_PRIVATE).getString("uLoginKey", ""));
    assertEquals("Asha\n5550100", ((TextView) activity.findViewById(R.id.userInfo)).getText().toString());

    // The second launch reads the saved key, so its web view opens PreferredProfiles on the site
    // instead of the home asset.
    AppMainActivity next = Launcher.launch();
    assertEquals("https://www.profiles.example/PreferredProfiles",
        shadowOf((WebView) next.findViewById(R.id.webView)).getLastLoadedUrl());
  }
}
