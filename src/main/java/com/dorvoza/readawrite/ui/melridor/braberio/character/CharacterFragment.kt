package com.dorvoza.readawrite.ui.melridor.braberio.character

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.melridor.CreateMode
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.MelriDorFragment
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType

/**
 * The character step of a chat novel: the writer names its characters. In the novel editor the
 * list is kept in the editor's view model, and Next saves the novel with them.
 */
class CharacterFragment : Fragment(), CharacterFragmentView {

    companion object {
        private const val KEY_CHARACTERS = "characters"
        private const val KEY_INITIAL_DATA = "initialData"
        private const val KEY_ARTICLE_TYPE = "articleType"
        private const val KEY_IS_EDIT = "isEdit"

        /** The companion itself, for callers that name the factory. */
        val factory: Companion
            get() = this

        /** The step of a novel being created, with the characters entered so far. */
        fun newInstance(
            characters: ArrayList<BrabeRioCharacterModel>,
            selectArticleType: SelectArticleType?,
            isEdit: Boolean,
        ): CharacterFragment = CharacterFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_CHARACTERS, ArrayList(characters))
                putParcelable(KEY_ARTICLE_TYPE, selectArticleType)
                putBoolean(KEY_IS_EDIT, isEdit)
            }
        }

        /** The characters of an existing chat novel. */
        fun newInstance(
            initialData: MelriDorCharacterInitialData,
            articleType: SelectArticleType,
            isEdit: Boolean,
        ): CharacterFragment = CharacterFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_INITIAL_DATA, initialData)
                putParcelable(KEY_ARTICLE_TYPE, articleType)
                putBoolean(KEY_IS_EDIT, isEdit)
            }
        }
    }

    private val characters = ArrayList<BrabeRioCharacterModel>()
    private var charactersLoaded = false
    private var list: LinearLayout? = null
    private var editorViewModel: MelriDorViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity ?: return
        val host = activity as? MelriDorFragment.MelriDorHost ?: return
        editorViewModel = ViewModelProvider(activity, host.viewModelFactory).get(MelriDorViewModel::class.java).also {
            it.attach(CreateMode.CREATE_CHARACTER)
        }
    }

    override fun onDetach() {
        editorViewModel?.detach(CreateMode.CREATE_CHARACTER)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        if (!charactersLoaded) {
            charactersLoaded = true
            characters.clear()
            characters.addAll(arguments?.getParcelableArrayList<BrabeRioCharacterModel>(KEY_CHARACTERS).orEmpty())
        }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list = column
        val nameInput = EditText(context)
        val add = Button(context).apply {
            setText(R.string.action_create)
            setOnClickListener {
                val name = nameInput.text.toString().trim()
                if (name.isNotEmpty()) {
                    addCharacter(name)
                    nameInput.setText("")
                }
            }
        }
        showCharacters()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            addView(column)
            addView(nameInput)
            addView(add)
        }
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    private fun addCharacter(name: String) {
        // Ids only need to be unique inside the novel until the server gives its own.
        val id = (characters.maxOfOrNull { it.id } ?: 0) + 1
        characters += BrabeRioCharacterModel(id, name)
        showCharacters()
    }

    private fun showCharacters() {
        val column = list ?: return
        column.removeAllViews()
        characters.forEach { column.addView(TextView(column.context).apply { text = it.name }) }
    }

    /** Keeps the characters in the editor's state. */
    private fun keepCharacters(): MelriDorViewModel? {
        val viewModel = editorViewModel ?: return null
        viewModel.characters.clear()
        viewModel.characters.addAll(characters)
        return viewModel
    }

    /** Creating a chat novel: the novel is saved with the characters entered. */
    override fun onNext() {
        keepCharacters() ?: return
        (activity as? MelriDorFragment.MelriDorHost)?.presenter?.saveNovel("0")
    }

    /** Editing the characters: they replace the ones kept and the editor closes. */
    override fun onSave() {
        keepCharacters() ?: return
        activity?.finish()
    }
}
