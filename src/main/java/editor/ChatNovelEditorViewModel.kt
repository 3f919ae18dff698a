package editor

import androidx.lifecycle.ViewModel

/**
 * Editor state shared by every screen of one editing activity (kept at activity level, so it
 * outlives a single editor fragment).
 */
class ChatNovelEditorViewModel : ViewModel()
