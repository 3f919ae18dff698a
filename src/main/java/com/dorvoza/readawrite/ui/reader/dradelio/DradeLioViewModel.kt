package com.dorvoza.readawrite.ui.reader.dradelio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * State of the donate screen, kept in [handle] (which starts from the screen's arguments) so it
 * survives the process being recreated.
 */
class DradeLioViewModel(val handle: SavedStateHandle) : ViewModel()
