/*
 * Gates opening the image browser on the read-images permission that fits the running Android
 * version. checkImagePermission returns true only when access is already held; otherwise it either
 * shows the permanently-denied message or launches the caller's permission request, and returns
 * false. openImageBrowser shows the browser dialog only after a true result, so a call that
 * triggers a request opens nothing by itself.
 */
package app.event

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserDialogFragment
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserInitialData
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserListenerType
import extensions.fragmentManagerOrNull
import extensions.isGranted
import extensions.isPermanentlyDenied

fun Fragment.checkImagePermission(
    requestPermissions: ActivityResultLauncher<Array<String>>
): Boolean {
    // Without an attached activity there is nothing to check against, so the browser stays closed
    // and nothing is requested.
    val context = activity ?: return false
    val permissionCheck = when {
        // From Android 14 the user may grant access to selected photos only, so either
        // READ_MEDIA_IMAGES or READ_MEDIA_VISUAL_USER_SELECTED counts as enough.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            when {
                // Checked before asking, because a permanently denied permission shows no system
                // prompt when requested again.
                context.isPermanentlyDenied(Manifest.permission.READ_MEDIA_IMAGES) -> {
                    showPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES, context)
                    false
                }

                !(context.isGranted(Manifest.permission.READ_MEDIA_IMAGES) || context.isGranted(
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )) -> {
                    // Both are requested together so the system can offer full access or a chosen
                    // set of photos.
                    requestPermissions.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                    )
                    false
                }

                else -> true
            }
        }

        // Android 13 replaced storage access to images with READ_MEDIA_IMAGES.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            when {
                context.isPermanentlyDenied(Manifest.permission.READ_MEDIA_IMAGES) -> {
                    showPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES, context)
                    false
                }

                !context.isGranted(Manifest.permission.READ_MEDIA_IMAGES) -> {
                    requestPermissions.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    )
                    false
                }

                else -> true
            }
        }

        else -> {
            // Before Android 13, images are read under READ_EXTERNAL_STORAGE.
            when {
                context.isPermanentlyDenied(Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                    showPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, context)
                    false
                }

                !context.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                    requestPermissions.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                    false
                }

                else -> true
            }
        }
    }

    return permissionCheck
}

fun Fragment.openImageBrowser(requestPermissions: ActivityResultLauncher<Array<String>>) {
    if (!checkImagePermission(requestPermissions)) {
        return
    }

    // If no child fragment manager is available, the browser is silently not shown.
    helper.BundleHelper.getChildFragmentManager(this)?.let { fm ->
        ImageBrowserDialogFragment.newInstance(
            ImageBrowserInitialData(ImageBrowserListenerType.ParentFragmentType)
        )
            .show(fm, "imageBrowser")
    }
}
