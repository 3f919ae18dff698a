package util

import androidx.annotation.DimenRes
import app.event.AppContextHolder

/** The size of the dimension resource in pixels. */
fun getDimenPx(@DimenRes dimensionId: Int): Float =
    AppContextHolder.getInstance().getContext().resources.getDimension(dimensionId)
