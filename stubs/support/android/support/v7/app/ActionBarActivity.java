// Stand-in for the support library's action bar activity, which no registry reached here serves.
// The framework's Activity and its action bar do the work.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

  /**
   * @return the activity's action bar
   */
  public ActionBar getSupportActionBar() {
    // This is never null, unlike the library's, which gives null when the window has no action
    // bar.
    return new ActionBar(getActionBar());
  }
}
