// Stand-in for the support library's action bar activity, which no registry reached here serves.
// The framework's Activity and its action bar do the work.
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity {

  /**
   * @return the activity's action bar
   */
  public a a_6() {
    return new a(getActionBar());
  }
}
