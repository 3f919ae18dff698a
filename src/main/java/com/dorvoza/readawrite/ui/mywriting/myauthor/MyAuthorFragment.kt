/*
 * Builds a scrollable column of text rows, one per pen name returned by the author search call,
 * and refills it each time the view is created and after each create call that gets a response.
 * The column reference exists only between onCreateView and onDestroyView, so a search result that
 * arrives after the view is gone is dropped. Adding a pen name runs in this order: dialog, then
 * create call, then a fresh search. Both calls need a stored token and send nothing without one,
 * and failed calls are ignored.
 */
package com.dorvoza.readawrite.ui.mywriting.myauthor

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherCreateAuthorData
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherCreateAuthorRequest
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherSearchAuthorData
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherSearchAuthorRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The writer's pen names (the "my author" tab of the writer's hub). The hub's action button adds a
 * new pen name.
 */
class MyAuthorFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = MyAuthorFragment().apply { arguments = Bundle() }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the search callback reads it to tell
     * whether the view still exists.
     */
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Kept so that the asynchronous search callback can fill this column later.
        list = column
        return ScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a view rebuilt from the back stack fetches the list
        // again.
        loadAuthors()
    }

    override fun onDestroyView() {
        // A search response that lands after this finds null in onResponse and adds no rows.
        list = null
        super.onDestroyView()
    }

    /** Asks for a new pen name and creates it; the list reloads when the server has it. */
    fun onActionButtonClick() {
        // Without a context, for example when the fragment is detached, the button does nothing.
        val context = context ?: return
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                // Input that is blank or only spaces, such as "   ", trims to "" and sends no
                // request.
                if (name.isNotEmpty()) createAuthor(name)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun createAuthor(name: String) {
        // With no token there is no request and so no reload.
        val token = ServiceLocator.getToken() ?: return
        // The name is the only value given; the two other request fields are sent as empty
        // strings.
        ServiceLocator.getWebServiceManager().getAuthorApi()
            .publisherCreateAuthor(PublisherCreateAuthorRequest(token, name, "", ""))
            .enqueue(object : Callback<ResponseBody<PublisherCreateAuthorData>> {
                override fun onResponse(call: Call<ResponseBody<PublisherCreateAuthorData>>, response: Response<ResponseBody<PublisherCreateAuthorData>>) {
                    // Reloads on any response, including an HTTP error status, because the body is
                    // never checked; the list then shows whatever the server holds.
                    loadAuthors()
                }

                // A failed call leaves the list as it was and shows no message.
                override fun onFailure(call: Call<ResponseBody<PublisherCreateAuthorData>>, t: Throwable) = Unit
            })
    }

    /** Shows every pen name of the signed-in writer; none (or no sign-in) leaves the list empty. */
    private fun loadAuthors() {
        val token = ServiceLocator.getToken() ?: return
        ServiceLocator.getWebServiceManager().getAuthorApi()
            .publisherSearchAuthor(PublisherSearchAuthorRequest(token))
            .enqueue(object : Callback<ResponseBody<PublisherSearchAuthorData>> {
                override fun onResponse(call: Call<ResponseBody<PublisherSearchAuthorData>>, response: Response<ResponseBody<PublisherSearchAuthorData>>) {
                    val column = list ?: return
                    // Clears before adding, so repeated loads do not duplicate rows.
                    column.removeAllViews()
                    // A null body, null data or null author_list each become an empty list, which
                    // leaves the column empty.
                    response.body()?.data?.author_list.orEmpty().forEach { author ->
                        column.addView(TextView(column.context).apply { text = author.author_name })
                    }
                }

                override fun onFailure(call: Call<ResponseBody<PublisherSearchAuthorData>>, t: Throwable) = Unit
            })
    }
}
