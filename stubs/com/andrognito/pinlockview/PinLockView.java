/*
 * Stand-in for com.andrognito.pinlockview.PinLockView of the PinLockView library, which the
 * package registry does not serve. The keypad is a grid of plain Buttons.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Numeric keypad for entering a PIN of DEFAULT_PIN_LENGTH digits: 1 to 9, then 0 and a delete
 * key. It reports to its PinLockListener and shows the progress on attached IndicatorDots.
 */
public class PinLockView extends LinearLayout {

    /** Digits in a PIN. */
    static final int DEFAULT_PIN_LENGTH = 4;
    /** Label of the delete key (erase-to-the-left sign). */
    private static final String DELETE_KEY = "\u232B";

    private final int pinLength = DEFAULT_PIN_LENGTH;
    private final StringBuilder pin = new StringBuilder();
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        final String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE_KEY}};
        for (String[] keys : rows) {
            final LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                row.addView(createKey(context, key), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private Button createKey(Context context, String key) {
        final Button button = new Button(context);
        button.setText(key);
        if (key.isEmpty()) {
            button.setVisibility(INVISIBLE);
        } else if (key.equals(DELETE_KEY)) {
            button.setContentDescription("delete");
            button.setOnClickListener(v -> deleteDigit());
        } else {
            button.setOnClickListener(v -> enterDigit(key.charAt(0)));
        }
        return button;
    }

    /** Sets who hears about the typed PIN. */
    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /** Shows the entered length on indicatorDots from now on. */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
        indicatorDots.updateDot(pin.length());
    }

    /** Clears the typed PIN and the dots, without telling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null) indicatorDots.updateDot(0);
    }

    private void enterDigit(char digit) {
        if (pin.length() >= pinLength) return;
        pin.append(digit);
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        if (pinLockListener == null) return;
        if (pin.length() == pinLength) {
            pinLockListener.onComplete(pin.toString());
        } else {
            pinLockListener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void deleteDigit() {
        if (pin.length() == 0) return;
        pin.setLength(pin.length() - 1);
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        if (pinLockListener == null) return;
        if (pin.length() == 0) {
            pinLockListener.onEmpty();
        } else {
            pinLockListener.onPinChange(pin.length(), pin.toString());
        }
    }
}
