package com.dorvoza.readawrite.ui.store.storecategory.base

import androidx.lifecycle.ViewModel

/**
 * The tag-setting dialog's state shared with the screen that opened it (scoped to the activity).
 */
class SharedSettingTagViewModel : ViewModel()
