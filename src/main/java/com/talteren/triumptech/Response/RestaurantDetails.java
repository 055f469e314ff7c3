package com.talteren.triumptech.Response;

/**
 * Answer of the details and feedback calls: the place with its reviews and rating counts.
 */
public class RestaurantDetails {
    private boolean status;
    /**
     * The place arrives with its ratings and rateCounts lists inside it.
     */
    private Restaurant info;

    public Restaurant getInfo() {
        return info;
    }
}
