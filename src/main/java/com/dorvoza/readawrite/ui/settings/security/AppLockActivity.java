/*
 * Shows a PIN pad that runs in one of three modes taken from the launching intent: setting a new
 * PIN with a confirming second entry, removing the stored PIN, or unlocking. onCreate reads the
 * mode and wires the pad to a listener. Every completed entry goes to onComplete, which compares
 * it with the decrypted stored PIN or with a pending first entry, and then saves, clears or
 * reports success. In this class, getStoredPin and savePin are the only code that decrypts and
 * encrypts the PIN kept in the passcode store. In unlock mode both back and the toolbar's up
 * action are refused.
 */
package com.dorvoza.readawrite.ui.settings.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.dorvoza.readawrite.ui.BaseActivity;
import com.dorvoza.readawrite.core.AppSettingsProvider;
import com.dorvoza.readawrite.core.prefs.AppSettings;
import com.dorvoza.readawrite.core.prefs.PasscodeStore;
import com.dorvoza.readawrite.databinding.ActivityAppLockBinding;
import com.dorvoza.readawrite.ui.common.CommonUiUtils;
import com.dorvoza.readawrite.ui.settings.security.applock.AppLockState;
import com.dorvoza.readawrite.utils.CryptoUtils;
import com.dorvoza.readawrite.utils.Logger;
import app.event.ToastUtils;
import util.UIUtils;
import com.dorvoza.readawrite.R;

public class AppLockActivity extends BaseActivity {

    ActivityAppLockBinding binding;
    // let's define the state for this intent
    // SETUP, REMOVE, UNLOCK
    String state;
    // the PinLockView
    PinLockView pinLockView;
    // the indicator dots for how long you've entered so far
    IndicatorDots indicatorDots;
    // the status - what action is the user performing
    TextView statusView;
    // string of the pending new pin
    String pendingPin;
    // for some haptic feedback
    Vibrator vibrator;

    /**
     * Field initializers run before the constructor body, so the constructor can already ask this
     * for the passcode store.
     */
    AppSettings appSettings = AppSettingsProvider.get();
    PasscodeStore passcodeStore;

    public AppLockActivity() {
        this.pendingPin = "";
        this.passcodeStore = appSettings.getPasscodeStore();
    }

    /** Opens the PIN screen for state; from a context outside an activity it starts a new task. */
    public static void start(Context context, AppLockState state) {
        Intent intent = new Intent(context, AppLockActivity.class);
        // The key state must match the extra that onCreate reads, and the cast selects the
        // Parcelable overload of putExtra.
        intent.putExtra("state", (Parcelable) state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // the Pin listener. this will get messages when the user has entered their pin.
    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Logger.debug("onPinChange", "Pin changed, new length " + pinLength);
        }

        // Runs once the pad holds a full PIN. The branch taken depends on state, which onCreate
        // sets from the intent before any entry can complete.
        @Override
        public void onComplete(String typedPin) {
            Logger.debug("onComplete", "Pin complete");

            if (state.equals(AppLockState.SETUP)) {
                // On the first setup entry, when nothing is stored and nothing is pending, the
                // typed PIN is kept as pendingPin and the pad is reset for confirmation. Later
                // entries are compared with pendingPin. For example, 1234 then 1234 saves the PIN
                // and closes. 1234 then 1111 vibrates and resets but keeps pendingPin as 1234, so
                // the next try is still checked against it.
                if (getStoredPin().equals("") && pendingPin.equals("")) {
                    pendingPin = typedPin;
                    pinLockView.resetPinLockView();
                    if (statusView != null) {
                        statusView.setText(getResources().getText(R.string.confirm_pin));
                    }
                } else {
                    if (pendingPin.equals(typedPin)) {
                        // well done - store it
                        savePin(typedPin);
                        // show a toast
                        ToastUtils.showToast(getResources().getText(R.string.setup_pin_success).toString());
                        finish();
                    } else {
                        vibrator.vibrate(250);
                        pinLockView.resetPinLockView();
                        ToastUtils.showToast(getResources().getText(R.string.invalid_passcode).toString());
                    }
                }
            } else if (state.equals(AppLockState.REMOVE)) {
                // if the pin they've furnished is correct, remove
                // the pin from storage and exit
                if (typedPin.equals(getStoredPin())) {
                    // correct - remove it
                    savePin("");

                    // Reached only after savePin has been given an empty string, which clears the
                    // stored PIN rather than encrypting anything.
                    ToastUtils.showToast(getResources().getText(R.string.remove_pin_success).toString());
                    finish();
                } else {
                    vibrator.vibrate(250);
                    pinLockView.resetPinLockView();
                    ToastUtils.showToast(getResources().getText(R.string.invalid_passcode).toString());
                }
            } else {
                // Any state other than SETUP and REMOVE is handled as unlock, and the caller gets
                // RESULT_OK only after a correct entry.
                if (typedPin.equals(getStoredPin())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (pinLockView != null) {
                        vibrator.vibrate(250);
                        pinLockView.resetPinLockView();
                        ToastUtils.showToast(getResources().getText(R.string.invalid_passcode).toString());
                    }
                }
            }
        }

        @Override
        public void onEmpty() {
            Logger.debug("onEmpty", "Pin empty");
        }
    };

