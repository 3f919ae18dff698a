/*
 * A top-level helper that passes a ratio straight to a FixRatioShapeableImageView's setRatio.
 */
package app.ui.sheet

import com.dorvoza.readawrite.ui.view.FixRatioShapeableImageView

fun setImageRatio(view: FixRatioShapeableImageView, ratio: Float) {
    view.setRatio(ratio)
}
