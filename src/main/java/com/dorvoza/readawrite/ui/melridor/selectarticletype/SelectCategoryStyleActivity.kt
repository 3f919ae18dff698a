/*
 * Shows two radio buttons for the work's style and finishes with the checked one as an enum extra
 * under KEY_STYLE, which SelectCategoryStyleContract reads back. The preselection is made before
 * the change listener is set, so pre-checking the current style in Edit mode does not itself
 * return a result.
 */
package com.dorvoza.readawrite.ui.melridor.selectarticletype

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorvoza.readawrite.R

/**
 * Asks whether a work is an original or a fan work; the style already chosen starts checked.
 * Checking one returns it.
 */
class SelectCategoryStyleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_category_style)
        val group = findViewById<RadioGroup>(R.id.categoryStyleGroup)!!
        val type = intent.getParcelableExtra<SelectCategoryStyleType>(KEY_TYPE)
        // Create, or a missing extra, leaves both buttons unchecked.
        when ((type as? SelectCategoryStyleType.Edit)?.categoryStyle) {
            CategoryStyle.ORIGINAL -> group.check(R.id.styleOriginal)
            CategoryStyle.FANFIC -> group.check(R.id.styleFanfic)
            null -> Unit
        }
        // Tapping the button that is already checked changes nothing, so it returns no result. Any
        // id other than the two buttons is ignored.
        group.setOnCheckedChangeListener { _, checkedId ->
            val style = when (checkedId) {
                R.id.styleOriginal -> CategoryStyle.ORIGINAL
                R.id.styleFanfic -> CategoryStyle.FANFIC
                else -> return@setOnCheckedChangeListener
            }
            setResult(RESULT_OK, Intent().putExtra(KEY_STYLE, style))
            finish()
        }
    }

    companion object {
        const val KEY_TYPE = "selectCategoryStyleType"
        const val KEY_STYLE = "categoryStyle"
    }
}
