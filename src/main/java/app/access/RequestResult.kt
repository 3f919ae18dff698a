/*
 * Sealed set of request outcomes: an HTTP failure with its status code, a missing required field,
 * an error message, or the Idle singleton meaning no result.
 */
package app.access

sealed class RequestResult {
    data class HTTPFail(val code: Int) : RequestResult()
    class RequiredFieldIsMissing protected constructor() : RequestResult() {
        var fieldName: String? = null
            private set

        /**
         * Equality rests on fieldName alone, so two instances naming the same field are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequiredFieldIsMissing) return false
            return fieldName == other.fieldName
        }

        override fun hashCode(): Int {
            return fieldName!!.hashCode()
        }

        override fun toString(): String {
            return "RequiredFieldIsMissing(fieldName=$fieldName)"
        }
    }

    class ErrorMessage(val message: String) : RequestResult()

    object Idle : RequestResult()
}
