package app.renvevio

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R

/**
 * Shows the writer's notice about their works; nothing when the fragment has no context.
 */
fun Fragment.showNoticeDialog() {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(R.string.my_novel_notice_title)
        .setMessage(R.string.my_novel_notice_message)
        .setPositiveButton(R.string.my_novel_notice_ok, null)
        .show()
}
