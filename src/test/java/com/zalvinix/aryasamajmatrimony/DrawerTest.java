package com.zalvinix.aryasamajmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The left and right drawers. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

  /**
   * Both drawers live in one DrawerLayout: Gravity.START is the left menu and Gravity.END is the
   * quick search.
   */
  private static DrawerLayout drawers(AppMainActivity activity) {
    return activity.findViewById(R.id.drawer_layout);
  }

  private static String lastUrl(AppMainActivity activity) {
    return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
  }

  /** Prepares the options menu as the window does after invalidateOptionsMenu. */
  private static boolean searchItemVisible(AppMainActivity activity) {
    // A new menu on every call means the answer reflects only what onPrepareOptionsMenu decides
    // for the drawers' current state.
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    return menu.findItem(R.id.action_search).isVisible();
  }

  @Test
  public void homeButtonOpensAndClosesLeftDrawerWithRowsAndUserLine() {
    AppMainActivity activity = Launcher.launch();
    assertTrue(searchItemVisible(activity));

    // Home is the action bar's up button; this first click opens the start drawer and the second
    // click below closes it.
    shadowOf(activity).clickMenuItem(android.R.id.home);

    assertTrue(drawers(activity).isDrawerOpen(Gravity.START));
    assertFalse(searchItemVisible(activity));
    ListView rows = activity.findViewById(R.id.nav_drawer_list_left);
    String[] titles = activity.getResources().getStringArray(R.array.LoggedInMenuItems);
    assertEquals(titles.length, rows.getAdapter().getCount());
    // There is one row per title in LoggedInMenuItems; row 1 is inflated through the adapter to
    // check its title view.
    TextView row = rows.getAdapter().getView(1, null, rows).findViewById(R.id.title);
    assertEquals(titles[1], row.getText().toString());
    // Before any UserInfo call from the page, the user line holds the register prompt.
    assertEquals(activity.getString(R.string.MenuText_Register),
        ((TextView) activity.findViewById(R.id.userInfo)).getText().toString());

    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertFalse(drawers(activity).isDrawerOpen(Gravity.START));
    assertTrue(searchItemVisible(activity));
  }

  @Test
  public void menuRowLoadsItsLinkAndClosesDrawers() {
    AppMainActivity activity = Launcher.launch();
    shadowOf(activity).clickMenuItem(android.R.id.home);
    ListView rows = activity.findViewById(R.id.nav_drawer_list_left);

    // The click passes position 2 and no row view, so the handler works without the view; it loads
    // LoggedInMenuLinks[2] appended to the site's base address.
    rows.performItemClick(null, 2, 2);

    String link = activity.getResources().getStringArray(R.array.LoggedInMenuLinks)[2];
    assertEquals("https://www.profiles.example/" + link, lastUrl(activity));
    assertFalse(drawers(activity).isDrawerOpen(Gravity.START));
  }

  @Test
  public void afterRecreationARowLoadsOnlyInTheNewActivity() {
    // The activity is built directly rather than through Launcher so that the controller can
    // recreate it.
    ActivityController<AppMainActivity> screen = Robolectric.buildActivity(AppMainActivity.class).setup();
    WebView old = screen.get().findViewById(R.id.webView);
    String home = shadowOf(old).getLastLoadedUrl();

    // recreate destroys the first activity and builds a new one with new views, so the row click
    // goes to the new list. The last check shows that the first web view kept its home URL.
    screen.recreate();
    ((ListView) screen.get().findViewById(R.id.nav_drawer_list_left)).performItemClick(null, 2, 2);

    String link = screen.get().getResources().getStringArray(R.array.LoggedInMenuLinks)[2];
    assertEquals("https://www.profiles.example/" + link, lastUrl(screen.get()));
    assertEquals(home, shadowOf(old).getLastLoadedUrl());
  }

  @Test
  public void userLineWithRegisterPromptToastsAndLoadsRegister() {
    AppMainActivity activity = Launcher.launch();

    // In its register state the user line toasts a fixed greeting and loads the Register page.
    activity.findViewById(R.id.nav_drawer_list_name).performClick();

    assertEquals("Your Partner is Here!", ShadowToast.getTextOfLatestToast());
    assertEquals("https://www.profiles.example/Register", lastUrl(activity));
  }

  @Test
  public void exitRowFinishesTheActivity() {
    AppMainActivity activity = Launcher.launch();

    activity.findViewById(R.id.nav_drawer_list_exit).performClick();

    assertTrue(activity.isFinishing());
  }

  @Test
  public void searchItemOpensRightDrawerClosingLeftThenClosesIt() {
    AppMainActivity activity = Launcher.launch();
    shadowOf(activity).clickMenuItem(android.R.id.home);

    // With the start drawer open, the search item closes it and opens the end drawer, whose web
    // view loads the local QuickSearch page with a JsBridge exposed as "Android".
    shadowOf(activity).clickMenuItem(R.id.action_search);

    assertFalse(drawers(activity).isDrawerOpen(Gravity.START));
    assertTrue(drawers(activity).isDrawerOpen(Gravity.END));
    WebView quickSearch = activity.findViewById(R.id.drawer_webview);
    assertEquals("file:///android_asset/html/QuickSearch.html", shadowOf(quickSearch).getLastLoadedUrl());
    assertTrue(shadowOf(quickSearch).getJavascriptInterface("Android") instanceof JsBridge);

    shadowOf(activity).clickMenuItem(R.id.action_search);
    assertFalse(drawers(activity).isDrawerOpen(Gravity.END));
  }

  @Test
  public void backClosesRightThenLeftDrawerThenHidesImageThenGoesBack() {
    AppMainActivity activity = Launcher.launch();
    WebView web = activity.findViewById(R.id.webView);
    // One back key-down event is reused, and each dispatch closes only the topmost open layer.
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    shadowOf(activity).clickMenuItem(R.id.action_search);
    activity.dispatchKeyEvent(back);
    assertFalse(drawers(activity).isDrawerOpen(Gravity.END));

    shadowOf(activity).clickMenuItem(android.R.id.home);
    activity.dispatchKeyEvent(back);
    assertFalse(drawers(activity).isDrawerOpen(Gravity.START));

    ((JsBridge) shadowOf(web).getJavascriptInterface("Android")).ViewLargeImage("Photos/PV1001.png");
    // History is made available before this back, so a goBack count of zero shows that the large
    // image is closed ahead of going back.
    shadowOf(web).setCanGoBack(true);
    activity.dispatchKeyEvent(back);
    assertEquals(View.GONE, activity.findViewById(R.id.webImageView).getVisibility());
    assertEquals(0, shadowOf(web).getGoBackInvocations());

    // With the image hidden, the next back reaches the web history and calls goBack once.
    activity.dispatchKeyEvent(back);
    assertEquals(1, shadowOf(web).getGoBackInvocations());
  }
}
