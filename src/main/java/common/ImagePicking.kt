package common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Focuses [view] and opens the soft keyboard for it; does nothing without an activity or view.
 */
fun showKeyboard(activity: Activity?, view: View?) {
    activity ?: return
    view ?: return
    view.requestFocus()
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Opens the system picker for one image; the picked image's uri comes back to this fragment's
 * onActivityResult under [requestCode].
 */
fun Fragment.openImagePicker(requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(Intent.createChooser(intent, null), requestCode)
}

/**
 * Opens the image picker under [requestCode] on Android 13 or later, where the picker needs no
 * storage permission, or when the app may read the device's pictures;
 * otherwise asks for that permission under [permissionRequestCode], and the fragment's
 * onRequestPermissionsResult opens the picker once it is granted.
 */
fun Fragment.pickImageWithPermission(requestCode: Int, permissionRequestCode: Int) {
    val context = context ?: return
    val permission = Manifest.permission.READ_EXTERNAL_STORAGE
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        openImagePicker(requestCode)
    } else {
        requestPermissions(arrayOf(permission), permissionRequestCode)
    }
}
