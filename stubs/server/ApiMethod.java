package server;

import com.google.gson.JsonElement;

/**
 * One served method: computes the data part of the reply from the request and the store. Returning
 * null gives a success reply without data; throwing ApiException gives a failed one.
 */
public interface ApiMethod {
    JsonElement handle(ApiRequest request, DataStore store);
}
