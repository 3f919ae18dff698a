package app.imagefolder

/**
 * Selection status of one picture. Selected carries the order number shown on it.
 */
sealed class ImageSelectionState {

    object Unselected : ImageSelectionState()

    data class Selected(val sequence: Int) : ImageSelectionState()

    object Dismissed : ImageSelectionState()
}
