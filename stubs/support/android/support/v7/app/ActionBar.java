// Stand-in for the support library's action bar, which no registry reached here serves.
// It hands each call on to the framework's ActionBar.
package android.support.v7.app;

public class ActionBar {

  private final android.app.ActionBar actionBar;

  ActionBar(android.app.ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  /** Sets the title. */
  public void setTitle(CharSequence title) {
    actionBar.setTitle(title);
  }

  /** Shows or hides the up mark beside the home button. */
  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  /** Enables or disables the home button. */
  public void setHomeButtonEnabled(boolean enabled) {
    actionBar.setHomeButtonEnabled(enabled);
  }
}
