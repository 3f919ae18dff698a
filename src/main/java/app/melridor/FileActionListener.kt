/*
 * Receives the user's decision on a chosen image file: use it or remove it.
 */
package app.melridor

import java.io.File

interface FileActionListener {
    fun onUseImage(imagePath: File)
    fun onRemoveImage(imagePath: File)
}
