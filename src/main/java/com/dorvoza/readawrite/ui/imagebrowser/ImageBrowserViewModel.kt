/*
 * Holds the image browser's state: navigation requests, the loaded images of a folder, and an
 * ordered multi-selection across them. Single taps come through bind and ranges through
 * selectRange. Both keep selectedPictures, whose insertion order is the pick order, and give each
 * picked item a Selected state numbered in pick order from 1, renumbering later picks when one is
 * dropped. selectedCount follows the map's size and feeds hasSelection, while publishSelection
 * emits the picks in order. Dismiss, done and scroll events and an edit mode flag are set here for
 * observers to act on.
 */
package com.dorvoza.readawrite.ui.imagebrowser

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import common.SingleLiveEvent
import ui.imagebrowser.folders.FolderClickListener
import ui.imagebrowser.folders.FolderItem
import app.imagebrowser.getAllImagesByFolder
import app.imagefolder.FolderImageItem
import app.imagefolder.ImageSelectionState
import app.imagefolder.ItemBinder
import kotlinx.coroutines.launch
import permission.isPermissionGranted

class ImageBrowserViewModel(application: Application) : AndroidViewModel(application), FolderClickListener, ItemBinder {
    /* ページ移動系 */

    val navigationEvents = SingleLiveEvent<ImageBrowserNavigationData>()

    /**
     * The items are shared objects: the selection map holds the same instances, and their state is
     * changed in place.
     */
    val pictures = MutableLiveData<List<FolderImageItem>>()

    // 画像の順番は選択解除後に維持する
    // LinkedHashMapの性質から選択解除後でも順番が変わらないので選択順を維持できる
    private val selectedPictures = LinkedHashMap<Long, FolderImageItem>()

    val selectedCount = MutableLiveData<Int>(0)

    val scrollPosition = SingleLiveEvent<Int>()
    val dismissEvent = SingleLiveEvent<Unit>()
    val selectedPicturesEvent = SingleLiveEvent<List<FolderImageItem>>()

    /**
     * True while at least one picture is picked; the dialog uses it to enable its done button.
     */
    val hasSelection: LiveData<Boolean> = selectedCount.map { it > 0 }

    /**
     * 画像がロード済みか
     */
    private var isFolderLoaded = false

    fun openFolderList() {
        navigationEvents.setValue(ImageBrowserNavigationData.GoToFolderList)
    }

    override fun onFolderClick(item: FolderItem) {
        // Passes the clicked item's folder on, which the dialog turns into a folder page.
        navigationEvents.setValue(ImageBrowserNavigationData.GoToFolder(item.folder))
    }

    override fun onFolderLongClick(item: FolderItem): Boolean {
        // 長押しでは何もしない
        return true
    }

    fun requestDismiss() {
        dismissEvent.setValue(Unit)
    }

    /**
     * Items already picked are reused by picture id, so their Selected state and number survive a
     * reload. A reused item keeps the position from when it was first created, while new items
     * take their index in this load.
     */
    fun loadImage(activity: Activity, folder: ImageFolder) {
        viewModelScope.launch {
            val images = getAllImagesByFolder(activity, folder)
            pictures.setValue(
                images.mapIndexed { index, picture ->
                    // 選択済みの画像はこちらの項目をそのまま使う
                    val selectedItem = selectedPictures[picture.id]
                    if (selectedItem != null) {
                        selectedItem
                    } else {
                        // 新規に項目を作る
                        FolderImageItem(index, picture, ImageSelectionState.Unselected)
                    }
                }
            )
        }
    }

    /* 編集機能 */

    fun getSelectedIds(): Set<Int> {
        // Returns list positions of the picks, not picture ids; equal positions collapse into one
        // entry of the set.
        return selectedPictures.map { it.value.position }.toSet()
    }

    fun canSelectAt(position: Int): Boolean {
        return false
    }

    override fun bind(item: FolderImageItem) {
        // Toggles the item: one not in the map is appended with the next number, so with two picks
        // it becomes Selected(3), and one already in the map is deselected.
        if (!isSelected(item)) {
            // 新規追加のみのとき
            markSelected(item, selectedPictures.size + 1)
            selectedPictures[item.pictureId] = item
        } else {
            deselect(item)
        }

        // カウントを変更する
        selectedCount.setValue(selectedPictures.size)
    }

