/*
 * Follows a tag on a story's detail page to the store category page, then checks what the page
 * lists. It also checks the page's sub-category filter and its "Set tags" dialog, which searches,
 * picks and saves a tag. openDragonsPage builds the detail activity from the intent
 * ArticleDetailActivity starts, taps the tag once it can be tapped, and builds the category
 * activity from the next started intent. The sheet and dialog are fetched through suppliers that
 * look up their fragments by tag each time, because those fragments appear only after the taps.
 * The saved pick is confirmed by reading the test server's pinned_tags rows.
 */
package com.dorvoza.readawrite.ui.store.storecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A tag on a story's detail opens the store category page of the story's category under
 * the tag's name, listing the category's original stories; its toolbar "Filter" opens the
 * sub-category sheet, whose pick narrows the list, and its "Set tags" lists the tags, of which
 * one picked and saved is pinned for the reader by the server (My.userEditMyTag).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryListTest {

    @Before
    public void startServer() throws Exception {
        // Each test gets the test server started here and stopped afterward.
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The category page opened by tapping the "dragons" tag on The Lantern Keeper's cover, with its stories listed. */
    private static NewStoreCategoryActivity openDragonsPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // start is called with the application context, so the intent it launches is read from the
        // application's shadow.
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        // Waits for the tag to be both shown and clickable, since a tap before it is clickable
        // would do nothing.
        Screen.waitUntil(() -> Screen.shown(root, "dragons") != null && Screen.shown(root, "dragons").isClickable());
        Screen.tap(Screen.shown(root, "dragons"));

        Intent opened = shadowOf(detail).getNextStartedActivity();
        // The started intent must target the category activity before that activity is built from
        // it.
        assertEquals(NewStoreCategoryActivity.class.getName(), opened.getComponent().getClassName());
        NewStoreCategoryActivity category = Robolectric.buildActivity(NewStoreCategoryActivity.class, opened).setup().get();
        View page = category.getWindow().getDecorView();
        // Returns only after a story shows, so callers start from a loaded list.
        Screen.waitUntil(() -> Screen.shown(page, "The Lantern Keeper") != null);
        return category;
    }

    @Test
    public void aTagOpensItsCategoryPageWhoseFilterNarrowsTheList() throws Exception {
        NewStoreCategoryActivity category = openDragonsPage();
        View page = category.getWindow().getDecorView();
        assertNotNull("the page is named for the tag", Screen.shown(page, "dragons"));
        assertNotNull("it lists the category's stories", Screen.shown(page, "The Lantern Keeper"));
        // The page lists only the category's original stories, so a fan fiction of the same
        // category and a story of another category must both be absent.
        assertNull("a fan fiction of the category is not an original", Screen.shown(page, "After the Lantern"));
        assertNull("a story of another category is not listed", Screen.shown(page, "Letters at Noon"));

        // The toolbar's filter opens the sub-category sheet; "school" leaves no Fantasy story.
        Screen.tap(Screen.shown(page, "Filter"));
        // The sheet is a child of the fragment tagged store_category and is created after the tap,
        // so it is looked up again on every call and is null until its view exists.
        Supplier<View> sheet = () -> {
            Fragment filter = category.getSupportFragmentManager().findFragmentByTag("store_category")
                    .getChildFragmentManager().findFragmentByTag("subCategoryFilter");
            return filter == null ? null : filter.getView();
        };
        Screen.waitUntil(() -> sheet.get() != null && Screen.shown(sheet.get(), "school") != null);
        Screen.tap(Screen.shown(sheet.get(), "school"));
        // Picking the sub-category reloads the list, so the test waits for the story to disappear
        // instead of checking once.
        Screen.waitUntil(() -> Screen.shown(page, "The Lantern Keeper") == null);
        assertNull("a story without the sub-category leaves the list", Screen.shown(page, "The Lantern Keeper"));
    }

    @Test
    public void setTagsShowsTheTagsAndTheSavedPickIsPinned() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Signs in and waits for the logged-in status before the page is opened.
        users.loginWithToken("login-token-reader-one", null);
        Screen.waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        NewStoreCategoryActivity category = openDragonsPage();

        Screen.tap(Screen.shown(category.getWindow().getDecorView(), "Set tags"));
        // The dialog fragment is looked up by tag on each call and gives null until it has been
        // added and has a view.
        Supplier<View> dialog = () -> {
            Fragment settings = category.getSupportFragmentManager().findFragmentByTag("settingTagCategoryDialog");
            return settings == null ? null : settings.getView();
        };
        Screen.waitUntil(() -> dialog.get() != null && Screen.shown(dialog.get(), "magic") != null);
        View tags = dialog.get();
        assertNotNull("the tag settings show the tags", Screen.shown(tags.findViewById(R.id.tagRecyclerView), "magic"));
        // Screen.seen checks that the name field lies inside the window, not merely that it
        // exists.
        assertTrue("and its name field, inside the window", Screen.seen(tags.findViewById(R.id.layoutTagName)));

        // A name typed there lists the server's tags found, each row showing its name.
        EditText name = tags.findViewById(R.id.layoutTagName);
        name.setText("mag");
        // The search action submits the typed part; the matches appear in the separate
        // search-result list.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = tags.findViewById(R.id.searchResultRecyclerView);
        Screen.waitUntil(() -> Screen.shown(found, "magic") != null);
        assertNotNull("the tag found is listed by its name", Screen.shown(found, "magic"));

        // Picking a tag shows it among the picked ones; saving pins it at the server.
        Screen.tap(Screen.shown(tags.findViewById(R.id.tagRecyclerView), "magic"));
        View picked = tags.findViewById(R.id.selectedTagRecyclerView);
        Screen.waitUntil(() -> Screen.shown(picked, "magic") != null);
        assertNotNull("the picked tag is shown", Screen.shown(picked, "magic"));
        Screen.tap(tags.findViewById(R.id.saveTagButton));
        // Reads all pinned_tags rows as one string and looks for the tag's name in it, so any row
        // mentioning it counts.
        BooleanSupplier pinned = () -> ApiServer.store().list("pinned_tags").toString().contains("magic");
        Screen.waitUntil(pinned);
        assertTrue("the pick is pinned for the reader", pinned.getAsBoolean());
    }
}
