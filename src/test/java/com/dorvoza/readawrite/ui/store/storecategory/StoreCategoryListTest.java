package com.dorvoza.readawrite.ui.store.storecategory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.dorvoza.readawrite.business.articles.CategoryGroupType;
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType;
import com.dorvoza.readawrite.business.articles.store.model.PageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** Job 5: a list of the store category page shows the original stories of its category from the web API. */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryListTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shows(root, text);
    }

    @Test
    public void originalFantasyListShowsOnlyItsStories() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleTagFragment.Companion.newInstance(-1, 1, -1, "Fantasy",
                        NewCacheType.POPULAR_NEW, PageType.ORIGINAL.INSTANCE, false, CategoryGroupType.CategoryCache))
                .commitNow();
        View root = host.getWindow().getDecorView();

        assertTrue("a Fantasy story is listed", waitFor(root, "The Lantern Keeper"));
        assertFalse("a Fantasy fan fiction is not an original", shows(root, "After the Lantern"));
        assertFalse("a Romance story is not listed", shows(root, "Letters at Noon"));
    }
}
