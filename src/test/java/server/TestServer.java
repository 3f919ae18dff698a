package server;

import app.event.AppContextHolder;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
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

    /**
     * Stops the server and lets go of what the test's screens left subscribed or cached in the
     * app's process-wide singletons (the event bus, Glide), as a new process would: Robolectric runs
     * every test in one process and never destroys a test's screens, so each test's application
     * would otherwise stay in memory.
     */
    public static void stop() {
        ApiServer.stop();
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Glide.tearDown();
    }
}
