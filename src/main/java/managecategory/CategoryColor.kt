package managecategory

import android.graphics.Color

/**
 * The colours a category or fan tag chip can take. A fan tag with no stored colour is blue.
 */
enum class CategoryColor(val color: Int) {
    BLUE(Color.parseColor("#2F80ED"))
}
