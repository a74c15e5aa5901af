/*
 * Drawer toggle that sets the support action bar title to the activity's title when a drawer
 * closes and to its drawerTitle when one opens, then calls invalidateOptionsMenu so
 * onPrepareOptionsMenu runs again for the search item.
 */
package com.zalvinix.aryasamajmatrimony;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class AppDrawerToggle extends ActionBarDrawerToggle {

  final AppMainActivity activity;

  /**
   * main supplies the titles and action bar, while activity only goes to the superclass;
   * AppMainActivity passes itself for both.
   */
  AppDrawerToggle(AppMainActivity main,
                         Activity activity,
                         DrawerLayout drawerLayout,
                         int drawerImageRes,
                         int openDrawerContentDescRes,
                         int closeDrawerContentDescRes) {
    super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
        closeDrawerContentDescRes);
    this.activity = main;
  }

  @Override
  public void onDrawerClosed(View view) {
    activity.getSupportActionBar().setTitle(activity.title);
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerOpened(View view) {
    activity.getSupportActionBar().setTitle(activity.drawerTitle);
    activity.invalidateOptionsMenu();
  }
}
