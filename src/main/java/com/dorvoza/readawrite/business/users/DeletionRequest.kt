package com.dorvoza.readawrite.business.users

import android.net.Uri
import app.access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Asks the server to remove the signed-in account, proving ownership with a [VerifyResult]. The
 * query of the page that asked for it (its reason and request id) goes with the request.
 */
class DeletionRequest {

    /** Why the account was not removed. */
    sealed class DeletionFailure {
        /** The server does not allow this account to be removed. */
        object NotAllowed : DeletionFailure()

        /** This version of the app can no longer remove accounts. */
        object UnsupportedVersion : DeletionFailure()

        /** Any other failure; value is the server's description. */
        class Error(val value: String?) : DeletionFailure()
    }

    suspend fun send(redirectUri: Uri?, proof: VerifyResult): Result<DeletionFailure, Unit> {
        val body = JsonObject().apply {
            addProperty("app_id", BaseRequest.APP_ID)
            addProperty("app_platform", BaseRequest.APP_PLATFORM)
            addProperty("app_ver", BaseRequest.APP_VERSION)
            addProperty("token", ServiceLocator.getToken())
            redirectUri?.let { uri ->
                for (name in uri.queryParameterNames) {
                    if (name != "action") addProperty(name, uri.getQueryParameter(name))
                }
            }
            when (proof) {
                is VerifyResult.Password -> {
                    addProperty("verify_type", "password")
                    addProperty("email", proof.email)
                    addProperty("password", proof.password)
                }
                is VerifyResult.Facebook -> {
                    addProperty("verify_type", "facebook")
                    addProperty("access_token", proof.accessToken)
                }
                is VerifyResult.Google -> {
                    addProperty("verify_type", "google")
                    addProperty("id_token", proof.idToken)
                }
                is VerifyResult.Line -> {
                    addProperty("verify_type", "line")
                    addProperty("access_token", proof.accessToken)
                }
                is VerifyResult.Token -> {
                    addProperty("verify_type", "token")
                    addProperty("verify_token", proof.token)
                }
            }
        }
        val request = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())
        val result = ServiceLocator.getWebServiceManager().mebApi.userRequestRemoveAccount(request).await()
        if (!result.isError) return ResultFactory.success(Unit)
        val status = result.error
        return ResultFactory.failure(
            when (status?.code) {
                CODE_NOT_ALLOWED -> DeletionFailure.NotAllowed
                CODE_UNSUPPORTED_VERSION -> DeletionFailure.UnsupportedVersion
                else -> DeletionFailure.Error(status?.description)
            }
        )
    }

    private companion object {
        const val CODE_NOT_ALLOWED = 403
        const val CODE_UNSUPPORTED_VERSION = 426
    }
}
