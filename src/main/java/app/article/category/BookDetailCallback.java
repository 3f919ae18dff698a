package app.article.category;

import com.dorvoza.readawrite.dataaccess.webservice.mebapi.BookDetail;

public interface BookDetailCallback {
    /**
     * Result of getBookDetail; failure reports code, message and cause.
     */
    void onBookDetail(BookDetail bookDetail);

    void onFailure(int code, String message, Throwable throwable);
}
