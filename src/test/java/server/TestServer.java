package server;

import app.event.AppContextHolder;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

/**
 * Starts the stand-in server for a test with fresh data, on the same port each time: the port of
 * the address the build sets before the application starts, which the app's services read.
 */
public final class TestServer {

    /** The port of the address the build gives the app (readawrite.api.url), else the app's own default. */
    private static int port = URI.create(System.getProperty("readawrite.api.url", "http://127.0.0.1:8080/")).getPort();

    private TestServer() {
    }

    public static void start() throws Exception {
        File data = new File("../../stubs/server/data.json");
        String url = ApiServer.start(port, (data.exists() ? data : new File("stubs/server/data.json")).getPath());
        port = URI.create(url).getPort();
        System.setProperty("readawrite.api.url", url);
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            // The manifest's startup provider, created as Android creates it before the first
            // screen; WorkManager is made once in a test run.
            Robolectric.setupContentProvider(InitializationProvider.class, "com.dorvoza.readawrite.androidx-startup");
        }
    }

    public static void stop() {
        ApiServer.stop();
    }
}
