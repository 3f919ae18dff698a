/*
 * Shared UI helpers for fragments and activities. They cover a single tagged loading dialog that
 * spins until its view model reports completion, inset margins for edge-to-edge windows, and a
 * suspend account re-verification that turns each login provider's callbacks into one result. They
 * also build photo-picker bottom sheets, show a rate-the-app prompt that can hand off to the Play
 * Store, and provide small bitmap, span, color and text formatters. showLoadingDialog and
 * hideLoadingDialog share one fragment tag, so a second show reuses the existing dialog and hide
 * dismisses whichever one is found under it.
 */
@file:JvmName("UiUtilsKt")

package app.event

import app.access.ResultCallback
import app.access.ResultFactory
import app.access.ResultObject
import app.access.ServiceLocator
import app.account.AccountHelper
import app.bottomsheet.BottomSheetItem
import app.databinding.DialogLoadingBinding
import app.dialog.CustomDialogFragment
import app.extensions.findFragmentManager
import app.facebook.AppInitializer
import app.facebook.FacebookLoginCallback
import app.imageupload.Resettable
import app.linelogin.LineLoginManager
import app.linelogin.LineUserProfile
import app.login.LoginError
import app.signin.SignInRequest
import app.window.ActivityViews
import com.google.android.gms.common.ConnectionResult
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository
import com.dorvoza.readawrite.business.setting.RateUsConfig
import com.dorvoza.readawrite.business.users.VerifyResult
import com.dorvoza.readawrite.business.users.VerifyType
import com.dorvoza.readawrite.ui.BaseActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dorvoza.readawrite.business.users.FontSizeChat
import app.event.ResourceUtils.getString

/**
 * Deferred by launchWhenStarted until the fragment reaches STARTED. If a dialog already exists
 * under the tag, it is only re-shown when it is not added. Otherwise a new dialog is built, its
 * spinner is started, and a callback is wired so that loadingFinished turning true stops the
 * spinner and clears the loading state.
 */
fun Fragment.showLoadingDialog(viewModel: LoadingViewModel){
    lifecycleScope.launchWhenStarted {
        val dialogTag = "dialog_loading_tag"
        val fragmentManager = findFragmentManager()
        // A fragment under the tag that is not a CustomDialogFragment is treated as absent, so a
        // new dialog is added.
        val dialogLoadingFragment =
            fragmentManager?.findFragmentByTag(dialogTag)?.let{ it as? CustomDialogFragment}

        if(dialogLoadingFragment == null){
            val loadingDialog = CustomDialogFragment.Builder()
                .setDimAmount(0.6F)
                .setContent(viewModel, R.layout.dialog_loading, null)
                .build()
            // The manager is looked up again; if none is found, the coroutine ends without showing
            // anything.
            val fm = findFragmentManager() ?: return@launchWhenStarted

            // showNow adds the dialog at once rather than on a later frame, so the binding can be
            // read on the next lines.
            loadingDialog.showNow(fm, dialogTag)

            // Null when the binding is not a DialogLoadingBinding; then no spinner runs and the
            // finish callback does nothing.
            val rotateImage =
                (loadingDialog.getBinding() as? DialogLoadingBinding)?.loadingImage

            rotateImage?.let { imgSpinner ->
                startSpinner(imgSpinner)
            }

            val loadingCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The sender is loadingFinished itself; only a change to true acts, and a
                    // change back to false is ignored.
                    if ((sender as ObservableBoolean).get()) {
                        rotateImage?.let {
                            it.clearAnimation()
                            // The loading state is reset only when a spinner view was found.
                            viewModel.getLoadingState().setLoading(false)
                        }
                    }
                }
            }
            viewModel.loadingFinished.addOnPropertyChangedCallback(loadingCallback)
            // Removing the callback when the dialog is destroyed stops the longer-lived view model
            // from keeping the dead dialog's views reachable through the callback.
            loadingDialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModel.loadingFinished.removeOnPropertyChangedCallback(loadingCallback)
                }
            })
        } else {
            // A dialog that is already added is left alone, so repeated calls never stack two
            // loading dialogs.
            if(!dialogLoadingFragment.isAdded){
                val fm = findFragmentManager() ?: return@launchWhenStarted
                dialogLoadingFragment.showNow(fm, dialogTag)
            }
        }
    }
}

