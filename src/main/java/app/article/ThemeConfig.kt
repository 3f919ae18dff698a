package app.article

/**
 * The background a comment list sits on: the app's default, or a light or dark page (e.g. the
 * reader's); comment headers and rows pick their colours by it.
 */
enum class ThemeConfig {
    Default,
    Light,
    Dark
}
