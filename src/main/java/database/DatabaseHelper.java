package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvoza.readawrite.dataaccess.localdb.MyBookmarkDBRecord;
import com.dorvoza.readawrite.dataaccess.localdb.SearchHistoryDBRecord;
import com.dorvoza.readawrite.dataaccess.localdb.SelsaNorDBRecord;
import com.dorvoza.readawrite.dataaccess.localdb.UserDBRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.event.CrashReporter;

/**
 * The app's local database: the records of accounts that signed in here, the search history and
 * the articles on each user's shelf and the chapters each user bookmarked.
 * Tables are made on first open; a version change rebuilds them.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "readawrite.db";
    private static final int DATABASE_VERSION = 2;

    private Dao<UserDBRecord, String> userDao;
    private Dao<SearchHistoryDBRecord, String> searchHistoryDao;
    private Dao<SelsaNorDBRecord, String> selsaNorDao;
    private Dao<MyBookmarkDBRecord, String> myBookmarkDao;
    private Dao<com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord, String> myPassArticleInfoDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserDBRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryDBRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, SelsaNorDBRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, MyBookmarkDBRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord.class);
        } catch (SQLException e) {
            CrashReporter.logException(e);
            throw new IllegalStateException("Unable to create the database tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, UserDBRecord.class, true);
            TableUtils.dropTable(connectionSource, SearchHistoryDBRecord.class, true);
            TableUtils.dropTable(connectionSource, SelsaNorDBRecord.class, true);
            TableUtils.dropTable(connectionSource, MyBookmarkDBRecord.class, true);
            TableUtils.dropTable(connectionSource, com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord.class, true);
        } catch (SQLException e) {
            CrashReporter.logException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * The DAO of the user records, made on first use and then kept.
     */
    public synchronized Dao<UserDBRecord, String> getDao() {
        if (userDao == null) {
            try {
                userDao = getDao(UserDBRecord.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Unable to open the user table", e);
            }
        }
        return userDao;
    }

    /**
     * The DAO of the search history, made on first use and then kept.
     */
    public synchronized Dao<SearchHistoryDBRecord, String> getSearchHistoryDao() {
        if (searchHistoryDao == null) {
            try {
                searchHistoryDao = getDao(SearchHistoryDBRecord.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Unable to open the search history table", e);
            }
        }
        return searchHistoryDao;
    }

    /**
     * The DAO of the shelf records, one row per user and article, made on first use and then kept.
     */
    public synchronized Dao<SelsaNorDBRecord, String> getSelsaNorDao() {
        if (selsaNorDao == null) {
            try {
                selsaNorDao = getDao(SelsaNorDBRecord.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Unable to open the shelf table", e);
            }
        }
        return selsaNorDao;
    }

    /**
     * The DAO of the chapter bookmarks, one row per user and chapter, made on first use and then
     * kept.
     */
    public synchronized Dao<MyBookmarkDBRecord, String> getMyBookmarkDao() {
        if (myBookmarkDao == null) {
            try {
                myBookmarkDao = getDao(MyBookmarkDBRecord.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Unable to open the bookmark table", e);
            }
        }
        return myBookmarkDao;
    }

    /**
     * The DAO of the pass records (the passes each user holds per article), made on first use and
     * then kept.
     */
    public synchronized Dao<com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord, String> getMyPassArticleInfoDao() {
        if (myPassArticleInfoDao == null) {
            try {
                myPassArticleInfoDao = getDao(com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Unable to open the pass table", e);
            }
        }
        return myPassArticleInfoDao;
    }
}
