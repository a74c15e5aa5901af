/*
 * Drives the left navigation drawer: the constructor looks up the list, name and exit views, fills
 * the list from two string arrays paired by index, and subscribes to login changes. The first fill
 * creates a NavAdapter and sets the item click handler. Later session changes find that adapter
 * already on the list and post a RefreshDrawerTask to the UI thread, which swaps in the rebuilt
 * items and redraws the user text. Item taps fire a load-url event with the link at the tapped
 * index, a tap on the name area fires "Register" while the register prompt shows, and a tap on
 * exit finishes the activity.
 */
package com.zalvinix.aryasamajmatrimony.nav;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvinix.android.ApplicationRoot;
import com.zalvinix.android.UserSession;
import com.zalvinix.android.util.Logger;
import com.zalvinix.android.util.SessionListener;
import com.zalvinix.android.util.ToastUtils;
import com.zalvinix.aryasamajmatrimony.R;

import java.util.ArrayList;

public class LeftDrawerController implements View.OnClickListener, AdapterView.OnItemClickListener, SessionListener {
    private static final String TAG = LeftDrawerController.class.getName();

    private String[] titles;
    private String[] links;
    /**
     * Rebuilt on every loadMenuItems call; RefreshDrawerTask reads it after the rebuild to replace
     * the adapter's contents.
     */
    ArrayList items;
    private Activity activity = null;
    private TextView userInfoText = null;
    private TextView exitText = null;
    private final ListView listView;
    private final RelativeLayout nameLayout;
    private final RelativeLayout exitLayout;
    NavAdapter adapter = null;


    public LeftDrawerController(Activity currentActivity, View mainView) {
        activity = currentActivity;
        listView = (ListView) mainView.findViewById(R.id.nav_drawer_list_left);
        nameLayout = (RelativeLayout) mainView.findViewById(R.id.nav_drawer_list_name);
        exitLayout = (RelativeLayout) mainView.findViewById(R.id.nav_drawer_list_exit);
        prepareDrawerList(ApplicationRoot.loginState.getSession());
        bindExitText();
        // Registered after the first bind, so later login changes refresh the drawer through
        // onSessionChanged.
        ApplicationRoot.loginState.addListener(this);
        nameLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    private void bindExitText() {
        if (this.exitText == null)
            this.exitText = (TextView) exitLayout.findViewById(R.id.exitText);
        exitText.setText(R.string.MenuText_Exit);
    }

    private void loadMenuItems() {
        // Titles and links must stay in the same order, because onItemClick maps a row position
        // straight to the link at that index.
        titles = activity.getResources().getStringArray(R.array.LoggedInMenuItems);
        links = activity.getResources().getStringArray(R.array.LoggedInMenuLinks);
        items = new ArrayList();
        for (String title : titles) {
            items.add(new NavItem(title));
        }
    }


    /**
     * Package-visible so RefreshDrawerTask can call it; an empty name shows the register prompt,
     * otherwise two lines, name then subscriptions.
     */
    final void updateUserInfo(UserSession session) {
        if (userInfoText == null)
            userInfoText = (TextView) nameLayout.findViewById(R.id.userInfo);
        if (!session.getName().equalsIgnoreCase(""))
            userInfoText.setText(String.format("%s\n%s", session.getName(), session.getSubscriptions()));
        else
            userInfoText.setText(R.string.MenuText_Register);
    }

    private void prepareDrawerList(UserSession session) {
        Logger.debug(TAG, "PrepareLeftDrawerList");
        loadMenuItems();
        // The adapter is null only on the first call; after that the list keeps the adapter set
        // below.
        adapter = (NavAdapter) listView.getAdapter();

        if (adapter == null) {
            adapter = new NavAdapter(activity, items);
            if (listView.getOnItemClickListener() == null || !listView.getOnItemClickListener().equals(this))
                listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
            updateUserInfo(session);
        } else {
            // The items were already rebuilt above, so the task only copies them into the existing
            // adapter and refreshes the user text.
            activity.runOnUiThread(new RefreshDrawerTask(this, session));
        }
    }

    @Override
    public void onSessionChanged(UserSession userSession) {
        Logger.debug(TAG, "OnLoginChange:" + userSession.isLoggedIn());
        prepareDrawerList(userSession);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_drawer_list_name:
                ToastUtils.show(activity, "Your Partner is Here!");
                // The displayed text equals the register string only when updateUserInfo saw an
                // empty name.
                if (activity.getString(R.string.MenuText_Register).equalsIgnoreCase(userInfoText.getText().toString()))
                    ApplicationRoot.events.fireLoadUrl("Register");
                break;
            case R.id.nav_drawer_list_exit:
                activity.finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger.debug(TAG, "FragmentEventHandler.onItemClick:"+position + ":navMenuLinks:" +( links != null));
        // Positions beyond the links array, for example when it is shorter than the titles array,
        // are ignored.
        if (links != null && links.length > position) {
            String link = links[position];
            ApplicationRoot.events.fireLoadUrl(link);
        }
    }
}
