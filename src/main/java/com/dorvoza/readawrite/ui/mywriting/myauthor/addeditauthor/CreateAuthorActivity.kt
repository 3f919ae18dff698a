/*
 * Shows a name field and a save button. Save trims the text and sends one create call at a time,
 * guarded by the saving flag. A response with data sets RESULT_OK with the new guid and name in
 * the two extras, then closes. A response without data, or a failed call, shows a toast and clears
 * the flag so the writer can try again.
 */
package com.dorvoza.readawrite.ui.mywriting.myauthor.addeditauthor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherCreateAuthorData
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherCreateAuthorRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.ui.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates a pen name for the signed-in writer and returns it to the screen that opened this one.
 */
class CreateAuthorActivity : BaseActivity() {

    companion object {
        /**
         * Both keys are read back through these constants by CreateAuthorContract.parseResult, so
         * the two sides stay in step.
         */
        const val EXTRA_AUTHOR_GUID = "authorGuid"
        const val EXTRA_AUTHOR_NAME = "authorName"
    }

    private lateinit var nameInput: EditText
    /**
     * True from sending until an error; on success the activity finishes and the flag is never
     * reset.
     */
    private var saving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nameInput = EditText(this)
        val save = Button(this).apply {
            setText(R.string.save)
            setOnClickListener { createAuthor(nameInput.text.toString().trim()) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameInput)
            addView(save)
        })
    }

    private fun createAuthor(name: String) {
        // Ignores an empty name and any tap made while a request is in flight.
        if (name.isEmpty() || saving) return
        // This return comes before saving is set, so a missing token leaves the button usable but
        // does nothing.
        val token = ServiceLocator.getToken() ?: return
        saving = true
        ServiceLocator.getWebServiceManager().getAuthorApi()
            .publisherCreateAuthor(PublisherCreateAuthorRequest(token, name, "", ""))
            .enqueue(object : Callback<ResponseBody<PublisherCreateAuthorData>> {
                override fun onResponse(
                    call: Call<ResponseBody<PublisherCreateAuthorData>>,
                    response: Response<ResponseBody<PublisherCreateAuthorData>>,
                ) {
                    val data = response.body()?.data
                    // An HTTP error status also gives a null body and ends here.
                    if (data == null) {
                        showCreateError()
                        return
                    }
                    // The guid and name are passed on as the server sent them, and either may be
                    // null.
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra(EXTRA_AUTHOR_GUID, data.author_guid)
                        .putExtra(EXTRA_AUTHOR_NAME, data.author_name))
                    finish()
                }

                override fun onFailure(call: Call<ResponseBody<PublisherCreateAuthorData>>, t: Throwable) = showCreateError()
            })
    }

    private fun showCreateError() {
        // Cleared first so the next save tap can send again.
        saving = false
        Toast.makeText(this, "Could not create pen name", Toast.LENGTH_SHORT).show()
    }
}
