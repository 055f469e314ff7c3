package com.talteren.triumptech.Response;

import java.util.ArrayList;

/**
 * Home dashboard: banner images with the id of the place each one links to, the popular places
 * and the nearest ones. The restaurant list also carries a category's places.
 */
public class Dashboard {
    private boolean status;
    private ArrayList<String> banner = new ArrayList<>();
    /**
     * Paired with banner by index: entry i is the place that banner i links to.
     */
    private ArrayList<String> bannerRestLink = new ArrayList<>();
    /**
     * Also holds a category's places for the restaurants call.
     */
    private ArrayList<Restaurant> restaurantList = new ArrayList<>();
    private ArrayList<Restaurant> nearest = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public ArrayList<String> getBanner() {
        return banner;
    }

    public ArrayList<String> getBannerRestLink() {
        return bannerRestLink;
    }

    public ArrayList<Restaurant> getRestaurantList() {
        return restaurantList;
    }

    public ArrayList<Restaurant> getNearest() {
        return nearest;
    }
}
