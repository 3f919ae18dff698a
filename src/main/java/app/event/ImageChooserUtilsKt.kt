/*
 * Fragment extensions that request permissions, launch the camera or an image picker, and pass a
 * chosen image to uCrop for cropping. Each launcher first calls ensurePermissions, and if anything
 * is missing it asks for it and returns. The caller has to start the launcher again after the
 * permission result. Results come back through the fragment's activity-result callback under the
 * given request codes. Two file-level values carry state between calls: outputUri is set while the
 * camera intent is built and read back with getOutputUri, and tempFile holds the copied crop input
 * until deleteTempFile removes it.
 */
package app.event

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.access.Result
import app.access.ResultFactory
import permission.PermissionHelper
import com.yalantis.ucrop.UCrop
import com.dorvoza.readawrite.R
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.UIUtils

private val readStoragePermissions = listOf(Manifest.permission.READ_EXTERNAL_STORAGE)

// From Android 10 the media store entry the camera writes needs no storage permission, which
// Android 13 no longer grants.
private val cameraPermissions = listOfNotNull(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.Q }
)

/**
 * Holds the latest crop input copy; each crop overwrites it, so deleteTempFile removes only the
 * most recent one.
 */
private var tempFile: File? = null

/**
 * Destination of the last camera capture, shared across all fragments and replaced on every
 * capture.
 */
private var outputUri: Uri? = null

fun getOutputUri(): Uri? = outputUri

fun Fragment.startCameraCapture(requestCode: Int = 110, permissionRequestCode: Int = 103) {
    // Returns without launching when permissions are still missing or the fragment is detached.
    if (!ensurePermissions(this, cameraPermissions, permissionRequestCode)) return
    startActivitySafely(this, createCameraIntent(), requestCode)
}

fun Fragment.startGalleryPick(requestCode: Int = 109, permissionRequestCode: Int = 101) {
    // From Android 13 the picker needs no storage permission, which is no longer granted there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !ensurePermissions(this, readStoragePermissions, permissionRequestCode)) return
    startActivitySafely(this, createGalleryIntent(), requestCode)
}

/**
 * The same as fragment.startCameraCapture, for callers that pass the fragment.
 */
@JvmName("startCameraCaptureFor")
fun startCameraCapture(fragment: Fragment, requestCode: Int = 110, permissionRequestCode: Int = 103) =
    fragment.startCameraCapture(requestCode, permissionRequestCode)

/**
 * The same as fragment.startGalleryPick, for callers that pass the fragment.
 */
@JvmName("startGalleryPickFor")
fun startGalleryPick(fragment: Fragment, requestCode: Int = 109, permissionRequestCode: Int = 101) =
    fragment.startGalleryPick(requestCode, permissionRequestCode)

/**
 * Runs on the fragment's lifecycle scope, so the copy and launch are cancelled if the fragment is
 * destroyed first. A null aspectRatio or maxResultSize leaves that uCrop option unset.
 */
fun Fragment.startCropImage(
    inputUri: Uri,
    requestCode: Int = 69,
    aspectRatio: Pair<Float, Float>? = 1f to 1f,
    maxResultSize: Pair<Int, Int>? = null,
    freeStyle: Boolean = false,
    outputUri: Uri? = null
) {
    // A detached fragment starts nothing and never gets a callback.
    val activity = this.activity ?: return
    lifecycleScope.launch {
        // uCrop reads a local copy; if the source cannot be opened, the crop is skipped silently.
        val inputFile = prepareInputFile(inputUri) ?: return@launch
        // Without an explicit output, the result goes to a new PNG temp file in the tmp directory.
        val output = outputUri ?: Uri.fromFile(prepareOutputFile())
        val options = buildCropOptions(aspectRatio, maxResultSize, freeStyle)
        UCrop.of(Uri.fromFile(inputFile), output)
            .withOptions(options)
            .start(activity, this@startCropImage, requestCode)
    }
}

fun deleteTempFile() {
    // Any exception is swallowed; tempFile is cleared only when the check and delete do not throw.
    try {
        if (tempFile?.exists() == true) tempFile?.delete()
        tempFile = null
    } catch (_: Exception) {
    }
}

/**
 * Returns true when every permission is already granted; otherwise shows the
 * rationale or requests the missing permissions and returns false.
 */
