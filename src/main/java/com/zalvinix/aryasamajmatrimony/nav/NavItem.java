/*
 * Holds one drawer entry's title, which NavAdapter reads through getTitle; badge starts as "0" and
 * enabled as false.
 */
package com.zalvinix.aryasamajmatrimony.nav;

public class NavItem {

    private String title;

    private String badge = "0";
    private boolean enabled = false;

    public NavItem() {
    }

    public NavItem(String title) {
        this.title = title;
    }


    public CharSequence getTitle() {
        return title;
    }

}
