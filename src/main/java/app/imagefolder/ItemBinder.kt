package app.imagefolder

/**
 * Implementations get one FolderImageItem per bind call and return nothing.
 */
interface ItemBinder {
    fun bind(item: FolderImageItem)

    /** Starts a drag selection from the picture at actualId; false when there is none. */
    fun scrollToPicture(actualId: Int): Boolean
}
