package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvoza.readawrite.dataaccess.localdb.SearchHistoryDBRecord;
import com.dorvoza.readawrite.dataaccess.localdb.UserDBRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.event.CrashReporter;

/**
 * The app's local database: the records of accounts that signed in here and the search history.
 * Tables are made on first open; a version change rebuilds them.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "readawrite.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<UserDBRecord, String> userDao;
    private Dao<SearchHistoryDBRecord, String> searchHistoryDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserDBRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryDBRecord.class);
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
}