    private fun deselect(item: FolderImageItem) {
        // An item not in the Selected state skips the renumbering and is only reset to Unselected
        // at the end.
        if (item.state is ImageSelectionState.Selected) {
            // まずは自分を破棄対象にする
            markPending(item)

            // 破棄するもののIDをリストアップ
            val needReordered = mutableListOf<Long>()

            // 順に解析する
            for ((key, image) in selectedPictures) {
                val state = image.state
                // Unselected entries are passed over and do not change the shift count.
                if (state == ImageSelectionState.Unselected) {
                    // 何もない状態であれば無視する
                } else if (state == ImageSelectionState.Dismissed) {
                    // 破棄のマークがついていれば削除キューに登録する
                    needReordered.add(image.pictureId)
                } else if (state is ImageSelectionState.Selected) {
                    // 選択済みのものについて順番を変更する
                    if (needReordered.isNotEmpty()) {
                        // Each later pick is lowered by the number of dismissed entries before it,
                        // so picks A(1), B(2), C(3) with B dropped leave A at 1 and C at 2.
                        shiftOrder(image, needReordered.size)
                    }
                }
            }

            // リストアップしたものをすべて消す
            for (removedId in needReordered) {
                // Removal waits until after the loop, since changing a LinkedHashMap while
                // iterating it throws ConcurrentModificationException.
                selectedPictures.remove(removedId)
            }
        }

        // 最後に未選択状態にする
        clearState(item)
    }

    private fun shiftOrder(item: FolderImageItem, count: Int) {
        // すでに選択済みのものについては順番を変更する
        val selectedState = item.state
        if (selectedState is ImageSelectionState.Selected) {
            item.state = selectedState.copy(sequence = selectedState.sequence - count)
        }
    }

    private fun markPending(item: FolderImageItem) {
        item.state = ImageSelectionState.Dismissed
    }

    private fun isSelected(item: FolderImageItem): Boolean {
        return selectedPictures.containsKey(item.pictureId)
    }

    override fun scrollToPicture(actualId: Int): Boolean {
        // actualId is used as an index into the loaded list; with no list or an index out of
        // range, it returns false and sends no scroll event.
        if ((pictures.value ?: emptyList()).getOrNull(actualId) == null) return false
        scrollPosition.setValue(actualId)
        return true
    }

    // 選択順を維持する
    private fun deselectAll(items: List<FolderImageItem>) {
        // Sorts by current number ascending, with Dismissed (-2) and Unselected (-1) ahead of any
        // pick. The items are then deselected one by one, and each deselect renumbers the
        // remaining picks, so the sort uses the numbers from before the loop.
        for (item in items.sortedWith { l, r ->
            // 状態ごとの順番で比較する
            val li = when (val state = l.state) {
                is ImageSelectionState.Selected -> state.sequence
                ImageSelectionState.Unselected -> -1
                ImageSelectionState.Dismissed -> -2
            }
            val ri = when (val state = r.state) {
                is ImageSelectionState.Selected -> state.sequence
                ImageSelectionState.Unselected -> -1
                ImageSelectionState.Dismissed -> -2
            }
            li.compareTo(ri)
        }) {
            deselect(item)
        }
    }

    private fun markSelected(item: FolderImageItem, order: Int) {
        item.state = ImageSelectionState.Selected(order)
    }

    private fun clearState(item: FolderImageItem) {
        item.state = ImageSelectionState.Unselected
    }

    fun publishSelection() {
        // Emits a copy of the values in pick order as they stand at this moment.
        selectedPicturesEvent.setValue(selectedPictures.values.toList())
    }

    fun openFolder(activity: Activity, folder: ImageFolder) {
        // フォルダの名前を設定する
        folderTitle.setValue((folder.folderName))

        // 未読み込みのときだけ読み込む
        if (!isFolderLoaded) {
            // Loads only while isFolderLoaded is false.
            loadImage(activity, folder)
        }
    }

    fun selectRange(
        rangeStart: Int,
        end: Int,
        checked: Boolean
    ) {
        // 画像データを取ってくる
        val images = pictures.value ?: return

        // An inclusive slice throws IndexOutOfBoundsException when either end is outside the list,
        // and gives an empty list when rangeStart is greater than end.
        val rangeImages = images.slice(rangeStart..end)
        if (checked) {
            // 範囲選択をする
            for (item in rangeImages) {
                // Picks already made keep their number, and the rest are numbered after them in
                // list order. For example, with two picks and a range of three where one is
                // already picked, the other two become 3 and 4.
                if (isSelected(item)) {
                    continue
                } else {
                    // 選択処理をする
                    markSelected(item, selectedPictures.size + 1)
                    selectedPictures[item.pictureId] = item
                }
            }
        } else {
            // 選択解除をする
            deselectAll(rangeImages)
        }

        selectedCount.setValue(selectedPictures.size)
    }


    val folderTitle = MutableLiveData<String>()

    // 権限があるかどうかで初期化する
    private val editMode = MutableLiveData<Boolean>(isPermissionGranted(this))
    val editModeLive: LiveData<Boolean> = editMode

    // ユーザーがすべて選択し終わった
    val doneEvent = SingleLiveEvent<Unit>()

    /**
     * 権限があるかを再確認する
     */
    fun refreshEditMode() {
        editMode.setValue(
            isPermissionGranted(this)
        )
    }

    fun requestDone() {
        doneEvent.setValue(Unit)
    }
}
