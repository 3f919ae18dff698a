package com.dorvoza.readawrite.ui.imagebrowser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the image browser is opened with: which host receives the picked pictures.
 */
@Parcelize
data class ImageBrowserInitialData(val listenerType: ImageBrowserListenerType) : Parcelable
