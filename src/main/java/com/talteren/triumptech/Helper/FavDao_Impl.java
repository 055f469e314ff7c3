/*
 * Implements FavDao on a RoomDatabase by mapping each Restaurant to one row of the fav table and
 * back. The write helpers are built once in the constructor, and each write runs in its own
 * transaction. Each read acquires a pooled query per call and copies every cursor column back
 * through the setters. Strings map one to one, alowRating is stored as 1 or 0, and the list fields
 * pass through Converters to and from a single string column.
 */
package com.talteren.triumptech.Helper;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.talteren.triumptech.Helper.Converters.Converters;
import com.talteren.triumptech.Response.Restaurant;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class FavDao_Impl implements FavDao {
  // Database every statement here runs against; its transactions wrap each write.
  private final RoomDatabase __db;

  // Builds and binds the insert-or-replace statement for one Restaurant; used by insert.
  private final EntityInsertionAdapter __insertionAdapterOfRestaurant;

  // Builds and binds the delete-by-id statement; used by delete.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRestaurant;

  // Reusable DELETE FROM fav statement, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three write helpers once against the given database; each supplies its SQL text
  // through createQuery.
  public FavDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRestaurant = new EntityInsertionAdapter<Restaurant>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns and twenty placeholders that bind fills by position. A column added or
        // moved here needs the same index in bind and the same name in both readers. The column
        // named starts holds getStars, and description holds getDesc.
        return "INSERT OR REPLACE INTO `fav`(`id`,`name`,`type`,`address`,`images`,`facebook`,`lat`,`lng`,`cat`,`description`,`addedBy`,`addedById`,`starts`,`rateCount`,`distance`,`moreDetails`,`alowRating`,`menu`,`ratings`,`rateCounts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Restaurant value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        final String _tmp;
        // Converters turns the images list into one string. If that yields null the column is
        // NULL, and getAllWords and getRestaurant rebuild the list with Converters.fromString.
        _tmp = Converters.fromArrayList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getFacebook() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFacebook());
        }
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLng());
        }
        if (value.getCat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCat());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDesc());
        }
        if (value.getAddedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddedBy());
        }
        if (value.getAddedById() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddedById());
        }
        if (value.getStars() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStars());
        }
        if (value.getRateCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRateCount());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDistance());
        }
        if (value.getMoreDetails() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMoreDetails());
        }
        final int _tmp_1;
        // Primitive boolean, never null: true is stored as 1 and false as 0.
        _tmp_1 = value.isAlowRating() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final String _tmp_2;
        // Menu, ratings and rate counts follow the same pattern as images, each with its own
        // converter that is paired with a reader when loading.
        _tmp_2 = Converters.fromMenuDataArrayList(value.getMenu());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.fromRatingArrayList(value.getRatings());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.fromRatingCountsArrayList(value.getRateCounts());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfRestaurant = new EntityDeletionOrUpdateAdapter<Restaurant>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the Restaurant passed to delete need not
        // equal the stored row.
        return "DELETE FROM `fav` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Restaurant value) {
        // A null id binds NULL, and id = NULL matches no row in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // One prepared statement shared across calls instead of being compiled each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fav";
        return _query;
      }
    };
  }

  @Override
  public void insert(Restaurant res) {
    // Begin, mark successful, then end in finally. If the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRestaurant.insert(res);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Restaurant res) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is ignored here; a Restaurant with no
      // stored row deletes nothing and raises no error.
      __deletionAdapterOfRestaurant.handle(res);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the delete and discards the count of removed rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Restaurant> getAllWords() {
    final String _sql = "SELECT * from fav ORDER BY id ASC";
    // Pooled query with zero bind arguments; it must be released after use, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFacebook = _cursor.getColumnIndexOrThrow("facebook");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
      // The description column is read into setDesc, matching the insert statement's column list.
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfAddedById = _cursor.getColumnIndexOrThrow("addedById");
      // The starts column feeds setStars.
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("starts");
      final int _cursorIndexOfRateCount = _cursor.getColumnIndexOrThrow("rateCount");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfMoreDetails = _cursor.getColumnIndexOrThrow("moreDetails");
      final int _cursorIndexOfAlowRating = _cursor.getColumnIndexOrThrow("alowRating");
      final int _cursorIndexOfMenu = _cursor.getColumnIndexOrThrow("menu");
      final int _cursorIndexOfRatings = _cursor.getColumnIndexOrThrow("ratings");
      final int _cursorIndexOfRateCounts = _cursor.getColumnIndexOrThrow("rateCounts");
      // Sized by row count; an empty table returns an empty list, not null.
      final List<Restaurant> _result = new ArrayList<Restaurant>(_cursor.getCount());
      // One new Restaurant per row, filled field by field; each setter reads its own column index,
      // so their order does not matter.
      while(_cursor.moveToNext()) {
        final Restaurant _item;
        _item = new Restaurant();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // Converters.fromString rebuilds the images list from the stored string, the reverse of
        // the fromArrayList call in insert.
        _item.setImages(Converters.fromString(_tmp));
        final String _tmpFacebook;
        _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook);
        _item.setFacebook(_tmpFacebook);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final String _tmpCat;
        _tmpCat = _cursor.getString(_cursorIndexOfCat);
        _item.setCat(_tmpCat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpAddedBy;
        _tmpAddedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _item.setAddedBy(_tmpAddedBy);
        final String _tmpAddedById;
        _tmpAddedById = _cursor.getString(_cursorIndexOfAddedById);
        _item.setAddedById(_tmpAddedById);
        final String _tmpStars;
        _tmpStars = _cursor.getString(_cursorIndexOfStars);
        _item.setStars(_tmpStars);
        final String _tmpRateCount;
        _tmpRateCount = _cursor.getString(_cursorIndexOfRateCount);
        _item.setRateCount(_tmpRateCount);
        final String _tmpDistance;
        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final String _tmpMoreDetails;
        _tmpMoreDetails = _cursor.getString(_cursorIndexOfMoreDetails);
        _item.setMoreDetails(_tmpMoreDetails);
        final boolean _tmpAlowRating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlowRating);
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        _tmpAlowRating = _tmp_1 != 0;
        _item.setAlowRating(_tmpAlowRating);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMenu);
        // Each list column is rebuilt by the converter that pairs with the one used in insert:
        // fromMenuDataString with fromMenuDataArrayList, fromRatingsString with
        // fromRatingArrayList, and fromRatingCountsString with fromRatingCountsArrayList.
        _item.setMenu(Converters.fromMenuDataString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfRatings);
        _item.setRatings(Converters.fromRatingsString(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRateCounts);
        _item.setRateCounts(Converters.fromRatingCountsString(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally runs even when a conversion
      // above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Restaurant getRestaurant(String id) {
    final String _sql = "SELECT * FROM fav WHERE id = ? LIMIT 1";
    // One bind argument, the id, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; because id = NULL is never true in SQL, the call then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same column lookups and per-field mapping as getAllWords, but only the first row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFacebook = _cursor.getColumnIndexOrThrow("facebook");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfAddedById = _cursor.getColumnIndexOrThrow("addedById");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("starts");
      final int _cursorIndexOfRateCount = _cursor.getColumnIndexOrThrow("rateCount");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfMoreDetails = _cursor.getColumnIndexOrThrow("moreDetails");
      final int _cursorIndexOfAlowRating = _cursor.getColumnIndexOrThrow("alowRating");
      final int _cursorIndexOfMenu = _cursor.getColumnIndexOrThrow("menu");
      final int _cursorIndexOfRatings = _cursor.getColumnIndexOrThrow("ratings");
      final int _cursorIndexOfRateCounts = _cursor.getColumnIndexOrThrow("rateCounts");
      final Restaurant _result;
      // LIMIT 1 allows at most one row; when there is no row the result is null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new Restaurant();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _result.setImages(Converters.fromString(_tmp));
        final String _tmpFacebook;
        _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook);
        _result.setFacebook(_tmpFacebook);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _result.setLng(_tmpLng);
        final String _tmpCat;
        _tmpCat = _cursor.getString(_cursorIndexOfCat);
        _result.setCat(_tmpCat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpAddedBy;
        _tmpAddedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _result.setAddedBy(_tmpAddedBy);
        final String _tmpAddedById;
        _tmpAddedById = _cursor.getString(_cursorIndexOfAddedById);
        _result.setAddedById(_tmpAddedById);
        final String _tmpStars;
        _tmpStars = _cursor.getString(_cursorIndexOfStars);
        _result.setStars(_tmpStars);
        final String _tmpRateCount;
        _tmpRateCount = _cursor.getString(_cursorIndexOfRateCount);
        _result.setRateCount(_tmpRateCount);
        final String _tmpDistance;
        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final String _tmpMoreDetails;
        _tmpMoreDetails = _cursor.getString(_cursorIndexOfMoreDetails);
        _result.setMoreDetails(_tmpMoreDetails);
        final boolean _tmpAlowRating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlowRating);
        // Same 1/0 mapping as getAllWords: nonzero gives true.
        _tmpAlowRating = _tmp_1 != 0;
        _result.setAlowRating(_tmpAlowRating);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMenu);
        _result.setMenu(Converters.fromMenuDataString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfRatings);
        _result.setRatings(Converters.fromRatingsString(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRateCounts);
        _result.setRateCounts(Converters.fromRatingCountsString(_tmp_4));
      } else {
        // Callers must handle null when no favourite has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
