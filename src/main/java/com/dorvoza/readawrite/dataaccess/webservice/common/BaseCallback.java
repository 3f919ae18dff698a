package com.dorvoza.readawrite.dataaccess.webservice.common;

import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnInvalidTokenEvent;
import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnReceiveServerMaintenanceResponse;

import eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback for calls that reply with a ResponseBody. A reply whose status is success goes
 * to onSuccess; everything else (a failed status, an HTTP error, no connection) goes to onFailure
 * with a body whose status says what went wrong. A refused token and a maintenance notice are also
 * posted on the event bus, so the application can show them whatever screen made the call.
 */
public abstract class BaseCallback<T> implements Callback<ResponseBody<T>> {

    public abstract void onSuccess(ResponseBody<T> responseBody);

    /**
     * @param cause the exception behind a network or HTTP failure; null when the server answered
     *              with a failed status
     */
    public abstract void onFailure(ResponseBody<T> responseBody, Throwable cause);

    @Override
    public void onResponse(Call<ResponseBody<T>> call, Response<ResponseBody<T>> response) {
        if (!response.isSuccessful()) {
            Status status = NetworkUtils.getErrorStatusFromHTTPErrorCode(response.code(), response.message());
            onFailure(ResponseBody.failure(status), new HttpException(response));
            return;
        }
        ResponseBody<T> body = response.body();
        if (body == null) {
            onFailure(ResponseBody.failure(new Status(Status.PARSE_FAILURE_STATUS_CODE, "empty reply")), null);
            return;
        }
        Status status = body.getStatus();
        if (status.isSuccess()) {
            onSuccess(body);
            return;
        }
        postStatusEvent(status);
        onFailure(body, null);
    }

    @Override
    public void onFailure(Call<ResponseBody<T>> call, Throwable t) {
        onFailure(ResponseBody.failure(NetworkUtils.getBaseErrorStatusFromThrowable(t)), t);
    }

    /**
     * Posts the app-wide events that some failed statuses call for.
     */
    static void postStatusEvent(Status status) {
        if (status.getCode() == Status.INVALID_TOKEN_STATUS_CODE) {
            EventBus.post(new OnInvalidTokenEvent(status.getDescription()));
        } else if (status.getCode() == Status.SERVER_MAINTENANCE_STATUS_CODE) {
            EventBus.post(new OnReceiveServerMaintenanceResponse(status.getDescription()));
        }
    }
}