/**
 * Uses the same tag as showLoadingDialog; it dismisses only a CustomDialogFragment found under it
 * and does nothing when none is present.
 */
fun Fragment.hideLoadingDialog(){
    lifecycleScope.launchWhenStarted {
        val dialogTag = "dialog_loading_tag"
        val fragmentManager = findFragmentManager()

        val dialogLoadingFragment =
            fragmentManager?.findFragmentByTag(dialogTag)?.let{ it as? CustomDialogFragment}

        dialogLoadingFragment?.let{
            it.dismiss()
        }
    }
}

/**
 * One full turn about the view's centre per second (1 * 1000 ms), linear and restarting forever
 * until the finish callback calls clearAnimation.
 */
private fun startSpinner( imgSpinner : ImageView){
    val rotate = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotate.duration = 1 * 1000.toLong()
    rotate.interpolator = LinearInterpolator()
    rotate.repeatCount = Animation.INFINITE
    rotate.repeatMode =  Animation.RESTART
    imgSpinner?.startAnimation(rotate)
}

/**
 * With true, the decor stops fitting system windows, so content draws behind the bars and the root
 * view gets margins equal to the bar insets. With false, the decor fits again and the margins are
 * zeroed.
 */
fun FragmentActivity.setLightStatusBar(value: Boolean){
    WindowCompat.setDecorFitsSystemWindows(window, !value)
    applyWindowInsetsMargins( ActivityViews.getRootView(this), value )
}

/**
 * On API 28 and above, a listener is always installed and chooses real insets or zero by isSet.
 * Below 28, true installs the same inset listener, while false only zeroes the current margins
 * once.
 */
private fun applyWindowInsetsMargins(view: View, isSet: Boolean){
    if(Build.VERSION.SDK_INT >= 28) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                if(isSet && insets != null) insets.left else 0,
                if(isSet && insets != null) insets.top else 0,
                if(isSet && insets != null) insets.right else 0,
                if(isSet && insets != null) insets.bottom else 0
            )

            // Returning CONSUMED stops the insets from being dispatched further down, so children
            // do not apply them a second time.
            WindowInsetsCompat.CONSUMED
        }
    } else {
        if(isSet) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, windowInsets: WindowInsetsCompat ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                (v.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                    insets?.left ?: 0,
                    insets?.top ?: 0,
                    insets?.right ?: 0,
                    insets?.bottom ?: 0
                )

                WindowInsetsCompat.CONSUMED
            }
        } else {
            // Only margin layout params can be reset; any other type is left unchanged.
            when (val lp = view.layoutParams) {
                is ViewGroup.MarginLayoutParams -> lp.setMargins(0,0,0,0)
            }
        }
    }
}

/**
 * Suspends until the current account is re-verified and returns either success with a
 * provider-specific VerifyResult or failure with a message. A failure with a null message means
 * the user cancelled. getCredential is invoked only for Google accounts.
 */
