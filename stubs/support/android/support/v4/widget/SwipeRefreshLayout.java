// Stand-in for the support library's SwipeRefreshLayout, which no registry reached here serves.
// A pull down on its content while that is at its top shows a spinner and calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

  public interface OnRefreshListener {
    void onRefresh();
  }

  private final ProgressBar spinner;
  private final float pullDistance;
  private OnRefreshListener listener;
  private float startY;

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    pullDistance = 64 * getResources().getDisplayMetrics().density;
    spinner = new ProgressBar(context);
    spinner.setIndeterminate(true);
    spinner.setVisibility(GONE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.TOP | Gravity.CENTER_HORIZONTAL));
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public void setRefreshing(boolean refreshing) {
    spinner.setVisibility(refreshing ? VISIBLE : GONE);
  }

  public boolean isRefreshing() {
    return spinner.getVisibility() == VISIBLE;
  }

  /** Sets the spinner's colour from the first of the colour resources. */
  public void setColorSchemeResources(int... colorResIds) {
    // This stub uses only the first colour, while the library's spinner cycles through all those
    // given.
    spinner.setIndeterminateTintList(
        ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      startY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
        && event.getY() - startY > pullDistance && !getChildAt(0).canScrollVertically(-1)
        && !isRefreshing() && listener != null) {
      setRefreshing(true);
      listener.onRefresh();
      return true;
    }
    return super.dispatchTouchEvent(event);
  }
}
