/*
 * Stand-in for com.andrognito.pinlockview.PinLockListener of the PinLockView library, which the
 * package registry does not serve.
 */
package com.andrognito.pinlockview;

/**
 * Hears what the user types on a PinLockView.
 */
public interface PinLockListener {

    /** All digits of the PIN were entered. */
    void onComplete(String pin);

    /** The PIN was cleared completely. */
    void onEmpty();

    /** A digit was added or removed; pinLength is the new length. */
    void onPinChange(int pinLength, String intermediatePin);
}
