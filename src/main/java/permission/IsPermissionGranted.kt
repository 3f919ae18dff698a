package permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel

/**
 * Whether the app holds [permission].
 */
fun AndroidViewModel.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED

/**
 * Whether the app may read the device's pictures: READ_MEDIA_IMAGES from Android 13, the storage
 * read permission before it.
 */
fun isPermissionGranted(viewModel: AndroidViewModel): Boolean =
    viewModel.isPermissionGranted(
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    )
