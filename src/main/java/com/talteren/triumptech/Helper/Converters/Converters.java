/*
 * Each public converter pair delegates to the two shared helpers, so every list type is written
 * and read the same way. A TypeToken per element type lets Gson rebuild lists of the real element
 * class, such as MenuData or Rating, instead of generic maps.
 */
package com.talteren.triumptech.Helper.Converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talteren.triumptech.Response.MenuData;
import com.talteren.triumptech.Response.Rating;
import com.talteren.triumptech.Response.RatingCounts;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Room type converters for the list columns of "fav": each list is stored as JSON text, and a
 * null list as null.
 */
public class Converters {

    /**
     * One Gson instance is shared by all converters; Gson is thread-safe, so Room may call them
     * from any thread.
     */
    private static final Gson GSON = new Gson();

    private static String toJson(ArrayList<?> list) {
        // A list holding "a" and "b" becomes ["a","b"]; an empty list becomes [].
        return list == null ? null : GSON.toJson(list);
    }

    private static <T> ArrayList<T> fromJson(String value, Type type) {
        // The cast to ArrayList<T> is unchecked: the Type passed in decides which class Gson
        // actually builds.
        return value == null ? null : GSON.fromJson(value, type);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list) {
        return toJson(list);
    }

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop.
        return fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromMenuDataArrayList(ArrayList<MenuData> list) {
        return toJson(list);
    }

    @TypeConverter
    public static ArrayList<MenuData> fromMenuDataString(String value) {
        return fromJson(value, new TypeToken<ArrayList<MenuData>>() {}.getType());
    }

    @TypeConverter
    public static String fromRatingArrayList(ArrayList<Rating> list) {
        return toJson(list);
    }

    @TypeConverter
    public static ArrayList<Rating> fromRatingsString(String value) {
        return fromJson(value, new TypeToken<ArrayList<Rating>>() {}.getType());
    }

    @TypeConverter
    public static String fromRatingCountsArrayList(ArrayList<RatingCounts> list) {
        return toJson(list);
    }

    @TypeConverter
    public static ArrayList<RatingCounts> fromRatingCountsString(String value) {
        return fromJson(value, new TypeToken<ArrayList<RatingCounts>>() {}.getType());
    }
}
