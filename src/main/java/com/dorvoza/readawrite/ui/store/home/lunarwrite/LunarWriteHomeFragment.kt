/*
 * Declares parcelable fan tag setting entries as a sealed hierarchy with switch and choice
 * branches, where each entry is a singleton object carrying its title.
 */
package com.dorvoza.readawrite.ui.store.home.lunarwrite

import app.event.ResourceUtils
import android.os.Parcelable
import com.dorvoza.readawrite.R
import kotlinx.parcelize.Parcelize

class LunarWriteHomeFragment {
    sealed class FanTagSettingType(private val title: String) : Parcelable {

        sealed class Switch(title: String) : FanTagSettingType(title) {
            @Parcelize
            object SettingShowOnlyMyPinFanTag :
                Switch(title = "แสดงเฉพาะแท็กปักหมุด")
        }

        sealed class Choice(title: String) : FanTagSettingType(title) {
            @Parcelize
            object EditPin :
                Choice(title = "แก้ไขปักหมุด")
            /**
             * The title is looked up from resources when this object is first accessed, not each
             * time it is used.
             */
            @Parcelize
            object EditColorPin :
                Choice(title = ResourceUtils.getString(R.string.setting_color_pinned_tag_title))
        }
    }
}
