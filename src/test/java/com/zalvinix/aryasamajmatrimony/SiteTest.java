/*
 * Runs the bridge's site calls against a ProfilesSite that is started and stopped around each test
 * and answers from its profiles list. Quick search posts its JSON and loads the search page with
 * the id the site answers. ShowProfile loads a profile page only for a code the site knows, and
 * AddToFavourite toasts on success. ViewLargeImage shows a placeholder at once and the downloaded
 * picture later.
 */
package com.zalvinix.aryasamajmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import site.ProfilesSite;

/** The bridge's jobs that reach the site, here its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

  // Started in the sandbox for each test, so that it takes the same TLS provider as the app.
  private ProfilesSite site;

  @Before
  public void startSite() throws Exception {
    site = ProfilesSite.start();
  }

  @After
  public void stopSite() {
    site.stop();
  }

  private static WebView webView(AppMainActivity activity) {
    return activity.findViewById(R.id.webView);
  }

  private static JsBridge bridge(AppMainActivity activity) {
    return (JsBridge) shadowOf(webView(activity)).getJavascriptInterface("Android");
  }

  @Test
  public void quickSearchPostsArgsWithSessionKeyAndLoadsTheResults() {
    AppMainActivity activity = Launcher.launch();

    bridge(activity).QuickSearch("{\"SessionKey\":\"android\",\"Gender\":\"F\"}", "gender=F");

    // The page's SessionKey "android" is replaced by the phone number, and the other fields pass
    // as given. The site answers {"d":"1"} for its first search, which gives id=1, with the second
    // argument appended: Search?id=1&gender=F.
    assertEquals("{\"SessionKey\":\"" + DevicePhone.NUMBER + "\",\"Gender\":\"F\"}",
        site.searches().get(0));
    assertEquals("https://www.profiles.example/Search?id=1&gender=F",
        shadowOf(webView(activity)).getLastLoadedUrl());
  }

  @Test
  public void showProfileLoadsTheProfileOfAKnownCodeOnly() {
    AppMainActivity activity = Launcher.launch();

    // The site answers 0 for an unknown code, and nothing loads.
    bridge(activity).ShowProfile("NO-SUCH-CODE");
    assertEquals("file:///android_asset/html/Home.html", shadowOf(webView(activity)).getLastLoadedUrl());

    bridge(activity).ShowProfile("PV1002");
    // PV1002 maps to id 5002 in the site's list, and that id fills the page's query.
    assertEquals("https://www.profiles.example/Profile/PV1002.aspx?id=5002",
        shadowOf(webView(activity)).getLastLoadedUrl());
  }

  @Test
  public void addToFavouriteToastsSuccess() {
    AppMainActivity activity = Launcher.launch();

    bridge(activity).AddToFavourite("PV1003");

    assertEquals(activity.getString(R.string.SuccessfullyAdded), ShadowToast.getTextOfLatestToast());
    assertTrue(site.favourites().contains("PV1003"));
  }

  @Test
  public void largeImageShowsPlaceholderThenTheDownloadedPicture() throws Exception {
    AppMainActivity activity = Launcher.launch();
    ImageView image = activity.findViewById(R.id.webImageView);

    bridge(activity).ViewLargeImage("Photos/PV1001.png");

    int placeholder = R.drawable.aryamatritheme_progress_indeterminate_horizontal_holo_light;
    assertEquals(View.VISIBLE, image.getVisibility());
    assertEquals(placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    // The picture arrives on another thread, so this polls up to 100 times, 50 ms apart (about 5
    // s), running the main looper each time so the posted image can replace the placeholder.
    for (int i = 0; i < 100 && shadowOf(image.getDrawable()).getCreatedFromResId() == placeholder; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // 40 by 60 are the dimensions of the photo.png the site serves for every profile.
    assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
  }
}
