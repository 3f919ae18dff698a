/*
 * A NovelInfoObserver that also receives a NovelCreateRequest through onMelriDor.
 */
package app.melridor

interface NovelInfoEditorListener:NovelInfoObserver {
    fun onMelriDor(request: NovelCreateRequest)
}
