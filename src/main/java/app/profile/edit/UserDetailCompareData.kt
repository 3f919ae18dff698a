package app.profile.edit

/**
 * ユーザ情報の編集機能
 */
data class UserDetailCompareData(
    val displayName: String,
    val email: String,
    val gender: Int
)
