/*
 * Lets the writer pick a CategoryStyle for a new cartoon, with one radio button for each enum
 * value, and stores the pick in the editor's shared view model. onAttach gets that view model from
 * the activity's scope, using the host's factory when the activity is a MelriDorHost, and
 * registers the CREATE_CARTOON mode. onDetach unregisters that mode. onCreateView reads the stored
 * style and builds the buttons from it.
 */
package com.dorvoza.readawrite.ui.melridor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.melridor.CreateMode
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle

/**
 * The first step of a new cartoon: whether it is an original cartoon or a doujinshi. The choice
 * goes into the editor's view model; the activity's next button then opens the info step.
 */
class CreateCartoonFragment : Fragment() {

    companion object factory {
        fun newInstance(): CreateCartoonFragment = CreateCartoonFragment()
    }

    private var viewModel: MelriDorViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no activity, no view model is fetched. viewModel stays null, the view shows
        // ORIGINAL checked, and nothing is stored.
        val activity = activity ?: return
        val host = activity as? MelriDorFragment.MelriDorHost
        viewModel = (if (host != null) ViewModelProvider(activity, host.viewModelFactory) else ViewModelProvider(activity))
            .get(MelriDorViewModel::class.java)
            .also { it.attach(CreateMode.CREATE_CARTOON) }
    }

    override fun onDetach() {
        viewModel?.detach(CreateMode.CREATE_CARTOON)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val viewModel = viewModel
        // The starting style is the one already in the view model, else the one from the earlier
        // article-type choice, else ORIGINAL. Writing it back means a style is stored even if the
        // writer never taps a button.
        val style = viewModel?.categoryStyle?.get() ?: viewModel?.selectArticleType?.categoryStyle ?: CategoryStyle.ORIGINAL
        viewModel?.categoryStyle?.set(style)
        return RadioGroup(context).apply {
            isClickable = true
            CategoryStyle.values().forEach { option ->
                addView(RadioButton(context).apply {
                    // Each button needs an id of its own so the RadioGroup can keep only one of
                    // them checked.
                    id = View.generateViewId()
                    text = option.name
                    isChecked = option == style
                    // Only the button that becomes checked writes its option. The button being
                    // unchecked also fires, with checked false, and is ignored.
                    setOnCheckedChangeListener { _, checked -> if (checked) viewModel?.categoryStyle?.set(option) }
                })
            }
        }
    }
}
