package com.dorvoza.readawrite.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.event.AppContextHolder
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.preference.PreferenceGuideStorage

/**
 * The features a one-screen guide can explain, each with its text.
 */
enum class OverlayGuideType(val messageRes: Int) {
    GET_PASS(R.string.overlay_guide_get_pass),
    VOICE_CHAT(R.string.overlay_guide_voice_chat),
    SHORTCUT_DESCRIPTION(R.string.overlay_guide_shortcut_description),
    COMMENT_IN_PARAGRAPH(R.string.overlay_guide_comment_in_paragraph),
    CHAT_SOUND(R.string.overlay_guide_chat_sound)
}

/**
 * Hears a guide close. isSkipped is true when the user backed out instead of tapping the guide.
 * Override either name: onGuideDismissed passes on to onDismiss.
 */
interface OverlayGuideListener {
    fun onGuideDismissed(result: Boolean) = onDismiss(result)

    fun onDismiss(isSkipped: Boolean) {}
}

/**
 * A guide laid over the whole screen: its text on a dimmed background. A tap closes it as read,
 * back closes it as skipped.
 */
class OverlayGuideDialog : DialogFragment() {

    private var listener: OverlayGuideListener? = null
    private var skipped = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = OverlayGuideType.values()[requireArguments().getInt(ARG_TYPE)]
        val context = requireContext()
        val text = TextView(context).apply {
            setText(type.messageRes)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val root = FrameLayout(context).apply {
            setBackgroundColor(0xB3000000.toInt())
            addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener {
                skipped = false
                dismiss()
            }
        }
        return Dialog(context).apply {
            setContentView(root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onGuideDismissed(skipped)
        listener = null
    }

    companion object {
        private const val ARG_TYPE = "argGuideType"

        /**
         * Shows the guide of type on manager, once: a guide the user has seen (kept by
         * PreferenceGuideStorage) is not shown again. listener hears when it closes.
         */
        @JvmStatic
        @JvmOverloads
        fun show(manager: FragmentManager, type: OverlayGuideType, listener: OverlayGuideListener? = null) {
            if (manager.isStateSaved) return
            val guides = PreferenceGuideStorage(AppContextHolder.getInstance().context.getSharedPreferences("guides", Context.MODE_PRIVATE))
            if (guides.hasSeenGuide(type.name)) return
            guides.markGuideSeen(type.name)
            OverlayGuideDialog().apply {
                arguments = Bundle().apply { putInt(ARG_TYPE, type.ordinal) }
                this.listener = listener
            }.show(manager, "overlayGuide_${type.name}")
        }
    }
}
