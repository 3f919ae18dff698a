/*
 * Adds a MelriDorChapterFragment tagged "editChapter" and puts it on the back stack; that tag is
 * what CkEditorFragment checks and what its back-stack pop removes.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import androidx.fragment.app.FragmentTransaction
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import app.melridor.MelriDorChapterFragment
import extensions.withDefaults

/** For editting chapter info from ck editor */
internal class EditChapterTransaction(private val initialData: MelriDorChapterInitialData) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.withDefaults().addToBackStack(null)
            .add(2131362327, MelriDorChapterFragment.create(initialData), "editChapter")
    }
}
