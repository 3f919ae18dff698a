package app.image;

import androidx.annotation.Nullable;

/**
 * Hears how an image load ends. A listener overrides one name of each pair (onSuccess or
 * onResourceReady, onError or onLoadFailed, canRetry or isAllowed); each default hands the call to
 * the other name of its pair, so loaders may call either.
 *
 * @param <T> the loaded resource, such as a Drawable
 */
public interface ImageLoadListener<T> {

    /** The image loaded from url. */
    default void onSuccess(@Nullable T resource, @Nullable String url) {
        onResourceReady(resource, url);
    }

    default void onResourceReady(@Nullable T resource, @Nullable String url) {
        onSuccess(resource, url);
    }

    /** The image at url failed to load. */
    default void onError(@Nullable Exception e, @Nullable String url) {
        onLoadFailed(e, url);
    }

    default void onLoadFailed(@Nullable Exception e, @Nullable String url) {
        onError(e, url);
    }

    /** Whether the loader may try the load again and still report to this listener. */
    default boolean canRetry() {
        return isAllowed();
    }

    default boolean isAllowed() {
        return canRetry();
    }
}
