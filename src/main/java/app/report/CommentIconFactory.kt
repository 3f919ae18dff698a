package app.report

import android.content.Context
import android.widget.ArrayAdapter
import app.event.AppContextHolder
import comment.paragraph.api.ReportReason

/**
 * The drop-down of report reasons on the report screen; each row shows a reason's title.
 */
class CommentIconFactory(context: Context?, items: List<ReportReason>) :
    ArrayAdapter<ReportReason>(
        context ?: AppContextHolder.getInstance().context,
        android.R.layout.simple_spinner_item,
        items
    ) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
