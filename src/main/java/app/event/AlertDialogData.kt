package app.event

/**
 * Text, buttons and look of a two-button alert. Screens name the same parts differently, so
 * each part has several parameter names; the first one given wins, e.g. title, then titleText,
 * mainContent, primary. The first five parameters are positional: title, message, positive
 * text, negative text and banner type.
 */
class AlertDialogData @JvmOverloads constructor(
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    bannerType: AlertBannerType? = null,
    titleText: String? = null,
    mainContent: String? = null,
    primary: String? = null,
    desc: String? = null,
    description: String? = null,
    descText: String? = null,
    body: String? = null,
    detail: String? = null,
    secondaryContent: String? = null,
    description2: String? = null,
    alternativeText: String? = null,
    positiveButton: String? = null,
    positiveLabel: String? = null,
    positiveButtonText: String? = null,
    positiveMessage: String? = null,
    posButtonText: String? = null,
    confirmTitle: String? = null,
    confirmButtonTitle: String? = null,
    neutralButtonText: String? = null,
    buttonText: String? = null,
    leftButtonText: String? = null,
    negativeButton: String? = null,
    negativeLabel: String? = null,
    negativeButtonText: String? = null,
    negativeMessage: String? = null,
    negButtonText: String? = null,
    cancelTitle: String? = null,
    cancelButtonTitle: String? = null,
    cancelText: String? = null,
    rightButtonText: String? = null,
    type: AlertBannerType? = null,
    titleResourceType: AlertBannerType? = null,
    commonBannerType: Enum<*>? = null,
    alertDialogStyle: Enum<*>? = null,
    isCancellable: Boolean = true,
    dismiss: Boolean = true
) {
    val title: String? = title ?: titleText ?: mainContent ?: primary

    val message: String? = message ?: desc ?: description ?: descText ?: body ?: detail ?: secondaryContent

    /**
     * A second paragraph under the message, e.g. a hint about what confirming does.
     */
    val secondaryMessage: String? = description2 ?: alternativeText

    val positiveText: String? = positiveText ?: positiveButton ?: positiveLabel ?: positiveButtonText ?:
        positiveMessage ?: posButtonText ?: confirmTitle ?: confirmButtonTitle ?: neutralButtonText ?:
        buttonText ?: leftButtonText

    val negativeText: String? = negativeText ?: negativeButton ?: negativeLabel ?: negativeButtonText ?:
        negativeMessage ?: negButtonText ?: cancelTitle ?: cancelButtonTitle ?: cancelText ?: rightButtonText

    /**
     * How prominent the dialog is. commonBannerType and alertDialogStyle take the other banner and
     * style enums (common.BannerType, common.AlertDialogStyle), mapped by constant name; NORMAL
     * when none is given.
     */
    val bannerType: AlertBannerType = bannerType ?: type ?: titleResourceType
        ?: AlertBannerType.values().firstOrNull { it.name == commonBannerType?.name }
        ?: AlertBannerType.values().firstOrNull { it.name == alertDialogStyle?.name }
        ?: AlertBannerType.NORMAL

    /**
     * Whether back and outside touches close the dialog.
     */
    val isCancellable: Boolean = isCancellable

    /**
     * Whether a button press closes the dialog.
     */
    val dismissOnAction: Boolean = dismiss

    /**
     * Warning types draw the confirm button in the warning colour.
     */
    val isWarning: Boolean
        get() = bannerType == AlertBannerType.WARNING || bannerType == AlertBannerType.WARNING_IMPORTANT ||
                bannerType == AlertBannerType.NORMAL_IMPORTANT_WITH_TITLE_WARNING
}
