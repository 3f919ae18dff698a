package melridor

/** Texts the editor shows when a chapter draft can't be uploaded. */
object MelriDorMessages {

    /** For a draft over the word limit (200,000 words). */
    @JvmStatic
    fun getChatLimitMessage(): String = "ตอนนี้มีความยาวเกิน 200,000 คำ โปรดแบ่งเป็นหลายตอน"

    /** For a draft over the image limit (2,000 images). */
    @JvmStatic
    fun getNovelLimitMessage(): String = "ตอนนี้มีรูปภาพเกิน 2,000 รูป โปรดแบ่งเป็นหลายตอน"
}
