package com.dorvoza.readawrite.ui.melridor.braberio

/**
 * The character the chat novel editor opens its character editor on: the novel it belongs to
 * and the character's id (null for a character not created yet).
 */
data class CharacterEditTarget(
    val obriZa: String,
    val characterId: Int?,
)
