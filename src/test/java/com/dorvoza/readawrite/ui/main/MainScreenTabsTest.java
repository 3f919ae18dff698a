/*
 * Builds the main activity under Robolectric, with the test server running around each test, and
 * checks its bottom navigation. It expects five tabs in a fixed order, the store tab selected, and
 * the fragment tagged "StoreFragment" visible.
 */
package com.dorvoza.readawrite.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import com.dorvoza.readawrite.MyApplication;
import com.dorvoza.readawrite.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** The application starts and the main screen opens on the store tab, with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsTest {

    /**
     * Runs before each test, so the activity built in the test can reach the server.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Runs after each test, so each test has its own start and stop of the server.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void mainScreenOpensOnTheStoreWithItsTabs() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Runs the work the activity posted during setup, such as fragment transactions, before
        // the checks read the views.
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        assertNotNull("the bottom tabs are shown", tabs);
        Menu menu = tabs.getMenu();
        // The five titles below are checked by position 0 to 4, so reordering the menu fails this
        // test.
        assertEquals(5, menu.size());
        assertEquals("Store", menu.getItem(0).getTitle().toString());
        assertEquals("Webtoon", menu.getItem(1).getTitle().toString());
        assertEquals("Comic", menu.getItem(2).getTitle().toString());
        assertEquals("Web novel", menu.getItem(3).getTitle().toString());
        assertEquals("My reading", menu.getItem(4).getTitle().toString());
        // The selected tab is checked by id, and the fragment by its tag, so both must agree on
        // the store.
        assertEquals(R.id.action_store, tabs.getSelectedItemId());
        assertTrue("the store tab's screen is open",
                main.getSupportFragmentManager().findFragmentByTag("StoreFragment").isVisible());
    }
}
