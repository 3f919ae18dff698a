/*
 * Shows a one-field dialog for the baht price of a set of chapters and, on OK, sends that one
 * price for all of them to the server in a single request. newInstance packs InitialData into the
 * arguments, and initialData reads it back lazily, so the dialog must be created through
 * newInstance or the first read throws. A reply that is not successful is routed into onFailure,
 * so both kinds of failure end in the same short toast. A successful save shows nothing.
 */
package com.dorvoza.readawrite.ui.melridor.chapterpricedialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterPriceListRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import kotlinx.parcelize.Parcelize
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sets the price (in baht) of the chapters [InitialData.chapterGuids]; 0 makes them free. The new
 * price is sent to the server when the writer confirms.
 */
class ManageChapterPriceDialog : DialogFragment() {

    /** The chapters whose price is set, and the price the field starts with. */
    @Parcelize
    data class InitialData(
        val chapterGuids: List<String>,
        val bahtPrice: Double,
    ) : Parcelable

    private val initialData: InitialData by lazy {
        requireArguments().getParcelable<InitialData>(ARG_INITIAL_DATA)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The field starts with the whole-baht part only, because toInt drops the fraction:
            // 12.75 shows as 12. The number input type admits digits only, so the saved price is
            // always whole.
            setText(initialData.bahtPrice.toInt().toString())
        }
        // An empty field parses to null and is saved as 0.0, which makes the chapters free. Cancel
        // sends no request.
        return AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                savePrice(input.text.toString().toDoubleOrNull() ?: 0.0)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun savePrice(bahtPrice: Double) {
        // The application context is taken before the call because the reply may arrive after the
        // dialog is dismissed, when requireContext would throw.
        val appContext = requireContext().applicationContext
        val request = PublisherEditChapterPriceListRequest(
            token = ServiceLocator.getToken(),
            chapter_guid_list = initialData.chapterGuids,
            baht_price = bahtPrice,
        )
        ServiceLocator.getWebServiceManager().getArticleApi()
            .publisherEditChapterPriceList(request)
            .enqueue(object : Callback<ResponseBody<Void>> {
                override fun onResponse(call: Call<ResponseBody<Void>>, response: Response<ResponseBody<Void>>) {
                    // A non-2xx HTTP reply is handled like a transport failure, with the
                    // response's status message as the toast text.
                    if (!response.isSuccessful) onFailure(call, IllegalStateException(response.message()))
                }

                override fun onFailure(call: Call<ResponseBody<Void>>, t: Throwable) {
                    // orEmpty turns a missing message into an empty string for the toast.
                    Toast.makeText(appContext, t.message.orEmpty(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        @JvmStatic
        fun newInstance(initialData: InitialData) = ManageChapterPriceDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
        }
    }
}
