/*
 * Gives each choice its list position as its row identity.
 */
package lorrilix

import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice

fun List<SelectorChoice>.toSelectorItems(): List<SelectorItem> {
    return mapIndexed { index, choice ->
        SelectorItem(index, choice)
    }
}
