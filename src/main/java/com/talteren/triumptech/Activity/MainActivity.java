/*
 * Hosts one fragment at a time in R.id.container, chosen by the bottom navigation, and rebuilds
 * the visible tab when the login state changes while another screen is in front. The flag read in
 * onCreate is compared with the session on each resume, so returning from the login screen or from
 * a logout swaps in a fresh tab. On start it asks for location permission if fine location is not
 * granted. The add action leads to the new-place screen when logged in and to the login screen
 * otherwise.
 */
package com.talteren.triumptech.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Fragment.FavoriteFragment;
import com.talteren.triumptech.Fragment.ForumFragment;
import com.talteren.triumptech.Fragment.HomeFragment;
import com.talteren.triumptech.Fragment.ProfileFragment;
import com.talteren.triumptech.R;

/**
 * The app's main screen: four tabs (home, favourites, forum, profile) in a bottom navigation, and
 * an action that adds a new place.
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code that identifies this permission request when its result comes back.
     */
    private static final int LOCATION_PERMISSION_REQ_CODE = 7;

    private BottomNavigationView navigation;
    /**
     * Login state as of the last tab build; onResume compares it with the session to decide
     * whether to rebuild.
     */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setActionbar();
        // The main screen is the root of the app, so the up button that setActionbar turned on is
        // turned off again here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        loggedIn = sessionManager.isLoggedIn();
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> showTab(item.getItemId()));
        // After a recreation the fragment manager restores the previous tab on its own, so a tab
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_home);
        }
        // Fine and coarse location are both requested, but only fine location is checked; if it is
        // already granted nothing is asked.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQ_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A log in or out on another screen rebuilds the tab shown, so it shows the new session.
        if (loggedIn != sessionManager.isLoggedIn()) {
            // The two values differ here, so flipping the flag makes it equal to the session's
            // current state.
            loggedIn = !loggedIn;
            showTab(navigation.getSelectedItemId());
        }
    }

    /**
     * Returns true so the navigation view marks the tapped item as selected. Any id other than
     * favourites, forum and profile, R.id.navigation_home included, falls to the home tab.
     */
    private boolean showTab(int itemId) {
        Fragment fragment;
        switch (itemId) {
            case R.id.navigation_favourites:
                fragment = FavoriteFragment.newInstance("", "");
                setTitle(R.string.title_favourites);
                break;
            case R.id.navigation_forum:
                fragment = new ForumFragment();
                setTitle(R.string.title_forum);
                break;
            case R.id.navigation_profile:
                fragment = ProfileFragment.newInstance("", "");
                setTitle(R.string.title_profile);
                break;
            default:
                fragment = HomeFragment.newInstance("", "");
                setTitle(R.string.app_name);
                break;
        }
        // Now, not later: a rebuild in onResume must remove the old tab before it resumes.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, sessionManager.isLoggedIn() ? NewRestaurant.class : LoginActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
