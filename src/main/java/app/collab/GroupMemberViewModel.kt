/*
 * Holds avatar URLs and sizes for a member preview. The three pixel sizes come from the dp width,
 * the width minus 2 and the width minus 6, so 30 gives 30, 28 and 24 dp before conversion.
 */
package app.collab

import app.event.ResourceUtils

data class GroupMemberViewModel(
    val imageUrlAuthor: List<String?>,
    val countTextColor: Int,
    val imageWidthDp: Int
) {
    val imageSize = ResourceUtils.dpToPx(imageWidthDp.toFloat())
    val smallImageSize = ResourceUtils.dpToPx((imageWidthDp - 2).toFloat())
    val tinyImageSize = ResourceUtils.dpToPx((imageWidthDp - 6).toFloat())
    /**
     * getOrNull yields null for slots past the end of the list, so a shorter list leaves the later
     * slots empty.
     */
    val firstImageUrl = imageUrlAuthor.getOrNull(0)
    val secondImageUrl = imageUrlAuthor.getOrNull(1)
    val thirdImageUrl = imageUrlAuthor.getOrNull(2)
    val fourthImageUrl = imageUrlAuthor.getOrNull(3)
    val fifthImageUrl = imageUrlAuthor.getOrNull(4)
    val sixthImageUrl = imageUrlAuthor.getOrNull(5)
}