    /**
     * Returns the decrypted PIN, or an empty string when the store holds none. Any exception is
     * printed and swallowed, and the return value is whatever storedPin held at that moment, e.g.
     * the still-encrypted text if decryption threw.
     */
    private String getStoredPin() {
        String storedPin = "";
        try {
            storedPin = passcodeStore.getStoredPasscode();
            if (!storedPin.isEmpty()) {
                String plainTextPin = CryptoUtils.decrypt(storedPin, passcodeStore.getEncryptionKey());
                storedPin = plainTextPin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storedPin;
    }

    /**
     * An empty PIN clears the stored value instead of being encrypted; this is how REMOVE deletes
     * the PIN.
     */
    private void savePin(String typedPin) {
        try {
            if (!typedPin.isEmpty()) {
                String encryptedPin = CryptoUtils.encrypt(typedPin, passcodeStore.getEncryptionKey());
                passcodeStore.setPasscode(encryptedPin);
            } else {
                passcodeStore.setPasscode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The commit sits outside the try, so it still runs after a failed encryption and persists
        // whatever the store holds at that point.
        passcodeStore.commit();
    }

    @Override
    public void onBackPressed() {
        // In unlock mode back only shows a hint, so the screen cannot be left without entering the
        // PIN.
        if (state.equals(AppLockState.UNLOCK)) {
            ToastUtils.showToast(getResources().getText(R.string.please_enter_passcode_text).toString());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUiUtils.applyTheme(this);

        // Fetched before the pad is wired because wrong entries call vibrate on it.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // inflate the view
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_lock);

        UIUtils.setupToolbar(this, binding.toolbarLayout);

        // attach the numeric pin lock listener
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        pinLockView.setPinLockListener(pinListener);
        // and the indicator dots
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);

        // get the state from the intent
        state = getIntent().<AppLockState>getParcelableExtra("state").getValue();
        // and the status text
        statusView = (TextView) findViewById(R.id.statusTv);
        // do we want to be setting up?
        if (state.equals(AppLockState.SETUP)) {
            // state is the getValue() string of the AppLockState that start put in the state
            // extra, and it selects which status and description texts appear here.
            statusView.setText(getResources().getText(R.string.setup_pin).toString());
            binding.descriptionText.setText(getResources().getText(R.string.activate_pass_code_function).toString());
        } // or removing?
        else if (state.equals(AppLockState.REMOVE)) {
            statusView.setText(getResources().getText(R.string.remove_pin).toString());
            binding.descriptionText.setText(getResources().getText(R.string.deactivate_pass_code_function).toString());
        }
        // or are we just unlocking?
        else {
            statusView.setText(getResources().getText(R.string.welcome_pin).toString());
            binding.descriptionText.setText(getResources().getText(R.string.passcode_text).toString());
        }

        // Only the setup and remove modes get a toolbar back button, matching onBackPressed, which
        // refuses to leave in unlock mode.
        if (!state.equals(AppLockState.UNLOCK)) {
            Toolbar myChildToolbar =
                    (Toolbar) findViewById(R.id.app_lock_toolbar);
            UIUtils.setupToolbarWithBackButton(this, myChildToolbar);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed makes the unlock-mode refusal apply to it too.
        onBackPressed();
        return true;
    }
}
