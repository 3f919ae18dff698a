/*
 * Connects the reader settings layout to ReaderSettingViewModel. Clicks only call view-model
 * actions. The view model answers through LiveData, which bind mirrors into enabled, selected and
 * text states, and through events for closing, opening a menu, a picked choice and a changed
 * setting. Every observer uses the given fragment as its lifecycle owner, so all of them stop with
 * that fragment.
 */
package app.reader.settings

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.DialogReaderSettingBinding
import app.event.EventObserver
import setting.SettingView

/**
 * Wires the reader settings layout to its view model, for both hosts (dialog and bottom sheet):
 * the groups shown for the dialog type, the buttons, the font-size limits, the choice menus and
 * each changed setting, which goes to the screen that opened the settings (a [SettingView]
 * parent fragment or activity, or the [SettingView] beside the settings in their fragment manager).
 */
class ReaderSettingBinder {

    /**
     * The choice menu now showing; null until showMenu first runs.
     */
    private var menuDialog: AlertDialog? = null

    fun bind(
        fragment: Fragment,
        binding: DialogReaderSettingBinding,
        viewModel: ReaderSettingViewModel,
        dismiss: () -> Unit
    ) {
        // Manga mode swaps the text group for the cartoon group, and chat mode adds the chat
        // group.
        val isChat = viewModel.isChatMode()
        val isManga = viewModel.isMangaMode()
        binding.textGroup.visibility = if (isManga) View.GONE else View.VISIBLE
        binding.chatGroup.visibility = if (isChat) View.VISIBLE else View.GONE
        binding.cartoonGroup.visibility = if (isManga) View.VISIBLE else View.GONE
        // A null showCommentInParagraph keeps the button shown, since only an explicit false, or
        // chat mode, hides it.
        binding.commentButton.visibility =
            if (viewModel.showCommentInParagraph == false || isChat) View.GONE else View.VISIBLE

        // Close goes through the view model rather than calling dismiss. The host's dismiss runs
        // only when closeEvent arrives below.
        binding.closeButton.setOnClickListener { viewModel.postDismiss() }
        binding.fontDecreaseButton.setOnClickListener { viewModel.decreaseFontSizeAction() }
        binding.fontIncreaseButton.setOnClickListener { viewModel.increaseFontSizeAction() }
        binding.fontFamilyButton.setOnClickListener { viewModel.showFontMenu() }
        binding.themeLightButton.setOnClickListener { viewModel.setThemeValue(THEME_LIGHT) }
        binding.themeDarkButton.setOnClickListener { viewModel.setThemeValue(THEME_DARK) }
        binding.themeSepiaButton.setOnClickListener { viewModel.setThemeValue(THEME_SEPIA) }
        binding.themeNightButton.setOnClickListener { viewModel.setThemeValue(THEME_NIGHT) }
        // Line spacing levels 0, 1 and 2 are the same values the lineSpace observer compares to
        // mark the selected button.
        binding.lineSpaceSmallButton.setOnClickListener { viewModel.setLineSpaceValue(0) }
        binding.lineSpaceMediumButton.setOnClickListener { viewModel.setLineSpaceValue(1) }
        binding.lineSpaceLargeButton.setOnClickListener { viewModel.setLineSpaceValue(2) }
        binding.commentButton.setOnClickListener { viewModel.showCommentMenu() }
        binding.soundButton.setOnClickListener { viewModel.showSoundMenu() }
        binding.backgroundButton.setOnClickListener { viewModel.showBackgroundMenu() }
        binding.mangaButton.setOnClickListener { viewModel.setCartoonReaderType(CartoonReaderType.MANGA) }
        binding.webtoonButton.setOnClickListener { viewModel.setCartoonReaderType(CartoonReaderType.WEBTOON) }

        // it == true treats a null value as disabled.
        viewModel.fontIncreaseEnabledState.observe(fragment, Observer { binding.fontIncreaseButton.isEnabled = it == true })
        viewModel.fontDecreaseEnabledState.observe(fragment, Observer { binding.fontDecreaseButton.isEnabled = it == true })
        // Each theme button is selected only when the number matches its constant. A value outside
        // 0 to 3 leaves all four unselected.
        viewModel.theme.observe(fragment, Observer { theme ->
            binding.themeLightButton.isSelected = theme == THEME_LIGHT
            binding.themeDarkButton.isSelected = theme == THEME_DARK
            binding.themeSepiaButton.isSelected = theme == THEME_SEPIA
            binding.themeNightButton.isSelected = theme == THEME_NIGHT
        })
        viewModel.lineSpace.observe(fragment, Observer { space ->
            binding.lineSpaceSmallButton.isSelected = space == 0
            binding.lineSpaceMediumButton.isSelected = space == 1
            binding.lineSpaceLargeButton.isSelected = space == 2
        })
        viewModel.cartoonType.observe(fragment, Observer { type ->
            binding.mangaButton.isSelected = type == CartoonReaderType.MANGA
            binding.webtoonButton.isSelected = type == CartoonReaderType.WEBTOON
        })
        viewModel.commentSetting.observe(fragment, Observer { title -> binding.commentButton.text = title })

        viewModel.closeEvent.observe(fragment, EventObserver { dismiss() })
        viewModel.menuEvent.observe(fragment, EventObserver { menu -> showMenu(fragment, menu) })
        // The open menu is closed before the view model handles the choice, so the dialog does not
        // stay over the updated settings.
        viewModel.choiceEvent.observe(fragment, EventObserver { choice ->
            menuDialog?.dismiss()
            viewModel.onChoiceSelected(choice)
        })
        // The host is searched in this order: parent fragment, then activity, then the first
        // SettingView fragment in the same fragment manager. With none found, the change is not
        // passed on.
        viewModel.settingChanged.observe(fragment, EventObserver { type ->
            val host = fragment.parentFragment as? SettingView ?: fragment.activity as? SettingView
                ?: fragment.parentFragmentManager.fragments.firstOrNull { it is SettingView } as? SettingView
            host?.onReaderSettingChanged(type)
        })
    }

    /** Shows the menu's rows as a single-choice list; picking a row posts its choice. */
    private fun showMenu(fragment: Fragment, menu: ReaderSettingMenu) {
        val context = fragment.context ?: return
        val titles = menu.items.map { it.title }.toTypedArray()
        // With showSelected false, or when no item reports selected (indexOfFirst gives -1), the
        // list shows with no row checked.
        val checked = if (menu.showSelected) menu.items.indexOfFirst { it.isSelected() } else -1
        // The earlier menu is dismissed before the field is replaced, so two menus never stack and
        // the old one is not left unreachable.
        menuDialog?.dismiss()
        menuDialog = AlertDialog.Builder(context)
            .setTitle(menu.title)
            .setSingleChoiceItems(titles, checked) { _, which -> menu.items[which].onClick() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        // The theme numbers the user record keeps (see ResourceHelper's theme styles).
        private const val THEME_LIGHT = 0
        private const val THEME_DARK = 1
        private const val THEME_SEPIA = 2
        private const val THEME_NIGHT = 3
    }
}
