/*
 * Shows a chat novel's characters as a plain scrolling list built in code and marks the one whose
 * id was passed in. On a tap, it turns the picked character into a ChatCharacterModel, hands it to
 * the first MelriDorSummaryInfoView in the same fragment manager, then pops the back stack. Create
 * it through newInstance, since onCreateView reads its arguments with requireArguments and throws
 * without them.
 */
package chatcharacter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoView
import model.ChatCharacterModel

/**
 * Picks a character of a chat novel: each character is a row, the selected one marked; a tap
 * hands the character to the summary screen under it (selectCharacter) and closes the list.
 */
class ChatCharacterDialogFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val characters = args.getParcelableArrayList<BrabeRioCharacterModel>(ARG_CHARACTERS).orEmpty()
        // Compared with each character's id below, so only the matching row gets the check mark.
        val selectedId = args.getInt(ARG_SELECTED_ID)
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Hidden characters get no row, so they can't be picked even when one of them has the
        // selected id.
        characters.filterNot { it.hidden }.forEach { character ->
            list.addView(TextView(context).apply {
                text = if (character.id == selectedId) "✓ ${character.title}" else character.title
                setPadding(padding, padding, padding, padding)
                setOnClickListener { pick(character) }
            })
        }
        return ScrollView(context).apply {
            // The white background and isClickable keep the screen under it from showing through
            // or taking the taps.
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(list)
        }
    }

    private fun pick(character: BrabeRioCharacterModel) {
        // If no summary fragment is present the pick goes nowhere, but the list still closes
        // below.
        val summary = parentFragmentManager.fragments.filterIsInstance<MelriDorSummaryInfoView>().firstOrNull()
        summary?.selectCharacter(
            ChatCharacterModel(
                id = character.id,
                name = character.name,
                description = character.description,
                coverUrl = character.imageUrl,
                thumbUrl = character.thumbnail,
                unPromotedCoverType = character.cover,
            )
        )
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val ARG_CHARACTERS = "argCharacters"
        private const val ARG_SELECTED_ID = "argSelectedId"
        private const val ARG_PREVIEW_CHAT = "argPreviewChat"
        private const val ARG_GROUP = "argGroup"

        fun newInstance(
            characterList: List<BrabeRioCharacterModel>,
            selectedCharacterId: Int,
            isCurrentlyPreviewChat: Boolean,
            isGroup: Boolean,
        ) = ChatCharacterDialogFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because a Bundle stores parcelable lists only as
                // ArrayList.
                putParcelableArrayList(ARG_CHARACTERS, ArrayList(characterList))
                putInt(ARG_SELECTED_ID, selectedCharacterId)
                putBoolean(ARG_PREVIEW_CHAT, isCurrentlyPreviewChat)
                putBoolean(ARG_GROUP, isGroup)
            }
        }
    }
}