private fun ensurePermissions(fragment: Fragment, permissions: List<String>, requestCode: Int): Boolean {
    // With no activity, no permission is checked or requested, and false is returned.
    val activity = fragment.activity ?: return false
    val requestResult = checkPermissions(activity, permissions)

    // An ok value carries the action still needed; an err means every permission is already
    // granted.
    return if (requestResult.hasValue()) {
        when (val action = requestResult.value()!!) {
            is PermissionAction.ShowRationale -> ToastUtils.showPermissionRationale(action.permission, activity)
            is PermissionAction.RequestPermissions -> fragment.requestPermissions(action.permissions.toTypedArray(), requestCode)
        }
        // Returns false after either action, so the launcher stops until the user responds.
        false
    } else {
        true
    }
}

private fun checkPermissions(activity: Activity, permissions: List<String>): Result<Unit, PermissionAction> {
    // Rationale takes priority: if any permission needs one, only the first such permission is
    // reported and nothing is requested. For example, CAMERA needing a rationale while storage is
    // also missing yields ShowRationale(CAMERA).
    val needRationale = permissions.firstOrNull { PermissionHelper.shouldShowRationale(activity, it) }
    if (needRationale != null) {
        return ResultFactory.ok(PermissionAction.ShowRationale(needRationale))
    }
    val missing = permissions.filterNot { PermissionHelper.isGranted(activity, it) }
    if (missing.isNotEmpty()) {
        return ResultFactory.ok(PermissionAction.RequestPermissions(missing))
    }
    return ResultFactory.err(Unit)
}

/**
 * When no app handles the intent, the exception is swallowed, so nothing opens and no result
 * arrives.
 */
private fun startActivitySafely(fragment: Fragment, intent: Intent, requestCode: Int) {
    try {
        fragment.startActivityForResult(intent, requestCode)
    } catch (_: ActivityNotFoundException) {
    }
}

private fun createCameraIntent(): Intent {
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // A timestamp to the second, in the default locale, forms the file name prefix.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val uri = ImageFileFactory.createUri("JPEG_${timeStamp}_", "image/jpeg")
    // Saved before launch so the result handler can read the captured image through getOutputUri.
    outputUri = uri
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    // On API 21 and lower, the URI is also attached as ClipData with read and write grant flags so
    // the camera app can access it.
    if (Build.VERSION.SDK_INT <= 21) {
        captureIntent.clipData = ClipData.newRawUri("", uri)
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    return captureIntent
}

private fun createGalleryIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
    type = "image/*"
}.let { Intent.createChooser(it, "Select Picture") }

private fun buildCropOptions(
    aspectRatio: Pair<Float, Float>?,
    maxResultSize: Pair<Int, Int>?,
    freeStyle: Boolean
): UCrop.Options {
    val options = UCrop.Options()
    options.setToolbarColor(UIUtils.getColor(R.color.colorPrimary))
    options.setStatusBarColor(UIUtils.getColor(R.color.colorPrimary))
    options.setActiveWidgetColor(UIUtils.getColor(R.color.colorPrimary))
    options.setFreeStyleCropEnabled(freeStyle)
    aspectRatio?.let { options.withAspectRatio(it.first, it.second) }
    maxResultSize?.let { options.withMaxResultSize(it.first, it.second) }
    return options
}

/**
 * Temp files live in a tmp folder under the app's private files directory.
 */
private fun getTempDir(): File = File(AppContextHolder.getInstance().getContext().filesDir, "tmp")

private suspend fun prepareInputFile(inputUri: Uri): File? = withContext(Dispatchers.IO) {
    // Creates the directory when needed, since createTempFile throws if it is absent.
    if (!getTempDir().exists()) getTempDir().mkdirs()
    val inputFile = File.createTempFile("crop_in_", ".jpg", getTempDir())
    val contentResolver = AppContextHolder.getInstance().getContext().contentResolver

    // A thrown exception and a null stream both make the function return null.
    val inputStream = runCatching {
        contentResolver.openInputStream(inputUri)
    }.getOrNull() ?: return@withContext null
    val fileOutputStream = FileOutputStream(inputFile)

    // use closes both streams even when the copy throws.
    inputStream.use { input -> fileOutputStream.use { input.copyTo(it) } }

    // Stored so deleteTempFile can remove it after cropping.
    tempFile = inputFile
    inputFile
}

private suspend fun prepareOutputFile(): File = withContext(Dispatchers.IO) {
    if (!getTempDir().exists()) getTempDir().mkdirs()
    // Each call makes a fresh crop_out_ file, and it is not recorded in tempFile.
    File.createTempFile("crop_out_", ".png", getTempDir())
}
