package utils

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.os.Build
import android.webkit.WebView
import java.security.KeyStore
import java.util.Locale
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Rules for the web page screen: which addresses are the app's own sites, which open other apps,
 * which certificates are trusted, and how a YouTube link is embedded.
 */
object WebViewHelper {

    /** Domains of the app's own sites; their pages get the app's login parameters. */
    private val siteDomains = listOf(
        "webcomic.example",
        "novelapp.example",
        "storyhub.example",
        "webnovel-site.example",
        "reader-app.example",
        "pages.example",
        "comics.example"
    )

    private fun isSiteHost(host: String?): Boolean {
        val name = host?.lowercase(Locale.US) ?: return false
        return siteDomains.any { name == it || name.endsWith(".$it") }
    }

    private fun passesChainCheck(certificate: SslCertificate): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val x509 = certificate.x509Certificate ?: return false
        return try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().any {
                it.checkServerTrusted(arrayOf(x509), x509.publicKey.algorithm)
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True for an http or https address on one of the app's own sites.
     */
    @JvmStatic
    fun isWebsiteUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase(Locale.US)
        return (scheme == "http" || scheme == "https") && isSiteHost(uri.host)
    }

    /**
     * True for an address another app handles: any scheme but http and https, e.g. market: or
     * intent:.
     */
    @JvmStatic
    fun isAppUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase(Locale.US) ?: return false
        return scheme != "http" && scheme != "https" && scheme != "about" && scheme != "javascript"
    }

    /**
     * True when the certificate was issued to one of the app's own sites and is trusted by the platform.
     */
    @JvmStatic
    fun isTrustedCertificate(certificate: SslCertificate?): Boolean =
        certificate != null &&
            isSiteHost(certificate.issuedTo?.cName?.removePrefix("*.")) &&
            passesChainCheck(certificate)

    /**
     * A transparent 1×1 picture, shown instead of the grey poster before a video plays.
     */
    @JvmStatic
    fun defaultPoster(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * A page that plays the YouTube video of url full width; watch, short and embed links work.
     */
    @JvmStatic
    fun wrapYoutube(url: String): String {
        val uri = Uri.parse(url)
        val id = uri.getQueryParameter("v")
            ?: uri.lastPathSegment?.takeIf { uri.host?.contains("youtu") == true }
            ?: url
        return "<html><body style=\"margin:0;background:#000\">" +
                "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + Uri.encode(id) +
                "\" frameborder=\"0\" allowfullscreen></iframe></body></html>"
    }

    /**
     * Stops any load and returns the page to its top.
     */
    @JvmStatic
    fun resetWebView(webView: WebView) {
        webView.stopLoading()
        webView.scrollTo(0, 0)
    }
}
