package com.dorvoza.readawrite.ui.melridor.selectarticlerating

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the age-rating screen opens with: the rating chosen so far (preselected) and the work's
 * category, which limits the ratings offered.
 */
@Parcelize
data class SelectValriRenInitialData(
    val selectedCategoryId: Int?,
    val categoryId: Int?,
) : Parcelable
