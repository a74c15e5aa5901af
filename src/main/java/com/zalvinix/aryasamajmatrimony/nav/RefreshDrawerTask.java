package com.zalvinix.aryasamajmatrimony.nav;

import com.zalvinix.android.UserSession;

// Reloads the drawer items and user info of an already bound drawer list.
class RefreshDrawerTask implements Runnable {
    final LeftDrawerController controller;
    final UserSession login;

    RefreshDrawerTask(LeftDrawerController controller, UserSession login) {
        this.controller = controller;
        this.login = login;
    }

    @Override
    public void run() {
        // Reads items when it runs, so it shows the list from the latest loadMenuItems call.
        this.controller.adapter.replaceItems(this.controller.items);
        this.controller.adapter.notifyDataSetChanged();
        this.controller.updateUserInfo(login);
    }
}
