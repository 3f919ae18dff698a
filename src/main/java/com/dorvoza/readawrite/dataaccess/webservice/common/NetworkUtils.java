package com.dorvoza.readawrite.dataaccess.webservice.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import app.event.AppContextHolder;
import retrofit2.HttpException;

/**
 * Connection state of the device and the statuses made on this side for calls that got no usable
 * reply. The application registers the network callback at start and removes it at the end; until
 * then the state is read from the connectivity service on each question.
 */
public final class NetworkUtils {

    private static ConnectivityManager.NetworkCallback networkCallback;
    private static volatile boolean connected = true;
    private static volatile boolean wifi = false;

    private NetworkUtils() {
    }

    private static ConnectivityManager connectivityManager() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Starts following the default network, so isConnected and isConnectedWifi answer from the
     * last change seen. Registering twice keeps the first callback.
     */
    public static synchronized void registerNetworkCallback() {
        if (networkCallback != null) {
            return;
        }
        ConnectivityManager manager = connectivityManager();
        if (manager == null) {
            return;
        }
        readState(manager);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                connected = false;
                wifi = false;
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                connected = true;
                wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        };
        try {
            manager.registerDefaultNetworkCallback(networkCallback);
        } catch (RuntimeException e) {
            // Some devices refuse the registration; the state is then read on each question.
            networkCallback = null;
        }
    }

    public static synchronized void unRegisterNetworkCallback() {
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager manager = connectivityManager();
        if (manager != null) {
            try {
                manager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // already removed
            }
        }
        networkCallback = null;
    }

    private static void readState(ConnectivityManager manager) {
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            android.net.NetworkInfo info = manager.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
            wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
            return;
        }
        connected = true;
        wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isConnected() {
        if (networkCallback == null) {
            ConnectivityManager manager = connectivityManager();
            if (manager != null) {
                readState(manager);
            }
        }
        return connected;
    }

    public static boolean isConnectedWifi() {
        return isConnected() && wifi;
    }

    /**
     * The status for a reply with an HTTP error code.
     *
     * @param message the HTTP reason phrase, or null
     */
    public static Status getErrorStatusFromHTTPErrorCode(int httpCode, String message) {
        String description = "HTTP " + httpCode;
        if (message != null && !message.isEmpty()) {
            description += " " + message;
        }
        return new Status(Status.HTTP_FAILURE_STATUS_CODE, description, "HTTP_" + httpCode);
    }

    /**
     * The status for a call that failed with an exception instead of a reply.
     */
    public static Status getBaseErrorStatusFromThrowable(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException http = (HttpException) throwable;
            return getErrorStatusFromHTTPErrorCode(http.code(), http.message());
        }
        if (throwable instanceof JsonParseException || throwable instanceof IllegalStateException) {
            return new Status(Status.PARSE_FAILURE_STATUS_CODE, "unreadable reply", throwable.getClass().getSimpleName());
        }
        String description;
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            description = "cannot reach the server";
        } else if (throwable instanceof InterruptedIOException) {
            description = "the server did not answer in time";
        } else if (throwable instanceof IOException) {
            description = "connection failed";
        } else {
            description = throwable == null ? "connection failed" : String.valueOf(throwable.getMessage());
        }
        return new Status(Status.CONNECTION_FAILURE_STATUS_CODE, description,
                throwable == null ? null : throwable.getClass().getSimpleName());
    }
}
