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
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel;
import com.dorvoza.readawrite.ui.banner.BannerView;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;
import slider.SliderItem;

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

    @Test
    public void curatedListOpensFromTheStoresListBanner() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.bannerView) != null);
        // A tap on a list banner ("gotolist", action 9, to l-cozy) as the store's banner slider reports it.
        BannerItemViewModel listBanner = new BannerItemViewModel("http://127.0.0.1/banners/cozy.jpg", 9, "l-cozy",
                "Reading lists", "Cozy picks", 0, false, new ArrayList<>(), BlockArticleType.NonBlock.INSTANCE);
        ((BannerView) root.findViewById(R.id.bannerView)).onItemClick(0, new SliderItem(listBanner));
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && opened.getComponent() == null) opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ListDetailActivity.class.getName(), opened.getComponent().getClassName());

        ListDetailActivity activity = Robolectric.buildActivity(ListDetailActivity.class, opened).setup().get();
        View list = activity.getWindow().getDecorView();
        ListDetailFragment fragment = (ListDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> shows(list, "Cozy evenings") && !articleTitles(fragment).isEmpty());
        assertTrue("the list's name shows", shows(list, "Cozy evenings"));
        assertEquals(List.of("The Lantern Keeper"), articleTitles(fragment));
    }
}
