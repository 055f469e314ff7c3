package com.talteren.triumptech.Response;

import java.io.Serializable;

/**
 * One review of a place: who wrote it, the stars, the text and the date.
 */
public class Rating implements Serializable {
    /**
     * Must stay Serializable: Restaurant's ratings list travels inside the Serializable extra
     * "rest". The stars stay a string as sent.
     */
    private String userName;
    private String userImage;
    private String stars;
    private String review;
    private String date;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getStars() {
        return stars;
    }

    public String getReview() {
        return review;
    }

    public String getDate() {
        return date;
    }
}
