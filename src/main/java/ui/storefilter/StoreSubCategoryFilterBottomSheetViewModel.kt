/*
 * Loads the sub-category tags for a store filter sheet, wraps each in a SubCategoryItemViewModel
 * and publishes Idle, then Loaded or Failed, through state. Selection lives in selectedIds and is
 * mirrored onto the item view models, and each toggle or clear emits the selected tags through
 * events. onTagSelected and clearSelection act only once state is Loaded, so load must have
 * finished first. Because selectedIds survives a reload, a new load reselects the same ids.
 */
package ui.storefilter

import adapter.CommentStateViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ApiError
import common.SingleLiveEvent
import app.event.generateFailureState
import app.reader.settings.TagCallback
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.SubCategoryItemViewModel
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.filter.StoreSubCategoryFilterBottomSheetDialog
import kotlinx.coroutines.launch
import tags.TagRepository
import tags.loadSubCategoryTags

class StoreSubCategoryFilterBottomSheetViewModel(
    private val repository: TagRepository,
    private val initialData: StoreSubCategoryFilterBottomSheetDialog.InitialData
) : ViewModel(), TagCallback {
    private val _state = MutableLiveData<State>()
    val state = _state as LiveData<State>
    private val _events = SingleLiveEvent<SelectedTags>()
    /** The sub-categories picked, after each change. */
    val events: LiveData<SelectedTags> get() = _events
    /**
     * Insertion order matters: the first element is the oldest selection, which onTagSelected
     * drops when a third tag is picked.
     */
    private val selectedIds = LinkedHashSet<Int>()

    sealed class State {
        object Idle : State()
        data class Loaded(val tagList: List<SubCategoryItemViewModel>) : State()
        data class Failed(private val failure: ApiError) : State() {
            private val failureState = CommentStateViewModel(true, generateFailureState(failure))
        }
    }

    class SelectedTags(val selectedSubCategories: List<TagViewModel>)

    fun load() {
        loadPage()
    }

    private fun loadPage() {
        viewModelScope.launch {
            // State is reset to Idle before each request, reloads included.
            _state.value = State.Idle

            val response = loadSubCategoryTags(
                tagsRepository = repository,
                fetchOnly = false,
                style = initialData.style
            )

            if (response.isFailure) {
                _state.value = State.Failed(response.failure!!)
            } else {
                // Each tag whose id is already in selectedIds is selected before Loaded is
                // published, so the new list shows earlier picks.
                val loadedTagList = response.data!!.map {
                    SubCategoryItemViewModel(it, SubCategoryItemViewModel.Styles.CachePage()).also { vm ->
                        if (selectedIds.contains(vm.id)) {
                            vm.select()
                        }
                    }
                }
                _state.value = State.Loaded(loadedTagList)
            }
        }
    }

    override fun onTagSelected(model: TagViewModel) {
        if (model !is SubCategoryItemViewModel) return
        val state = this.state.value
        val loadedState = state as? State.Loaded ?: return

        if (!selectedIds.contains(model.id)) {
            // At most two sub-categories stay selected; the oldest selection is dropped first.
            if (selectedIds.size >= 2) {
                val selectedTags = loadedState.tagList.filter {
                    selectedIds.contains(it.id)
                }
                // Example: with ids 4 then 7 selected, tapping 9 removes 4 and deselects its view
                // model, leaving 7 and 9. If 4 is missing from the loaded list, it is still
                // removed from the set.
                selectedIds.firstOrNull()?.let { id ->
                    selectedTags.firstOrNull { it.id == id }?.deselect()
                    selectedIds.remove(id)
                }
            }
            model.select()
            selectedIds.add(model.id)
            // The event lists tags in tagList order, not in the order they were picked.
            _events.value = SelectedTags(
                loadedState.tagList.filter {
                    selectedIds.contains(it.id)
                }
            )
        } else {
            // Tapping a selected tag deselects it and emits the tags that remain, an empty list
            // once nothing is left.
            model.deselect()
            selectedIds.remove(model.id)
            _events.value = SelectedTags(
                if (selectedIds.isEmpty()) {
                    emptyList()
                } else {
                    loadedState.tagList.filter {
                        selectedIds.contains(it.id)
                    }
                }
            )
        }
    }

    fun clearSelection() {
        // Outside Loaded this does nothing: selectedIds keeps its ids and no event is sent.
        when (val state = state.value) {
            is State.Loaded -> {
                state.tagList.forEach(SubCategoryItemViewModel::deselect)
                selectedIds.clear()
                _events.value = SelectedTags(selectedSubCategories = emptyList())
            }
            else -> Unit
        }
    }
}
