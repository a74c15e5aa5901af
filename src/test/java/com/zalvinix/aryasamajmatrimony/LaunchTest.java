/*
 * Launches AppMainActivity through Robolectric with no site running and checks the main web view's
 * own jobs. At start the activity sets the session key from the phone number, the title and the
 * home asset. The web view client's error, SSL and link callbacks and the chrome client's file
 * chooser are called by hand, since the shadow WebView loads nothing and fires no callbacks. The
 * JsBridge registered as "Android" is called as the page would call it, and the application's
 * crash handler is checked apart from any activity.
 */
package com.zalvinix.aryasamajmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvinix.android.ApplicationRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs of the main web view that need no site: start, refresh, errors and the page's own calls. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  /**
   * This local asset page is shown at start when no login key has been saved.
   */
  private static final String HOME = "file:///android_asset/html/Home.html";

  private static WebView webView(AppMainActivity activity) {
    return activity.findViewById(R.id.webView);
  }

  private static JsBridge bridge(AppMainActivity activity) {
    return (JsBridge) shadowOf(webView(activity)).getJavascriptInterface("Android");
  }

  private static String errorText(AppMainActivity activity) {
    return ((TextView) activity.findViewById(R.id.txtErrorMessage)).getText().toString();
  }

  @Test
  public void launchLoadsSessionTitleAndHomePage() {
    AppMainActivity activity = Launcher.launch();

    // DevicePhone answers the line number, so the session key is that number.
    assertEquals(DevicePhone.NUMBER, ApplicationRoot.loginState.getSessionKey());
    assertEquals("Profile Viewer", activity.getActionBar().getTitle());
    assertEquals(HOME, shadowOf(webView(activity)).getLastLoadedUrl());
  }

  @Test
  public void launchWithAnUnreadablePhoneNumberStillOpensHome() {
    Application app = RuntimeEnvironment.getApplication();
    // Without the permission the shadow's getLine1Number refuses, and because DevicePhone calls it
    // first, reading the number fails.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
        .setReadPhoneStatePermission(false);
    // The static login state is cleared and onCreate runs again, so the state is rebuilt while the
    // number can't be read; the launch must still reach the home page.
    ApplicationRoot.loginState = null;
    app.onCreate();

    assertEquals(HOME, shadowOf(webView(Launcher.launch())).getLastLoadedUrl());
  }

  @Test
  public void noNetworkAtStartShowsNoInternetThenAsksForHome() {
    Context context = RuntimeEnvironment.getApplication();
    ShadowConnectivityManager network =
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    // Null info for both mobile and Wi-Fi leaves the device with no network.
    network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

    AppMainActivity activity = Launcher.launch();

    String noInternet = activity.getString(R.string.Error_NoInternet);
    assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.errorDisplay).getVisibility());
    assertEquals(noInternet, errorText(activity));
    // Even with no network, the activity still asks for the home page after the toast and the
    // error panel.
    assertEquals(HOME, shadowOf(webView(activity)).getLastLoadedUrl());
  }

  @Test
  public void swipeDownAndErrorButtonReload() {
    AppMainActivity activity = Launcher.launch();
    WebView web = webView(activity);
    SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
    WebViewClient client = shadowOf(web).getWebViewClient();
    // Robolectric fires no page callbacks, so the finish is sent here, and afterwards the spinner
    // must be off.
    client.onPageFinished(web, HOME);
    assertFalse(swipe.isRefreshing());
    // The panel is shown by hand so the check below can see a refresh hide it.
    activity.findViewById(R.id.errorDisplay).setVisibility(View.VISIBLE);

    long now = SystemClock.uptimeMillis();
    // A drag from y=10 down to y=400 at x=50 fires the refresh, which hides the error panel, turns
    // the spinner on and reloads; the next onPageFinished turns the spinner off.
    swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
    swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 400, 0));

    assertEquals(View.GONE, activity.findViewById(R.id.errorDisplay).getVisibility());
    assertTrue(swipe.isRefreshing());
    assertEquals(1, shadowOf(web).getReloadInvocations());
    client.onPageFinished(web, HOME);
    assertFalse(swipe.isRefreshing());

    activity.findViewById(R.id.btnErrorRefresh).performClick();
    // The error panel's button reloads as well, bringing the count from 1 to 2.
    assertEquals(2, shadowOf(web).getReloadInvocations());
  }

  @Test
  public void pageAndSslErrorsShowTheErrorPanel() {
    AppMainActivity activity = Launcher.launch();
    WebView web = webView(activity);
    WebViewClient client = shadowOf(web).getWebViewClient();

    // -2 is WebViewClient.ERROR_HOST_LOOKUP: the toast shows the description as passed, but the
    // panel swaps in the Error_NoInternet text.
    client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.profiles.example/");
    assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    assertEquals("Error code: -2\nError message: " + activity.getString(R.string.Error_NoInternet),
        errorText(activity));

    client.onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "https://www.profiles.example/");
    // For -6, ERROR_CONNECT, the panel keeps the given description.
    assertEquals("Error code: -6\nError message: net::ERR_CONNECTION_REFUSED", errorText(activity));

    boolean[] cancelled = {false};
    // Records whether the client cancels instead of proceeding.
    SslErrorHandler handler = new SslErrorHandler() {
      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    };
    SslError error = new SslError(SslError.SSL_UNTRUSTED,
        new SslCertificate("site", "issuer", "", ""), "https://www.profiles.example/");
    client.onReceivedSslError(web, handler, error);
    // The panel shows 3, SslError.SSL_UNTRUSTED, with the SslError's own string, and the handler
    // is cancelled.
    assertEquals("Error code: 3\nError message: " + error, errorText(activity));
    assertTrue(cancelled[0]);
  }

  @Test
  public void linksToOtherHostsOpenOutsideTheBridgedView() {
    AppMainActivity activity = Launcher.launch();
    WebView web = webView(activity);
    WebViewClient client = shadowOf(web).getWebViewClient();

    // Returning false keeps the site's own host in the web view; a link to another host returns
    // true and starts an ACTION_VIEW intent for that URL instead.
    assertFalse(client.shouldOverrideUrlLoading(web, "https://www.profiles.example/Search"));
    assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(Uri.parse("https://elsewhere.example/page"), opened.getData());
  }

  @Test
  public void pageCallsRegisterLoginAndToast() {
    AppMainActivity activity = Launcher.launch();
    JsBridge bridge = bridge(activity);

    // ShowRegister toasts ConnectingToServer before loading the Register page, and ShowLogin loads
    // Login with ReturnUrl set to PreferredProfiles.
    bridge.ShowRegister();
    assertEquals(activity.getString(R.string.ConnectingToServer), ShadowToast.getTextOfLatestToast());
    assertEquals("https://www.profiles.example/Register", shadowOf(webView(activity)).getLastLoadedUrl());

    bridge.ShowLogin();
    assertEquals("https://www.profiles.example/Login?ReturnUrl=/PreferredProfiles",
        shadowOf(webView(activity)).getLastLoadedUrl());

    bridge.showToast("Hello from the page");
    assertEquals("Hello from the page", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void quickSearchWithTheSiteDownLoadsNothing() {
    AppMainActivity activity = Launcher.launch();

    // No site answers here, so the search post fails and the view keeps the home page.
    bridge(activity).QuickSearch("{\"SessionKey\":\"android\"}", "gender=F");

    assertEquals(HOME, shadowOf(webView(activity)).getLastLoadedUrl());
  }

  @Test
  public void pageFileInputStartsChooserAndGetsThePickedPath() {
    AppMainActivity activity = Launcher.launch();
    WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
    List<Uri> received = new ArrayList<>();

    // The chooser call passes a Uri callback, an accept type and a capture value; the activity
    // starts an ACTION_CHOOSER for a result with request code 1.
    chrome.openFileChooser(received::add, "image/*", "");
    ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(1, chooser.requestCode);
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("file:///sdcard/Pictures/me.png")));
    assertEquals(Uri.parse("/sdcard/Pictures/me.png"), received.get(0));

    chrome.openFileChooser(received::add, "image/*", "");
    chooser = shadowOf(activity).getNextStartedActivityForResult();
    // A cancelled chooser still answers the callback, with null.
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
    assertNull(received.get(1));

    String downloads = "com.android.providers.downloads.documents";
    ResolveInfo provider = new ResolveInfo();
    provider.providerInfo = new ProviderInfo();
    provider.providerInfo.authority = downloads;
    // Registering a documents provider for the downloads authority lets
    // DocumentsContract.isDocumentUri recognise the picked Uri, and such a document Uri reaches
    // the callback unchanged.
    shadowOf(activity.getPackageManager())
        .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
    Uri download = DocumentsContract.buildDocumentUri(downloads, "123");
    chrome.openFileChooser(received::add, "*/*", "");
    chooser = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(download));
    assertEquals(download, received.get(2));
  }

  @Test
  public void crashIsLoggedThenHandedToThePreviousHandler() {
    AtomicReference<Throwable> handedOn = new AtomicReference<>();
    // The previous default handler is set before onCreate, which keeps it so crashes can be handed
    // on.
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.set(throwable));
    ((Application) RuntimeEnvironment.getApplication()).onCreate();
    Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
    assertEquals("com.zalvinix.android.CrashReportHandler", installed.getClass().getName());

    RuntimeException crash = new RuntimeException("boom");
    // The installed handler is called directly; it logs the throwable under the tag
    // UncaughtException and passes the same object to the previous handler.
    installed.uncaughtException(Thread.currentThread(), crash);

    assertSame(crash, handedOn.get());
    assertTrue(ShadowLog.getLogsForTag("UncaughtException").stream()
        .anyMatch(log -> log.throwable == crash));
  }
}
