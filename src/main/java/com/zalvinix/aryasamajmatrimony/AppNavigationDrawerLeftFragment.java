/*
 * Inflates the left navigation drawer view and hands it, with the host activity, to a new
 * LeftDrawerController on each view creation. When the view is destroyed, that controller is
 * removed from the login-state listeners, so a torn-down drawer no longer gets session callbacks.
 */
package com.zalvinix.aryasamajmatrimony;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvinix.android.ApplicationRoot;
import com.zalvinix.android.util.Logger;
import com.zalvinix.aryasamajmatrimony.nav.LeftDrawerController;

public class AppNavigationDrawerLeftFragment extends Fragment {
  private static final String TAG = AppNavigationDrawerLeftFragment.class.getName();
  private LeftDrawerController controller = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Logger.debug(TAG,"onCreateView");
    View view = inflater.inflate(R.layout.fragment_nav_drawer_left, container, false);
    controller = new LeftDrawerController(getActivity(), view);
    return view;
  }

  @Override
  public void onDestroyView() {
    ApplicationRoot.loginState.removeListener(controller);
    super.onDestroyView();
  }

}
