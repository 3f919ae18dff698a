/*
 * Lists a chat novel's characters that aren't hidden in a white scrolling page built in code, one
 * text row each, with the description on a second line when there is one. The shown name comes
 * from the reader's chosen names in version, looked up by the character's name, and falls back to
 * its title. A tap anywhere on the page pops the back stack.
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
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * The cast of a chat novel: each character that isn't hidden, with its title and description.
 * A "your name" character shows the name the reader chose (version) in place of its own.
 * Tapping the page closes it.
 */
class ChatCharacterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val characters = args.getParcelableArrayList<BrabeRioCharacterModel>(ARG_CHARACTERS).orEmpty()
        val version = args.getParcelable<YourNameWithVersion>(ARG_VERSION)
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        characters.filterNot { it.hidden }.forEach { character ->
            val name = version?.names?.get(character.name) ?: character.title
            list.addView(TextView(context).apply {
                // An empty description leaves a single line, with no trailing line break.
                text = if (character.description.isEmpty()) name else "$name\n${character.description}"
                setPadding(padding, padding, padding, padding)
            })
        }
        return ScrollView(context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(list)
            // The listener sits on the scroll view, so taps on the rows, which have no listener of
            // their own, also close the page.
            setOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    companion object {
        private const val ARG_CHARACTERS = "argCharacters"
        private const val ARG_GUID = "argGuid"
        private const val ARG_FIRST_TIME = "argFirstTime"
        private const val ARG_CAN_EDIT = "argCanEdit"
        private const val ARG_VERSION = "argVersion"

        @JvmStatic
        fun newInstance(characters: List<BrabeRioCharacterModel>, guid: String, isFirstTime: Boolean, canEdit: Boolean,
                        version: YourNameWithVersion?) = ChatCharacterFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_CHARACTERS, ArrayList(characters))
                putString(ARG_GUID, guid)
                putBoolean(ARG_FIRST_TIME, isFirstTime)
                putBoolean(ARG_CAN_EDIT, canEdit)
                // Null is allowed here; the page then shows each character's title.
                putParcelable(ARG_VERSION, version)
            }
        }
    }
}
