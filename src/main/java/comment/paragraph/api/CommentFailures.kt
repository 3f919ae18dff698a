/*
 * Each failure kind is a sealed class with two data-class cases, so a `when` over one kind needs
 * no else branch, and two failures with the same code and message compare equal. CommentManager
 * builds only ServerFailure cases of these kinds. It gives NOT_AVAILABLE (-4) for calls it answers
 * without asking the server, or -1 when a failed answer carried no Status.
 */
package comment.paragraph.api

/*
 * Why a comment call failed: the network failed (its status code), or the server answered with an
 * error code and message. Each call has its own type so callers can tell them apart.
 */

sealed class PostCommentFailure {
    data class NetworkFailure(val code: Int) : PostCommentFailure()
    data class ServerFailure(val code: Int, val message: String) : PostCommentFailure()
}

sealed class PostReplyFailure {
    data class NetworkFailure(val code: Int) : PostReplyFailure()
    data class ServerFailure(val code: Int, val message: String) : PostReplyFailure()
}

/**
 * postNewComment reports every failed answer here as ServerFailure, with the Status code or -1, so
 * a lost connection arrives as ServerFailure too.
 */
sealed class PostNewCommentFailure {
    data class NetworkFailure(val code: Int) : PostNewCommentFailure()
    data class ServerFailure(val code: Int, val message: String) : PostNewCommentFailure()
}

/**
 * CommentManager.reportComment returns ServerFailure(NOT_AVAILABLE, "Reporting from here is not
 * available") without calling the server; reportReply does the same with ReportReplyFailure.
 */
sealed class ReportCommentFailure {
    data class NetworkFailure(val code: Int) : ReportCommentFailure()
    data class ServerFailure(val code: Int, val message: String) : ReportCommentFailure()
}

sealed class ReportReplyFailure {
    data class NetworkFailure(val code: Int) : ReportReplyFailure()
    data class ServerFailure(val code: Int, val message: String) : ReportReplyFailure()
}

/**
 * Returned by unlikeReply as ServerFailure(NOT_AVAILABLE, "Liking replies is not available").
 */
sealed class UnlikeReplyFailure {
    data class NetworkFailure(val code: Int) : UnlikeReplyFailure()
    data class ServerFailure(val code: Int, val message: String) : UnlikeReplyFailure()
}

/** How reading the users blocked from commenting fails: the block list's own failures. */
typealias BlockUsersFailure = comment.BlockUserList.BlockListFailure

sealed class RemoveBlockedUsersFailure {
    data class NetworkFailure(val code: Int) : RemoveBlockedUsersFailure()
    data class ServerFailure(val code: Int, val message: String) : RemoveBlockedUsersFailure()
}

sealed class StickerDetailFailure {
    data class NetworkFailure(val code: Int) : StickerDetailFailure()
    data class ServerFailure(val code: Int, val message: String) : StickerDetailFailure()
}

sealed class CommentLikesFailure {
    data class NetworkFailure(val code: Int) : CommentLikesFailure()
    data class ServerFailure(val code: Int, val message: String) : CommentLikesFailure()
}

/**
 * checkUserStatus returns this only when nobody is signed in, with INVALID_TOKEN_STATUS_CODE and
 * "not signed in".
 */
sealed class UserStatusFailure {
    data class NetworkFailure(val code: Int) : UserStatusFailure()
    data class ServerFailure(val code: Int, val message: String) : UserStatusFailure()
}

sealed class GetUserMentionsFailure {
    data class NetworkFailure(val code: Int) : GetUserMentionsFailure()
    data class ServerFailure(val code: Int, val message: String) : GetUserMentionsFailure()
}

/**
 * getReplyCount returns this, and getCommentStatus delegates to it, so both give
 * ServerFailure(NOT_AVAILABLE, "Comment status is not available").
 */
sealed class CommentStatusFailure {
    data class NetworkFailure(val code: Int) : CommentStatusFailure()
    data class ServerFailure(val code: Int, val message: String) : CommentStatusFailure()
}

sealed class LoadMoreCommentsFailure {
    data class NetworkFailure(val code: Int) : LoadMoreCommentsFailure()
    data class ServerFailure(val code: Int, val message: String) : LoadMoreCommentsFailure()
}

sealed class RateCommentFailure {
    data class NetworkFailure(val code: Int) : RateCommentFailure()
    data class ServerFailure(val code: Int, val message: String) : RateCommentFailure()
}

/**
 * getComments fills code from the Status, or -1 when the failed answer had none, and message from
 * its description, or "".
 */
sealed class GetCommentsFailure {
    data class NetworkFailure(val code: Int) : GetCommentsFailure()
    data class ServerFailure(val code: Int, val message: String) : GetCommentsFailure()
}

/**
 * getCommentsByPage uses the Status code as it is, because it builds this only when a Status is
 * present.
 */
sealed class CommentsPageFailure {
    data class NetworkFailure(val code: Int) : CommentsPageFailure()
    data class ServerFailure(val code: Int, val message: String) : CommentsPageFailure()
}

/**
 * deleteComment and deleteReply use -1 when a failed answer carries no Status.
 */
sealed class DeleteCommentFailure {
    data class NetworkFailure(val code: Int) : DeleteCommentFailure()
    data class ServerFailure(val code: Int, val message: String) : DeleteCommentFailure()
}

sealed class DeleteReplyFailure {
    data class NetworkFailure(val code: Int) : DeleteReplyFailure()
    data class ServerFailure(val code: Int, val message: String) : DeleteReplyFailure()
}
