package app.listener;

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType;

/**
 * Hears a tap on an article's author or publisher.
 */
public interface AuthorInfoListener {

    void onAuthorInfoClicked(AuthorInfoType type);
}
