package com.talteren.triumptech.Adapter;

import com.talteren.triumptech.Response.Restaurant;

/**
 * Told which place of a list was tapped.
 */
public interface RestaurantItemListner {
    /**
     * Called with the tapped item's Restaurant object itself, not its list position.
     */
    void onClick(Restaurant restaurant);
}
