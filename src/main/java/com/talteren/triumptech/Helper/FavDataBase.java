/*
 * Room database with Restaurant as its only entity, stored in the fav table with Converters for
 * its list fields, and kept as one shared instance per process.
 */
package com.talteren.triumptech.Helper;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.talteren.triumptech.Helper.Converters.Converters;
import com.talteren.triumptech.Response.Restaurant;

@Database(entities = {Restaurant.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})

public abstract class FavDataBase extends RoomDatabase {

    public abstract FavDao favDao();

    // volatile, so a thread that sees a non-null value also sees the fully built database.
    private static volatile FavDataBase INSTANCE;

    public static FavDataBase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (FavDataBase.class) {
                // Checked again under the lock, so two threads that pass the first check build
                // only one database.
                if (INSTANCE == null) {
                    // The application context keeps the database from holding an activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            FavDataBase.class, "fav_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
