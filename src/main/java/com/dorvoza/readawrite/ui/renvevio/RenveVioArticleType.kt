package com.dorvoza.readawrite.ui.renvevio

/**
 * Filters of the writer's novel list, with the label the filter menu shows.
 */
enum class RenveVioArticleType(val label: String) {
    ALL("ทั้งหมด"),
    FICTION("นิยาย"),
    CHAT("นิยายแชท"),
    NONFICTION("บทความ"),
    CARTOON("การ์ตูน"),
    GROUP_WRITING("เขียนร่วม")
}
