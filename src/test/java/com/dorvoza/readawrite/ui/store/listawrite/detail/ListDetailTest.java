package com.dorvoza.readawrite.ui.store.listawrite.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.articleviewmodel.BlockArticleItem;
import app.list.ListItem;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import server.TestServer;

/** Job 7: a curated list held by the server opens from the store's list banner with its name and its articles. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static List<String> articleTitles(ListDetailFragment fragment) {
        List<String> titles = new ArrayList<>();
        if (fragment.getListAdapter() == null) return titles;
        for (ListItem item : fragment.getListAdapter().getItems()) {
            if (item instanceof BlockArticleItem) titles.add(((BlockArticleItem) item).getTitle());
        }
        return titles;
    }

    /** A banner on the store that opens the list l-cozy, put first among the banners. */
    private static void addListBanner() {
        JsonObject banner = JsonParser.parseString("{\"banner_campaign_id\": \"b-list\", \"banner_campaign_name\": \"Cozy picks\","
                + " \"action_type\": \"gotolist\", \"action_value\": \"l-cozy\", \"category_name\": \"Reading lists\","
                + " \"start_date\": \"2024-01-01 00:00:00\", \"end_date\": \"2099-12-31 23:59:59\", \"enable\": 1,"
                + " \"app_id_list\": [{\"app_id\": \"WBT\"}], \"is_collab\": 0, \"tag_list\": [],"
                + " \"banner_type_list\": [{\"banner_type_key\": \"MINI\", \"image_url\": \"http://127.0.0.1/banners/cozy.jpg\"},"
                + " {\"banner_type_key\": \"MENU\", \"image_url\": \"http://127.0.0.1/banners/cozy.jpg\"}]}").getAsJsonObject();
        List<JsonObject> banners = new ArrayList<>(ApiServer.store().list("banners"));
        banners.add(0, banner);
        ApiServer.store().replaceList("banners", banners);
    }

    /** The view showing [text], shown or not (a banner's name sits under its picture). */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void curatedListOpensFromTheStoresListBanner() throws Exception {
        addListBanner();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> findText(root, "Cozy picks") != null);
        View page = findText(root, "Cozy picks");
        while (page.findViewById(R.id.image) == null) page = (View) page.getParent(); // the banner's page
        while (shadowOf(main).getNextStartedActivity() != null) { } // what the main screen started before
        page.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ListDetailActivity.class.getName(), opened.getComponent().getClassName());

        ListDetailActivity activity = Robolectric.buildActivity(ListDetailActivity.class, opened).setup().get();
        View list = activity.getWindow().getDecorView();
        ListDetailFragment fragment = (ListDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> shows(list, "Cozy evenings") && !articleTitles(fragment).isEmpty());
        assertTrue("the list's name shows", shows(list, "Cozy evenings"));
        assertEquals(List.of("The Lantern Keeper"), articleTitles(fragment));
    }
}
