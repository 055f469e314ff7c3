package com.talteren.triumptech.Response;

import java.io.Serializable;

/**
 * How many reviews gave a place this number of stars.
 */
public class RatingCounts implements Serializable {
    /**
     * Serializable for the same reason as Rating: Restaurant's rateCounts holds these.
     */
    private String rate;
    private String noRates;

    public String getRate() {
        return rate;
    }

    public String getNoRates() {
        return noRates;
    }
}
