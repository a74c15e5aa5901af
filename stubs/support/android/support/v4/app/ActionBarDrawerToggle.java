// Stand-in for the support library's ActionBarDrawerToggle, which no registry reached here serves.
// The action bar's home button opens and closes the start drawer and shows the drawer image.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle {

  private final Activity activity;
  private final DrawerLayout drawerLayout;
  private final int drawerImageRes;
  private final int openDrawerContentDescRes;
  private final int closeDrawerContentDescRes;

  public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
      int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.drawerImageRes = drawerImageRes;
    this.openDrawerContentDescRes = openDrawerContentDescRes;
    this.closeDrawerContentDescRes = closeDrawerContentDescRes;
  }

  /** Called when a drawer has closed. */
  public void onDrawerClosed(View drawerView) {
  }

  /** Called when a drawer has opened. */
  public void onDrawerOpened(View drawerView) {
  }

  /** Opens or closes the start drawer for the home button; other items are not handled. */
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != android.R.id.home) {
      return false;
    }
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      drawerLayout.openDrawer(Gravity.START);
    }
    // This stub's drawer callbacks are empty, unlike the library's, which update the home button
    // there; here only this call does it.
    syncState();
    return true;
  }

  /** Syncs the home button's image and description with the start drawer. */
  public void syncState() {
    activity.getActionBar().setHomeAsUpIndicator(drawerImageRes);
    activity.getActionBar().setHomeActionContentDescription(drawerLayout.isDrawerOpen(Gravity.START)
        ? closeDrawerContentDescRes : openDrawerContentDescRes);
  }

  public void onConfigurationChanged(Configuration newConfig) {
    syncState();
  }
}
