/*
 * Turns a notification click action into the Intent that opens its screen. Most branches pass the
 * action's ids to the target activity's own intent factory. The browser and category branches
 * build the Intent here, putting the data into the URL query or an extra. The when has no else
 * branch, so it compiles only while it covers every action type, and a new action type needs its
 * own branch.
 */
package com.dorvoza.readawrite.business.notificationnew

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.access.ServiceLocator
import com.dorvoza.readawrite.ui.campaign.campaigndetail.CampaignDetailActivity
import com.dorvoza.readawrite.ui.campaign.campaigndetail.CampaignDetailInitialData
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailActivity
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailInitialData
import com.dorvoza.readawrite.ui.main.NewMainActivity
import com.dorvoza.readawrite.ui.main.notification.NotificationDetailActivity
import com.dorvoza.readawrite.ui.main.notification.NotificationDetailFragment
import com.dorvoza.readawrite.ui.privatemessage.NewPrivateMessageActivity
import com.dorvoza.readawrite.ui.profile.preorder.PreOrderInfoActivity
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.store.storecategory.NewStoreCategoryActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity

/**
 * Every branch returns an Intent, and no branch returns null.
 */
fun NotificationClickAction.toIntent(context: Context): Intent = when (this) {
    is NotificationClickAction.GoToArticle -> ArticleDetailActivity.createIntent(context, this.id)
    is NotificationClickAction.GoToBrowser -> Intent(
        Intent.ACTION_VIEW,
        Uri.parse(this.url).buildUpon().apply {
            // Append the user token, or a temporary one, when the action asks for it
            if (this@toIntent.isSetToken) {
                // The query key comes from isTempToken and the value is the token as given. For
                // example, url "page?b=1" with isTempToken true and token "abc" becomes
                // "page?b=1&temp_token=abc". When isSetToken is false, the URL is left unchanged.
                this.appendQueryParameter(if (this@toIntent.isTempToken) "temp_token" else "token", this@toIntent.token)
            }
        }.build()
    )
    is NotificationClickAction.GoToCampaign -> CampaignDetailActivity.getIntentInitialData(
        context,
        CampaignDetailInitialData(this.campaignId, "", null)
    )
    is NotificationClickAction.GoToCategory -> Intent(context, NewStoreCategoryActivity::class.java).apply {
        // The category id travels only as the "category_id" extra, so the receiving screen finds
        // it only under that same key.
        putExtra("category_id", this@toIntent.categoryId)
    }
    is NotificationClickAction.GoToChapter -> NewChapterReaderActivity.createIntent(context, this.chapterId, true, isPreview = false)
    is NotificationClickAction.GoToComment -> ArticleDetailActivity.createCommentIntent(context, this.articleId, this.commentId)
    is NotificationClickAction.GoToPayslip -> PreOrderInfoActivity.createIntent(context, this.payslipId)
    is NotificationClickAction.GoToPrivateMessage -> NewPrivateMessageActivity.getIntent(context, this.userIdSender)
    is NotificationClickAction.GoToPublisher -> PublisherPageActivity.createIntent(context, this.publisherId)
    is NotificationClickAction.GoToReply -> CommentDetailActivity.getIntent(
        context,
        CommentDetailInitialData(
            this.replyId,
            "",
            this.commentOrder,
            this.replyCommentOrder
        )
    )
    is NotificationClickAction.GoToWebView -> WebViewActivity.createIntent(context, this.url, false)
    is NotificationClickAction.OpenFullMessage -> NotificationDetailActivity.createIntent(
        context,
        NotificationDetailFragment.InitialData(
            this.commentId,
            this.bodyName,
            this.titleName,
        )
    )
    // This is the fallback for an action with no known target. The screen depends on the app build
    // that ServiceLocator reports. The webtoon app opens the profile webtoon screen, and any other
    // build opens the main screen at "StoreFragment".
    NotificationClickAction.Unknown -> if (ServiceLocator.getInstance().isWebtoonApp()) {
        ProfileWebtoonActivity.createIntent(context)
    } else {
        NewMainActivity.createStartIntent(context, "StoreFragment")
    }
}
