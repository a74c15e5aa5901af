// Stand-in for the support library's action bar, which no registry reached here serves.
// It hands each call on to the framework's ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

  private final ActionBar actionBar;

  a(ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  /** Sets the title. */
  public void a(CharSequence title) {
    actionBar.setTitle(title);
  }

  /** Shows or hides the up mark beside the home button. */
  public void a(boolean showHomeAsUp) {
    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  /** Enables or disables the home button. */
  public void b(boolean enabled) {
    actionBar.setHomeButtonEnabled(enabled);
  }
}
