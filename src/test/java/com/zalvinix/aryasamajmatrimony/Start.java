package com.zalvinix.aryasamajmatrimony;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, with Robolectric as its host: launches it as the launcher does and prints
 * what the screen holds. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void start() {
    AppMainActivity activity = Launcher.launch();
    // Output goes to standard output, for the start command to show.
    System.out.println("Title: " + activity.getActionBar().getTitle());
    System.out.println("Page: " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    ListAdapter rows = ((ListView) activity.findViewById(R.id.nav_drawer_list_left)).getAdapter();
    for (int i = 0; i < rows.getCount(); i++) {
      // Rows are NavItem. The cast throws if the adapter holds anything else.
      System.out.println("Left drawer row: " + ((com.zalvinix.aryasamajmatrimony.nav.NavItem) rows.getItem(i)).getTitle());
    }
  }
}
