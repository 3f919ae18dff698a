package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What a novel editing screen and the chapter editor opened from it share: whether a chapter is
 * being created or edited, and whether the content changed since it was loaded.
 */
class MelriDorEditorViewModel : ViewModel() {
    private val chapterCreating = MutableLiveData(false)
    private val chapterEditing = MutableLiveData(false)
    private val contentChanged = MutableLiveData(false)

    val isChapterCreating: LiveData<Boolean> = chapterCreating
    val isChapterEditing: LiveData<Boolean> = chapterEditing
    val isContentChanged: LiveData<Boolean> = contentChanged

    fun setChapterCreating(creating: Boolean) {
        chapterCreating.value = creating
    }

    fun setChapterEditing(editing: Boolean) {
        chapterEditing.value = editing
    }

    fun setContentChanged(changed: Boolean) {
        contentChanged.value = changed
    }
}
