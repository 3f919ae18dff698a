package com.dorvoza.readawrite.ui.melridor.braberio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import common.ChapterScreenCallback

/**
 * Hosts a chapter editor opened from the writer's chapter list: the chat chapter editor for a
 * chat chapter, the web editor (CkEditorFragment) for a novel chapter or text. The editor and
 * the screens it opens (character picker, social post) share the container
 * R.id.flowFragmentContainer. Back first closes an opened screen, then goes to the
 * editor, which decides whether to close.
 */
class CreateBrabeRioActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.flowFragmentContainer })
        if (savedInstanceState != null) return
        val editor = editorFor(intent.getParcelableExtra(EXTRA_INITIAL_DATA))
        if (editor == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.flowFragmentContainer, editor, TAG_EDITOR)
            .commit()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        val editor = supportFragmentManager.findFragmentByTag(TAG_EDITOR) as? ChapterScreenCallback
        if (editor == null || !editor.handleBack()) {
            super.onBackPressed()
        }
    }

    /** The editor for [initialData]; null for a chapter kind this screen does not edit. */
    private fun editorFor(initialData: MelriDorActivityInitialData?): Fragment? = when (initialData) {
        is MelriDorActivityInitialData.CreateBrabeRioInitialData -> CreateBrabeRioFragment.newInstance(initialData)
        is MelriDorActivityInitialData.MelriDorWebViewInitialData -> CkEditorFragment.newInstance(initialData)
        is MelriDorActivityInitialData.CreateCartoonInitialData -> CreateCartoonChapterFragment.newInstance(initialData)
        else -> null
    }

    companion object {
        const val EXTRA_INITIAL_DATA = "extraInitialData"
        const val REQUEST_CODE = 9
        private const val TAG_EDITOR = "chapterEditor"

        /** The intent that opens the editor for [initialData]. */
        fun createIntent(context: Context, initialData: MelriDorActivityInitialData): Intent =
            Intent(context, CreateBrabeRioActivity::class.java)
                .putExtra(EXTRA_INITIAL_DATA, initialData)

        /**
         * Opens the editor over [fragment]'s screen; the editor's result (1 when the chapter was
         * saved) comes back to the fragment under REQUEST_CODE.
         */
        fun start(initialData: MelriDorActivityInitialData, fragment: Fragment) {
            if (!fragment.isAdded) return
            fragment.startActivityForResult(createIntent(fragment.requireContext(), initialData), REQUEST_CODE)
        }
    }
}
