package common

import android.net.Uri
import androidx.fragment.app.Fragment
import app.event.deleteTempFile
import app.event.startCameraCapture
import app.event.startCropImage
import app.event.startGalleryPick
import com.yalantis.ucrop.UCrop

/**
 * Picks an image from the gallery; the result comes back under [requestCode] (109 unless given),
 * after the storage permission (request 101) when it is missing.
 */
fun Fragment.pickImage(requestCode: Int = 109) = startGalleryPick(requestCode, 101)

/** Takes a photo with the camera; the result comes back under 110, after the camera permission (102). */
fun Fragment.captureImage() = startCameraCapture(110, 102)

/** Crops [uri] at [aspectRatio] (width to height); the result comes back under [requestCode]. */
fun Fragment.startCrop(uri: Uri, requestCode: Int, aspectRatio: Pair<Float, Float>) =
    startCropImage(uri, requestCode, aspectRatio)

/**
 * Crops [uri] at [aspectRatio] to at most [maxResultSize] (width to height); the result comes back
 * under UCrop.REQUEST_CROP.
 */
fun Fragment.startCrop(uri: Uri, aspectRatio: Pair<Float, Float>, maxResultSize: Pair<Int, Int>) =
    startCropImage(uri, UCrop.REQUEST_CROP, aspectRatio, maxResultSize)

/**
 * Crops [uri] to at most [maxResultSize] (width to height), keeping that ratio unless [freeStyle]
 * lets the user change it; the result comes back under [requestCode]. A null [outputUri] writes
 * the result to the chooser's temporary file.
 */
fun Fragment.startCrop(uri: Uri, requestCode: Int, outputUri: Uri?, maxResultSize: Pair<Int, Int>, freeStyle: Boolean) =
    startCropImage(uri, requestCode, maxResultSize.first.toFloat() to maxResultSize.second.toFloat(), maxResultSize, freeStyle, outputUri)

/** Crops [uri] of [fragment] at [aspectRatio]; the result comes back under UCrop.REQUEST_CROP. */
fun startCrop(fragment: Fragment, aspectRatio: Pair<Float, Float>, uri: Uri) =
    fragment.startCropImage(uri, UCrop.REQUEST_CROP, aspectRatio)

/** Drops the temporary file of the last pick or photo, once its result has been used. */
@Suppress("unused")
fun Fragment.resetImageChooser() = deleteTempFile()