suspend fun verifyAccountForDeletion(
    activity: Activity,
    getCredential: () -> SignInRequest):ResultObject<String, VerifyResult>{

    // suspendCancellableCoroutine bridges the callback APIs. Resuming a continuation twice throws,
    // so each callback checks cont.isActive first, and a late or repeated callback is dropped.
    val verifyResult = suspendCancellableCoroutine<ResultObject<String, VerifyResult>> { cont ->
        ResourceUtils.fetchAccountType(activity, object : ResultCallback<VerifyType>{
            override fun onSuccess(verifyType: VerifyType) {
                // Password accounts use the saved email and password, or ask for them through a
                // dialog.
                if(verifyType == VerifyType.Password) {
                    if (!cont.isActive) return
                    showVerifyDialog(cont, activity)
                } else if(verifyType == VerifyType.Facebook){
                    if (!cont.isActive) return
                    val facebookToken = AppInitializer.getInstance().facebookToken
                    val funName = "VerifyType.Facebook "
                    // The token is logged only as *** or null, so its value is not written to
                    // analytics.
                    val initMessage = "${funName}facebookToken:${facebookToken?.let { "***" }}"

                    // A cached Facebook token skips the login flow entirely.
                    if(!facebookToken.isNullOrBlank()) {
                        AnalyticsLogger.log("testDeleteAccount","$initMessage already has facebook token -> success")
                        cont.resume(ResultFactory.success(VerifyResult.Facebook(facebookToken)))
                        return
                    }

                    AppInitializer.getInstance().loginWithFacebook(activity, object : FacebookLoginCallback {
                        override fun onLoginFailed(message: String?) {
                            val msg = "onLoginFailed(message:$message)"
                            if (!cont.isActive) {
                                AnalyticsLogger.log("testDeleteAccount", "$msg cont not active")
                                return
                            }
                            // A null message from the login callback falls back to the generic
                            // login-failed text, so this failure always carries a message and is
                            // not read as a cancel.
                            val errorMessage =  message ?: ResourceUtils.translateForInitial(R.string.login_failed_msg)
                            AnalyticsLogger.log("testDeleteAccount", "$msg cont active errorMessage:$errorMessage")
                            cont.resume(ResultFactory.failure(errorMessage))
                        }

                        override fun onUserCancel() {
                            if (!cont.isActive) {
                                AnalyticsLogger.log("testDeleteAccount", "onUserCancel()"+" cont not active")
                                return
                            }
                            AnalyticsLogger.log("testDeleteAccount", "onUserCancel()"+" cont active")
                            cont.resume(ResultFactory.failure(null)) //no error_message means cancelled
                        }

                        override fun onAccessTokenReady(fbAccessToken: String?) {
                            val msg = "onAccessTokenReady(fbAccessToken:${fbAccessToken?.let { "***" }})"
                            if (!cont.isActive) {
                                AnalyticsLogger.log("testDeleteAccount", "$msg cont not active")
                                return
                            }
                            // A null token is reported like a cancel, with no message.
                            val accessToken = fbAccessToken ?: run{
                                AnalyticsLogger.log("testDeleteAccount", "$msg cont active but facebook token is null")
                                cont.resume(ResultFactory.failure(null))
                                return
                            }
                            AnalyticsLogger.log("testDeleteAccount", "$msg cont active success")
                            cont.resume(ResultFactory.success(VerifyResult.Facebook(accessToken)))
                        }
                    })
                } else if(verifyType == VerifyType.Google){
                    if (!cont.isActive) return
                    val loginService = ServiceLocator.getLoginService()
                    // Built here, so the caller only pays for a sign-in request when the account
                    // is a Google one.
                    val credential = getCredential()

                    loginService.signIn(activity, credential) {
                        if (!cont.isActive) return@signIn

                        // A null or blank token becomes a failure with no message, which callers
                        // treat as a cancel.
                        if (it.isNullOrBlank()) {
                            cont.resume(ResultFactory.failure(null))
                            return@signIn
                        }
                        cont.resume(ResultFactory.success(VerifyResult.Google(it)))
                    }
                } else if(verifyType == VerifyType.Line){
                    if (!cont.isActive) return

                    // An existing LINE token short-circuits the login.
                    val lineAccessToken = LineLoginManager.getInstance().accessToken
                    if(lineAccessToken.isNullOrBlank()) {
                        LineLoginManager.getInstance().startLogin(activity, 500, object : LineLoginManager.LineLoginListener {
                            override fun onLoginSuccess(data: LineUserProfile) {
                                if (!cont.isActive) return
                                cont.resume(ResultFactory.success(VerifyResult.Line(data.accessToken)))
                            }

                            override fun onLoginFailure(failure: LoginError) {
                                if (!cont.isActive) return
                                // Only Cancelled gets its own text and every other error maps to
                                // the generic failure text; unlike the other providers' cancels,
                                // this failure still carries a message.
                                val msg = when (failure) {
                                    LoginError.Cancelled -> ResourceUtils.translateForInitial(R.string.login_cancelled)
                                    LoginError.Timeout,
                                    LoginError.Internal,
                                    LoginError.InvalidToken,
                                    LoginError.NetworkError,
                                    LoginError.Unknown ,
                                    LoginError.ServerError -> ResourceUtils.translateForInitial(R.string.login_failed_msg)
                                }
                                cont.resume(ResultFactory.failure(msg))
                            }
                        })
                    } else {
                        cont.resume(ResultFactory.success(VerifyResult.Line(lineAccessToken)))
                    }
                } else if(verifyType is VerifyType.Token){
                    if (!cont.isActive) return
                    cont.resume(ResultFactory.success(VerifyResult.Token(verifyType.token)))
                }
            }

            // A failure to fetch the account type resumes with the fetch error's message, which
            // may be null.
            override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
                if (!cont.isActive) return
                cont.resume(ResultFactory.failure(s))
            }
        }, ResourceUtils.translateForInitial(R.string.unable_check_account))
    }

    return verifyResult
}

