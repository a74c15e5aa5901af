// Stand-in for the support library's DrawerLayout, which no registry reached here serves.
// Children laid out at gravity start or end are drawers, hidden until opened; the toggle given to
// setDrawerListener is told when one has opened or closed.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

  private ActionBarDrawerToggle listener;

  public DrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDrawerListener(ActionBarDrawerToggle listener) {
    this.listener = listener;
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    if (side(((LayoutParams) child.getLayoutParams()).gravity) != 0) {
      child.setVisibility(GONE);
    }
  }

  /** @return whether the drawer at that gravity is open */
  public boolean isDrawerOpen(int gravity) {
    View drawer = findDrawer(gravity);
    return drawer != null && drawer.getVisibility() == VISIBLE;
  }

  /** Opens the drawer at that gravity. */
  public void openDrawer(int gravity) {
    View drawer = findDrawer(gravity);
    // Unlike the support library, which throws when no drawer has that gravity, this stub does
    // nothing and shows the drawer without sliding.
    if (drawer != null && drawer.getVisibility() != VISIBLE) {
      drawer.setVisibility(VISIBLE);
      if (listener != null) {
        listener.onDrawerOpened(drawer);
      }
    }
  }

  /** Closes the drawer at that gravity. */
  public void closeDrawer(int gravity) {
    View drawer = findDrawer(gravity);
    if (drawer != null && drawer.getVisibility() == VISIBLE) {
      drawer.setVisibility(GONE);
      if (listener != null) {
        listener.onDrawerClosed(drawer);
      }
    }
  }

  private int side(int gravity) {
    return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
  }

  private View findDrawer(int gravity) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (side(((LayoutParams) child.getLayoutParams()).gravity) == side(gravity)) {
        return child;
      }
    }
    return null;
  }
}
