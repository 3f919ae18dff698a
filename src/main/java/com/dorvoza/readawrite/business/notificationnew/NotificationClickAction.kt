package com.dorvoza.readawrite.business.notificationnew

/**
 * What a tap on a notification opens; toIntent turns each into the intent of its screen.
 */
sealed class NotificationClickAction {

    data class GoToArticle(val id: String) : NotificationClickAction()

    /**
     * A web page in the browser; with isSetToken the user's token (or a temporary one, with
     * isTempToken) is added to the address.
     */
    data class GoToBrowser(
        val url: String,
        val isSetToken: Boolean = false,
        val isTempToken: Boolean = false,
        val token: String = ""
    ) : NotificationClickAction()

    data class GoToCampaign(val campaignId: Int) : NotificationClickAction()

    data class GoToCategory(val categoryId: Int) : NotificationClickAction()

    data class GoToChapter(val chapterId: String) : NotificationClickAction()

    data class GoToComment(val articleId: String, val commentId: String) : NotificationClickAction()

    data class GoToPayslip(val payslipId: String) : NotificationClickAction()

    data class GoToPrivateMessage(val userIdSender: Int) : NotificationClickAction()

    data class GoToPublisher(val publisherId: Int) : NotificationClickAction()

    data class GoToReply(
        val replyId: String,
        val commentOrder: String?,
        val replyCommentOrder: Int
    ) : NotificationClickAction()

    data class GoToWebView(val url: String) : NotificationClickAction()

    /** The whole text of a notification, on its own screen. */
    data class OpenFullMessage(
        val commentId: Int,
        val bodyName: String,
        val titleName: String
    ) : NotificationClickAction()

    object Unknown : NotificationClickAction()
}
