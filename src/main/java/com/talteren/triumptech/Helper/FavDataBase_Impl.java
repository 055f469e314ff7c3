/*
 * Opens the fav database through RoomOpenHelper. On a new file createAllTables builds the fav
 * table and records the identity hash; on later opens Room compares that hash, and after a
 * migration validateMigration checks the table's shape. onOpen stores the open database and starts
 * the invalidation tracker on the fav table. favDao lazily builds a single DAO bound to this
 * database.
 */
package com.talteren.triumptech.Helper;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of FavDataBase, written by hand in the form Room 1.1.1 generates (no
 * annotation processor runs here): the "fav" table holds exactly the columns FavDao_Impl reads
 * and writes.
 */
@SuppressWarnings("unchecked")
public class FavDataBase_Impl extends FavDataBase {
  /**
   * Stored in room_master_table when the tables are created, and passed as both the current and
   * the legacy hash, so a database holding this value opens without a migration.
   */
  private static final String IDENTITY_HASH = "5f1c2a7e0b9d4c3e8a6f1b2d3c4e5f60";

  /**
   * volatile so the double-checked lock in favDao hands other threads a fully built DAO.
   */
  private volatile FavDao _favDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; a different stored version makes Room run migrations and then
    // validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id and alowRating are NOT NULL; id is the primary key, so each place id is stored
        // at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fav` (`id` TEXT NOT NULL, `name` TEXT, `type` TEXT, `address` TEXT, `images` TEXT, `facebook` TEXT, `lat` TEXT, `lng` TEXT, `cat` TEXT, `description` TEXT, `addedBy` TEXT, `addedById` TEXT, `starts` TEXT, `rateCount` TEXT, `distance` TEXT, `moreDetails` TEXT, `alowRating` INTEGER NOT NULL, `menu` TEXT, `ratings` TEXT, `rateCounts` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row under id 42, which RoomOpenHelper reads back
        // to check the hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration only needs fav dropped; createAllTables runs afterwards and
        // rewrites the master row.
        _db.execSQL("DROP TABLE IF EXISTS `fav`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, since the tracker works on this
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Must match createAllTables column for column: 20 columns, with id at primary key
        // position 1, alowRating as INTEGER NOT NULL and the other 18 as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsFav = new HashMap<String, TableInfo.Column>(20);
        _columnsFav.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final String[] _textColumns = {"name", "type", "address", "images", "facebook", "lat", "lng", "cat",
            "description", "addedBy", "addedById", "starts", "rateCount", "distance", "moreDetails", "menu",
            "ratings", "rateCounts"};
        for (String _column : _textColumns) {
          _columnsFav.put(_column, new TableInfo.Column(_column, "TEXT", false, 0));
        }
        _columnsFav.put("alowRating", new TableInfo.Column("alowRating", "INTEGER", true, 0));
        final TableInfo _infoFav = new TableInfo("fav", _columnsFav, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFav = TableInfo.read(_db, "fav");
        // Any difference in names, types, nullability or key positions throws, so a migration that
        // leaves fav out of shape fails at open and not at a later query.
        if (! _infoFav.equals(_existingFav)) {
          throw new IllegalStateException("Migration didn't properly handle fav(com.talteren.triumptech.Response.Restaurant).\n"
                  + " Expected:\n" + _infoFav + "\n"
                  + " Found:\n" + _existingFav);
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "fav");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fav`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM cannot run inside a
      // transaction, hence the check for an outer one still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavDao favDao() {
    // Fast path without locking; the second null check inside the lock stops two threads from each
    // building a DAO.
    if (_favDao != null) {
      return _favDao;
    } else {
      synchronized(this) {
        if(_favDao == null) {
          _favDao = new FavDao_Impl(this);
        }
        return _favDao;
      }
    }
  }
}
