/*
 * Holds the model's type for binding, copied once at construction.
 */
package app.braberio.social

import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel

class BrabeRioSocialViewModel(private val model: BrabeRioSocialItemModel) {
    val type: TagDelegate = model.type
}
