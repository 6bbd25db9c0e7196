/*
 * Tells Room how to open, create, check and clear the app's SQLite file. createOpenHelper hands
 * Room a RoomOpenHelper delegate whose hooks Room calls at set points: createAllTables and
 * onCreate for a new file, onPreMigrate, onValidateSchema and onPostMigrate around migrations,
 * dropAllTables on a destructive fallback, and onOpen once the connection is ready. onOpen stores
 * the connection in mDatabase and starts the invalidation tracker, which watches the same four
 * tables named in createInvalidationTracker. All DAO getters pass this same database instance, so
 * every DAO shares one open helper and one tracker.
 */
package com.cydedex.app.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room database at schema version 5 with the tables downloads, download_folders, recently_played
 * and api_cache. Each DAO is built on first request and then reused.
 */
@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EXPECT_TYPE", "REDUNDANT_PROJECTION", "DEPRECATED_IDENTITY_EQUALS", "MISPLACED_DECLARATION", "MISPLACED_DECLARATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still build only one
   * DownloadedTrackDao_Impl.
   */
  private val _downloadedTrackDao: Lazy<DownloadedTrackDao> = lazy {
    DownloadedTrackDao_Impl(this)
  }

  /**
   * Declared with the concrete RecentlyPlayedDao_Impl type, which is also what recentlyPlayedDao
   * returns.
   */
  private val _recentlyPlayedDao: Lazy<RecentlyPlayedDao_Impl> = lazy {
    RecentlyPlayedDao_Impl(this)
  }

  private val _apiCacheDao: Lazy<ApiCacheDao_Impl> = lazy {
    ApiCacheDao_Impl(this)
  }

  /**
   * Builds the helper that owns the file. Room calls the delegate's hooks from it when the file is
   * first opened or its stored version differs from 5.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // sourcePostId and workId are the only nullable columns here, and progress is stored as
        // REAL. These flags and types must match the downloads entries in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`remoteUrl` TEXT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `artistNames` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, `folderName` TEXT NOT NULL, `sourcePostId` INTEGER, `sourceUrl` TEXT NOT NULL, `status` TEXT NOT NULL, `progress` REAL NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `bytesTotal` INTEGER NOT NULL, `speedBytesPerSec` INTEGER NOT NULL, `workId` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`remoteUrl`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `download_folders` (`name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // Column names, types and NOT NULL flags here must stay in step with the recently_played
        // entries in onValidateSchema, or every open of a freshly created file fails validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recently_played` (`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `requiresVip` INTEGER NOT NULL, `typeSlug` TEXT NOT NULL, `sourcePostId` INTEGER, `playedAt` INTEGER NOT NULL, `playback_auto` TEXT NOT NULL, `playback_quality320` TEXT NOT NULL, `playback_quality128` TEXT NOT NULL, PRIMARY KEY(`trackId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`cacheKey` TEXT NOT NULL, `url` TEXT NOT NULL, `tokenHash` TEXT NOT NULL, `contentType` TEXT NOT NULL, `body` TEXT NOT NULL, `storedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))")
        // The fixed id 42 with INSERT OR REPLACE keeps a single identity row. Room compares its
        // hash with the first hash literal passed to RoomOpenHelper, so the two literals must stay
        // identical.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dda84c97f79f8a85ace4f183c59dde4')")
      }

      // Drops all four tables and then tells each callback that a destructive migration happened.
      // The data tables are dropped before the callbacks run.
      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `downloads`")
        connection.execSQL("DROP TABLE IF EXISTS `download_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `recently_played`")
        connection.execSQL("DROP TABLE IF EXISTS `api_cache`")
        // mCallbacks is null when no RoomDatabase.Callback was registered, so the loop is skipped.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(connection)
          }
        }
      }

      // Runs only after the tables have been created, so callbacks can already write to them.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(connection)
          }
        }
      }

      public override fun onOpen(connection: SupportSQLiteDatabase) {
        // The connection is published before the tracker and callbacks run, so both work against
        // the open file.
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        // Runs before any migration step and removes Room's full-text-search sync triggers from
        // the file.
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations beyond Room's own validation and bookkeeping.
      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table, then reads the live one with read() and
      // compares them. Tables are checked in the order downloads, download_folders,
      // recently_played, api_cache. The first mismatch returns an invalid result whose message
      // shows the expected and found layouts, and later tables are not checked.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDownloads: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
        // TableInfo.Column takes name, type, notNull, primary-key position and default value.
        // Position 1 marks the only primary-key column, 0 means not part of the key, and null
        // means no default.
        _columnsDownloads.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("trackId", TableInfo.Column("trackId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("artistNames", TableInfo.Column("artistNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here and for workId, matching the two columns created without NOT NULL.
        _columnsDownloads.put("sourcePostId", TableInfo.Column("sourcePostId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("progress", TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("bytesDownloaded", TableInfo.Column("bytesDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("bytesTotal", TableInfo.Column("bytesTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("speedBytesPerSec", TableInfo.Column("speedBytesPerSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("workId", TableInfo.Column("workId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The downloads table is expected to have no foreign keys and no indices.
        val _foreignKeysDownloads: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesDownloads: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoDownloads: TableInfo = TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads)
        val _existingDownloads: TableInfo = read(connection, "downloads")
        // Any difference in columns, types, nullability or key positions makes the tables unequal
        // and fails the open.
        if (!_infoDownloads.equals(_existingDownloads)) {
          return RoomOpenHelper.ValidationResult(false, """
              |downloads(com.cydedex.app.core.database.DownloadedTrackEntity).
              | Expected:
              |""".trimMargin() + _infoDownloads + """
              |
              | Found:
              |""".trimMargin() + _existingDownloads)
        }
        // download_folders has a single key column, name, plus two INTEGER timestamps.
        val _columnsDownloadFolders: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
        _columnsDownloadFolders.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadFolders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadFolders.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadFolders: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesDownloadFolders: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoDownloadFolders: TableInfo = TableInfo("download_folders", _columnsDownloadFolders, _foreignKeysDownloadFolders, _indicesDownloadFolders)
        val _existingDownloadFolders: TableInfo = read(connection, "download_folders")
        if (!_infoDownloadFolders.equals(_existingDownloadFolders)) {
          return RoomOpenHelper.ValidationResult(false, """
              |download_folders(com.cydedex.app.core.database.DownloadFolderEntity).
              | Expected:
              |""".trimMargin() + _infoDownloadFolders + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadFolders)
        }
        // Thirteen columns, keyed by trackId. sourcePostId is the only nullable one.
        val _columnsRecentlyPlayed: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
        _columnsRecentlyPlayed.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("requiresVip", TableInfo.Column("requiresVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("typeSlug", TableInfo.Column("typeSlug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("sourcePostId", TableInfo.Column("sourcePostId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playedAt", TableInfo.Column("playedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_auto", TableInfo.Column("playback_auto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_quality320", TableInfo.Column("playback_quality320", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_quality128", TableInfo.Column("playback_quality128", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentlyPlayed: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesRecentlyPlayed: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoRecentlyPlayed: TableInfo = TableInfo("recently_played", _columnsRecentlyPlayed, _foreignKeysRecentlyPlayed, _indicesRecentlyPlayed)
        val _existingRecentlyPlayed: TableInfo = read(connection, "recently_played")
        if (!_infoRecentlyPlayed.equals(_existingRecentlyPlayed)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recently_played(com.cydedex.app.core.database.RecentlyPlayedEntity).
              | Expected:
              |""".trimMargin() + _infoRecentlyPlayed + """
              |
              | Found:
              |""".trimMargin() + _existingRecentlyPlayed)
        }
        // Mirrors the api_cache CREATE statement: cacheKey is the key, and all six columns are NOT
        // NULL.
        val _columnsApiCache: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
        _columnsApiCache.put("cacheKey", TableInfo.Column("cacheKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("tokenHash", TableInfo.Column("tokenHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("contentType", TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("storedAt", TableInfo.Column("storedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysApiCache: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesApiCache: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoApiCache: TableInfo = TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache, _indicesApiCache)
        val _existingApiCache: TableInfo = read(connection, "api_cache")
        if (!_infoApiCache.equals(_existingApiCache)) {
          return RoomOpenHelper.ValidationResult(false, """
              |api_cache(com.cydedex.app.core.database.ApiCacheEntity).
              | Expected:
              |""".trimMargin() + _infoApiCache + """
              |
              | Found:
              |""".trimMargin() + _existingApiCache)
        }
        // Reached only when all four tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4dda84c97f79f8a85ace4f183c59dde4", "a67a8e4cf4324ee7c6a3ec9d7e6ceb76")
    // The file name comes from config.name. A null name gives an in-memory database, as
    // SupportSQLiteOpenHelper defines.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both maps are empty because no FTS shadow tables or views are declared. Observers are notified
   * of writes to any of the four listed tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads", "download_folders", "recently_played", "api_cache")
  }

  /**
   * Refuses to run on the main thread and deletes every row of all four tables in one transaction,
   * so a failure leaves every table as it was.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `downloads`")
      _db.execSQL("DELETE FROM `download_folders`")
      _db.execSQL("DELETE FROM `recently_played`")
      _db.execSQL("DELETE FROM `api_cache`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint and VACUUM run after the transaction ends, because SQLite rejects VACUUM
      // inside a transaction. If this call was nested in an outer transaction, inTransaction is
      // still true and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO class to the converters it needs. All three lists come from their DAOs'
   * getRequiredConverters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(DownloadedTrackDao::class.java, DownloadedTrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentlyPlayedDao_Impl::class.java, RecentlyPlayedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ApiCacheDao_Impl::class.java, ApiCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, so any version change relies on migrations or fallback settings
   * supplied when the database is built.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the one lazily built DAO, so repeated calls share the same instance.
   */
  public override fun downloadedTrackDao(): DownloadedTrackDao = _downloadedTrackDao.value

  public override fun recentlyPlayedDao(): RecentlyPlayedDao_Impl = _recentlyPlayedDao.value

  public override fun apiCacheDao(): ApiCacheDao_Impl = _apiCacheDao.value
}
