package app.listener

/**
 * The writer's novel list, as the writer's hub reaches it from its action button.
 */
interface RenveVioListener {
    fun onActionButtonClick()
}
