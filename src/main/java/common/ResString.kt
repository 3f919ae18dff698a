package common

import androidx.annotation.StringRes
import app.event.ResourceUtils

/** The app's string resource resId. */
fun getResString(@StringRes resId: Int): String = ResourceUtils.getString(resId)
