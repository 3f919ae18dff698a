/*
 * State holding the model plus the edit and insert flags, with equality, hashing and text built
 * from all three.
 */
package app.braberio

class ClickSendButtonSuccess(val model: SingletonHolder, val isEdit: Boolean, val isInsert: Boolean) : BaseState() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ClickSendButtonSuccess) return false

		if (model != other.model) return false
		if (isEdit != other.isEdit) return false
		if (isInsert != other.isInsert) return false

		return true
	}

	override fun hashCode(): Int {
		// Each flag adds 1 or 0 after multiplying by 31. For example, a model hash h with isEdit
		// true and isInsert false gives (31h+1)*31 = 961h+31.
		var result = model.hashCode()
		result = 31 * result + (if (isEdit) 1 else 0)
		result = 31 * result + (if (isInsert) 1 else 0)
		return result
	}

	override fun toString(): String {
		return "ClickSendButtonSuccess(model=$model, isEdit=$isEdit, isInsert=$isInsert)"
	}
}
