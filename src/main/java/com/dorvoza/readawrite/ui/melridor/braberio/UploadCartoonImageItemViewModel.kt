package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Parcelable
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableParcelable
import com.dorvoza.readawrite.business.uploadcartoon.ImageUploadState
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One image row of the cartoon chapter editor: the image's upload state ([item]) and its
 * 1-based place in the chapter.
 */
@Parcelize
class UploadCartoonImageItemViewModel(
    private val model: ObservableParcelable<ImageUploadState>,
) : Parcelable {

    val item: ObservableParcelable<ImageUploadState>
        get() = model

    @IgnoredOnParcel
    val position = ObservableInt(0)

    /** Shows the image's newest upload state. */
    fun updateState(state: ImageUploadState) {
        model.set(state)
    }

    fun updatePosition(newPosition: Int) {
        position.set(newPosition)
    }
}
