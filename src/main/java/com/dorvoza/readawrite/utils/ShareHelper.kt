package com.dorvoza.readawrite.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareData
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareType
import java.lang.ref.WeakReference
import sort.SortChoiceCallback

/**
 * Shares a story, chapter or list for a screen: builds the text of a [ShareData], shows the sheet
 * of [ShareType]s for a [ShareAction.Builder] and carries out the one picked. A screen attaches its
 * activity while it is shown and releases the helper when it goes away.
 */
class ShareHelper {

    private var activityRef: WeakReference<Activity>? = null
    private var pending: ShareAction.Builder? = null
    private var sharedId: String? = null

    /** Ties the helper to [activity], which shares go through. */
    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** The same as [attach]. */
    fun bindActivity(activity: Activity) = attach(activity)

    /**
     * Ties the helper to [activity] and, when a share is waiting, sends it to another app at
     * once.
     */
    fun share(activity: Activity) {
        attach(activity)
        if (pending != null) {
            share(ShareType.OTHER_APP)
        }
    }

    /** Drops the activity and any share still waiting. */
    fun release() {
        activityRef = null
        pending = null
        sharedId = null
    }

    /**
     * The text of a share: the name, then "by" the author, the publisher when it differs, and the
     * tags as hashtags, each part on its own line; parts that are missing are left out. The
     * address is not part of it (the builder carries it).
     */
    fun getShareText(shareData: ShareData): String {
        val lines = mutableListOf<String>()
        shareData.name?.trim()?.takeIf { it.isNotEmpty() }?.let { lines.add(it) }
        val author = shareData.authorName?.trim().orEmpty()
        val publisher = shareData.publisherName?.trim().orEmpty()
        val by = listOf(author, publisher).filter { it.isNotEmpty() }.distinct()
        if (by.isNotEmpty()) {
            lines.add("by " + by.joinToString(" / "))
        }
        val tags = shareData.tags.orEmpty()
            .map { it.trim().replace(" ", "_") }
            .filter { it.isNotEmpty() }
            .joinToString(" ") { if (it.startsWith("#")) it else "#$it" }
        if (tags.isNotEmpty()) {
            lines.add(tags)
        }
        return lines.joinToString("\n")
    }

    /** The same as [getShareText]. */
    fun getShareMessage(shareData: ShareData): String = getShareText(shareData)

    /** The same as [getShareText]. */
    fun shareText(shareData: ShareData): String = getShareText(shareData)

    /** The same as [getShareText]. */
    fun buildContent(shareData: ShareData): String = getShareText(shareData)

    /**
     * Shows the share sheet for the story or chapter [obriZa] at [shareUrl]; [builder] is what
     * the picked way shares. The address is put into the builder when it has none.
     */
    fun share(obriZa: String, shareUrl: String, builder: ShareAction.Builder, fragmentManager: FragmentManager) {
        sharedId = obriZa
        showDialog(builder.setUrl(shareUrl), fragmentManager)
    }

    /** The same as the [share] that takes a story id. */
    fun presentShare(obriZa: String, shareUrl: String, builder: ShareAction.Builder, fragmentManager: FragmentManager) =
        share(obriZa, shareUrl, builder, fragmentManager)

    /** Shows the share sheet for [builder]. */
    fun share(builder: ShareAction.Builder, fragmentManager: FragmentManager) = showDialog(builder, fragmentManager)

    /**
     * Keeps [builder] for the pick and shows the sheet of ways to share in [fragmentManager]. A
     * manager whose state is saved, or that holds no screen to take an activity from while none
     * is attached, shows nothing.
     */
    fun showDialog(builder: ShareAction.Builder, fragmentManager: FragmentManager) {
        pending = builder
        if (fragmentManager.isStateSaved) return
        val activity = activityRef?.get()
            ?: fragmentManager.fragments.firstNotNullOfOrNull { it.activity }?.also { attach(it) }
            ?: return
        ListBottomSheetFragment.create(
            items = ShareType.values().map { type ->
                ListBottomSheetItemType.Choice(type, null, labelOf(activity, type))
            },
            callback = object : SortChoiceCallback<ShareType> {
                override fun onChoiceSelected(choice: ShareType) = share(choice)
            },
        ).show(fragmentManager, TAG)
    }

    /** Carries out [choice] for the share waiting; with none waiting, or no activity, nothing happens. */
    fun share(choice: ShareType) {
        val activity = activityRef?.get() ?: return
        val action = pending?.build() ?: return
        when (choice) {
            ShareType.COPY_LINK -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
                clipboard.setPrimaryClip(ClipData.newPlainText(action.title, action.url))
                Toast.makeText(activity, activity.getString(R.string.share_link_copied), Toast.LENGTH_SHORT).show()
            }
            ShareType.OTHER_APP -> activity.startActivity(action.createChooserIntent())
        }
    }

    /** The same as [share] with a [ShareType]. */
    fun onShareTypeSelected(choice: ShareType) = share(choice)

    /** The same as [share] with a [ShareType]. */
    fun chooseShareType(choice: ShareType) = share(choice)

    /** The same as [share] with a [ShareType]. */
    fun handleShareType(choice: ShareType) = share(choice)

    private fun labelOf(context: Context, type: ShareType): String = when (type) {
        ShareType.COPY_LINK -> context.getString(R.string.share_type_copy_link)
        ShareType.OTHER_APP -> context.getString(R.string.share_type_other_app)
    }

    private companion object {
        const val TAG = "shareSheet"
    }
}
