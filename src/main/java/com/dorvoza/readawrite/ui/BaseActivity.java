package com.dorvoza.readawrite.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvoza.readawrite.R;
import com.google.android.material.snackbar.Snackbar;

import home.Refreshable;

/**
 * Base of the app's screens. It keeps at most one message dialog and one loading dialog, shows
 * the server's maintenance notice, and tells fragments whether the screen is still usable.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog messageDialog;
    private Dialog loadingDialog;
    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        dismissDialog(messageDialog);
        messageDialog = null;
        dismissDialog(loadingDialog);
        loadingDialog = null;
        super.onDestroy();
    }

    /** True once the activity is finishing or destroyed. */
    public boolean isClosing() {
        return isFinishing() || isDestroyed();
    }

    /** The same as {@link #isClosing()}. */
    public boolean isFinishingOrDestroyed() {
        return isClosing();
    }

    /** True while the activity is neither finishing nor destroyed. */
    public boolean isActivityValid() {
        return !isClosing();
    }

    /**
     * True when no dialog may be shown: the activity is closing or its state has been saved, so a
     * fragment transaction would fail.
     */
    public boolean isDialogBlocked() {
        return isClosing() || getSupportFragmentManager().isStateSaved();
    }

    /** True while this activity's message or loading dialog is on screen. */
    public boolean isDialogShowing() {
        return isShowing(messageDialog) || isShowing(loadingDialog);
    }

    public boolean isLoadingShowing() {
        return isShowing(loadingDialog);
    }

    /**
     * Lets a fragment ask whether a back press is already taken care of: while loading it is
     * ignored, and an open message dialog is closed instead of leaving the screen.
     */
    public boolean isBackPressConsumed() {
        if (isLoadingShowing()) {
            return true;
        }
        if (isShowing(messageDialog)) {
            messageDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * True when this resume returns to a screen that was already shown, rather than its first
     * appearance.
     */
    public boolean isProcessResumed() {
        return resumeCount > 1;
    }

    /** Screens with tabs report a tab switch whose content has not been shown yet. */
    public boolean isTabSwitchPending() {
        return false;
    }

    /**
     * Brings the screen up to date: pending fragment transactions (a tab switch among them) run
     * now and the options menu is rebuilt. A Refreshable screen also reloads, unless a tab switch
     * it started is pending, since that switch brings its own content.
     */
    protected void refreshScreen() {
        if (isClosing()) {
            return;
        }
        getSupportFragmentManager().executePendingTransactions();
        invalidateOptionsMenu();
        if (this instanceof Refreshable && !isTabSwitchPending()) {
            ((Refreshable) this).refresh();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A short message along the bottom of the screen. */
    public void showSnackbar(String message) {
        View content = findViewById(android.R.id.content);
        if (content == null) {
            showMessage(message);
            return;
        }
        Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show();
    }

    /** A dialog with the message and an OK button, replacing any message dialog already open. */
    public void showMessageDialog(String message) {
        if (isDialogBlocked()) {
            return;
        }
        dismissDialog(messageDialog);
        messageDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** The server's maintenance notice. Like any message dialog, only one is open at a time. */
    public void showMaintenanceMessage(String message) {
        showMessageDialog(message);
    }

    /** Opens the server's maintenance landing page in the browser. */
    public void showServerMaintenance(String landingUrl) {
        if (landingUrl == null || landingUrl.isEmpty() || isClosing()) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)));
        } catch (ActivityNotFoundException e) {
            showMessageDialog(landingUrl);
        }
    }

    /** A spinner over the screen that cannot be cancelled; shown once however often it is asked. */
    public void showLoading() {
        if (isClosing() || isLoadingShowing()) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(this);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(frame);
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public void hideLoading() {
        dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    private static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    private static void dismissDialog(Dialog dialog) {
        if (isShowing(dialog)) {
            dialog.dismiss();
        }
    }
}
