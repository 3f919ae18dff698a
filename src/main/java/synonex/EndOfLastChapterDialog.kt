/*
 * Builds a view model from the fragment arguments, fills the dialog's views from it once, and then
 * follows it. ObservableField texts drive the three buttons, while LiveData drives the related
 * list, opening an article, toasts, login prompts and confirm dialogs. Button taps go back to the
 * view model. Text callbacks are added when the view is created and removed in onDestroyView, so a
 * recreated view gets no callbacks meant for the old one.
 */
package synonex

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBindingAdapter
import app.event.DialogAction
import app.event.ResourceUtils
import app.event.ToastUtils
import app.list.ItemViewModelBase
import app.synonex.EndOfLastChapterViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import common.ResourceHelper

/**
 * Shown after the last chapter of an article: the article and its publisher, buttons to keep the
 * article on the shelf, follow the publisher and rate the article, and related articles (a tap
 * opens one). The arguments are the ones EndOfLastChapterViewModel reads.
 */
class EndOfLastChapterDialog : DialogFragment() {

    /**
     * The factory runs only when this fragment's ViewModelProvider holds no
     * EndOfLastChapterViewModel yet. Later reads, such as after a recreation, get the existing
     * instance.
     */
    private val viewModel: EndOfLastChapterViewModel by lazy {
        // The bundle is read outside the factory, so the factory closes over the arguments as they
        // are on first use.
        val args = arguments
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EndOfLastChapterViewModel(args) as T
        }).get(EndOfLastChapterViewModel::class.java)
    }

    /**
     * Each field paired with the callback that bindText added to it, so onDestroyView can remove
     * exactly those callbacks.
     */
    private val textCallbacks = ArrayList<Pair<ObservableField<String>, Observable.OnPropertyChangedCallback>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_end_of_last_chapter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read here creates the view model.
        val model = viewModel
        view.viewOf<TextView>(R.id.eolArticleName).text = model.articleName
        view.viewOf<TextView>(R.id.eolPublisherName).text = model.publisherName
        view.viewOf<View>(R.id.eolCloseButton).setOnClickListener { dismiss() }

        val shelf = view.viewOf<Button>(R.id.eolShelfButton)
        val follow = view.viewOf<Button>(R.id.eolFollowButton)
        val rating = view.viewOf<Button>(R.id.eolRatingButton)
        bindText(shelf, model.shelfText)
        bindText(follow, model.followText)
        bindText(rating, model.ratingText)
        shelf.setOnClickListener { model.onToggleShelfClick() }
        follow.setOnClickListener { model.onFollowClick() }
        rating.setOnClickListener { model.onRatingClick() }

        val related = view.viewOf<RecyclerView>(R.id.eolRelatedList)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        model.relatedArticles.observe(viewLifecycleOwner, Observer { items ->
            RecyclerBindingAdapter.setItems(related, items, model)
        })
        // A pick that is not an ItemViewModelBase, or has no article, opens nothing.
        model.selectedArticle.observe(viewLifecycleOwner, Observer { item ->
            val article = (item as? ItemViewModelBase)?.getArticle() ?: return@Observer
            ArticleDetailActivity.start(requireContext(), article)
        })
        model.errorMessage.observe(viewLifecycleOwner, Observer { message -> message?.let { ToastUtils.showToast(it) } })
        model.toastMessage.observe(viewLifecycleOwner, Observer { message -> message?.let { ToastUtils.showToast(it) } })
        // A null source is passed on as an empty string.
        model.loginRequired.observe(viewLifecycleOwner, Observer { source ->
            ResourceUtils.promptLogin(activity, source ?: "")
        })
        // The request pairs a title with a callback. OK reports Confirm and Cancel reports Cancel,
        // both under that title. Closing the dialog any other way reports nothing.
        model.confirmDialog.observe(viewLifecycleOwner, Observer { request ->
            val (name, callback) = request ?: return@Observer
            // Without an attached context, no dialog is shown.
            val context = context ?: return@Observer
            AlertDialog.Builder(context)
                .setTitle(name)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.onDialogAction(name, DialogAction.Confirm) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDialogAction(name, DialogAction.Cancel) }
                .show()
        })
        // Runs on every view creation, so a recreated view asks for related articles again.
        model.loadRelatedArticles()
    }

    /** Sized across the window once shown, as the app's other full-width dialogs are. */
    override fun onStart() {
        super.onStart()
        ResourceHelper.setupDialog(dialog)
    }

    override fun onDestroyView() {
        // Removes every callback bindText added, so fields held by the view model no longer refer
        // to these views.
        textCallbacks.forEach { (field, callback) -> field.removeOnPropertyChangedCallback(callback) }
        textCallbacks.clear()
        super.onDestroyView()
    }

    /** Shows field's text on view, now and after each change, until the view goes. */
    private fun bindText(view: TextView, field: ObservableField<String>) {
        // Shows the current value at once, before any change arrives.
        view.text = field.get()
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The update is posted to the view because the field may change off the main
                // thread. The text is read again when the post runs, so it shows the latest value.
                view.post { view.text = field.get() }
            }
        }
        field.addOnPropertyChangedCallback(callback)
        textCallbacks.add(field to callback)
    }

    /** The view with id inside this one; the dialog's layout holds every id it asks for. */
    private fun <T : View> View.viewOf(id: Int): T = requireNotNull(findViewById<T>(id))

    companion object {
        fun newInstance(
            articleName: String,
            obriZa: String,
            imageUrl: String,
            unPromotedCoverTypeValue: Int,
            publisherName: String,
            publisherId: Int,
            publisherImageUrl: String
        ): EndOfLastChapterDialog = EndOfLastChapterDialog().apply {
            // These keys are the ones EndOfLastChapterViewModel reads from the arguments.
            arguments = Bundle().apply {
                putString("articleName", articleName)
                putString("obriZa", obriZa)
                putString("imageUrl", imageUrl)
                putInt("unPromotedCoverTypeValue", unPromotedCoverTypeValue)
                putString("publisherName", publisherName)
                putInt("publisherId", publisherId)
                putString("publisherImageUrl", publisherImageUrl)
            }
        }
    }
}
