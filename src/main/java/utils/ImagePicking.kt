package utils

import android.net.Uri
import androidx.fragment.app.Fragment
import app.event.startCropImage as cropImage
import app.event.startGalleryPick as pickFromGallery

/**
 * Picks an image from the gallery with requestCode, asking for the storage permission with
 * permissionRequestCode first when it is missing.
 */
fun Fragment.startGalleryPick(requestCode: Int, permissionRequestCode: Int) =
    pickFromGallery(requestCode, permissionRequestCode)

/**
 * Crops inputUri at aspectRatio (width to height); the result comes back with requestCode.
 */
fun Fragment.startCropImage(inputUri: Uri, requestCode: Int, aspectRatio: Pair<Float, Float>) =
    cropImage(inputUri, requestCode, aspectRatio)
