/*
 * Once the activity exists, finds the WebView and SwipeRefreshLayout in the activity's layout,
 * makes a WebViewController the pull-to-refresh listener, waits briefly for connectivity and loads
 * the home page. The controller is dropped from the event hub when the view goes away.
 */
package com.zalvinix.aryasamajmatrimony;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvinix.android.ApplicationRoot;
import com.zalvinix.android.WebViewController;
import com.zalvinix.android.util.Logger;
import com.zalvinix.android.util.NetworkUtils;

/**
 * The main {@link Fragment} containing the visible elements.
 *
 */
public class MainWebFragment extends Fragment {

  private static final String TAG = MainWebFragment.class.getName();
  private WebViewController controller;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    int tries = 0;

    super.onActivityCreated(savedInstanceState);
    Logger.debug(TAG, "onActivityCreated");
    try {
      final Activity activity = getActivity();
      final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity
          .findViewById(R.id.swipeRefresh);
      final WebView webView = (WebView) activity.findViewById(R.id.webView);
      controller = new WebViewController(activity,
          webView, swipeRefreshLayout);

      swipeRefreshLayout.setOnRefreshListener(controller);
      swipeRefreshLayout.setColorSchemeResources(
          android.R.color.holo_purple,
          android.R.color.holo_blue_dark,
          android.R.color.holo_orange_dark,
          android.R.color.holo_red_dark);

      // Up to three checks, each miss showing the no-internet state then pausing 700 ms, about 2.1
      // s in all.
      while (tries < 3) {
        if (NetworkUtils.isNetworkAvailable(getActivity()))
          break;
        controller.showNoInternet();
        Thread.sleep(700L);
        tries++;
      }

      // Runs even after three failed checks; only an exception above skips it.
      controller.loadHomeUrl();
    } catch (Exception ex) {
      Logger.error(TAG, ex);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Logger.debug(TAG, "onCreateView");

    return inflater.inflate(R.layout.fragment_main, container, false);
  }

  @Override
  public void onDestroyView() {
    // Removes the controller from every hub list, so a destroyed view gets no events.
    ApplicationRoot.events.removeListener(controller);
    super.onDestroyView();
  }

}
