/*
 * Shows the home screen: a banner slider and two restaurant lists, all filled from one dashboard
 * request, plus four shortcut tiles that open the restaurant listing. onCreateView binds the views
 * and starts with the loading view shown and the content hidden. onResume calls setSliderViews on
 * every resume; it reads the current location, requests the dashboard and, on reply, swaps loading
 * for content and builds the slider and both adapters. Tapping a banner fetches that restaurant's
 * details before opening them, while tapping a list row passes the already loaded restaurant
 * straight to the details screen.
 */
package com.talteren.triumptech.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talteren.triumptech.Activity.RestaurantsActivity;
import com.talteren.triumptech.Adapter.RestaurantListAdapter;
import com.talteren.triumptech.Fragment.Base.BaseFragment;
import com.talteren.triumptech.Helper.AutofitRecyclerView;
import com.talteren.triumptech.Helper.Location.LocationTrack;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.Dashboard;
import com.talteren.triumptech.Response.Restaurant;
import com.talteren.triumptech.Response.RestaurantDetails;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Tile that opens the listing with category "1"; it is registered as a click target in
     * onCreateView.
     */
    View restaurant;
    SliderLayout sliderLayout;
    /**
     * loadingView and contentPan are toggled as a pair, so one is visible and the other gone;
     * loading shows while a dashboard request is in flight.
     */
    private View loadingView;
    private View contentPan;

    /**
     * Both lists are filled from the same dashboard reply and have nested scrolling turned off.
     */
    private AutofitRecyclerView popularRestaurant, nearestRestaurant;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments bundle so they survive fragment recreation;
     * onCreate unpacks them.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and the
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Shortcut tiles and the slider container; every tile routes its clicks to onClick.
     */
    private View nearBy, hotel, hospital, sliderOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sliderLayout = view.findViewById(R.id.imageSlider);

        sliderOut = view.findViewById(R.id.sliderOut);
        popularRestaurant = view.findViewById(R.id.popularRestaurant);
        nearestRestaurant = view.findViewById(R.id.nearestRestaurant);

        loadingView = view.findViewById(R.id.loadingView);
        contentPan = view.findViewById(R.id.contentPan);

        // Start in the loading state; the content appears only after the dashboard call answers.
        loadingView.setVisibility(View.VISIBLE);
        contentPan.setVisibility(View.GONE);
        nearBy = view.findViewById(R.id.nearBy);
        nearBy.setOnClickListener(this);
        hotel = view.findViewById(R.id.hotel);
        hotel.setOnClickListener(this);
        hospital = view.findViewById(R.id.hospital);
        hospital.setOnClickListener(this);

        // With nested scrolling off, the lists move with the outer content instead of scrolling on
        // their own.
        nearestRestaurant.setNestedScrollingEnabled(false);
        popularRestaurant.setNestedScrollingEnabled(false);

        // The slider stays hidden until a reply carries at least one banner.
        sliderOut.setVisibility(View.GONE);
        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.FILL);
        sliderLayout.setScrollTimeInSec(1);
        restaurant = view.findViewById(R.id.restaurant);
        restaurant.setOnClickListener(this);

        return view;
    }

    /**
     * Reloads the dashboard on every resume, so the lists are refreshed each time the user comes
     * back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSliderViews();
    }

    /**
     * Fetches the dashboard for the current position and rebuilds the slider and both lists from
     * it. It reruns the whole load each time, so it also resets the view to the loading state
     * first.
     */
    private void setSliderViews() {
        loadingView.setVisibility(View.VISIBLE);
        contentPan.setVisibility(View.GONE);
        LocationTrack locationTrack = getCurrentLocation(getActivity());
        // If no tracker is returned, both coordinates are sent as empty strings.
        String lat = "", lng = "";
        if (locationTrack != null) {
            lat = String.valueOf(locationTrack.getLatitude());
            lng = String.valueOf(locationTrack.getLongitude());
            // A zero in either coordinate counts as no fix, so both are sent as "0" and the user
            // is asked to check location settings. For example, latitude 12.5 with longitude 0.0
            // sends lat "0" and lng "0".
            if (locationTrack.getLatitude() == 0 || locationTrack.getLongitude() == 0) {
                lat = "0";
                lng = "0";
                showToast(getString(R.string.check_location_sttings));
            }
        }
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        apiInterface.dashboardData("", "4", lat, lng, "100").enqueue(new Callback<Dashboard>() {
            @Override
            public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                // Any reply, even an error code, ends the loading state before the body is
                // checked.
                loadingView.setVisibility(View.GONE);
                contentPan.setVisibility(View.VISIBLE);
                Dashboard dashboard = response.body();
                System.out.println("response code" + response.code());
                // Views are rebuilt only for a 200 reply with a true status; otherwise the earlier
                // slider and adapters stay as they were.
                if (response.code() == 200) {
                    if (dashboard.isStatus()) {
                        ArrayList<String> banner = dashboard.getBanner();
                        ArrayList<String> bannerRestLink = dashboard.getBannerRestLink();
                        if (banner.size() > 0) {
                            sliderOut.setVisibility(View.VISIBLE);
                        }
                        // Old slides are removed first, so repeated resumes don't stack duplicate
                        // banners.
                        sliderLayout.clearSliderViews();
                        // banner and bannerRestLink are read by the same index, so each banner's
                        // link is the entry at its position.
                        for (int i = 0; i < banner.size(); i++) {
                            String image = banner.get(i);
                            SliderView sliderView = new SliderView(getActivity());
                            sliderView.setImageUrl(getSliderImage(image));
                            Log.e("Slider info", "img " + getSliderImage(image));
                            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                            sliderView.getView().setTag("sss " + bannerRestLink.get(i));
                            // A final copy of the loop index is captured for the click lambda.
                            final int index = i;
                            sliderView.setOnSliderClickListener(sliderView1 -> {
                                // A null or empty link makes the banner open nothing.
                                if (bannerRestLink.get(index) != null && !bannerRestLink.get(index).isEmpty()) {
                                    String restaurantId = bannerRestLink.get(index);
                                    // The banner holds only an id, so the full record is fetched
                                    // behind a progress indicator before the details open.
                                    showProgress(true);
                                    apiInterface.
                                            getRestaurantDetails(getUserID(), restaurantId).
                                            enqueue(new Callback<RestaurantDetails>() {
                                                @Override
                                                public void onResponse(Call<RestaurantDetails> call, Response<RestaurantDetails> response) {
                                                    // The progress indicator is cleared on any reply;
                                                    // only a 200 opens the details.
                                                    showProgress(false);
                                                    if (response.code() == 200) {
                                                        // The fetched info is passed under the same "rest"
                                                        // extra that the list rows use.
                                                        Intent intent = new Intent(getActivity(), com.talteren.triumptech.Activity.RestaurantDetails.class);
                                                        intent.putExtra("rest", response.body().getInfo());
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<RestaurantDetails> call, Throwable t) {
                                                    showProgress(false);
                                                }
                                            });
                                }

                            });
                            sliderLayout.addSliderView(sliderView);
                        }
                        ArrayList<Restaurant> popularRestaurants = dashboard.getRestaurantList();
                        // Row clicks open the details with the restaurant object already in the
                        // list, with no further request; sessionCheck runs after the activity is
                        // started.
                        RestaurantListAdapter restaurantAdapter = new RestaurantListAdapter(getActivity(), popularRestaurants, restaurant -> {
                            Log.e("rest name", " " + restaurant.getName());
                            Intent intent = new Intent(getActivity(), com.talteren.triumptech.Activity.RestaurantDetails.class);
                            intent.putExtra("rest", restaurant);
                            startActivity(intent);
                            sessionCheck();
                        }, false);
                        popularRestaurant.setAdapter(restaurantAdapter);

                        ArrayList<Restaurant> nearestRestaurants = dashboard.getNearest();
                        // Same handler as the popular list; only the data source and the final
                        // adapter flag (true here) differ.
                        RestaurantListAdapter nearestRestaurantAdapter = new RestaurantListAdapter(getActivity(), nearestRestaurants, restaurant -> {
                            Log.e("rest name", " " + restaurant.getName());
                            Intent intent = new Intent(getActivity(), com.talteren.triumptech.Activity.RestaurantDetails.class);
                            intent.putExtra("rest", restaurant);
                            startActivity(intent);
                            sessionCheck();
                        }, true);
                        nearestRestaurant.setAdapter(nearestRestaurantAdapter);

                    }
                }
            }

            @Override
            public void onFailure(Call<Dashboard> call, Throwable t) {
                // On a network failure the content is shown again with whatever it held before.
                Log.e("error", "" + t.getLocalizedMessage());
                loadingView.setVisibility(View.GONE);
                contentPan.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each tile opens RestaurantsActivity. nearBy sends nearest=true with no category; hotel,
     * hospital and restaurant send nearest=false with category "2", "3" and "1".
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        String cat = "";
        switch (view.getId()) {
            case R.id.nearBy:
                intent = new Intent(getActivity(), RestaurantsActivity.class);
                intent.putExtra("nearest", true);
                startActivity(intent);
                break;
            case R.id.hotel:
                cat = "2";
                intent = new Intent(getActivity(), RestaurantsActivity.class);
                intent.putExtra("nearest", false);
                intent.putExtra("cat", cat);
                startActivity(intent);
                break;
            case
                    R.id.hospital:
                intent = new Intent(getActivity(), RestaurantsActivity.class);
                cat = "3";
                intent.putExtra("nearest", false);
                intent.putExtra("cat", cat);
                startActivity(intent);
                break;
            case R.id.restaurant:
                intent = new Intent(getActivity(), RestaurantsActivity.class);
                cat = "1";
                intent.putExtra("nearest", false);
                intent.putExtra("cat", cat);
                startActivity(intent);
        }
        // Runs after every click, including ids the switch does not match.
        sessionCheck();
    }
}
