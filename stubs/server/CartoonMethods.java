package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picture uploads of the writing screens (cartoon pages, chat story pictures): the "image" part's
 * bytes are kept in memory under the path the reply names.
 */
final class CartoonMethods {

    private static final Map<String, byte[]> UPLOADED = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private CartoonMethods() {
    }

    static void register(ApiDispatcher dispatcher) {
        dispatcher.register("Article", "publisherUploadChatStoryToUserFileServer", CartoonMethods::upload);
    }

    private static JsonElement upload(ApiRequest request, DataStore store) {
        if (request.token() == null) {
            throw new ApiException(ApiException.INVALID_TOKEN, "sign in to upload");
        }
        byte[] image = MultipartBodies.file(request.body(), "image");
        if (image == null || image.length == 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "no image");
        }
        String path = "uploads/" + NEXT_ID.getAndIncrement();
        UPLOADED.put(path, image);
        JsonObject reply = new JsonObject();
        reply.addProperty("image_path_1x", store.fileUrl(path + ".jpg"));
        reply.addProperty("image_path_2x", store.fileUrl(path + "@2x.jpg"));
        reply.addProperty("unpromoted_image", 0);
        return reply;
    }

    /** The bytes stored under an upload's path ("uploads/<n>"), or null. */
    static byte[] uploaded(String path) {
        return UPLOADED.get(path);
    }

    /** How many pictures were uploaded since the server started. */
    static int uploadCount() {
        return UPLOADED.size();
    }
}
