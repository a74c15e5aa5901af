/*
 * Shows NavItem titles as drawer rows, inflating fragment_nav_drawer_left_item only when no
 * recycled row is passed in. replaceItems empties the adapter and refills it from a new
 * collection, so an adapter already bound to a list can show new entries.
 */
package com.zalvinix.aryasamajmatrimony.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvinix.android.util.Logger;
import com.zalvinix.aryasamajmatrimony.R;

import java.util.Collection;
import java.util.List;

public class NavAdapter extends ArrayAdapter<NavItem> {

    public static final String TAG = NavAdapter.class.getName();


    public NavAdapter(Context context, List<NavItem> objects) {
        super(context, R.layout.fragment_nav_drawer_left_item, objects);
        // With this on, clear and addAll each notify the list themselves.
        setNotifyOnChange(true);
    }

    public void replaceItems(Collection<? extends NavItem> items) {
        Logger.debug(TAG, "ChangeItems:" + getCount());
        try {
            this.clear();
            this.notifyDataSetChanged();
            this.addAll(items);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(TAG, "ChangeItems:" + e.getMessage());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_nav_drawer_left_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(item.getTitle());
        return convertView;
    }

}
