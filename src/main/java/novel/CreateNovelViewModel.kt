package novel

import androidx.lifecycle.ViewModel

/**
 * The novel being written, handed to the reader's paragraph dialog; the reader holds it only as a
 * reference.
 */
class CreateNovelViewModel : ViewModel()
