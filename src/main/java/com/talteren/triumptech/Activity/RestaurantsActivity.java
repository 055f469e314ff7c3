/*
 * Chooses one of two server calls from the intent extras, and both are answered by one callback.
 * That callback takes either the nearest list or the category list from the reply and hands it to
 * showList. A failed call or an empty body shows the empty view rather than an error. In nearest
 * mode a location tracker supplies the current coordinates and is stopped when the activity is
 * destroyed.
 */
package com.talteren.triumptech.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Adapter.RestaurantListAdapter;
import com.talteren.triumptech.Helper.Location.LocationTrack;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.Dashboard;
import com.talteren.triumptech.Response.Restaurant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the places of one category ("cat" 1 restaurant, 2 hotel, 3 hospital), or with "nearest"
 * the places near the device with their distance; a tap opens the place's details.
 */
public class RestaurantsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private View loadingView, emptyView;
    private LocationTrack locationTrack;
    /**
     * Read once from the intent; it picks the list taken from the reply and is also passed to the
     * adapter.
     */
    private boolean nearest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurants);
        setActionbar();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);

        nearest = getIntent().getBooleanExtra("nearest", false);
        Callback<Dashboard> callback = new Callback<Dashboard>() {
            @Override
            public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                Dashboard dashboard = response.body();
                showList(dashboard == null ? new ArrayList<>()
                        : nearest ? dashboard.getNearest() : dashboard.getRestaurantList());
            }

            @Override
            public void onFailure(Call<Dashboard> call, Throwable t) {
                showList(new ArrayList<>());
            }
        };
        loadingView.setVisibility(View.VISIBLE);
        if (nearest) {
            setTitle(R.string.near_by);
            locationTrack = new LocationTrack(this);
            // The tracker's position is read once, when the request is made, so later movement
            // does not reload the list.
            apiInterface.dashboardData(getUserID(), "", String.valueOf(locationTrack.getLatitude()),
                    String.valueOf(locationTrack.getLongitude()), "100").enqueue(callback);
        } else {
            String cat = getIntent().getStringExtra("cat");
            // cat must be a whole number from 1 up to the length of R.array.categories; for
            // example "3" uses the third entry as the title.
            setTitle(getResources().getStringArray(R.array.categories)[Integer.parseInt(cat) - 1]);
            apiInterface.restaurantList(getUserID(), cat).enqueue(callback);
        }
    }

    private void showList(ArrayList<Restaurant> restaurants) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(restaurants.isEmpty() ? View.VISIBLE : View.GONE);
        // Each load sets a new adapter; a tap opens the details screen with the tapped place under
        // "rest".
        recyclerView.setAdapter(new RestaurantListAdapter(this, restaurants, restaurant -> {
            Intent intent = new Intent(this, RestaurantDetails.class);
            intent.putExtra("rest", restaurant);
            startActivity(intent);
        }, nearest));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationTrack stays null in category mode, so the check is needed.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
    }
}
