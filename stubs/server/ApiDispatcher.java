package server;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Routes a call to its method by api and method name ("Banner" + "userSearchBanner") and wraps the
 * outcome in the app's ResponseBody: status code 0 with the data, or the failure's code and
 * description without data. Method groups register themselves here.
 */
public final class ApiDispatcher {

    private final Map<String, ApiMethod> methods = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> bare = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    public void register(String api, String method, ApiMethod handler) {
        methods.put(key(api, method), handler);
    }

    /**
     * Registers a method whose reply is its data alone, without the ResponseBody wrapper.
     */
    public void registerBare(String api, String method, ApiMethod handler) {
        register(api, method, handler);
        bare.add(key(api, method));
    }

    public boolean isBare(String api, String method) {
        return bare.contains(key(api, method));
    }

    public boolean serves(String api, String method) {
        return methods.containsKey(key(api, method));
    }

    public ResponseBody<JsonElement> dispatch(ApiRequest request, DataStore store) {
        ApiMethod handler = methods.get(key(request.api(), request.method()));
        if (handler == null) {
            return ResponseBody.failure(new Status(ApiException.UNKNOWN_METHOD,
                    "unknown method " + request.api() + "." + request.method()));
        }
        try {
            JsonElement data = handler.handle(request, store);
            return new ResponseBody<>(new Status(Status.SUCCESS_CODE, "success"), data);
        } catch (ApiException e) {
            return ResponseBody.failure(new Status(e.getCode(), e.getMessage()));
        }
    }

    private static String key(String api, String method) {
        return (api == null ? "" : api) + "." + (method == null ? "" : method);
    }
}
