package screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What a user does with a screen: waits for it, finds what it shows, taps only what can be seen. */
public final class Screen {

    private Screen() {
    }

    /** Runs the main looper until done, for at most about twenty seconds (a slow or busy machine). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The shown view under root whose text is the given text, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && seen(root)) return root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a user can see the view: shown, with a size, and partly inside its window. */
    public static boolean seen(View view) {
        Rect visible = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(visible) && !visible.isEmpty();
    }

    /** Taps the view as a finger does, failing when a user could not see it. */
    public static void tap(View view) {
        assertTrue("a user sees " + view, seen(view));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes what the view's window shows to a PNG file, for looking at (needs @GraphicsMode(NATIVE)). */
    public static void shot(View view, String path) throws IOException {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
