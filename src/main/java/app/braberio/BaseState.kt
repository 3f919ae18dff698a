/*
 * Common parent type of the screen's states; UiState and ClickSendButtonSuccess extend it.
 */
package app.braberio

sealed class BaseState
