/*
 * Presenter contract for the chapter screen, covering view attachment, lifecycle, cover image,
 * publish, draft, edit and preview, plus FileActionListener's image choices.
 */
package app.melridor

import java.io.File
import melridor.chapter.MelriDorChapterView

interface MelriDorChapterPresenter : FileActionListener {
    fun attachView(view: MelriDorChapterView)
    fun onStart()
    fun onPause()
    fun onCoverImageSelected(path: File?)
    fun onPublish()
    fun onSaveDraft()
    fun onDestroyView()
    fun onEdit()
    fun onPreview()
}
