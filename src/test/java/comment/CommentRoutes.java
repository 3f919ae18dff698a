package comment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import screen.Screen;

/** The ways a user reaches the comment screens in the tests, the story's detail page and the reader, and taps along them. */
public final class CommentRoutes {

    private CommentRoutes() {
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The text view under root whose text holds text. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on text lands on the nearest view that listens for clicks. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        Screen.tap(view);
    }

    /** The shown text view under root whose hint is hint (a field, or a row that names what to pick). */
    public static TextView hinted(View root, String hint) {
        if (root instanceof TextView && hint.contentEquals(String.valueOf(((TextView) root).getHint())) && root.isShown()) return (TextView) root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = hinted(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on a row of a list, which the list answers (its rows take no click of their own). */
    public static void tapRow(View view) {
        while (!(view.getParent() instanceof AbsListView)) view = (View) view.getParent();
        AbsListView list = (AbsListView) view.getParent();
        assertTrue("a user sees " + view, Screen.seen(view));
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A report sheet's reason picked as a user picks it: the reason field, then the reason's row of its drop-down. */
    public static void pickReason(View sheet, String reason) {
        tap(hinted(sheet, RuntimeEnvironment.getApplication().getString(R.string.report_reason_hint)));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(find(reasons.getContentView(), reason));
    }

    /** A report sheet's Send button, which a user drags the form up to. */
    public static View reportSend(View sheet) {
        dragUp(hinted(sheet, RuntimeEnvironment.getApplication().getString(R.string.report_description_hint)));
        return Screen.shown(sheet, RuntimeEnvironment.getApplication().getString(R.string.report_send));
    }

    public static Fragment findTagged(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) return fragment;
            Fragment found = fragment.isAdded() ? findTagged(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The window of a shown dialog fragment, or null. */
    public static View root(Fragment dialog) {
        DialogFragment sheet = (DialogFragment) dialog;
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().getWindow().getDecorView();
    }

    public static void signIn() throws InterruptedException {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    /** The Lantern Keeper's page, opened as a story row opens it, once its comment footer has the story's count. */
    public static ArticleDetailActivity openDetail(String footer) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> detailRow(activity, footer) != null);
        return activity;
    }

    /** The row of the detail's list that shows text, scrolled into view (a drag first folds the page's header away). */
    public static View detailRow(ArticleDetailActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        AppBarLayout header = activity.findViewById(R.id.detail_app_bar_layout);
        if (list.getAdapter() != null && header.getTop() > -header.getTotalScrollRange()) dragUp(list);
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View found = find(list, text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's drag from low on the view to the top of the window, held still before it lifts (no fling). */
    public static void dragUp(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = Math.min(at[1] + view.getHeight(), window.getHeight()) - 20;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, from + (20 - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, x, 20, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 720, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The see-all sheet the detail's comment footer opens. */
    public static SeeAllCommentDialog openAllFromDetail(ArticleDetailActivity activity, String footer) throws InterruptedException {
        tap(detailRow(activity, footer));
        waitUntil(() -> root(findTagged(activity.getSupportFragmentManager(), "seeAllCommentDialog")) != null);
        return (SeeAllCommentDialog) findTagged(activity.getSupportFragmentManager(), "seeAllCommentDialog");
    }

    /** The reader of chapterGuid, opened by the app's intent, once the chapter has loaded. */
    public static NewChapterReaderViewFragment openReader(String chapterGuid) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, chapterGuid, false, false)).setup().get();
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        waitUntil(() -> reader.getPresenter().getCurrentChapter() != null);
        return reader;
    }

    /** The reader's more menu, and in it the entry named entry. */
    public static void readerMenu(NewChapterReaderViewFragment reader, String entry) {
        Screen.tap(reader.requireActivity().findViewById(R.id.readerMoreButton));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(find(menu.getContentView(), entry));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
