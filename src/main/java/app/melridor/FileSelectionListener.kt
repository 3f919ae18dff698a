/*
 * Callback for an image file the user has picked.
 */
package app.melridor

import java.io.File

interface FileSelectionListener {
    fun onImageSelected(imagePath: File)
}
