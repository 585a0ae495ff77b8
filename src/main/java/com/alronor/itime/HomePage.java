/*
 * Keeps one instance of each tab fragment for the activity's life and swaps them in a single
 * container by hiding the current one and showing or adding the chosen one, so each tab keeps its
 * state between switches. shown records the visible fragment and changes only in show. The bottom
 * bar maps its three known items to their fragments and anything else, Home included, to
 * homeFragment; the floating button opens a new bottom sheet each time.
 */
package com.alronor.itime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.alronor.itime.fragment.BottomSheetFragment;
import com.alronor.itime.fragment.HomeFragment;
import com.alronor.itime.fragment.NotificationFragment;
import com.alronor.itime.fragment.SearchFragment;
import com.alronor.itime.fragment.SettingFragment;

/**
 * The screen the others return to: Home, Search, Notification and Settings behind the bottom
 * navigation, the add button's bottom sheet, and the drawer's menu of event types, which the
 * HomeFragment answers.
 */
public class HomePage extends AppCompatActivity {
    BottomNavigationView bottom_navigation;
    NavigationView nav_view;
    FloatingActionButton fab;
    /**
     * Created with the activity, and the same instance is the drawer's listener, so it must not be
     * replaced.
     */
    HomeFragment homeFragment = new HomeFragment();
    SearchFragment searchFragment = new SearchFragment();
    NotificationFragment notificationFragment = new NotificationFragment();
    SettingFragment settingFragment = new SettingFragment();
    /**
     * Null until the first show call, so that call hides nothing.
     */
    Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        bottom_navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // The home fragment stays added while other tabs show, so the drawer can always reach it.
        nav_view.setNavigationItemSelectedListener(homeFragment);
        show(homeFragment);

        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        show(searchFragment);
                        return true;
                    case R.id.navigation_notification:
                        show(notificationFragment);
                        return true;
                    case R.id.navigation_setting:
                        show(settingFragment);
                        return true;
                    default:
                        show(homeFragment);
                        // Returning true in every branch lets the bar mark the tapped item as
                        // selected.
                        return true;
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag lets the sheet be found in the fragment manager afterwards.
                new BottomSheetFragment().show(getSupportFragmentManager(), "BottomSheet");
            }
        });
    }

    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) transaction.hide(shown);
        // A fragment is added only once and shown on later visits; adding an already-added
        // fragment throws.
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(R.id.frame_container, fragment);
        transaction.commit();
        // Set right after commit, so the next call hides this fragment.
        shown = fragment;
    }
}
