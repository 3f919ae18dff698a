/*
 * Maps story type codes 2, 3 and 4 to COMIC, WEB_NOVEL and WEB_TOON. fromCode treats any other
 * code, including null, as WEB_TOON.
 */
package app.feed

enum class StoryType(
    val label: String,
    val code: Int,
) {
    // 2 is Only Comic | 3 is Only Webnovel  |  4 is Only Webtoon
    COMIC(
        label = "Comic",
        code = 2,
    ),
    WEB_NOVEL(
        label = "Webnovel",
        code = 3,
    ),
    WEB_TOON(
        label = "Webcomic",
        code = 4,
    ),
    ;

    companion object {
        fun fromCode(code: Int?): StoryType {
            return when (code) {
                COMIC.code -> COMIC
                WEB_NOVEL.code -> WEB_NOVEL
                else -> WEB_TOON
            }
        }
    }
}
