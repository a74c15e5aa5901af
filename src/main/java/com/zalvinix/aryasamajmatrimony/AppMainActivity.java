package com.zalvinix.aryasamajmatrimony;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.ValueCallback;

import com.zalvinix.android.ApplicationRoot;
import com.zalvinix.android.util.Logger;
import com.zalvinix.android.util.PathUtils;

/**
 * Hosts the main web fragment and two drawers; START is the left one and END the right one, which
 * the search item toggles.
 */
public class AppMainActivity extends ActionBarActivity implements DrawerCloseListener, AppEventListener {

  private static final String TAG = AppMainActivity.class.getName();

  CharSequence title;
  CharSequence drawerTitle;
  DrawerLayout drawerLayout;

  /**
   * Holds the page's pending file-chooser callback from openFileChooser until onActivityResult;
   * null when no pick is pending.
   */
  private ValueCallback fileChooserCallback;
  private ActionBarDrawerToggle drawerToggle;

  /**
   * @return the default drawer toggle
   */
  private ActionBarDrawerToggle createDrawerToggle() {
    return new AppDrawerToggle(this,
        AppMainActivity.this, drawerLayout,
        R.drawable.ic_drawer,
        R.string.drawer_open,
        R.string.drawer_close);
  }


  private void showStartFragment(Bundle savedInstanceState) {
    // Shows the start web fragment on first creation.
    if (savedInstanceState == null) {
      Fragment fragment;

      fragment = new MainWebFragment();
      // Works only because onCreate requests FEATURE_PROGRESS before setContentView.
      getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
      getFragmentManager().beginTransaction().replace(R.id.container, fragment, "StartWebView").commit();
    }
  }

  /**
   * Sets up the progress bar feature specified explicitly before layout is
   * completed.
   */
  private void requestFeatureBar() {
    // Window features must be requested before setContentView, or the window throws.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);
  }

  /**
   * Called to set-up the navigation drawer layout.
   */
  private void setUpDrawer() {
    // Both titles start as the activity title.
    title = drawerTitle = getTitle();
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawerToggle = createDrawerToggle();
    drawerLayout.setDrawerListener(drawerToggle);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    // Both registrations are undone by removeListener in onDestroy.
    ApplicationRoot.events.addDrawerCloseListener(this);
    ApplicationRoot.events.addEventListener(this);
  }

  @Override
  protected void onDestroy() {
    ApplicationRoot.events.removeListener(this);
    super.onDestroy();
  }

  /**
   * Closes the open drawers on the UI thread.
   */
  @Override
  public void onCloseRequest() {
    Logger.debug(TAG, "OnCloseRequest");
    // The hub can fire from a JavaScript interface thread, so the drawer work is posted to the UI
    // thread.
    runOnUiThread(new CloseDrawersTask(this));
  }

  /**
   * Keeps the page's callback and starts a chooser for a file of the accepted type; the pick comes
   * back through onActivityResult with request code 1.
   */
  public void openFileChooser(ValueCallback callback, String acceptType) {
    // A new call replaces any pending callback without answering it.
    fileChooserCallback = callback;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    // A null or empty accept type opens every type.
    intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
    // Request code 1 must match the case in onActivityResult.
    startActivityForResult(Intent.createChooser(intent, null), 1);
  }

  /**
   * Receives notifications when a sub-activity is requested to complete.
   *
   * @param requestCode an int field indicating the request
   * @param resultCode  result of requested action.
   * @param intent      any additional data passed to it.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Logger.debug(TAG, "onActivityResult" + requestCode);
    Uri result = null;
    Uri fileUri = null;

    switch (requestCode) {
      case 1:
        // A result with no pending callback is ignored.
        if (fileChooserCallback == null) {
          break;
        }
        if (intent != null && resultCode == Activity.RESULT_OK) {
          result = intent.getData();
        }
        if (result != null) {
          String path = PathUtils.getPath(this, result);
          // A resolved path is sent as a Uri parsed from it, e.g. /storage/x.jpg; when no path is
          // found the original URI goes through unchanged.
          fileUri = path != null ? Uri.parse(path) : result;
          fileChooserCallback.onReceiveValue(fileUri);
        } else {
          // Cancelling or getting no data still answers the callback with null, so the page can
          // start another pick.
          fileChooserCallback.onReceiveValue(null);
        }
        // Cleared so that a later result cannot answer the same callback twice.
        fileChooserCallback = null;
        break;
    }
  }

  /**
   * Passes the changed configuration to the drawerToggle.
   *
   * @param newConfig the changed configuration.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // drawerToggle exists from setUpDrawer in onCreate.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * A standard Activity onCreate life cycle method.
   *
   * @param savedInstanceState This is only needed if you are restoring your Activity from its saved
   *                           state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Allows to use a progress bar mainly for pages that will load web content.
    requestFeatureBar();

    setContentView(R.layout.activity_main);

    setUpDrawer();

    showStartFragment(savedInstanceState);
  }

  /**
   * Called when the activity is starting. The prepareOptionsMenu(Menu) onPrepareOptionsMenu method of the inherited
   * class is called every time the menu is displayed.
   *
   * @param menu The options menu in which you place our items.
   * @return <code>true</code> if you want the menu to be displayed.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  /**
   * Handle when the back button is clicked
   *
   * @param keyCode a keycode
   * @param event   a key event
   * @return "true" if back button is pressed false otherwise.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only key-down events are handled; everything else goes to the superclass.
    if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          Logger.debug(TAG, "onKeyDown");
          // Back closes the right drawer first, then the left. Only with both closed is it passed
          // to the hub, and it returns true either way, so the back key never reaches the
          // superclass here.
          if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
          }
          if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
          }

          ApplicationRoot.events.fireHandleBackButton();
          return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Used to handle events of drawerToggle. Calls the default
   * onOptionsItemSelected(MenuItem item) method of the base class.
   *
   * @param item a menu item
   * @return true for clicked false otherwise
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle handles the home icon before any menu item.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    // Handles action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button.
    switch (item.getItemId()) {
      case R.id.action_search:
        // The search item toggles the right drawer and closes the left one first, so only one is
        // open at a time.
        if (!drawerLayout.isDrawerOpen(Gravity.END)) {
          if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
          }
          drawerLayout.openDrawer(Gravity.END);
        } else {
          drawerLayout.closeDrawer(Gravity.END);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Calls the default onPostCreate(Bundle savedInstanceState) method inherited from its parent  and passes it
   * the information to the drawerToggle.
   *
   * @param savedInstanceState This is only needed if you are restoring your Activity from its saved
   *                           state
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Sync the toggle state after onRestoreInstanceState has occurred.
    drawerToggle.syncState();
  }

  /**
   * Hides the search item when the left drawer is open.
   *
   * @param menu the options menu
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Search is hidden while the left drawer is open; AppDrawerToggle invalidates the menu on open
    // and close, so this reruns.
    boolean drawerOpen = drawerLayout.isDrawerOpen(Gravity.START);
    MenuItem item = menu.findItem(R.id.action_search);
    item.setVisible(!drawerOpen);
    return super.onPrepareOptionsMenu(menu);
  }
}