/**
 * Stored credentials are used directly. Otherwise a dialog is shown whose first callback re-runs
 * this check, which re-shows the dialog while credentials are still missing, and whose second
 * callback resumes with a message-less cancel.
 */
private fun showVerifyDialog(
    cont: CancellableContinuation<ResultObject<String, VerifyResult>>, activity: Activity) {
    val credential = AccountHelper.getInstance().credentials

    val password = credential.password
    val email = credential.email

    // Both values must be non-blank; this check covers the !! below.
    if (password.isNullOrBlank().not() && email.isNullOrBlank().not()) {
        cont.resume(ResultFactory.success(VerifyResult.Password(email!!, password!!)))
        return
    }

    AccountHelper.getInstance().createVerifyDialog(activity, {
        if (!cont.isActive) return@createVerifyDialog
        showVerifyDialog(cont, activity)
    }, {
        if (!cont.isActive) return@createVerifyDialog
        cont.resume(ResultFactory.failure(null)) //no error_message means cancelled
    }).show()
}

/**
 * Lists gallery, camera, an optional delete item and cancel. Taps are matched by title text in
 * that order, and tapping cancel or a null item does nothing.
 */
fun showPhotoOptionsDialog(fragment: Fragment, hasPhoto:Boolean = false, resettable: Resettable? = null, galleryPickReq: Int = 109, cameraPickReq: Int = 110) {
    val galleryLabel = fragment.requireActivity().getString(R.string.pick_from_gallery)
    val cameraLabel = fragment.requireActivity().getString(R.string.pick_from_camera)
    val removeAction = fragment.requireActivity().getString(R.string.delete_picture)
    val cancel = fragment.requireActivity().getString(R.string.action_cancel)

    val items = arrayListOf<BottomSheetItem>()
    items.add(BottomSheetItem(galleryLabel, null))
    val picCameraItem = BottomSheetItem(cameraLabel, null)
    // The divider under camera is drawn only when no delete item follows; otherwise the delete
    // item carries it, so exactly one divider sits before cancel.
    picCameraItem.setShowDivider(hasPhoto.not())
    items.add(picCameraItem)

    if (hasPhoto) {
        val removeItem = BottomSheetItem(removeAction, null)
        removeItem.setShowDivider(true)
        items.add(removeItem)
    }
    items.add(BottomSheetItem(cancel, null))

    ResourceUtils.showBottomSheet(fragment.requireActivity(), R.layout.view_bottom_sheet_vertical, items, object : ResultCallback<BottomSheetItem> {
        override fun onSuccess(t: BottomSheetItem?) {
            t?.let {
                when (it.getTitle()) {
                    galleryLabel -> startGalleryPick(fragment, galleryPickReq)
                    cameraLabel -> startCameraCapture(fragment, cameraPickReq)
                    // Delete only resets the view model when a Resettable was passed.
                    removeAction -> if (resettable!=null) resettable.resetViewModel()
                }
            }
        }
        override fun onFailure(i: Int, s: String?, throwable: Throwable?) { }
    })
}

/**
 * The same bottom sheet without a delete option; the divider always sits under camera because
 * cancel follows it directly.
 */
