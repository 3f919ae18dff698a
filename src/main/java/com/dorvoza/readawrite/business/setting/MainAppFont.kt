/*
 * Defines the fixed set of app fonts. Each font is a singleton that bundles asset paths for
 * regular, bold, italic and bold italic, plus a lineSpace value. Callers pick one object and read
 * all five values from it, and defaultFont supplies DroidSans when no font has been chosen.
 */
package com.dorvoza.readawrite.business.setting

/**
 * The class is sealed, so a when over it covers exactly these four objects.
 */
sealed class MainAppFont {
    abstract val fontPath: String
    abstract val fontPathBold: String
    abstract val fontPathItalic: String
    abstract val fontPathBoldItalic: String
    /**
     * Each font sets its own value: 1 for System and DroidSans, 0.9 for Prompt and 0.8 for Meb.
     */
    abstract val lineSpace: Float

    object System : MainAppFont() {
        override val fontPath: String = "@null"
        override val fontPathBold: String = "@null"
        override val fontPathItalic: String = "@null"
        override val fontPathBoldItalic: String = "@null"
        override val lineSpace: Float = 1f
    }

    object Meb : MainAppFont() {
        override val fontPath: String = "fonts/MEBCloudLoop-Regular.otf"
        override val fontPathBold: String = "fonts/MEBCloudLoop-Bold.otf"
        override val fontPathItalic: String = "fonts/MEBCloudLoop-Italic.otf"
        override val fontPathBoldItalic: String = "fonts/MEBCloudLoop-BoldItalic.otf"
        override val lineSpace: Float = 0.8f
    }

    object Prompt : MainAppFont() {
        override val fontPath: String = "fonts/Prompt-Regular.ttf"
        override val fontPathBold: String = "fonts/Prompt-Bold.ttf"
        override val fontPathItalic: String = "fonts/Prompt-Italic.ttf"
        override val fontPathBoldItalic: String = "fonts/Prompt-BoldItalic.ttf"
        override val lineSpace: Float = 0.9f
    }

    object DroidSans : MainAppFont() {
        override val fontPath: String = "fonts/DroidSansThai-Regular.ttf"
        override val fontPathBold: String = "fonts/DroidSansThai-Bold.ttf"
        /**
         * DroidSans has no italic files, so italic reuses the regular file and bold italic reuses
         * the bold file.
         */
        override val fontPathItalic: String = "fonts/DroidSansThai-Regular.ttf"
        override val fontPathBoldItalic: String = "fonts/DroidSansThai-Bold.ttf"
        override val lineSpace: Float = 1f
    }

    companion object {
        /**
         * The default is DroidSans, not System.
         */
        fun defaultFont(): MainAppFont = DroidSans
    }
}
