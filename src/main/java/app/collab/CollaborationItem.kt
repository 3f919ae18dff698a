/*
 * Describes one collaboration row for a list. It fixes the role text, a capped request count, and
 * a banner whose trailing link sends an info URL to the listener. Two observable switches start
 * from the same invite flag. Changing the invite switch asks the listener to act on this item
 * while the two switches disagree, and changing the collaborator switch recolors the count text.
 */
package app.collab

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.braberio.BrabeRioActionListener
import common.ResourceHelper
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R

class CollaborationItem(
    val userId: String,
    val owner : Boolean,
    val collaboratorRequestCount : Int,
    val groupMemberViewModel : GroupMemberViewModel,
    obriZa : String,
    verifyCode : String,
    enableCollaboratorInvite : Boolean,
    collaborationListener : BrabeRioActionListener
) : ListItem {
    override val layoutId = R.layout.activity_content_list_item_collaboration

    val roleText = when (owner) {
        true -> ResourceUtils.getString(R.string.part_acti_lb_17)
        else -> ResourceUtils.getString(R.string.part_acti_lb_19)
    }
    /**
     * Counts above 99 collapse to a fixed label: 100 or 150 show as 99+, while 99 shows as 99.
     */
    val countText = when(collaboratorRequestCount > 99) {
        true -> "99+"
        else -> collaboratorRequestCount.toString()
    }

    val inviteEnabled = ObservableBoolean(enableCollaboratorInvite)
    val collaboratorEnabled = ObservableBoolean(enableCollaboratorInvite)
    /**
     * This must stay below collaboratorEnabled, since resolveCountTextColor reads that switch
     * while the object is still being built.
     */
    val countTextColor = ObservableInt(resolveCountTextColor())

    val joinUrl = "https://www.kametoon.com/join/${obriZa}/${verifyCode}"

    /** The link that invites writers to the group. */
    val inviteLink: String get() = joinUrl

    /** The invite link switch. */
    val enableLinkInvite: ObservableBoolean get() = inviteEnabled
    private val infoUrl = "https://www.kametoon.com/?action=what_is_collab&collab_type=${if(owner) "owner" else "member"}"
    val bannerText = SpannableStringBuilder().apply {
        val message = "${ResourceUtils.getString(R.string.part_acti_lb_21)}\n"
        val linkText = ResourceUtils.getString(R.string.part_acti_lb_20)

        append(message , linkText)
        // The span runs from the end of the message, past its newline, to the end of the text, so
        // only the link text is clickable.
        setSpan(InfoLinkSpan(collaborationListener , this@CollaborationItem) , message.length , this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }.let { SpannedString(it) }

    init {
        inviteEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val ob = sender as ObservableBoolean
                // ObservableBoolean notifies only when its value really changes, and the listener
                // is then called only while the invite switch differs from the collaborator
                // switch.
                if(collaboratorEnabled.get() != ob.get()) {
                    collaborationListener.onItemSelect(this@CollaborationItem)
                }
            }
        })

        collaboratorEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val ob = sender as ObservableBoolean
                countTextColor.set(resolveCountTextColor())
            }

        })
    }

    /**
     * Any other CollaborationItem counts as the same row, whatever its user or counts.
     */
    override fun isItemTheSame(item: ListItem): Boolean {
        return item is CollaborationItem
    }

    override fun isContentTheSame(item: ListItem): Boolean {
        // Only the request count and the member view model decide content equality, and the model
        // is compared with its data-class equals.
        return item is CollaborationItem && item.collaboratorRequestCount == collaboratorRequestCount && item.groupMemberViewModel == groupMemberViewModel
    }

    private fun resolveCountTextColor() : Int {
        return when(collaboratorEnabled.get()) {
            true -> ResourceUtils.getColor(R.color.red_medium)
            else -> ResourceHelper.getThemeColor(R.attr.icon_color_2)
        }
    }

    class InfoLinkSpan(private val listener: BrabeRioActionListener, private val item: CollaborationItem) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onUrlSelected(item.infoUrl)
        }

        /**
         * Only the underline is set, and super is not called, so the default link color of
         * ClickableSpan is not applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }
    }
}
