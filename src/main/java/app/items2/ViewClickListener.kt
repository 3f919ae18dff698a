/*
 * Single-method callback that receives the View that was clicked.
 */
package app.items2

import android.view.View

interface ViewClickListener {

    fun onClick(view: View)
}
