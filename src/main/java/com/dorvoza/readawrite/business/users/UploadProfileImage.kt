package com.dorvoza.readawrite.business.users

import android.content.Context
import android.net.Uri
import app.access.ObjectCallback
import app.access.Result
import app.access.ResultFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** A picture the server now holds, at [imageUrl]. */
class UploadedImage(val imageUrl: String)

/**
 * Uploads the picture at [uri] as the user's image and waits for the answer: the picture's
 * address, or the failure's code and message.
 */
suspend fun UserManager.uploadProfileImage(context: Context, uri: Uri): Result<Pair<Int, String?>, UploadedImage> =
    suspendCoroutine { continuation ->
        uploadProfileImage(uri, context, object : ObjectCallback<Void> {
            override fun onSuccess(data: Void?) {
                // The upload answers no address of its own, so the picture keeps the one it was picked at.
                continuation.resume(ResultFactory.success(UploadedImage(uri.toString())))
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                continuation.resume(ResultFactory.failure(code to message))
            }

            override fun onServerMaintenance(message: String?) {
                continuation.resume(ResultFactory.failure(0 to message))
            }
        })
    }