fun showImagePickerDialog(fragment: Fragment, reqCodePick: Int, reqCodeCameraPick: Int) {
    val galleryLabel = fragment.getString(R.string.pick_from_gallery)
    val cameraLabel = fragment.getString(R.string.pick_from_camera)
    val cancel = fragment.getString(R.string.action_cancel)
    val items = arrayListOf<BottomSheetItem>()
    items.add(BottomSheetItem(galleryLabel, null))
    val picCameraItem = BottomSheetItem(cameraLabel, null)
    picCameraItem.setShowDivider(true)
    items.add(picCameraItem)
    items.add(BottomSheetItem(cancel, null))

    ResourceUtils.showBottomSheet(fragment.requireActivity(), R.layout.view_bottom_sheet_vertical, items, object : ResultCallback<BottomSheetItem> {
        override fun onSuccess(t: BottomSheetItem?) {
            t?.let {
                when (it.getTitle()) {
                    galleryLabel -> startGalleryPick(fragment, reqCodePick, reqCodePick)
                    cameraLabel -> startCameraCapture(fragment, reqCodeCameraPick, reqCodeCameraPick)
                }
            }
        }

        override fun onFailure(i: Int, s: String?, throwable: Throwable?) {}
    })
}

/**
 * Prompts only when the network is available, the app is not yet rated, the read count passes
 * FontSizeChat.isAboveThreshold and the history has more entries; otherwise the callback gets
 * onFailure with -1. Confirm reports success, cancel reports fail, and any other action reports
 * nothing.
 */
fun BaseActivity.showRateAppDialog(historyManager: ReadingHistoryRepository, callback: ResultCallback<String>) {
    if (!ResourceUtils.isNetworkAvailable(this)) return

    val context = this
    val shouldRateUs = AppStartupHelper.isRated(context).not() && FontSizeChat.isAboveThreshold(AppStartupHelper.getReadCount(context)) && historyManager.hasMore()

    if (shouldRateUs) {
        // The app name from resources fills both the title and the description.
        val packageName = context.resources.getString(R.string.app_name)

        val dialogData = AlertDialogData(
            title = "Rate $packageName",
            desc = ResourceUtils.getString(R.string.rate_us_desc, packageName),
            positiveButton = "Rate now",
            negativeButton = "Later"
        )

        DialogUtils.showDialog(
            context, "Rating App", false, dialogData,
            object : DialogCallback {
                override fun onDialogAction(dialogName: String, type: DialogAction) {
                    if (type == DialogAction.Confirm) {
                        // When the Play Store app is enabled and Play Services are usable, a store
                        // dialog runs first and opens the store from its callback; otherwise the
                        // listing opens directly.
                        if (isPlayStoreAvailable() && context.isGooglePlayServicesAvailable()) {
                            DialogUtils.showPlayStoreDialog(context) {
                                openPlayStore(context)
                            }
                        } else openPlayStore(context)

                        callback.onSuccess("success")
                    } else if (type == DialogAction.Cancel) {
                        callback.onSuccess("fail")
                    }
                }
            }
        )

        // Marked as rated as soon as the dialog is shown, so later calls skip the prompt whichever
        // button is pressed.
        AppStartupHelper.markRated(context)
    } else {
        callback.onFailure(-1, "shouldRateUs false", null)
    }
}

/**
 * Offers the rate-us prompt when config allows it, with the signed-in user's reading history.
 */
fun showRateUsDialog(activity: BaseActivity, config: RateUsConfig, callback: ResultCallback<Any>) {
    // A disabled config ends with code -1; otherwise results from showRateAppDialog are forwarded
    // unchanged.
    if (!config.isEnabled) {
        callback.onFailure(-1, "rate us disabled", null)
        return
    }
    activity.showRateAppDialog(ServiceLocator.getReadingHistoryRepository(), object : ResultCallback<String> {
        override fun onSuccess(t: String?) = callback.onSuccess(t)
        override fun onFailure(i: Int, s: String?, throwable: Throwable?) = callback.onFailure(i, s, throwable)
    })
}

/**
 * Tries the market scheme first; if no app handles it, ActivityNotFoundException falls back to the
 * web listing. The request code is fixed at 0.
 */
