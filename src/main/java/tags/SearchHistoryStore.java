package tags;

import com.dorvoza.readawrite.dataaccess.localdb.SearchHistoryDBRecord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import database.DatabaseHelper;
import keyword.SearchSuggestion;

/**
 * The recent searches of each user, kept in the local database: one row per user and keyword,
 * newest first. Searching a keyword again moves it to the top. Every value goes into the queries
 * as a parameter.
 */
public class SearchHistoryStore {

    private final DatabaseHelper databaseHelper;

    public SearchHistoryStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    private Dao<SearchHistoryDBRecord, String> dao() {
        return databaseHelper.getSearchHistoryDao();
    }

    /**
     * Saves a search, or moves it to the top when the user searched it before. Blank keywords are
     * not kept.
     */
    public void save(String username, String keyword, boolean isExact) throws SQLException {
        if (keyword == null || keyword.trim().isEmpty()) return;
        SearchHistoryDBRecord record = new SearchHistoryDBRecord(
                username, keyword.trim(), System.currentTimeMillis(), isExact);
        dao().createOrUpdate(record);
    }

    /**
     * The user's recent searches that start with the typed text (every one when it is empty),
     * newest first, at most limit of them, as suggestions tagged with their own text (so one can be
     * removed by it).
     */
    public List<SearchSuggestion> recent(String username, String typed, int limit) throws SQLException {
        QueryBuilder<SearchHistoryDBRecord, String> query = dao().queryBuilder();
        query.where().eq(SearchHistoryDBRecord.COLUMN_NAME_USER_NAME, new SelectArg(username));
        query.orderBy(SearchHistoryDBRecord.COLUMN_NAME_TIME_STAMP, false);
        String prefix = typed == null ? "" : typed.trim().toLowerCase(Locale.ROOT);
        List<SearchSuggestion> suggestions = new ArrayList<>();
        for (SearchHistoryDBRecord record : query.query()) {
            if (suggestions.size() >= limit) break;
            String keyword = record.getKeyword();
            String lowered = keyword.toLowerCase(Locale.ROOT);
            if (!lowered.startsWith(prefix)) continue;
            suggestions.add(new SearchSuggestion(keyword, keyword, record.isIs_exact(), lowered.equals(prefix)));
        }
        return suggestions;
    }

    /** Forgets one of the user's searches. */
    public void remove(String username, String keyword) throws SQLException {
        DeleteBuilder<SearchHistoryDBRecord, String> delete = dao().deleteBuilder();
        delete.where()
                .eq(SearchHistoryDBRecord.COLUMN_NAME_USER_NAME, new SelectArg(username))
                .and()
                .eq(SearchHistoryDBRecord.COLUMN_NAME_KEYWORD, new SelectArg(keyword));
        delete.delete();
    }

    /** Forgets every search of the user. */
    public void clear(String username) throws SQLException {
        DeleteBuilder<SearchHistoryDBRecord, String> delete = dao().deleteBuilder();
        delete.where().eq(SearchHistoryDBRecord.COLUMN_NAME_USER_NAME, new SelectArg(username));
        delete.delete();
    }
}
