package com.dorvoza.readawrite.business.braberio

/**
 * Side of the chat a message is drawn on: the other characters on the left, the main character
 * on the right.
 */
enum class BrabeRioMessageAlign {
    LEFT,
    RIGHT
}
