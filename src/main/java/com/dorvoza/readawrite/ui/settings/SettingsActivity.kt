package com.dorvoza.readawrite.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import app.setting.SettingDataSource
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.preference.SettingsStore
import com.dorvoza.readawrite.ui.BaseActivity
import ui.settings.privacy.BlockListFragment

/**
 * The settings screen: lite mode, data saving, stickers and the text size of lists, kept in the
 * settings store (the app's setting manager hears each change), and the privacy block lists,
 * each opened over the settings.
 */
class SettingsActivity : BaseActivity() {

    /**
     * The block lists of the privacy settings: users blocked from commenting, hidden publishers,
     * and users blocked from private messages.
     */
    enum class BlockListType {
        BLOCK_LIST_COMMENT,
        BLOCK_LIST_PUBLISHER,
        BLOCK_LIST_PM
    }

    private val settings: SettingDataSource by lazy { SettingsStore() }

    /** Text sizes 1 to 3 (small, medium, large) and their buttons. */
    private val textSizeButtons = mapOf(
        1 to R.id.settingsTextSizeSmall,
        2 to R.id.settingsTextSizeMedium,
        3 to R.id.settingsTextSizeLarge
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setTitle(R.string.profile_menu_settings)

        bindSwitch(R.id.settingsLiteMode, settings.liteMode) { settings.liteMode = it }
        bindSwitch(R.id.settingsSavingMode, settings.savingMode) { settings.savingMode = it }
        bindSwitch(R.id.settingsHideSticker, settings.hideSticker) { settings.hideSticker = it }
        findViewById<RadioGroup>(R.id.settingsTextSize)?.apply {
            textSizeButtons[settings.textSize]?.let { check(it) }
            setOnCheckedChangeListener { _, checkedId ->
                textSizeButtons.entries.firstOrNull { it.value == checkedId }?.let { settings.textSize = it.key }
            }
        }

        openOnClick(R.id.settingsBlockComment, BlockListType.BLOCK_LIST_COMMENT)
        openOnClick(R.id.settingsBlockPublisher, BlockListType.BLOCK_LIST_PUBLISHER)
        openOnClick(R.id.settingsBlockPm, BlockListType.BLOCK_LIST_PM)
    }

    private fun bindSwitch(id: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
        findViewById<CompoundButton>(id)?.apply {
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        }
    }

    private fun openOnClick(id: Int, type: BlockListType) {
        findViewById<View>(id)?.setOnClickListener { openBlockList(type) }
    }

    /** Opens a block list over the settings; back returns to them. */
    fun openBlockList(type: BlockListType) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.settingsBlockListContainer, BlockListFragment.newInstance(type))
            .addToBackStack(null)
            .commit()
    }
}
