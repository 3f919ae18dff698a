package common

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.event.startGalleryPick

/** The photo the camera wrote last (see app.event's image chooser). */
fun getOutputUri(): Uri? = app.event.getOutputUri()

/** Opens the gallery to pick a picture; the result comes to onActivityResult as request 109. */
fun Fragment.startImageChooser() = startGalleryPick(109, 101)

/**
 * True when the pictures may be read; otherwise asks for the permission through [launcher] and
 * returns false (the launcher's result then decides).
 */
fun Fragment.checkImagePermission(launcher: ActivityResultLauncher<Array<String>>): Boolean {
    val context = context ?: return false
    val permissions = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    val granted = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    if (!granted) launcher.launch(permissions)
    return granted
}
