package chapterlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.list.ListItem
import braberio.BrabeRioMessage

/**
 * The messages of the chat-novel chapter being read, shared by the screens of one activity: every
 * message, and the rows picked for sharing.
 */
class ChapterViewModel : ViewModel() {

    private val messagesData = MutableLiveData<List<BrabeRioMessage>>(emptyList())
    val messages: LiveData<List<BrabeRioMessage>> = messagesData

    private val autoSelectedData = MutableLiveData<List<ListItem>>(emptyList())
    val autoSelectedMessages: LiveData<List<ListItem>> = autoSelectedData

    fun setMessages(messages: List<BrabeRioMessage>) {
        messagesData.value = messages
    }

    fun setAutoSelectedMessages(items: List<ListItem>) {
        autoSelectedData.value = items
    }
}
