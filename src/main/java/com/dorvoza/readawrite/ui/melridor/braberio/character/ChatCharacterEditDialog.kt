/*
 * Edits a chat character in a two-field dialog. newInstance packs all of the character's fields
 * into the fragment's arguments, and onCreateDialog fills the name and description inputs from
 * them. The OK button trims the entered text and calls save. save rebuilds a ChatCharacterModel
 * from the arguments with the new name and description and passes it to the parent fragment.
 * Fields the dialog does not edit, such as the covers and the lock and primary flags, pass through
 * the arguments unchanged.
 */
package com.dorvoza.readawrite.ui.melridor.braberio.character

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoView
import model.ChatCharacterModel

/**
 * Edits one chat character's name and description (id -1 for a new one). Saving hands the
 * character to the summary screen that opened the dialog; a blank name saves nothing.
 */
class ChatCharacterEditDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the dialog was built without newInstance, because every field is read
        // from these arguments.
        val args = requireArguments()
        val context = requireContext()
        val nameInput = EditText(context).apply {
            setText(args.getString(ARG_NAME))
            setHint(R.string.chat_character_name_hint)
        }
        val descriptionInput = EditText(context).apply {
            setText(args.getString(ARG_DESCRIPTION))
            setHint(R.string.chat_character_description_hint)
        }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameInput)
            addView(descriptionInput)
        }
        return AlertDialog.Builder(context)
            .setView(form)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = nameInput.text.toString().trim()
                // The OK button closes the dialog either way, so a name of only spaces closes it
                // without saving anything. The description may be blank.
                if (name.isNotEmpty()) save(name, descriptionInput.text.toString().trim())
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    private fun save(name: String, description: String) {
        val args = requireArguments()
        // The dialog must be shown from the summary fragment's child fragment manager. Under any
        // other parent, save returns early and the edit is lost.
        val summary = parentFragment as? MelriDorSummaryInfoView ?: return
        // The cover type is rebuilt from its stored ordinal, so ordinal 1 becomes the enum's
        // second constant. Reordering UnPromotedCoverType between packing and reading would pick a
        // different type. Missing cover or thumb URLs become empty text.
        summary.selectCharacter(
            ChatCharacterModel(
                id = args.getInt(ARG_ID),
                name = name,
                description = description,
                coverUrl = args.getString(ARG_COVER).orEmpty(),
                thumbUrl = args.getString(ARG_THUMB).orEmpty(),
                unPromotedCoverType = UnPromotedCoverType.values()[args.getInt(ARG_COVER_TYPE)],
                isLocked = args.getBoolean(ARG_LOCKED),
                isPrimary = args.getBoolean(ARG_PRIMARY),
            )
        )
    }

    companion object {
        private const val ARG_NAME = "argName"
        private const val ARG_DESCRIPTION = "argDescription"
        private const val ARG_COVER = "argCover"
        private const val ARG_THUMB = "argThumb"
        private const val ARG_ID = "argId"
        private const val ARG_COVER_TYPE = "argCoverType"
        private const val ARG_LOCKED = "argLocked"
        private const val ARG_TYPE = "argType"
        private const val ARG_PRIMARY = "argPrimary"

        fun newInstance(
            name: String,
            description: String,
            mainCoverUrl: String,
            thumbUrl: String,
            characterId: Int,
            unPromotedCoverType: UnPromotedCoverType,
            isLocked: Boolean,
            characterType: Int,
            isPrimary: Boolean,
        ) = ChatCharacterEditDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_NAME, name)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_COVER, mainCoverUrl)
                putString(ARG_THUMB, thumbUrl)
                putInt(ARG_ID, characterId)
                // The ordinal written here is read back by index in save, so both sides rely on
                // the same enum order.
                putInt(ARG_COVER_TYPE, unPromotedCoverType.ordinal)
                putBoolean(ARG_LOCKED, isLocked)
                putInt(ARG_TYPE, characterType)
                putBoolean(ARG_PRIMARY, isPrimary)
            }
        }
    }
}
