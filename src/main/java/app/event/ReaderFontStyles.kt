/*
 * Supplies the CSS and the body markup that switch a reader page between bundled fonts. One
 * constant stylesheet registers each font family from the Android asset folder and pairs it with a
 * body class selector. fontClassName maps each ReaderFont to that class name, and bodyTag puts the
 * class in the opening body tag together with an optional theme class. The class only changes the
 * font when the text from getFontFaceCss is also included in the same page, so callers need both.
 */
package app.event

import com.dorvoza.readawrite.business.setting.ReaderFont

object ReaderFontStyles {
    /**
     * Each family declares a normal and a bold face, and most also declare italic faces. Pridi,
     * Jindara and the two Droid families declare no italic face. NunitoSans maps its Light file to
     * normal weight and its Medium file to bold. Each body.<class> * rule uses !important, so the
     * chosen family overrides font-family settings made by the book's own styles on every
     * descendant element. The droidSansFont rule lists Droid-Sans-Thai second, so characters
     * missing from Droid-Sans can be drawn from it.
     */
    private const val fontFaceCss: String = """@font-face {
    font-family: Droid-Sans-Thai;
    src: url("file:///android_asset/fonts/DroidSansThai-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: Droid-Sans-Thai;
    src: url("file:///android_asset/fonts/DroidSansThai-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: Droid-Sans;
    src: url("file:///android_asset/fonts/DroidSans-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: Droid-Sans;
    src: url("file:///android_asset/fonts/DroidSans-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
body.droidSansFont * {
    font-family: Droid-Sans,Droid-Sans-Thai !important;
}
@font-face {
    font-family: MebFont;
    src: url("file:///android_asset/fonts/MEBCloudLoop-Regular.otf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: MebFont;
    src: url("file:///android_asset/fonts/MEBCloudLoop-Bold.otf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: MebFont;
    src: url("file:///android_asset/fonts/MEBCloudLoop-Italic.otf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: MebFont;
    src: url("file:///android_asset/fonts/MEBCloudLoop-BoldItalic.otf");
    font-weight: bold;
    font-style: italic;
}
body.mebFont *{
    font-family: MebFont !important;
}
@font-face {
    font-family: PridiFont;
    src: url("file:///android_asset/fonts/Pridi-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: PridiFont;
    src: url("file:///android_asset/fonts/Pridi-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
body.pridiFont *{
    font-family: PridiFont !important;
}
@font-face {
    font-family: TavirajFont;
    src: url("file:///android_asset/fonts/Taviraj-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: TavirajFont;
    src: url("file:///android_asset/fonts/Taviraj-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: TavirajFont;
    src: url("file:///android_asset/fonts/Taviraj-Italic.ttf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: TavirajFont;
    src: url("file:///android_asset/fonts/Taviraj-BoldItalic.ttf");
    font-weight: bold;
    font-style: italic;
}
body.tavirajFont *{
    font-family: TavirajFont !important;
}
@font-face {
    font-family: TrirongFont;
    src: url("file:///android_asset/fonts/Trirong-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: TrirongFont;
    src: url("file:///android_asset/fonts/Trirong-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: TrirongFont;
    src: url("file:///android_asset/fonts/Trirong-Italic.ttf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: TrirongFont;
    src: url("file:///android_asset/fonts/Trirong-BoldItalic.ttf");
    font-weight: bold;
    font-style: italic;
}
body.trirongFont *{
    font-family: TrirongFont !important;
}
@font-face {
    font-family: GarudaFont;
    src: url("file:///android_asset/fonts/Garuda.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: GarudaFont;
    src: url("file:///android_asset/fonts/Garuda-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: GarudaFont;
    src: url("file:///android_asset/fonts/Garuda-Oblique.ttf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: GarudaFont;
    src: url("file:///android_asset/fonts/Garuda-BoldOblique.ttf");
    font-weight: bold;
    font-style: italic;
}
body.garudaFont *{
    font-family: GarudaFont !important;
}
@font-face {
    font-family: JindaraFont;
    src: url("file:///android_asset/fonts/Jindara.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: JindaraFont;
    src: url("file:///android_asset/fonts/Jindarab.ttf");
    font-weight: bold;
    font-style: normal;
}
body.jindaraFont *{
    font-family: JindaraFont !important;
}
@font-face {
    font-family: NunitoSansFont;
    src: url("file:///android_asset/fonts/NunitoSans-Light.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: NunitoSansFont;
    src: url("file:///android_asset/fonts/NunitoSans-Medium.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: NunitoSansFont;
    src: url("file:///android_asset/fonts/NunitoSans-LightItalic.ttf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: NunitoSansFont;
    src: url("file:///android_asset/fonts/NunitoSans-MediumItalic.ttf");
    font-weight: bold;
    font-style: italic;
}
body.nunitoSansFont *{
    font-family: NunitoSansFont !important;
}
@font-face {
    font-family: MerriWeatherFont;
    src: url("file:///android_asset/fonts/Merriweather-Regular.ttf");
    font-weight: normal;
    font-style: normal;
}
@font-face {
    font-family: MerriWeatherFont;
    src: url("file:///android_asset/fonts/Merriweather-Bold.ttf");
    font-weight: bold;
    font-style: normal;
}
@font-face {
    font-family: MerriWeatherFont;
    src: url("file:///android_asset/fonts/Merriweather-Italic.ttf");
    font-weight: normal;
    font-style: italic;
}
@font-face {
    font-family: MerriWeatherFont;
    src: url("file:///android_asset/fonts/Merriweather-BoldItalic.ttf");
    font-weight: bold;
    font-style: italic;
}
body.merriWeatherFont *{
    font-family: MerriWeatherFont !important;
}"""

    /**
     * Returns the same constant text on every call, and callers embed it in the page.
     */
    fun getFontFaceCss(): String {
        return fontFaceCss
    }

    /**
     * Each returned name must match, case-sensitively, a body.<name> selector in fontFaceCss. For
     * example, MerriweatherFont must give "merriWeatherFont" with a capital W, or no rule applies.
     */
    fun fontClassName(readerFont: ReaderFont): String {
        // This is used as an expression without an else branch, so adding a ReaderFont value will
        // not compile until a branch is added here.
        return when (readerFont) {
            ReaderFont.DroidSanFont -> "droidSansFont"
            ReaderFont.GarudaFont -> "garudaFont"
            ReaderFont.JindaraFont -> "jindaraFont"
            ReaderFont.MebFont -> "mebFont"
            ReaderFont.MerriweatherFont -> "merriWeatherFont"
            ReaderFont.NunitoSansFont -> "nunitoSansFont"
            ReaderFont.PridiFont -> "pridiFont"
            ReaderFont.TavirajFont -> "tavirajFont"
            ReaderFont.TrirongFont -> "trirongFont"
            // An empty class matches none of the body rules, so the page keeps the fonts set by
            // its own styles.
            ReaderFont.SystemFont -> ""
        }
    }

    /**
     * Builds only the opening tag, and theme is inserted as given.
     */
    fun bodyTag(fontType: ReaderFont, theme: String): String {
        // Blank themes are dropped by isBlank, so a theme of only spaces adds nothing. For
        // example, PridiFont with "night" gives <body class="pridiFont night">, and PridiFont with
        // "" gives <body class="pridiFont">. SystemFont with "night" gives class=" night", and the
        // leading space is harmless because class lists are whitespace-separated.
        return "<body class=\"${fontClassName(fontType)}${if (!theme.isBlank()) " $theme" else ""}\">"
    }
}
