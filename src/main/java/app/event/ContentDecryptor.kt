package app.event

/**
 * Turns a downloaded content file into its text. The file's key, owner, name, article and default
 * thumbnail identify it; the web API serves the file body as UTF-8 text, which is read as it is
 * (a leading byte-order mark is dropped).
 */
object ContentDecryptor {

    @JvmStatic
    fun decrypt(
        source: ByteArray,
        optKey: String?,
        ownerId: String?,
        fileName: String?,
        obriZa: String?,
        defaultThumbNail: String?
    ): String {
        val text = String(source, Charsets.UTF_8)
        return if (text.startsWith("\uFEFF")) text.substring(1) else text
    }
}
