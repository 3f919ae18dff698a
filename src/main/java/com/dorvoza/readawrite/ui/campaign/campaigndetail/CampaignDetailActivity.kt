/*
 * Builds a campaign page in code from the CampaignDetailInitialData carried in its intent.
 * getIntentInitialData puts the data under one extra key and onCreate reads it back. The page is a
 * padded vertical column with a heading and, when a URL is given, a banner loaded by Glide.
 */
package com.dorvoza.readawrite.ui.campaign.campaigndetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * One campaign: its title (or its number, when the opener knew no title) and its banner.
 */
class CampaignDetailActivity : AppCompatActivity() {

    private val initialData: CampaignDetailInitialData?
        get() = intent.getParcelableExtra(EXTRA_INITIAL_DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without initial data the activity finishes at once and lays out nothing.
        val data = initialData ?: run {
            finish()
            return
        }
        // Turns 16dp into pixels; at a density of 2.0 this gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // An empty title falls back to the id, so campaign 42 shows "#42"; the same text also
        // becomes the window title.
        val heading = data.title.ifEmpty { "#${data.campaignId}" }
        title = heading
        content.addView(TextView(this).apply { text = heading })
        data.bannerUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            val banner = ImageView(this).apply { adjustViewBounds = true }
            content.addView(banner)
            Glide.with(this).load(url).into(banner)
        }
        setContentView(content)
    }

    companion object {
        private const val EXTRA_INITIAL_DATA = "campaignDetailInitialData"

        @JvmStatic
        fun getIntentInitialData(context: Context, initialData: CampaignDetailInitialData): Intent =
            Intent(context, CampaignDetailActivity::class.java).putExtra(EXTRA_INITIAL_DATA, initialData)
    }
}
