@file:JvmName("CallAwait")

package com.dorvoza.readawrite.dataaccess.webservice

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.NetworkUtils
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call and suspends until it is answered. A reply with a success status gives its data;
 * anything else gives the failed Status (the same statuses BaseCallback reports). Cancelling the
 * coroutine cancels the call.
 */
suspend fun <T> await(call: Call<ResponseBody<T>>): WebServiceResult<Status, T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : BaseCallback<T>() {
            override fun onSuccess(responseBody: ResponseBody<T>) {
                if (continuation.isActive) continuation.resume(WebServiceResult.success(responseBody.data))
            }

            override fun onFailure(responseBody: ResponseBody<T>, cause: Throwable?) {
                if (continuation.isActive) continuation.resume(WebServiceResult.failure(responseBody.status))
            }
        })
    }

/**
 * The same as [await], as an extension of the call.
 */
@JvmName("awaitCall")
suspend fun <T> Call<ResponseBody<T>>.await(): WebServiceResult<Status, T> = await(this)

/**
 * Like [await], but a failure keeps the whole failed body, so the data the server sends with some
 * failures can be read next to the status.
 */
suspend fun <T> awaitFailureWithData(call: Call<ResponseBody<T>>): WebServiceResult<ResponseBody<T>, T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : BaseCallback<T>() {
            override fun onSuccess(responseBody: ResponseBody<T>) {
                if (continuation.isActive) continuation.resume(WebServiceResult.success(responseBody.data))
            }

            override fun onFailure(responseBody: ResponseBody<T>, cause: Throwable?) {
                if (continuation.isActive) continuation.resume(WebServiceResult.failure(responseBody))
            }
        })
    }

/**
 * For calls whose reply is the data itself, with no status part: an HTTP success gives the parsed
 * body, anything else the Status that describes the failure.
 */
suspend fun <T> awaitWithoutStatus(call: Call<T>): WebServiceResult<Status, T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!continuation.isActive) return
                if (response.isSuccessful) {
                    continuation.resume(WebServiceResult.success(response.body()))
                } else {
                    continuation.resume(
                        WebServiceResult.failure(NetworkUtils.getErrorStatusFromHTTPErrorCode(response.code(), response.message()))
                    )
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (continuation.isActive) {
                    continuation.resume(WebServiceResult.failure(NetworkUtils.getBaseErrorStatusFromThrowable(t)))
                }
            }
        })
    }
