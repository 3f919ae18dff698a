package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData

/**
 * The end-credit page of a chapter (the writer's note after the chapter), edited in a dialog over
 * the chapter screen: the page at the initial data's url is loaded with its editor script on.
 */
class EndCreditDialogFragment : DialogFragment() {

    companion object {
        /** Always create the dialog through this; the initial data goes into its arguments. */
        fun actEndCreditFragment(initialData: CreateEndCreditInitialData): EndCreditDialogFragment =
            EndCreditDialogFragment().apply {
                arguments = Bundle().apply { putParcelable("argInitialData", initialData) }
            }
    }

    private val initialData: CreateEndCreditInitialData by lazy {
        requireArguments().getParcelable<CreateEndCreditInitialData>("argInitialData")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            loadUrl(initialData.url)
        }
    }
}
