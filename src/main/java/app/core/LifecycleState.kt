package app.core

/**
 * Where a screen is in its life: shown or hidden among tabs, resumed or paused.
 */
sealed class LifecycleState {
    object Visible : LifecycleState()
    object Hidden : LifecycleState()
    object Resumed : LifecycleState()
    object Paused : LifecycleState()

    companion object {
        @JvmStatic
        fun visible(): LifecycleState = Visible

        @JvmStatic
        fun hidden(): LifecycleState = Hidden

        @JvmStatic
        fun resumed(): LifecycleState = Resumed

        @JvmStatic
        fun paused(): LifecycleState = Paused
    }
}
