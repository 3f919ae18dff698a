package server;

import app.event.AppContextHolder;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

/**
 * Starts the stand-in server for a test with fresh data, on the same port each time: the app's
 * services are made once in a test run and keep the address they were first given.
 */
public final class TestServer {

    /** The app's own default (WebServiceManager.LOCAL_BASE_URL), so a client made before the first start finds it. */
    private static int port = 8080;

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
