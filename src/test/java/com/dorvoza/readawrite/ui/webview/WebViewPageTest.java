package com.dorvoza.readawrite.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** Job 25: the web page screen loads the page it was opened for, under the title of the account row that opened it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensTheLinkOfANewsItem() throws Exception {
        String url = "http://127.0.0.1/news/31";
        Intent intent = WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), url, true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            webView = findWebView(activity.getWindow().getDecorView());
            if (webView != null && shadowOf(webView).getLastLoadedUrl() != null) break;
            Thread.sleep(50);
        }
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anAccountPageRowOpensItsPageUnderItsTitle() {
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class).setup().get();
        account.findViewById(R.id.profile_menu_action_4).performClick();
        Intent page = shadowOf(account).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        Toolbar bar = findToolbar(activity.getWindow().getDecorView());
        assertEquals(account.getString(R.string.profile_menu_help), bar.getTitle().toString());
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
