package app.profile.edit

/**
 * View 側で発生したイベント
 */
sealed class ViewAction
