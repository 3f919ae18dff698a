/*
 * Shows a web page in an alert dialog. newInstance stores the URL in the fragment's arguments, and
 * onCreateDialog reads it back and loads it into a WebView, which is the dialog's only view above
 * one OK button.
 */
package com.dorvoza.readawrite.ui

import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R

/**
 * A dialog showing a web page, such as a writing guide; links open inside it.
 */
class WebViewDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val webView = WebView(requireContext()).apply {
            // A plain WebViewClient keeps link taps loading inside this WebView rather than
            // handing them to another app.
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString(KEY_URL).orEmpty())
        }
        return AlertDialog.Builder(requireContext())
            .setView(webView)
            .setPositiveButton(R.string.my_novel_notice_ok, null)
            .create()
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String): WebViewDialogFragment = WebViewDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
