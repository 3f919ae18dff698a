package app.profile.edit

/**
 * メッセージを表示するイベント
 */
internal sealed class MessageEvent
