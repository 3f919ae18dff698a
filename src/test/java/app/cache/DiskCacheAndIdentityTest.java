/*
 * Robolectric tests that a new instance of each store reads back what an earlier instance wrote,
 * as after an app restart. The Robolectric application goes into AppContextHolder before each
 * test.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import app.event.AppContextHolder;

import identity.InstallationIdentity;
import identity.PreferenceInstallationIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JSON disk cache and the installation id survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheAndIdentityTest {

    @Before
    public void holdContext() {
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cachedJsonIsReadBackByANewCache() throws InterruptedException {
        // Both caches use the name "test-cache", so the second one reads the first one's files.
        JsonDiskCache cache = new JsonDiskCache("test-cache");
        cache.putString("feed", "{\"sections\":[1,2,3]}");
        assertEquals("{\"sections\":[1,2,3]}", cache.getString("feed"));

        // The disk write runs on the cache's writer thread; a new cache reads only the disk.
        String afterRestart = null;
        // Polls for up to 400 × 20 ms, which is 8 s, building a fresh cache each round so that
        // only disk contents count.
        for (int i = 0; i < 400 && afterRestart == null; i++) {
            Thread.sleep(20);
            afterRestart = new JsonDiskCache("test-cache").getString("feed");
        }
        assertEquals("{\"sections\":[1,2,3]}", afterRestart);
    }

    @Test
    public void installationIdIsMadeOnceAndKept() {
        InstallationIdentity first = new PreferenceInstallationIdentity(RuntimeEnvironment.getApplication());
        String id = first.getId().getResult();
        assertNotNull(id);
        assertTrue(first.getToken(false).isSuccessful());

        // A second identity over the same application must give the id the first one created.
        InstallationIdentity afterRestart = new PreferenceInstallationIdentity(RuntimeEnvironment.getApplication());
        assertEquals(id, afterRestart.getId().getResult());
    }
}
