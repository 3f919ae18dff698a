package app.imagefolder

/**
 * Implementations get one FolderImageItem per bind call and return nothing.
 */
interface ItemBinder {
    fun bind(item: FolderImageItem)
}
