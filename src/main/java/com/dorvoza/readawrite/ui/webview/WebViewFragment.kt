/*
 * Hosts a WebView that shows either a wrapped video embed or a site page, and decides per page how
 * to load it and which navigations leave the WebView. onCreate reads the arguments into fields.
 * onCreateView inflates the binding and wires the chrome client and the activity-result launcher,
 * onViewCreated configures the WebView and subscribes to the event bus, and onResume starts the
 * first load once, guarded by loaded. For site pages, loadWebView builds a POST body in
 * getWebViewLoadType from session, device and action-specific values, while
 * handleShouldOverrideUrlLoading sends tapped links to native screens, dialogs, the
 * account-deletion flow or an outside app.
 */
package com.dorvoza.readawrite.ui.webview

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHost
import billing.HandledPurchaseError
import billing.KnownPurchaseError
import billing.OtherPurchaseError
import app.braberio.ContentHistoryJsInterface
import browser.FullscreenChromeClient
import browser.FullscreenHost
import browser.ImageDownloader
import browser.VideoHost
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.DeletionRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.NetworkUtils
import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnRequireReLoginEvent
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import app.event.AlertDialogData
import app.event.AppContextHolder
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.reader.error.ErrorMapper
import common.LoadingState
import app.event.ResourceUtils
import app.event.StringFormats
import app.event.ToastUtils
import common.UrlUtils
import common.VideoLogger
import common.hideLoadingDialog
import app.event.showDialog
import common.showInfoDialog
import common.showLoadingDialog
import common.verifyAccountForDeletion
import app.access.ServiceLocator
import app.databinding.FragmentWebViewBinding
import org.greenrobot.eventbus.Subscribe
import events.UserModelUpdateEvent
import home.ActionListener
import common.ResourceHelper
import purchase.PurchaseRequest
import sheet.ActionSheetCallback
import utils.BindingUtils
import app.util.BrowserHelper
import eventbus.EventBus
import permission.PermissionHelper
import utils.WebViewHelper
import java.nio.charset.Charset
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Implements FullscreenHost so chromeClient can be bound to it, and ActionListener so onAction can
 * reset the page.
 */
class WebViewFragment : Fragment(), FullscreenHost, ActionListener {

    /**
     * Non-null only between onCreateView and the end of the view; loadWebView's video branch,
     * setupWebView and onCreateContextMenu force-unwrap it, so they must run only while the view
     * exists.
     */
    var binding: FragmentWebViewBinding? = null
        private set

    /**
     * When false, any http link the page navigates to is handed to an outside app and the activity
     * finishes; getWebViewLoadType can also switch it to true for the publisher-info page, and
     * that holds for every later navigation.
     */
    private var openInApp = false
    /**
     * Lets onResume skip reloading once a load has been issued; for site pages it is set inside
     * the coroutine after the request goes out.
     */
    private var loaded: Boolean = false
    /**
     * Added to the POST body only for the my_device action.
     */
    private var myDeviceTempToken: String? = null
    /**
     * Turns on the login overlay in setupWebView and the token refresh in onUserModelUpdateEvent.
     */
    private var requireLogin: Boolean = false
    
    /**
     * Starts as the EXTRA_URL argument and is rewritten with a fresh token query parameter when a
     * login update arrives.
     */
    var currentUrl: String = ""
        private set
    /**
     * Ties the storage permission prompt to its answer in onRequestPermissionsResult.
     */
    private val storagePermissionRequestCode = 67
    
    /**
     * When non-empty, loadWebView takes the video branch and ignores currentUrl.
     */
    private var youtubeUrl: String? = null

    /**
     * Captured in onCreateContextMenu and kept so the save can run after the permission answer
     * without another long press.
     */
    private var hitTestResult: WebView.HitTestResult? = null
    
    /**
     * Used for site pages; bound to the fragment in onCreateView, unbound in onDestroyView, and
     * asked first in onActivityResult.
     */
    private val chromeClient = object : FullscreenChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap {
            return try {
                // Falls back to the helper's poster when the platform returns null or throws.
                super.getDefaultVideoPoster() ?: WebViewHelper.defaultPoster()
            } catch (_: Exception) {
                WebViewHelper.defaultPoster()
            }
        }

