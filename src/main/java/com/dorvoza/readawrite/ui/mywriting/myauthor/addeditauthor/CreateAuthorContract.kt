package com.dorvoza.readawrite.ui.mywriting.myauthor.addeditauthor

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList

/**
 * Opens the new pen name screen; the result is the pen name created, or an empty one when the
 * writer left without creating any.
 */
class CreateAuthorContract : ActivityResultContract<Unit, AuthorList>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CreateAuthorActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): AuthorList {
        if (resultCode != Activity.RESULT_OK || intent == null) return AuthorList(null, null)
        return AuthorList(
            intent.getStringExtra(CreateAuthorActivity.EXTRA_AUTHOR_GUID),
            intent.getStringExtra(CreateAuthorActivity.EXTRA_AUTHOR_NAME),
        )
    }
}
