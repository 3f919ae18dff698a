/*
 * Shows a sheet with two number pickers, an amount from 1 to 60 and one of five unit labels, and
 * on confirm sends both to a DurationPickerListener. bindView reads whether it was opened from a
 * fragment, takes the parent fragment or the activity as listener, then configures the pickers.
 * The binding gets this dialog as its confirm target. create() builds it with that flag.
 */
package duration.picker

import android.os.Bundle
import android.widget.EditText
import android.widget.NumberPicker
import app.databinding.DurationPickerBinding
import app.ui.sheet.BaseSheetFragment

/**
 * Dialog สำหรับเลือก "จำนวน + หน่วย" แล้วส่งคืนผ่าน listener
 *
 * วิธีใช้:
 * 1) สร้าง = DurationPickerDialog.create(isCalledFromFragment)
 * 2) ฟังผลด้วย [DurationPickerListener]
 *    - onDurationPicked(value: Int, unitLabel: String)
 */
class DurationPickerDialog :
    BaseSheetFragment<DurationPickerBinding>(), DurationConfirmable {

    private var listener: DurationPickerListener? = null

    override fun getLayoutResId(): Int = 2131558690

    override val fullscreenThemeRes: Int = 2131951922

    override fun bindView(binding: DurationPickerBinding, savedInstanceState: Bundle?) {
        this.binding = binding
        // With no arguments or no key, this defaults to true, so the parent fragment is used.
        isCalledFromFragment = arguments?.getBoolean(ARG_IS_CALLED_FROM_FRAGMENT) ?: true
        // The cast is soft: a host that doesn't implement DurationPickerListener leaves listener
        // null, and confirmSelection then sends nothing.
        listener = if (isCalledFromFragment) {
            parentFragment as? DurationPickerListener
        } else {
            requireActivity() as? DurationPickerListener
        }

        // ตั้งค่า NumberPicker และ binding
        setupPickers()
    }

    private var binding: DurationPickerBinding? = null
    private var isCalledFromFragment: Boolean = true

    private fun setupPickers() {
        val b = binding ?: return

        b.setConfirmable(this)
        b.setListener(listener)

        // dateNumber: 1..60
        b.dateNumber.minValue = 1
        b.dateNumber.maxValue = 60

        // datePostfix: 0..4 (index ของ labels)
        b.datePostfix.minValue = 0
        // lastIndex is 4 for five labels, so every picker value is a valid index.
        b.datePostfix.maxValue = UNIT_LABELS.lastIndex

        b.datePostfix.setFormatter { value -> formatUnitLabel(value) }

        // ลบ InputFilter ของ EditText ภายใน NumberPicker
        removeInputFilters(b.datePostfix)
    }

    /**
     * Reads NumberPicker's private inner text field by reflection and clears its filters, so it
     * accepts any typed text. If the field is not an EditText, nothing changes.
     */
    private fun removeInputFilters(picker: NumberPicker) {
        val inputFieldField = NumberPicker::class.java.getDeclaredField("mInputText")
        inputFieldField.isAccessible = true
        val inputText = inputFieldField.get(picker) as? EditText ?: return
        inputText.filters = emptyArray()
    }

    private fun formatUnitLabel(value: Int): String {
        return getUnitLabel(value)
    }

    private fun getUnitLabel(value: Int): String {
        // Out-of-range values fall back to the first label; for example, -1 or 5 give index 0.
        return if (value in 0..UNIT_LABELS.lastIndex) UNIT_LABELS[value] else UNIT_LABELS[0]
    }

    override fun confirmSelection() {
        // Without a binding, the defaults are 1 and the first label.
        val value = binding?.dateNumber?.value ?: 1
        val unit = binding?.datePostfix?.let { getUnitLabel(it.value) } ?: UNIT_LABELS[0]

        // ส่งค่ากลับไปให้ส่วนที่เรียก Dialog
        listener?.onDurationPicked(value, unit)
    }

    companion object {
        /** ✅ ชื่อหน่วยภาษาไทย 5 ตัว */
        private val UNIT_LABELS = listOf(
            "นาทีที่แล้ว",
            "ชั่วโมงที่แล้ว",
            "วันที่แล้ว",
            "เดือนที่แล้ว",
            "ปีที่แล้ว"
        )

        private const val ARG_IS_CALLED_FROM_FRAGMENT = "argIsCalledFromFragment"

        /** สร้าง Dialog พร้อม argument */
        fun create(isCalledFromFragment:Boolean = true): DurationPickerDialog {
            return DurationPickerDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_CALLED_FROM_FRAGMENT, isCalledFromFragment)
                }
            }
        }
    }
}
