/*
 * Shows the user's profile screen, with a header holding the name and trophy image, a coin
 * balance, a menu of links and a PIN-lock toggle. onCreate builds one ViewModel from the user and
 * setting managers. onCreateView inflates the binding, wires each button to a handler that mostly
 * forwards to the presenter, and registers on the event bus until onDestroyView. Coin text always
 * passes through setCoinText into the viewModel. Login events, the refresh button and swipe
 * refresh all reload through loadUserProfile, while the buy-coin button syncs history and then
 * runs refreshUserData, whose results are posted through lifecycleTracker.
 */
package app.profile

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.myhistory.syncHistory
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.reader.detail.view.MebCoinDialogInitialData
import com.dorvoza.readawrite.ui.settings.security.AppLockActivity
import com.dorvoza.readawrite.ui.settings.security.applock.AppLockState
import app.access.ObjectCallback
import app.access.ServiceLocator
import app.databinding.ContentBinding
import app.event.AppStartupHelper
import app.event.ResourceUtils
import app.event.StringFormats
import app.event.NullSafeUtils
import app.event.ToastUtils
import util.UIUtils
import coin.CoinDialogFragment
import common.ChapterScreenCallback
import app.binding.RecyclerBindingAdapter
import common.ResourceHelper
import kotlinx.coroutines.launch
import java.math.BigDecimal
import event.MyCoinUpdateEvent
import userevents.UserLoginStateEvent
import app.databinding.ViewModel
import presenter.ProfilePresenter
import presenter.ProfilePresenterImpl
import listitem.CardConfig
import helper.BundleHelper
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import profileedit.EditProfileEvent
import trophyevent.PublisherTrophyUpdateEvent
import queue.EventQueue
import transaction.TransactionCommand

class ProfileFragment : Fragment(), ChapterScreenCallback {

    companion object {
        private const val PARAM_SHOW_TITLE_BAR = "show_title_bar"

        /**
         * Stores the title-bar flag in the arguments bundle. onCreate reads it back with false as
         * the default, so an instance built without this factory shows no header.
         */
        fun newInstance(showTitleBar: Boolean): ProfileFragment {
            val args = Bundle()
            val fragment = ProfileFragment()
            args.putBoolean(PARAM_SHOW_TITLE_BAR, showTitleBar)
            fragment.arguments = args
            return fragment
        }
    }

    // Services
    private val userManagerLazy = lazy { ServiceLocator.userManager() }
    /**
     * Each lazy resolves its service through ServiceLocator on first access: the user and setting
     * managers in onCreate, the history manager only on a buy-coin click.
     */
    private val myHistoryLazy = lazy { ServiceLocator.myHistory().manager() }
    private val settingManagerLazy = lazy { ServiceLocator.settingManager() }

    private val userManager: UserManager by userManagerLazy
    private val myHistoryManager by myHistoryLazy
    private val settingManager: com.dorvoza.readawrite.business.setting.ISettingManager by settingManagerLazy

    /**
     * Created once per instance, and the instance is retained, so onCreateView attaches this same
     * presenter to each new activity.
     */
    private val presenter: ProfilePresenter = ProfilePresenterImpl()

    /**
     * Both fields are nullable. viewModel is set in onCreate and binding in onCreateView, so event
     * handlers and network callbacks reach them through safe calls.
     */
    private var viewModel: ViewModel? = null
    private var binding: ContentBinding? = null

    /**
     * Paused in onPause and resumed in onResume; refreshUserData hands all of its callback UI work
     * to post on this object instead of touching views directly.
     */
    private val lifecycleTracker = PauseHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retaining the instance keeps the presenter, viewModel and lazy services across
        // configuration changes, and onCreate does not run again, so the viewModel is built only
        // once per fragment. The presenter is attached to each new activity in onCreateView.
        retainInstance = true

        val showTitleBar = arguments?.getBoolean(PARAM_SHOW_TITLE_BAR) ?: false