        override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
            // Returning true marks console messages as handled, so the page's console output is
            // not logged.
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Mirrors load progress, 0 to 100, onto the bar; the safe call makes this a no-op once
            // the view is gone.
            binding?.progressBar?.progress = newProgress
        }
    }

    /**
     * Result of getWebViewLoadType: a plain GET for URLs off the site, or a POST with a
     * form-encoded body for site URLs.
     */
    private sealed class WebViewLoadType {
        abstract val url: String

        data class Get(override val url: String) : WebViewLoadType()
        data class Post(override val url: String, val postData: String) : WebViewLoadType()
    }

    /**
     * Suspends because the contact-us branch fetches purchases; every site URL becomes a POST,
     * even one with no action parameter.
     */
    private suspend fun getWebViewLoadType(url: String): WebViewLoadType {
        val uri = UrlUtils.parseUri(url) ?: return WebViewLoadType.Get(url)
        // URLs that fail to parse or point outside the site load as a GET with no parameters.
        if (!WebViewHelper.isWebsiteUri(uri)) return WebViewLoadType.Get(url)

        val userService = ServiceLocator.getUserService()
        // A resource boolean, so it can differ by device configuration; sent as istablet.
        val isAbleToReadPost = resources.getBoolean(R.bool.able_to_read_ops_post)
        val params = mutableListOf<Pair<String, String>>()

        // logged‑in token
        if (userService.isLoggedIn) params += "token" to (userService.sessionToken ?: "null")

        // common app params
        params += listOf(
            "app_id" to "YOUR_APP_ID",
            "app_platform" to "AND",
            "app_ver" to "2.530",
            "outdex" to "1",
            "read_mode" to ResourceHelper.getReadMode(activity),
            "istablet" to isAbleToReadPost.toString()
        )

        // Set by either contact-us action; its extra fields are appended after the when, so they
        // follow the action's own parameters.
        var isContactUs = false
        when (UrlUtils.getQueryParam(uri, "action")) {
            "my_device" -> {
                // Appended after any session token, so a logged-in user's body then carries two
                // token entries, session token first.
                myDeviceTempToken?.let { token ->
                    params += "token" to token  // a temporary token
                }
                params += "device" to Build.MODEL
                params += "device_id" to AppContextHolder.instance.deviceId
            }
            "contact_us_webview", "contact_us_mebcoin_webview" -> isContactUs = true
            "list_orders" -> params += "result_per_page" to "20"
            "list_my_purchase_chapter" -> {
                // Same page size as list_orders.
                params += "result_per_page" to "20"
            }
            "mebsite" -> {
                val redirect = UrlUtils.getQueryParam(uri, "redirect")
                val tab = UrlUtils.getQueryParam(uri, "tab")
                // Appends a second token entry identical to the one already added for a logged-in
                // user.
                if (userService.isLoggedIn) params += "token" to (userService.sessionToken ?: "null")

                if (redirect == "manage_profile" &&
                    tab == "publisher_info"
                ) {
                    // Only this redirect and tab pair keeps later http links inside the WebView;
                    // it is set while the load is built, before the page loads.
                    openInApp = true
                }
            }
        }

        if (isContactUs) {
            val user = userService.getUser()
            // Email and username are sent only when logged in with a user object; the device
            // fields below are sent either way.
            if (userService.isLoggedIn && user != null) {
                params += "email" to user.email
                params += "username" to user.username
            }
            params += "os_ver" to Build.VERSION.RELEASE
            params += "model_name" to Build.MODEL

            // carrier name
            val carrier = if (NetworkUtils.isConnectedWifi()) {
                "WIFI"
            } else {
                val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                // WIFI on wifi, otherwise the telephony operator name, or unknown when there is no
                // context or TelephonyManager.
                tm?.networkOperatorName ?: "unknown"
            }
            params += "carrier" to carrier

            // Adds purchased_owner_id only when the fetch yields a non-empty list or an unexpected
            // error.
            getPurchasesDataParamForContactUs()?.let { params += it }
        }

        // Values are form-encoded, so an & or + in one (a carrier, an email) stays in its field.
        val postData = params.joinToString("&") { "${it.first}=${Uri.encode(it.second)}" }

        // loadWebView sends this body through postUrl as bytes in the platform default charset.
        return WebViewLoadType.Post(url, postData)
    }

    /**
     * Fast condition checks (no networking).
     */
    private fun isContactUsUrl(url: String): Boolean {
        val uri = UrlUtils.parseUri(url) ?: return false
        if (!WebViewHelper.isWebsiteUri(uri)) return false
        val action = UrlUtils.getQueryParam(uri, "action")
        // Must match the contact-us cases in getWebViewLoadType, or the preload in onCreate and
        // the fetch there would disagree.
        return action == "contact_us_webview" ||
                action == "contact_us_mebcoin_webview"
    }

    /** Fetch purchases (for contact‑us flow) and map errors to param (no Views involved). */
    private suspend fun getPurchasesDataParamForContactUs(): Pair<String, String>? {
        val purchases = ServiceLocator.getDi().fetchPurchases()
        if (purchases.isError) {
            // Known and handled errors leave the field out; other errors send their code and
            // message, e.g. code 5 with message timeout gives error_5_(timeout).
            return when (val err = purchases.error!!) {
                is KnownPurchaseError, is HandledPurchaseError -> null
                is OtherPurchaseError -> "purchased_owner_id" to "error_${err.code}_(${err.message})"
            }
        }
        val list = purchases.value!!
        // A successful fetch sends the count, e.g. three purchases give 3; an empty list leaves
        // the field out.
        return if (list.isEmpty()) null else "purchased_owner_id" to list.size.toString()
    }

    /**
     * Returns true when the navigation is handled here and the WebView must not load it; branches
     * are tried in order, so the site matches win over the app-URI and generic http cases.
     */
    private fun handleShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        VideoLogger.log("testWebViewJa", url)
        
        // Returns false, so the WebView loads the URL, while no page has been loaded yet.
        view.url ?: return false
        val redirectUri = UrlUtils.parseUri(url)

        return when {
            // A substring match, so the path anywhere in the URL, query included, opens the native
            // article screen; with no extractable id or no activity the WebView loads it instead.
            url.contains("www.webcomic.example/a/") -> {
                val articleId = StringFormats.extractPathId(url) ?: return false
                val currentActivity = activity ?: return false
                ArticleDetailActivity.openArticle(
                    context = currentActivity,
                    articleId = articleId
                )
                true
            }
            url.contains("www.webcomic.example/c/") -> {
                val chapterId = StringFormats.extractPathId(url) ?: return false
                // True is returned even with no context, so the navigation is dropped without
                // opening the chapter.
                context?.let { ctx ->
                    NewChapterReaderActivity.openChapter(ctx, chapterId)
                }
                true
            }
            url.contains("https://www.webcomic.example/redirect") -> {
                // sendToEditChapter, injected in onPageFinished, navigates here; the confirm
                // dialog waits until the fragment is started, and confirming is handled by
                // DialogActionListener.
                lifecycleScope.launchWhenStarted {
                    this@WebViewFragment.showDialog(
                        data = AlertDialogData(
                            title = "กู้คืนเนื้อหา",
                            message = "เนื้อหาที่เลือกจะถูกนำไปแทนที่เนื้อหาปัจจุบัน ต้องการทำต่อหรือไม่",
                            posButtonText = ResourceUtils.getString(R.string.dialog_ok),
                            negButtonText = ResourceUtils.getString(R.string.dialog_cancel)
                        ),
                        listener = DialogActionListener(view, this@WebViewFragment)
                    )
                }
                true
            }

            url.contains("https://www.webcomic.example/?action=logout") -> {
                // A logout from the page becomes a re-login event for the rest of the app; the
                // WebView stays on its current page.
                EventBus.post(OnRequireReLoginEvent())
                true
            }

            // App URIs
            redirectUri != null && WebViewHelper.isAppUri(redirectUri) -> {
                // App URIs go to BrowserHelper instead of the WebView.
                context?.let { BrowserHelper.open(it, url) }
                true
            }
            // Matched on the action parameter alone; handleVerifyRemoveAccount returns true, so
            // the WebView never loads this URL.
            redirectUri?.let { UrlUtils.getQueryParam(it, "action") } == "verify_request_remove_account" ->
                handleVerifyRemoveAccount(redirectUri)

            // Regular HTTP URLs
            url.startsWith("http") && !openInApp -> {
                // Unless openInApp is set, http and https links open in an outside app and the
                // activity finishes; with no app to handle the intent, false lets the WebView load
                // the link.
                try {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    activity?.finish()
                    true
                } catch (_: ActivityNotFoundException) {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Verifies the account and sends the account deletion request.
     * Returns true once the flow has been launched in a coroutine.
     */
    private fun handleVerifyRemoveAccount(redirectUri: Uri?): Boolean {
        // Runs in lifecycleScope after this method has returned; each ensureActive stops the flow
        // after a suspending step if that scope has been cancelled.
        lifecycleScope.launch {
             val currentActivity = activity ?: return@launch
             // Gets the holder through a lambda; its launcher is the one registered in
             // onCreateView, and its callback receives what onActivityResultCallback forwards.
             val verifyResult = verifyAccountForDeletion(currentActivity) { activityResultHolder }
             
             ensureActive()
             
             if (verifyResult.isError) {
                val msg = verifyResult.error
                if (!msg.isNullOrBlank()) ToastUtils.show(msg)
                return@launch
             }
             
             // The verification's success value is the token sent with the deletion request.
             val token = verifyResult.value!!

            showLoadingDialog(this@WebViewFragment, LoadingState("loading"))
            val result = DeletionRequest().send(redirectUri, token)
            // Hidden before ensureActive, so a cancellation noticed after the request returns
            // still leaves no loading dialog showing.
            hideLoadingDialog(this@WebViewFragment)
            
            ensureActive()

            if (result.isError) {
                val errorEvent = result.error!!
                // Each failure kind becomes toast text: a string resource, a fixed message, or the
                // ErrorMapper text for a wrapped error.
                val errorMessage = when (errorEvent) {
                    DeletionRequest.DeletionFailure.NotAllowed -> ResourceUtils.getString(R.string.error_not_allow)
                    DeletionRequest.DeletionFailure.UnsupportedVersion -> "Unsupported app version"
                    is DeletionRequest.DeletionFailure.Error -> ErrorMapper.message(errorEvent.value)
                }
                ToastUtils.show(errorMessage)
                return@launch
            }

            // Success ends with an info dialog; the page is not reloaded.
            this@WebViewFragment.showInfoDialog(
                data = ButtonConfig(
                    hint = ResourceUtils.getString(R.string.webview_remove_account_done_message),
                    contentDescription = ResourceUtils.getString(R.string.ok)
                )
            )
        }
        return true
    }

    /**
     * Called from onResume for the first load and again from onUserModelUpdateEvent; the site
     * branch reinstalls the clients and the JS interface each time.
     */
    private fun loadWebView() {
        if (!youtubeUrl.isNullOrEmpty()) {
            // The video branch uses a plain WebViewClient, so handleShouldOverrideUrlLoading does
            // not apply, and its own chrome client instead of chromeClient.
            binding!!.webView.webViewClient = WebViewClient()
            binding!!.webView.webChromeClient = object : WebChromeClient() {
                override fun getDefaultVideoPoster(): Bitmap {
                    return try {
                        super.getDefaultVideoPoster() ?: WebViewHelper.defaultPoster()
                    } catch (_: Exception) {
                        WebViewHelper.defaultPoster()
                    }
                }

                override fun onConsoleMessage(msg: ConsoleMessage?): Boolean = true

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    binding!!.progressBar.progress = newProgress
                }
            }

            binding!!.progressBar.visibility = View.VISIBLE
            binding!!.progressBar.progress = 0
            // Loads the wrapped HTML as data rather than a URL, so no POST parameters or session
            // values are sent.
            binding!!.webView.loadData(youtubeUrl?.let { WebViewHelper.wrapYoutube(it) }!!, "text/html", "utf-8")
            loaded = true
        } else {
            // The extraction script in DialogActionListener calls onExtractContent through this
            // contentHistory name.
            binding?.webView?.let { webView ->
                webView.addJavascriptInterface(ContentHistoryJsInterface(), "contentHistory")
                webView.webChromeClient = chromeClient

                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                        handleShouldOverrideUrlLoading(view, url)
                    // Hides the progress bar on each finished page; on the view_content_history
                    // page it loads a javascript: URL defining the three functions the redirect
                    // branch and the extraction script call.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        binding?.progressBar?.visibility = View.GONE
                        url?.let { urlString ->
                            val uri = UrlUtils.parseUri(urlString)
                            if (uri != null && WebViewHelper.isWebsiteUri(uri)) {
                                if (UrlUtils.getQueryParam(uri, "action") == "view_content_history" && view != null) {
                                    val editChapterScript = "\nfunction sendToEditChapter() {\n    window.location.replace(\"https://www.webcomic.example/redirect\"); \n};\nfunction getContentHistory() {\n    return document.getElementById(\"logcontent_sm\").innerHTML;\n};\nfunction getTalkHistory() {\n    return document.getElementById(\"talkcontent_sm\").innerHTML;\n};"
                                    view.loadUrl("javascript:$editChapterScript")
                                }
                            }
                        }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        binding?.progressBar?.visibility = View.VISIBLE
                    }

                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                        // Only an untrusted-certificate error can proceed, and only when
                        // WebViewHelper accepts the certificate; any other error or certificate
                        // gets the default handling.
                        if (error.primaryError == SslError.SSL_UNTRUSTED) {
                            // Only proceed when the untrusted certificate is one the app trusts
                            val cert = error.certificate
                            if (!WebViewHelper.isTrustedCertificate(cert)) {
                                super.onReceivedSslError(view, handler, error)
                                return
                            }
                            handler.proceed()
                        } else {
                            super.onReceivedSslError(view, handler, error)
                        }
                    }
                }
            }

            // Runs in a coroutine because getWebViewLoadType suspends; loaded is set only after
            // the GET or POST has been issued.
            lifecycleScope.launch {
                val loadType = getWebViewLoadType(currentUrl)

                when (loadType) {
                    is WebViewLoadType.Get -> binding?.webView?.loadUrl(loadType.url)
                    is WebViewLoadType.Post -> binding?.webView?.postUrl(loadType.url, loadType.postData.toByteArray(Charset.defaultCharset()))
                }
                
                loaded = true
            }
        }
    }

    /**
     * Runs from onViewCreated, before onResume issues the first load, so these settings apply to
     * it.
     */
    private fun setupWebView() {
        if (requireLogin) updateLoginView()

        binding?.webView?.apply {
            // Initial scale 1 with loadWithOverviewMode and useWideViewPort opens the page zoomed
            // out to its full width.
            setInitialScale(1)
            settings.apply {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            callback = object : ActionSheetCallback {
                override fun onToggled(isExpand: Boolean) {
                    // The expand toggle goes to whichever of the activity or parent fragment
                    // implements VideoHost, the activity first.
                    val host = activity as? VideoHost ?: (parentFragment as? VideoHost)
                    host?.setFullscreen(isExpand)
                }
            }
        }

        registerForContextMenu(binding!!.webView)
    }

    /**
     * The overlay shows only for logged-out users and its click opens the hint; a later login
     * reloads through onUserModelUpdateEvent but does not hide it.
     */
    private fun updateLoginView() {
        if (ServiceLocator.getUserService().isLoggedIn) binding?.loginView?.visibility = View.GONE
        else {
            binding?.loginView?.visibility = View.VISIBLE
            binding?.setOnClickLogin { showWebViewHint() }
        }
    }

    private fun showWebViewHint() {
        ResourceUtils.showHint(activity, "webview")
    }


    /**
     * Image URLs go to ImageDownloader, other valid URLs are queued in DownloadManager with a
     * completion notification, and a missing or invalid extra shows an error toast.
     */
    private fun handleHitTestResult(result: WebView.HitTestResult) {
        val extra = result.extra
        if (extra == null) {
            ToastUtils.show(getString(R.string.unknown_error_occurred))
        } else if (ImageDownloader.isImageUrl(extra)) {
            context?.let { mContext -> ImageDownloader.saveImage(mContext, extra) }
        } else if (URLUtil.isValidUrl(extra)) {
            val request = DownloadManager.Request(Uri.parse(extra))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val dm = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            // Shown when the download is queued, not when it finishes.
            ToastUtils.show(getString(R.string.picture_save_success))
        } else {
            ToastUtils.show(getString(R.string.unknown_error_occurred))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When ResourceUtils reports the Play Store unavailable it calls openPlayStore; setup
        // continues either way.
        if (!ResourceUtils.isPlayStoreAvailable(context))
            ResourceUtils.openPlayStore(activity)

        currentUrl = arguments?.getString(EXTRA_URL, "").orEmpty()
        // The contact-us preload starts before the view exists, so it runs ahead of the fetch in
        // getWebViewLoadType.
        if (isContactUsUrl(currentUrl)) {
            lifecycleScope.launch { ServiceLocator.getDi().preload(PurchaseRequest.PurchaseKey.Default) }
        }

        // Retrieve extras using constants
        youtubeUrl = arguments?.getString(EXTRA_YOUTUBE)

        // A missing bundle leaves every flag false and the temp token null.
        arguments?.let {
            openInApp = it.getBoolean(EXTRA_OPEN_WEBVIEW_IN_APP, false)
            requireLogin = it.getBoolean(EXTRA_WEBVIEW_REQUIRE_LOGIN, false)
            myDeviceTempToken = it.getString(EXTRA_MY_DEVICE_TEMP_TOKEN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BindingUtils.inflate(this, R.layout.fragment_web_view, container)
        chromeClient.bind(this)
        // Registered on every onCreateView and unregistered in onDestroyView, so a recreated view
        // gets a fresh launcher.
        activityResultHolder.launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultCallback(it) }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and unregistered in onDestroyView, so login updates only reach a
        // fragment that has a view.
        EventBus.register(this)
        setupWebView()
    }

    override fun onResume() {
        // Prevent double loading if already loaded
        if (!loaded) {
            loadWebView()
        }
        super.onResume()
    }

    override fun onAction() {
        // Resets the WebView through WebViewHelper; if that throws, it falls back to scrolling to
        // the top after 200 ms.
        try {
            binding?.webView?.let { WebViewHelper.resetWebView(it) }
        } catch (_: Exception) {
            binding?.webView?.postDelayed({ binding?.webView?.scrollTo(0, 0) }, 200)
        }
    }

    override fun onDestroyView() {
        // Undoes the event-bus registration, the chrome client binding and the launcher from
        // onCreateView and onViewCreated.
        EventBus.unregister(this)
        chromeClient.bind(null)
        activityResultHolder.launcher?.unregister()
        super.onDestroyView()
    }

    /**
     * Declared below onCreateView, but property initializers run at construction, so it exists
     * before any lifecycle call.
     */
    private val activityResultHolder = ActivityResultHolder()
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // chromeClient sees legacy results first; those it does not handle fall through to the
        // superclass.
        if (chromeClient.onActivityResult(requestCode, resultCode, data)) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Records the hit test when the menu opens; the save item is offered only for image and
        // image-link targets.
        hitTestResult = binding!!.webView.hitTestResult
        if (hitTestResult?.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.add(Menu.NONE, R.id.save_image_id, Menu.NONE, R.string.save_image).setOnMenuItemClickListener { onSaveImageMenuClick(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty results, as when the prompt is cancelled, and denials go to the superclass; only a
        // grant for storagePermissionRequestCode retries the save with the stored hitTestResult.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        val context = activity ?: return
        val result = PermissionHelper.check(context, permissions, grantResults) ?: return
        if (!result.isGranted) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        when (requestCode) {
            storagePermissionRequestCode -> hitTestResult?.let { handleHitTestResult(it) }
        } 
    }

    @Subscribe
    fun onUserModelUpdateEvent(event: UserModelUpdateEvent) {
        // Ignored unless requireLogin is set, which among the factories only newLoginInstance
        // does; a new session token replaces the token query parameter and reloads.
        if (requireLogin) {
            event.user.sessionToken?.let { tk ->
                val uri = currentUrl.toUri()
                currentUrl = uri.replaceQueryParameter("token", tk).toString()
                loadWebView()
            }
        }
    }

    private fun onSaveImageMenuClick(item: MenuItem?): Boolean {
        val activity = activity
        // From Android 10 the download manager saves to the public folders without storage
        // permission, which Android 13 no longer grants.
        val needsPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        // Below Android 10 the permission is needed: when PermissionHelper reports it denied,
        // ToastUtils asks for it, when it is not yet granted a prompt starts, and otherwise the
        // save runs now; every branch returns false.
        return when {
            activity != null && needsPermission && PermissionHelper.isDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                ToastUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity)
                false
            }
            activity != null && needsPermission && !PermissionHelper.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                // Asked through the fragment, so the answer comes to onRequestPermissionsResult here.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
                false
            }
            else -> {
                hitTestResult?.let { handleHitTestResult(it) }
                false
            }
        }
    }

    private fun onActivityResultCallback(result: ActivityResult) {
        // Forwards launcher results to the holder's callback; with none set, the result is
        // dropped.
        activityResultHolder.callback?.onActivityResult(result.resultCode, result.data)
    }

    private fun Uri.replaceQueryParameter(key: String, value: String): Uri {
        val builder = buildUpon().clearQuery()
        // Rebuilds the query in its order with key replaced, e.g. a=1&token=old&b=2 with token=new
        // gives a=1&token=new&b=2; a repeated name keeps only its first value, and a missing key
        // is not added.
        queryParameterNames.forEach { name -> builder.appendQueryParameter(name, if (name == key) value else getQueryParameter(name)) }
        return builder.build()
    }
    /**
     * Confirming the restore dialog extracts both histories through the injected functions and the
     * contentHistory interface, then finishes the activity; cancelling does nothing.
     */
    private class DialogActionListener(
        private val webView: WebView,
        private val owner: WebViewFragment,
    ) : DialogCallback {
        override fun onDialogAction(dialogName: String, actionType: DialogAction) {
            if (actionType == DialogAction.Confirm) {
                webView.loadUrl("javascript:contentHistory.onExtractContent(getContentHistory(), getTalkHistory())")
                owner.activity?.finish()
            }
        }
    }
    /**
     * Shared between the launcher registered in onCreateView and verifyAccountForDeletion: the
     * launcher starts activities, and callback receives their results.
     */
    private class ActivityResultHolder : ActivityResultHost {
        override var callback: ActivityResultCallback? = null
        override var launcher: ActivityResultLauncher<Intent>? = null
    }

    companion object {
        private const val EXTRA_URL = "webview_url"
        private const val EXTRA_YOUTUBE = "webview_youtube"
        private const val EXTRA_OPEN_WEBVIEW_IN_APP = "openWebViewInApp"
        private const val EXTRA_WEBVIEW_REQUIRE_LOGIN = "webview_require_login"
        private const val EXTRA_MY_DEVICE_TEMP_TOKEN = "webview_my_device_temp_token"

        /**
         * Every factory except newYoutubeInstance sets EXTRA_URL.
         */
        fun newInstance(url: String, openInApp: Boolean) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_URL, url)
                putBoolean(EXTRA_OPEN_WEBVIEW_IN_APP, openInApp)
                putBoolean(EXTRA_WEBVIEW_REQUIRE_LOGIN, false)
            }
        }

        /**
         * Leaves currentUrl empty, so the page comes only from youtubeUrl.
         */
        fun newYoutubeInstance(url: String) = WebViewFragment().apply { arguments = Bundle().apply { putString(EXTRA_YOUTUBE, url) } }

        /**
         * Same as newInstance, plus the token getWebViewLoadType adds for the my_device action.
         */
        fun newInstanceWithTempToken(url: String, openInApp: Boolean, tempToken: String) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_URL, url)
                putBoolean(EXTRA_OPEN_WEBVIEW_IN_APP, openInApp)
                putBoolean(EXTRA_WEBVIEW_REQUIRE_LOGIN, false)
                putString(EXTRA_MY_DEVICE_TEMP_TOKEN, tempToken)
            }
        }

        /**
         * Keeps links in the app and turns on the login overlay and the token refresh.
         */
        fun newLoginInstance(url: String) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_URL, url)
                putBoolean(EXTRA_OPEN_WEBVIEW_IN_APP, true)
                putBoolean(EXTRA_WEBVIEW_REQUIRE_LOGIN, true)
            }
        }
    }

}
