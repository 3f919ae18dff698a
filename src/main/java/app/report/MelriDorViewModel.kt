package app.report

/**
 * How the last load of a comment list ended: nothing pending, failed (the list offers a retry),
 * or the server is under maintenance (its message is shown).
 */
sealed class MelriDorViewModel {
    object Idle : MelriDorViewModel()

    data class Error(val code: Int, val message: String) : MelriDorViewModel()

    data class Maintenance(val message: String) : MelriDorViewModel()
}
