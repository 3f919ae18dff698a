package com.dorvoza.readawrite.ui.profile.webtoon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.profile.ProfileFragment

/**
 * The user's profile as its own screen, with a title bar: the profile fragment fills the window.
 */
class ProfileWebtoonActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProfileFragment.newInstance(showTitleBar = true))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ProfileWebtoonActivity::class.java)

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(createIntent(activity))
        }
    }
}
