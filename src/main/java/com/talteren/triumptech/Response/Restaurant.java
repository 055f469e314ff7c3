/*
 * Describes a listed place as plain server strings: location, images, category, description, star
 * average, menu pages and reviews. It also serves as a Room entity, so each field has a getter and
 * setter pair for Room to read and write. Because the same object is serialized whole between
 * screens, every member must be serializable, including the elements of its lists. That is why
 * MenuData, Rating and RatingCounts implement Serializable too; a member that did not would make
 * serializing fail at runtime.
 */
package com.talteren.triumptech.Response;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place (restaurant, hotel or hospital) as the server sends it; also the Room entity of the
 * saved favourites, table "fav". Passed between screens as the Serializable extra "rest".
 */
@Entity(tableName = "fav")
public class Restaurant implements Serializable {
    /**
     * Primary key of the fav table. Room needs it non-null, so it starts as the empty string and a
     * freshly built object already meets that rule.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    private String type;
    private String address;
    private ArrayList<String> images;
    private String facebook;
    private String lat;
    private String lng;
    private String cat;
    /**
     * Stored in the column named description, not desc, so any query written against the table
     * must use description.
     */
    @ColumnInfo(name = "description")
    private String desc;
    private String addedBy;
    private String addedById;
    /**
     * Stored in a column spelled starts, not stars, so SQL against the table must use the name
     * exactly as given here.
     */
    @ColumnInfo(name = "starts")
    private String stars;
    private String rateCount;
    /**
     * Starts empty rather than null, so code reading it before setDistance runs gets an empty
     * string.
     */
    private String distance = "";
    private String moreDetails;
    /**
     * A plain boolean, so it reads false unless something sets it.
     */
    private boolean alowRating;
    private ArrayList<MenuData> menu;
    private ArrayList<Rating> ratings;
    private ArrayList<RatingCounts> rateCounts;

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * The argument must not be null, because this value is the non-null primary key.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getAddedById() {
        return addedById;
    }

    public void setAddedById(String addedById) {
        this.addedById = addedById;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getRateCount() {
        return rateCount;
    }

    public void setRateCount(String rateCount) {
        this.rateCount = rateCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMoreDetails() {
        return moreDetails;
    }

    public void setMoreDetails(String moreDetails) {
        this.moreDetails = moreDetails;
    }

    public boolean isAlowRating() {
        return alowRating;
    }

    public void setAlowRating(boolean alowRating) {
        this.alowRating = alowRating;
    }

    public ArrayList<MenuData> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<MenuData> menu) {
        this.menu = menu;
    }

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<RatingCounts> getRateCounts() {
        return rateCounts;
    }

    public void setRateCounts(ArrayList<RatingCounts> rateCounts) {
        this.rateCounts = rateCounts;
    }
}
