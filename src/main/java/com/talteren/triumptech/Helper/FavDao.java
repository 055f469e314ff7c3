/*
 * Room access interface for the fav table of saved restaurants: insert, delete one, clear all,
 * list all ordered by id, and look up one by id.
 */
package com.talteren.triumptech.Helper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.talteren.triumptech.Response.Restaurant;

import java.util.List;

@Dao
public interface FavDao {

    /**
     * A row that conflicts with an existing one is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Restaurant res);

    @Delete
    void delete(Restaurant res);

    @Query("DELETE FROM fav")
    void deleteAll();

    @Query("SELECT * from fav ORDER BY id ASC")
    public List<Restaurant> getAllWords();


    @Query("SELECT * FROM fav WHERE id = :id LIMIT 1")
    public Restaurant getRestaurant(String id);

}
