package com.dorvoza.readawrite.ui.addauthor

/**
 * One pen name of the signed-in writer: its guid and the name shown. Either is null when the
 * server left it out.
 */
data class AuthorModel(
    val id: String?,
    val name: String?,
)
