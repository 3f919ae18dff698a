package com.dorvoza.readawrite.business.articles.model

/** Whether readers may pay what they like for a chapter, and the writer's words with it. */
sealed class FlexiblePrice {
    object Disabled : FlexiblePrice()
    data class Enabled(val description: String) : FlexiblePrice()
}
