package com.dorvoza.readawrite.ui.melridor.dateselector

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import common.BusProvider
import events.ReleaseChapterDateEvent
import java.util.Calendar

/**
 * Lets the writer pick the day and time a chapter is released. Confirming posts a
 * [ReleaseChapterDateEvent] carrying the caller's identifier, so only the screen that asked acts
 * on it. A time in the past is moved to the next rounded-up slot. The pickers and the "notify
 * followers" box scroll, so the box stays reachable below the calendar and clock.
 */
open class ReleaseChapterDateSelectorDialog : DialogFragment() {

    protected val initialData: ReleaseChapterDateSelectorInitialData by lazy {
        requireArguments().getParcelable<ReleaseChapterDateSelectorInitialData>(ARG_INITIAL_DATA)!!
    }

    /** The title shown above the pickers. */
    protected open val titleText: String = "ตั้งเวลาเผยแพร่"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val start = Calendar.getInstance().apply {
            timeInMillis = maxOf(initialData.timeInMillis, ReleaseChapterDateSelectorInitialData.getTimeIntervalRoundUp())
        }
        val datePicker = DatePicker(context).apply {
            minDate = System.currentTimeMillis() - 1000
            updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        }
        val timePicker = TimePicker(context).apply {
            setIs24HourView(true)
            hour = start.get(Calendar.HOUR_OF_DAY)
            minute = start.get(Calendar.MINUTE)
        }
        val notifyBox = CheckBox(context).apply {
            text = "แจ้งเตือนผู้ติดตามเมื่อเผยแพร่"
            isChecked = true
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(datePicker)
            addView(timePicker)
            addView(notifyBox)
        }
        return AlertDialog.Builder(context)
            .setTitle(titleText)
            .setView(ScrollView(context).apply { addView(content) })
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val chosen = Calendar.getInstance().apply {
                    set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val releaseTime = maxOf(chosen.timeInMillis, ReleaseChapterDateSelectorInitialData.getTimeIntervalRoundUp())
                BusProvider.post(ReleaseChapterDateEvent(initialData.callerIdentifier, releaseTime, notifyBox.isChecked))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val ARG_INITIAL_DATA = "argInitialData"

        fun newInstance(initialData: ReleaseChapterDateSelectorInitialData): ReleaseChapterDateSelectorDialog =
            ReleaseChapterDateSelectorDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
            }
    }
}
