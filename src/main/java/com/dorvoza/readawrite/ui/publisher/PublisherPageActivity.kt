package com.dorvoza.readawrite.ui.publisher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.access.ObjectCallback
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import com.dorvoza.readawrite.ui.BaseActivity
import kotlinx.parcelize.Parcelize

/**
 * A publisher's page: its name and where it is on the web, loaded by the publisher's id. Opened
 * from a followed publisher or writer, an article's details or a notification.
 */
class PublisherPageActivity : BaseActivity() {

    /**
     * The page to open: the publisher [publisherId] and, when opened from one of its writers, the
     * writer's guid.
     */
    @Parcelize
    data class InitialData(val publisherId: Int, val authorGuid: String?) : Parcelable

    companion object {
        /** The extra the page's data travels in; the page's view model reads it by this name. */
        private const val EXTRA_INITIAL_DATA = "initialData"

        fun createIntent(context: Context, data: InitialData): Intent =
            Intent(context, PublisherPageActivity::class.java).putExtra(EXTRA_INITIAL_DATA, data)

        fun createIntent(context: Context, publisherId: Int): Intent =
            createIntent(context, InitialData(publisherId, null))

        fun start(context: Context, data: InitialData) {
            context.startActivity(createIntent(context, data))
        }
    }

    private var nameText: TextView? = null
    private var detailText: TextView? = null
    private var progress: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publisher_page)
        nameText = findViewById(R.id.publisherName)
        detailText = findViewById(R.id.publisherDetail)
        progress = findViewById(R.id.publisherProgress)

        val data = intent.getParcelableExtra<InitialData>(EXTRA_INITIAL_DATA)
        if (data == null) {
            finish()
            return
        }
        loadPage(data.publisherId)
    }

    private fun loadPage(publisherId: Int) {
        progress?.visibility = View.VISIBLE
        ServiceLocator.getPublisherManager().getPublisherInfo(publisherId, object : ObjectCallback<PublisherInfo> {
            override fun onSuccess(data: PublisherInfo) {
                hideProgressDialog()
                title = data.publisherName
                nameText?.text = data.publisherName
                detailText?.text = data.website ?: data.link ?: data.subdomain
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                hideProgressDialog()
                showMessage(message ?: getString(R.string.publisher_page_load_failed))
            }

            override fun onServerMaintenance(message: String) {
                hideProgressDialog()
                showMaintenanceMessage(message)
            }
        })
    }

    /** Hides the spinner shown while the page loads; the page's tabs call it once their part loaded. */
    fun hideProgressDialog() {
        progress?.visibility = View.GONE
    }
}
