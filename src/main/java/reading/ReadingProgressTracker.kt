package reading

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The flexible-pricing dialog of a chapter: the reader picks what to pay, from the chapter's price
 * up to three times it, and the pick goes to the listener. save remembers when the reader last
 * answered it.
 */
object ReadingProgressTracker {

    private const val PREFS = "flexible_pricing"
    private const val KEY_LAST_ANSWERED = "last_answered"
    private const val MAX_FACTOR = 3

    /**
     * Shows the dialog over the fragment's activity; does nothing while the fragment is detached.
     */
    fun show(
        fragment: Fragment,
        articleName: String?,
        chapterTitle: String?,
        description: String?,
        price: Double,
        listener: ReadingProgressCallback
    ) {
        val context = fragment.activity ?: return
        val min = price.toInt()
        var picked = min

        val amount = TextView(context).apply { text = min.toString() }
        val message = TextView(context).apply {
            text = listOfNotNull(chapterTitle, description).filter { it.isNotBlank() }.joinToString("\n")
        }
        val seekBar = SeekBar(context).apply {
            max = min * (MAX_FACTOR - 1)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                    picked = min + progress
                    amount.text = picked.toString()
                }

                override fun onStartTrackingTouch(bar: SeekBar?) = Unit
                override fun onStopTrackingTouch(bar: SeekBar?) = Unit
            })
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(amount)
            addView(seekBar)
        }

        AlertDialog.Builder(context)
            .setTitle(articleName)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onProgressChanged(picked.toDouble()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Records the time the reader answered the dialog shown over this fragment. */
    fun save(fragment: Fragment) {
        val context = fragment.context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_LAST_ANSWERED, System.currentTimeMillis())
            .apply()
    }
}
