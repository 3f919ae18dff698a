/*
 * Callbacks for banner clicks, chosen banner actions, the more link and retry, on top of
 * ArticleViewModel.
 */
package banner

import common.ArticleViewModel

interface BannerListener : ArticleViewModel {

    fun onBannerClicked(position: Int, imageUrl: String, actionValue: String, extraValue: String)

    fun onBannerActionChosen(actionType: Int, actionValue: String, extraValue: String?, campaignName: String, canBlock: Boolean)

    fun onMoreClicked()

    fun onRetryClicked()
}
