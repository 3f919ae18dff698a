/*
 * Builds its layout in code: a vertical column holding a name field, two coordinate fields and a
 * send button. Any starting values come from the fragment arguments that newInstance sets.
 * Pressing send checks the name, parses both coordinates and posts a LocationModel to the view
 * model the activity holds. It then closes itself, but only while that is still allowed.
 */
package sharelocation

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.braberio.BrabeRioCreateViewModel
import app.location.LocationModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.ShareLocationInitialData

/**
 * The screen where the writer names the place a character shares: its name and coordinates. The
 * place goes to the chat editor through the activity's BrabeRioCreateViewModel, and the screen
 * closes. A place without a name is not sent.
 */
class ShareLocationFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the chat editor that shares the same activity reads the posted
     * location from this same instance.
     */
    private val createViewModel: BrabeRioCreateViewModel by activityViewModels()

    /**
     * Read from the arguments on each access; without newInstance this is null and every field
     * starts empty.
     */
    private val initialData: ShareLocationInitialData?
        get() = arguments?.getParcelable(ARG_INITIAL_DATA)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val initial = initialData?.location
        // The signed flag allows negative coordinates, such as -33.9 for a southern latitude.
        val decimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        val nameInput = EditText(context).apply {
            setHint(R.string.chat_share_location_name_hint)
            setText(initial?.name.orEmpty())
        }
        val latitudeInput = EditText(context).apply {
            setHint(R.string.chat_share_location_latitude_hint)
            inputType = decimal
            initial?.let { setText(it.latitude.toString()) }
        }
        val longitudeInput = EditText(context).apply {
            setHint(R.string.chat_share_location_longitude_hint)
            inputType = decimal
            initial?.let { setText(it.longitude.toString()) }
        }
        val sendButton = Button(context).apply {
            setText(R.string.chat_share_location_send)
            setOnClickListener {
                val name = nameInput.text.toString().trim()
                if (name.isEmpty()) {
                    nameInput.error = getString(R.string.chat_share_location_name_hint)
                    return@setOnClickListener
                }
                // Empty or unparsable text becomes 0.0, so "" or "abc" sends a latitude of 0.0
                // rather than failing.
                val latitude = latitudeInput.text.toString().toDoubleOrNull() ?: 0.0
                val longitude = longitudeInput.text.toString().toDoubleOrNull() ?: 0.0
                createViewModel.postLocation(LocationModel(name, latitude, longitude))
                // dismiss commits a fragment transaction, which throws IllegalStateException after
                // the state is saved, so the screen stays open in that case.
                if (isAdded && !parentFragmentManager.isStateSaved) {
                    dismiss()
                }
            }
        }
        // 16 dp turned into pixels; at density 2.0 this gives 32 px on each side.
        val padding = (resources.displayMetrics.density * 16).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(nameInput)
            addView(latitudeInput)
            addView(longitudeInput)
            addView(sendButton)
        }
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        /**
         * Arguments are kept when the fragment is recreated, so initialData still finds the
         * starting place afterwards.
         */
        fun newInstance(initialData: ShareLocationInitialData): ShareLocationFragment =
            ShareLocationFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
            }
    }
}
