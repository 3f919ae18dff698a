package com.dorvoza.readawrite.business.setting

/**
 * A font the reader can show chapters in. [index] is the stored font number, which is also the
 * font's place in the font menu's string array. Chat novels add [addedSizeForBrabeRio] to the
 * user's text size, pad each message by [padding] and use [lineSpace] as the line spacing.
 */
sealed class ReaderFont(
    val index: Int,
    val addedSizeForBrabeRio: Float,
    val padding: Int,
    val lineSpace: Float
) {
    object MebFont : ReaderFont(0, 2f, 2, 0.8f)
    object DroidSanFont : ReaderFont(1, 0f, 0, 1f)
    object PridiFont : ReaderFont(2, 0f, 0, 1f)
    object TavirajFont : ReaderFont(3, 1f, 0, 1f)
    object TrirongFont : ReaderFont(4, 0f, 0, 1f)
    object SystemFont : ReaderFont(5, 0f, 0, 1f)
    object GarudaFont : ReaderFont(6, 0f, 2, 0.9f)
    object JindaraFont : ReaderFont(7, 2f, 0, 1f)
    object NunitoSansFont : ReaderFont(8, 0f, 0, 1f)
    object MerriweatherFont : ReaderFont(9, 0f, 0, 1f)
}

private val readerFonts: List<ReaderFont> by lazy {
    listOf(
        ReaderFont.MebFont,
        ReaderFont.DroidSanFont,
        ReaderFont.PridiFont,
        ReaderFont.TavirajFont,
        ReaderFont.TrirongFont,
        ReaderFont.SystemFont,
        ReaderFont.GarudaFont,
        ReaderFont.JindaraFont,
        ReaderFont.NunitoSansFont,
        ReaderFont.MerriweatherFont,
    )
}

/**
 * The font stored under [index]; a number no font has gives [ReaderFont.SystemFont].
 */
fun getReaderFontFromIndex(index: Int): ReaderFont =
    readerFonts.firstOrNull { it.index == index } ?: ReaderFont.SystemFont