        // The placeholder, login flag and PIN flag are read once here. Later changes reach the
        // viewModel only through onResume, which sets pinCodeEnabled, and the fetch callbacks,
        // which set isLoggedIn. isBuildDebug is true when the FLAG_DEBUGGABLE bit is set in the
        // application flags. The trailing lambda is the back action and goes to the presenter.
        val placeholder = userManager.user?.placeholder
        viewModel = ViewModel(
            hasHeader = showTitleBar,
            trophy = placeholder,
            isLogin = userManager.userStatus == UserStatus.LOGGED_IN,
            isLockPinCode = false,
            isLocalPinCode = settingManager.isPinCodeEnabled,
            isBuildDebug = (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) { goBack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each register here is matched by the unregister in onDestroyView, so the @Subscribe
        // methods below run only while a view exists.
        EventBus.register(this)
        // The presenter is attached before any listener is set, so every click that reaches it has
        // the current activity.
        activity?.let { presenter.attach(it) }

        binding = ContentBinding.inflate(inflater)
        binding?.apply {
            // The back button gets a listener only when the header is shown.
            if (this@ProfileFragment.viewModel?.hasHeader == true) {
                backButton.setOnClickListener(::onBackClick)
            }

            levelButton.setOnClickListener(::onLevelClick)
            menuAction3.setOnClickListener(::onSettingsClick)
            menuAction4.setOnClickListener(::onHelpClick)
            menuAction5.setOnClickListener(::onTermsOfUseClick)
            menuAction6.setOnClickListener(::onPrivacyPolicyClick)
            menuAction7.setOnClickListener(::onContactUsClick)
            menuAction8.setOnClickListener(::onAboutClick)
            pinLockButton.setOnClickListener(::onPinLockClick)
            menuAction1.setOnClickListener(::onEditUserInfoClick)
            coinButton.setOnClickListener(::onCoinDialogClick)
            refreshButton.setOnClickListener(::onRefreshClick)
            buyCoinButton.setOnClickListener(::onBuyCoinClick)
            openLinkButton.setOnClickListener(::onOpenLinkClick)
            versionText.setOnClickListener(::onHomeClick)
            menuAction2.setOnClickListener(::onReadingHistoryClick)
            rawButton.setOnClickListener(::onLoginClick)

            swipeRefreshLayout.setOnRefreshListener(::onSwipeRefresh)
            // Swipe refresh is enabled only if the user is logged in at the moment the view is
            // created.
            swipeRefreshLayout.isEnabled = userManager.userStatus == UserStatus.LOGGED_IN

            ResourceHelper.tintColor()?.let { cardImage.setColorFilter(it) }
            versionText.text = "Version ".plus(AppStartupHelper.versionName()).plus(" (").plus("404").plus(")")
            tintIcon.setColorFilter(ResourceHelper.tintColor())
        }

        // Name and username are filled here only for a logged-in user. Otherwise they stay as
        // bound until loadUserProfile succeeds.
        if (userManager.userStatus == UserStatus.LOGGED_IN) {
            binding?.apply {
                header.displayNameText.text = userManager.user?.displayName
                this@ProfileFragment.viewModel?.username?.set("Username : ${NullSafeUtils.safeString(userManager.user?.username)}")
            }
        }

        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts a transaction clear followed by a coin fetch in the fragment's
        // lifecycleScope, so that work is cancelled only when the fragment itself is destroyed.
        clearTransactionAndSyncCoin()
    }

    override fun onResume() {
        super.onResume()
        // Avatar and balance are reloaded on every resume. Re-reading the PIN setting shows any
        // change made in AppLockActivity, which onPinLockClick opens.
        loadAvatar()
        refreshCoinBalance()

        viewModel?.pinCodeEnabled?.set(settingManager.isPinCodeEnabled)

        lifecycleTracker.resume()
    }

    override fun onPause() {
        lifecycleTracker.pause()
        super.onPause()
    }

    /**
     * Consumes back whenever the outer fragment manager is missing or has entries. For example,
     * with an outer count of 2 it pops the child stack, records whether the child stack is now
     * empty, and returns true. Only an empty outer stack returns false, which lets onBackClick
     * fall through to goBack.
     */
    override fun onBackPressed(): Boolean {
        val manager = BundleHelper.fragmentManagerOf(this)
        if (manager == null || manager.backStackEntryCount != 0) {
            childFragmentManager.popBackStack()
            viewModel?.isChildStackEmpty?.set(childFragmentManager.backStackEntryCount == 0)
            return true
        }
        return false
    }

    @Subscribe
    fun onPublisherTrophyUpdate(event: PublisherTrophyUpdateEvent) {
        // A null currentChild hides the trophy and drops the 30dp right padding kept for it. The
        // image load still runs, with an empty URL in that case.
        val child = event.trophy.currentChild
        binding?.header?.apply {
            if (child == null) {
                trophyImage.visibility = View.GONE
                displayNameText.setPadding(0, 0, 0, 0)
            } else {
                trophyImage.visibility = View.VISIBLE
                displayNameText.setPadding(0, 0, UIUtils.dpToPx(30f).toInt(), 0)
            }
        }
        binding?.header?.trophyImage?.let { RecyclerBindingAdapter.loadImageUrl(it, child?.imageUrl ?: "") }
    }

    @Subscribe
    fun editProfileEvent(event: EditProfileEvent) {
        binding?.header?.displayNameText?.text = NullSafeUtils.safeString(userManager.user?.displayName)
    }

    @Subscribe
    fun onUserLoginStateChangedEvent(event: UserLoginStateEvent) {
        // Both transitions reload the profile: LOGGED_IN or LOGGING_OUT going to LOGGED_OUT, and
        // LOGGING_IN going to LOGGED_IN. Any other pair, such as LOGGED_OUT to LOGGING_IN, is
        // ignored.
        val previousStatus = event.oldStatus

        // log out
        if ((previousStatus == UserStatus.LOGGED_IN || event.oldStatus == UserStatus.LOGGING_OUT) && event.newStatus == UserStatus.LOGGED_OUT) {
            loadUserProfile()
        }
        // login success
        else if (event.oldStatus == UserStatus.LOGGING_IN && event.newStatus == UserStatus.LOGGED_IN) {
            loadUserProfile()
        }
    }

    @Subscribe
    fun onMyCoinUpdateEvent(event: MyCoinUpdateEvent) {
        // Events with a null coin leave the current text unchanged.
        event.coin?.let { setCoinText(it) }
    }

    private fun loadAvatar() {
        // The value from CardConfig.ofSize(160) is passed straight to the image loader as the
        // image source.
        val imageUrl = CardConfig.ofSize(160)
        binding?.cardImage?.let { RecyclerBindingAdapter.loadImage(it, imageUrl, null, null) }
    }

    private fun setCoinText(text: CharSequence) {
        // Skips updates when the fragment is detached or has no view, since balance callbacks can
        // arrive after either.
        if (context == null || binding == null) return
        viewModel?.coinText?.set(text)
    }

    private fun clearTransactionAndSyncCoin() {
        lifecycleScope.launch {
            val di = ServiceLocator.transactionRepository()
            di.execute(TransactionCommand.Clear.Default)
            refreshCoinBalance()
        }
    }

    private fun refreshCoinBalance() {
        // Shows "--.--" while the fetch runs. With no user, or when isUserActiveCoin is anything
        // but 1, it shows "0" and makes no network call. On success the string is parsed as a
        // BigDecimal and formatted through its double value. Failure and maintenance put "--.--"
        // back and show a toast if the fragment still has a context.
        setCoinText("--.--")
        val user = userManager.user
        if (user == null || user.isUserActiveCoin != 1) {
            setCoinText("0")
            return
        }
        userManager.fetchCoinBalance(object : ObjectCallback<String> {
            override fun onSuccess(coin: String) {
                // format decimal
                val balance = BigDecimal(coin)
                val uiDisplayText = StringFormats.getTwoDigitDecimalFormat(balance.toDouble())
                setCoinText(uiDisplayText)
            }

            override fun onFailure(errorCode: Int, devErrorMessage: String?, failure: Throwable?) {
                setCoinText("--.--")
                context?.let {
                    Toast.makeText(it, devErrorMessage, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onServerMaintenance(message: String) {
                setCoinText("--.--")
                context?.let {
                    Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun loadUserProfile() {
        // Only a successful fetch updates the header and coin text. Failure and maintenance stop
        // the refresh indicator and say why.
        userManager.fetchUser(object : ObjectCallback<UserManager> {
            // Refreshes the login flag, avatar, name and username. It then sets the trophy from
            // the user's placeholder, not from an event's currentChild, hiding it when null. Last
            // it clears transactions, re-syncs the coin balance and stops the swipe indicator.
            override fun onSuccess(fetchedUser: UserManager) {
                viewModel?.isLoggedIn?.set(userManager.userStatus == UserStatus.LOGGED_IN)

                loadAvatar()

                binding?.header?.displayNameText?.text = NullSafeUtils.safeString(userManager.user?.displayName)
                viewModel?.username?.set("Username : ${NullSafeUtils.safeString(userManager.user?.username)}")

                val placeholder = userManager.user?.placeholder
                binding?.header?.apply {
                    if (placeholder == null) {
                        trophyImage.visibility = View.GONE
                        displayNameText.setPadding(0, 0, 0, 0)
                    } else {
                        trophyImage.visibility = View.VISIBLE
                        RecyclerBindingAdapter.loadImageUrl(trophyImage, placeholder)
                        displayNameText.setPadding(0, 0, UIUtils.dpToPx(30f).toInt(), 0)
                    }
                }

                clearTransactionAndSyncCoin()
                binding?.swipeRefreshLayout?.isRefreshing = false
            }

            override fun onFailure(errorCode: Int, devErrorMessage: String?, failure: Throwable?) {
                binding?.swipeRefreshLayout?.isRefreshing = false
                ToastUtils.show(devErrorMessage)
            }

            override fun onServerMaintenance(message: String) {
                binding?.swipeRefreshLayout?.isRefreshing = false
                (activity as? BaseActivity)?.showMessage(message)
            }
        }, true)
    }

    private fun refreshUserData() {
        // Does nothing if no view was ever created. runOnUiThread moves the queue clear onto the
        // main thread.
        binding ?: return

        activity?.runOnUiThread { clearEventQueue() }

        userManager.refreshUser(object : ObjectCallback<UserManager> {
            // All three outcomes re-enable buyCoinButton and clear isLoading, undoing
            // onBuyCoinClick, and update isLoggedIn, each through lifecycleTracker.post.
            override fun onSuccess(fetchedUser: UserManager) {
                lifecycleTracker.post {
                    binding?.buyCoinButton?.isEnabled = true
                    viewModel?.isLoading?.set(false)
                    viewModel?.isLoggedIn?.set(userManager.userStatus == UserStatus.LOGGED_IN)

                    ToastUtils.show(getString(R.string.LoginSuccess))
                }
            }

            override fun onFailure(errorCode: Int, devErrorMessage: String?, failure: Throwable?) {
                lifecycleTracker.post {
                    binding?.buyCoinButton?.isEnabled = true
                    viewModel?.isLoading?.set(false)
                    viewModel?.isLoggedIn?.set(userManager.userStatus == UserStatus.LOGGED_IN)

                    ToastUtils.show(getString(R.string.LoginFailed))
                }
            }

            override fun onServerMaintenance(message: String) {
                lifecycleTracker.post {
                    binding?.buyCoinButton?.isEnabled = true
                    viewModel?.isLoading?.set(false)
                    viewModel?.isLoggedIn?.set(userManager.userStatus == UserStatus.LOGGED_IN)

                    (activity as? BaseActivity)?.showMessage(message)
                }
            }
        })
    }

    private fun clearEventQueue() {
        EventQueue.getInstance().clear()
    }

    // region CLICK METHODS
    private fun goBack() = presenter.goBack()

    /**
     * The fragment's own back handling runs first; the presenter's goBack runs only when
     * onBackPressed returns false.
     */
    private fun onBackClick(v: View) { if (!onBackPressed()) goBack() }

    /**
     * Converts userId to Int, and safeInt supplies the value when the id is missing.
     */
    private fun onLevelClick(v: View) = handleLevel(NullSafeUtils.safeInt(userManager.user?.userId?.toInt()))

    private fun handleLevel(level: Int) {}

    private fun onEditUserInfoClick(v: View) = presenter.openEditUserInfo()

    private fun onReadingHistoryClick(v: View) = presenter.openReadingHistory()

    private fun onSettingsClick(v: View) = presenter.openSettings()

    private fun onHelpClick(v: View) = presenter.openHelp()

    private fun onTermsOfUseClick(v: View) = presenter.openTermsOfUse()

    private fun onPrivacyPolicyClick(v: View) = presenter.openPrivacyPolicy()

    private fun onContactUsClick(v: View) = presenter.openContactUs()

    private fun onAboutClick(v: View) = presenter.openAbout()

    /**
     * Opens the remove flow when a PIN is set and the set flow otherwise. The new state is read
     * back in onResume.
     */
    private fun onPinLockClick(v: View) {
        if (settingManager.isPinCodeEnabled) { // to remove
            context?.let { AppLockActivity.start(it, AppLockState.REMOVE_PASS_CODE) }
        } else { // to set
            context?.let { AppLockActivity.start(it, AppLockState.SET_PASS_CODE) }
        }
    }

    private fun onCoinDialogClick(v: View) {
        showCoinDialog()
    }

    /**
     * Returns early when there is no activity or a BaseActivity reports dialogs as blocked. The
     * dialog is shown only if BundleHelper finds a fragment manager.
     */
    private fun showCoinDialog() {
        val act = activity ?: return
        if (act is BaseActivity && act.isDialogBlocked()) return

        // Create fragment
        val dialogData = MebCoinDialogInitialData("https://wallet.example/?action=buy", null, null, null, false)
        val fragment = CoinDialogFragment.newInstance(dialogData)

        // Show fragment
        BundleHelper.fragmentManagerOf(this)?.let { fragment.show(it, null) }
    }

    /**
     * The button is disabled and loading is set before history syncs with false. refreshUserData
     * runs on completion and undoes both.
     */
    private fun onBuyCoinClick(v: View) {
        v.isEnabled = false
        // set loading state and start loading data
        viewModel?.isLoading?.set(true)
        syncHistory(myHistoryManager, false) { refreshUserData() }
    }

    private fun onLoginClick(v: View) = ResourceUtils.promptLogin(activity, "profile")

    /**
     * The refresh button and swipe refresh share loadUserProfile, whose callbacks each stop the
     * refresh indicator.
     */
    private fun onRefreshClick(v: View) = loadUserProfile()

    private fun onOpenLinkClick(v: View) = UIUtils.openLink(activity, "")

    private fun onHomeClick(v: View) = UIUtils.openHome(this)

    private fun onSwipeRefresh() = loadUserProfile()
    // endregion

}
