package extensions

import androidx.fragment.app.FragmentTransaction

/**
 * Gives the transaction the default enter and exit animations (fade in, fade out, both ways) and
 * returns it for chaining.
 */
fun FragmentTransaction.applyDefaults(): FragmentTransaction =
    setCustomAnimations(
        android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out
    )