private fun openPlayStore(activity: BaseActivity) {
    val requestCode = 0
    try {
        activity.startActivityForResult(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorvoza.wbt")),
            requestCode
        )
    } catch (e: ActivityNotFoundException) {
        activity.startActivityForResult(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=com.dorvoza.wbt"
                )
            ),
            requestCode
        )
    }
}

/**
 * Returns the backing bitmap itself only for a BitmapDrawable; every other drawable gives null.
 */
fun Drawable.drawableToBitmap(): Bitmap? {
    return if (this is BitmapDrawable) {
        bitmap
    } else null
}

fun Bitmap.tintBitmap(@ColorInt color: Int): Bitmap {
    return tintBitmapCopy(this, color)
}

/**
 * SRC_IN keeps each source pixel's alpha and replaces its color with the tint, so shapes stay and
 * only the color changes. The source is untouched and a new bitmap of the same size is returned. A
 * null source config falls back to ARGB_8888.
 */
private fun tintBitmapCopy(bitmap: Bitmap, @ColorInt color: Int): Bitmap {
    val bitmapCopy = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmapCopy)
    val paint = Paint()
    val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    paint.colorFilter = colorFilter
    canvas.drawBitmap(bitmap, 0f, 0f, paint)

    return bitmapCopy
}

/**
 * Any result other than SUCCESS, such as an update being required, counts as unavailable.
 */
fun Context.isGooglePlayServicesAvailable(): Boolean {
    val googleAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(this)

    return result == ConnectionResult.SUCCESS
}

/**
 * Looks up the Play Store package by name. A missing package gives false, and so does an installed
 * but disabled one.
 */
private fun isPlayStoreAvailable(): Boolean {
    var enabled = false
    try {
        val appInfo = AppContextHolder.instance().context().packageManager.getApplicationInfo("com.android.vending", 0)
        enabled = appInfo.enabled
    } catch (ignored: PackageManager.NameNotFoundException) {
        //ignore
    }

    return enabled
}

/**
 * In baseline mode, the span draws the drawable with its bottom edge on the text baseline y,
 * translating by y minus bounds.bottom. For example, with y 40 and bounds 0..24, the drawable
 * spans 16 to 40.
 */
fun createCenteredImageSpan(@DrawableRes resId: Int): ImageSpan {
    val context = AppContextHolder.instance().context()

    return object : ImageSpan(context, resId, DynamicDrawableSpan.ALIGN_BASELINE) {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // Any other alignment falls back to the framework's own drawing.
            if (mVerticalAlignment != DynamicDrawableSpan.ALIGN_BASELINE) {
                super.draw(
                    canvas, text, start, end,
                    x, top, y, bottom, paint
                )
                return
            }

            val drawable = drawable
            // save and restore undo the translation, so later text draws at its own position.
            canvas.save()
            val transY = y - drawable.bounds.bottom
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}

fun colorToHex(color: Int): String {
    // Masks off alpha and prints six uppercase hex digits. For example, 0xFF3366CC gives 3366CC,
    // and 0xFF gives 0000FF.
    return String.format("%06X", 0xFFFFFF and color)
}

/**
 * Appends a relative age to the last-bookmark label. 48 hours gives days 2.0, which is rounded by
 * NullSafeUtils.round and followed by the day word. 5 hours is under a day, so it uses the hour
 * word with 5. Null hours returns the label and a trailing space only.
 */
fun formatDaysOrHours(hours: Int?): String {
    var daysOrHours = ResourceUtils.translateForInitial(R.string.last_bookmark) + " "
    if (hours != null) {
        // Dividing by a Double keeps fractions, so 36 hours is 1.5 before rounding, and exactly 24
        // hours already takes the day branch.
        val days = hours / 24.toDouble()
        daysOrHours += if (days >= 1) {
            val daysString = NullSafeUtils.round(days)
            "${ResourceUtils.getString(R.string.days_ago, daysString)} วัน"
        } else {
            "${ResourceUtils.getString(R.string.days_ago, hours)} ชั่วโมง"
        }
    }

    return daysOrHours
}

/**
 * Height of the window area left visible by system UI such as a shown soft keyboard, measured from
 * the decor view's visible display frame.
 */
fun getVisibleFrameHeight(activity: Activity): Int {
    val r = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(r)
    return r.height()
}
