package app.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * A page of the article pager for an entry that has no article yet: it shows a spinner until the
 * pager replaces it with the article's own page.
 */
class ReaderPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context).apply { isIndeterminate = true }
}
