package duration.picker

/**
 * ฟัง event การเลือกค่าจาก DurationPickerDialog
 * - onDurationPicked: ให้ค่าตัวเลข + label (เช่น 3, "วันที่แล้ว")
 */
interface DurationPickerListener {
    /**
     * From DurationPickerDialog, value is 1..60 and label is always one of its unit labels.
     */
    fun onDurationPicked(value: Int, label: String)
    fun onCancel()
}
