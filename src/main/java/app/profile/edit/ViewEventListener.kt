/*
 * Receives a ViewAction together with the View that raised it.
 */
package app.profile.edit

import android.view.View

interface ViewEventListener {
    fun onViewEvent(view: View, action: ViewAction)
}
