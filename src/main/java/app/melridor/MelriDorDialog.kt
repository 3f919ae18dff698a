/*
 * Builds the create-a-work chooser from one inflated layout and routes every tap to
 * SelectArticleTypeViewModel. The view model holds the selection as three values (style, kind,
 * chapter count) and the dialog only mirrors them: observers show or hide the later radio groups,
 * clear stale checks and recompute the description and whether submit is enabled. A submit event
 * hands the finished choice onward, a reset event dismisses the dialog, and a force-reset event
 * unchecks all three groups.
 */
package app.melridor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.event.EventObserver
import app.renvevio.RenveVioView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.melridor.MelriDorActivity
import com.dorvoza.readawrite.ui.melridor.MelriDorType
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ChapterType

/**
 * Asks what the writer wants to create: an original or fan work, its kind and, for novels and
 * articles, one chapter or many. The choice goes to the parent novel list, which opens the editor;
 * shown by the composer's start (no such parent), the dialog opens the editor itself.
 */
class MelriDorDialog : DialogFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the selection survives a configuration change
     * while the dialog lives.
     */
    private val viewModel: SelectArticleTypeViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null root is fine here because the AlertDialog gives the view its parent through
        // setView.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_article_type, null)
        bindViews(view)
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    private fun bindViews(view: View) {
        // Each lookup throws if the layout lacks the id, so these ids and
        // dialog_select_article_type must change together.
        val styleGroup = view.findViewById<RadioGroup>(R.id.categoryStyleGroup)!!
        val typeGroup = view.findViewById<RadioGroup>(R.id.articleTypeGroup)!!
        val chapterGroup = view.findViewById<RadioGroup>(R.id.chapterTypeGroup)!!
        val description = view.findViewById<TextView>(R.id.articleTypeDescription)!!
        val translateCheck = view.findViewById<CheckBox>(R.id.translateCheck)!!
        val submitButton = view.findViewById<Button>(R.id.submitButton)!!

        // clearCheck reports -1, which matches no branch, so clearing a group never sends a
        // selection to the view model.
        styleGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.styleOriginal -> viewModel.onCategoryStyleSelected(CategoryStyle.ORIGINAL)
                R.id.styleFanfic -> viewModel.onCategoryStyleSelected(CategoryStyle.FANFIC)
            }
        }
        typeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.typeFiction -> viewModel.onArticleTypeSelected(ArticleType.Fiction)
                R.id.typeChat -> viewModel.onArticleTypeSelected(ArticleType.Chat)
                // Unlike the other kinds, Cartoon is a class, so each check passes a new instance.
                R.id.typeCartoon -> viewModel.onArticleTypeSelected(ArticleType.Cartoon())
                R.id.typeNonFiction -> viewModel.onArticleTypeSelected(ArticleType.NonFiction)
            }
        }
        chapterGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.chapterOneShot -> viewModel.onChapterTypeSelected(ChapterType.OneShot)
                R.id.chapterMulti -> viewModel.onChapterTypeSelected(ChapterType.MultiChapter)
            }
        }
        // The tap is only reported; whether the box shows as checked is set back from showWarning
        // in the observer below.
        translateCheck.setOnClickListener { viewModel.onWarningClicked() }
        submitButton.setOnClickListener { viewModel.onSubmit() }

        viewModel.categoryStyle.observe(this) { style ->
            // A new style clears the kind, so its choice starts over.
            typeGroup.visibility = if (style != null) View.VISIBLE else View.GONE
            // Only cleared when the view model holds no kind, so a kind it still keeps stays
            // checked.
            if (viewModel.articleType.value == null) typeGroup.clearCheck()
            refresh(description, submitButton)
        }
        viewModel.articleType.observe(this) { type ->
            // Cartoons and chat novels always run in chapters, so only novels and articles ask.
            chapterGroup.visibility =
                if (type == ArticleType.Fiction || type == ArticleType.NonFiction) View.VISIBLE else View.GONE
            if (viewModel.chapterType.value == null) chapterGroup.clearCheck()
            refresh(description, submitButton)
        }
        // The chapter count changes neither group's visibility, only whether submit is enabled.
        viewModel.chapterType.observe(this) { refresh(description, submitButton) }
        viewModel.showWarning.observe(this) { translateCheck.isChecked = it == true }
        viewModel.onSubmit.observe(this, EventObserver { selectArticleType ->
            val novelList = parentFragment as? RenveVioView
            if (novelList != null) {
                novelList.openMelriDor(selectArticleType)
            } else {
                MelriDorActivity.start(requireContext(), MelriDorType.CreateNew(), selectArticleType)
            }
        })
        // The AllowingStateLoss variant lets the dismiss go through even if the event arrives
        // after the fragment's state was saved.
        viewModel.getResetSelection().observe(this, EventObserver { dismissAllowingStateLoss() })
        viewModel.forceReset.observe(this, EventObserver {
            styleGroup.clearCheck()
            typeGroup.clearCheck()
            chapterGroup.clearCheck()
        })
    }

    /**
     * Reads all three current values instead of the observer's argument, so whichever observer
     * calls it, the text and button reflect the whole selection.
     */
    private fun refresh(description: TextView, submitButton: Button) {
        val style = viewModel.categoryStyle.value
        val type = viewModel.articleType.value
        description.text = viewModel.buildArticleTypeDescription(style, type)
        submitButton.isEnabled = viewModel.isSelectionComplete(style, type, viewModel.chapterType.value)
    }

    companion object {
        /**
         * Takes no arguments: the dialog starts with nothing selected and all state lives in the
         * view model.
         */
        fun newInstance(): MelriDorDialog = MelriDorDialog()
    }
}
