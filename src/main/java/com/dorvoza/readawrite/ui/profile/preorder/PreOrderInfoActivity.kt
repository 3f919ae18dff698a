/*
 * Shows the payslip id passed in by createIntent as one padded line of text. An empty or absent id
 * closes the screen before any content is set.
 */
package com.dorvoza.readawrite.ui.profile.preorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * One pre-order payslip, opened from a payslip notification.
 */
class PreOrderInfoActivity : AppCompatActivity() {

    /**
     * Read from the intent on each access; a missing extra becomes "" rather than null.
     */
    val payslipId: String
        get() = intent.getStringExtra(EXTRA_PAYSLIP_ID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent built with an empty id also ends here.
        if (payslipId.isEmpty()) {
            finish()
            return
        }
        // 16 dp in pixels; at density 3.0 this gives 48 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = payslipId })
        })
    }

    companion object {
        private const val EXTRA_PAYSLIP_ID = "payslipId"

        @JvmStatic
        fun createIntent(context: Context, payslipId: String): Intent =
            Intent(context, PreOrderInfoActivity::class.java).putExtra(EXTRA_PAYSLIP_ID, payslipId)
    }
}
