package app.event

import com.dorvoza.readawrite.ui.view.button.RawButton
import common.ResourceHelper

/**
 * The texts and look of a button, or of a one-button dialog: [title], [message] and the button's
 * label [positiveText]. Callers may pass them as text, hint and contentDescription, or under the
 * other names below (titleText, positiveButtonText, ...); negativeText adds a second, cancelling
 * button.
 */
class ButtonConfig @JvmOverloads constructor(
    text: String? = null,
    hint: String? = null,
    contentDescription: String? = null,
    val paddingHorizontal: Int = ResourceHelper.getDimensionPixelSize(2130970306),
    val paddingVertical: Int = ResourceHelper.getDimensionPixelSize(2130968680),
    val style: RawButton.Style = RawButton.Style.PRIMARY_LINK,
    titleText: String? = null,
    message: String? = null,
    positiveText: String? = null,
    positiveButtonText: String? = null,
    negativeText: String? = null,
    title: String? = null,
    negativeButtonTitle: String? = null,
    /** The dialog title's colour; null keeps the theme's. */
    val titleColor: Int? = null,
    val buttonStyle: RawButton.ButtonStyle? = null,
    /** The one button's label, as the comment box's error dialog names it. */
    close: String? = null,
    /** The message, as the store search's limit dialog names it. */
    content: String? = null,
    /** The message, as the manage-chapters screen names it. */
    description: String? = null,
    /** The button's label, as the manage-chapters screen names it. */
    positiveLabel: String? = null,
    /** The look of the one button; null keeps the default. */
    val primaryButtonStyle: RawButton.ButtonStyle? = null,
    /** The button's label, as the profile editor names it. */
    positiveMessage: String? = null,
    /** The dialog's header icon, a drawable resource (0 for none), as the profile editor names it. */
    val icon: Int = 0,
    /** The icon beside the message, as the profile editor names it; the dialog shows the header icon alone. */
    @Suppress("UNUSED_PARAMETER") progressMessageIcon: Int = 0,
) {
    val negativeText: String? = negativeText ?: negativeButtonTitle
    val title: String? = text ?: titleText ?: title
    val message: String? = hint ?: message ?: content ?: description
    val positiveText: String? = contentDescription ?: positiveText ?: positiveButtonText ?: close ?: positiveLabel ?: positiveMessage

    fun isTitleEmpty(): Boolean {
        // Null or whitespace-only text counts as empty.
        return title == null || title.isBlank()
    }
}
