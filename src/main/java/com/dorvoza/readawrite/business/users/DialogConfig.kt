package com.dorvoza.readawrite.business.users

import app.event.AlertBannerType

/**
 * What a message dialog shows: an optional title, the message and the button texts. A dialog with
 * one button uses [buttonText]; one with two uses [okButtonText] and [cancelButtonText].
 * [bannerType] picks the style of the banner at its top.
 */
data class DialogConfig(
    val title: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
    val okButtonText: String? = null,
    val cancelButtonText: String? = null,
    val bannerType: AlertBannerType = AlertBannerType.NORMAL
)
