/*
 * Wraps each upload state in an ObservableParcelable and gives one item view model per state, in
 * the same order.
 */
package app.braberio

import androidx.databinding.ObservableParcelable
import com.dorvoza.readawrite.business.uploadcartoon.ImageUploadState
import com.dorvoza.readawrite.ui.melridor.braberio.UploadCartoonImageItemViewModel

fun List<ImageUploadState>.toViewModels(): List<UploadCartoonImageItemViewModel> {
    return map { model ->
        UploadCartoonImageItemViewModel(
            model = ObservableParcelable(model)
        )
    }
}
