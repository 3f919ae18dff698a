package tags;

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;

import java.util.List;

/**
 * Receives a list of tags loaded from the tag or search service, or why loading failed.
 */
public interface TagCallback {

    /**
     * @param tags     the tags found, possibly none.
     * @param total    the total the service reports.
     */
    void onSuccess(List<TagData> tags, int total);

    /**
     * @param code        the service's error code (5 means nothing was found).
     * @param description the message to show.
     * @param throwable   the cause.
     */
    void onFailure(int code, String description, Throwable throwable);
}
