package tags;

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;

import java.util.List;

/**
 * Receives the tags found for a typed tag name, or why the search failed. requestId tells one
 * request's answer from another's.
 */
public interface SearchCallback {

    void onSuccess(List<TagData> tag_list, int requestId);

    void onFailure(int requestId, String failureDescription, Throwable e);
}
