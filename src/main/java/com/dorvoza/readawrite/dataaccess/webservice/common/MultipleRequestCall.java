package com.dorvoza.readawrite.dataaccess.webservice.common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Collects calls with their callbacks and sends them all at once. The calls run in parallel and
 * each callback hears only its own call; the callers join the answers themselves.
 */
public class MultipleRequestCall {

    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean enqueued = false;

    public <T> void addCall(Call<ResponseBody<T>> call, MultipleRequestCallBack<T> callback) {
        if (enqueued) {
            throw new IllegalStateException("calls are already sent");
        }
        entries.add(new Entry<>(call, callback));
    }

    /**
     * Sends every added call. A MultipleRequestCall is sent once.
     */
    public void enqueue() {
        if (enqueued) {
            throw new IllegalStateException("calls are already sent");
        }
        enqueued = true;
        for (Entry<?> entry : entries) {
            entry.enqueue();
        }
    }

    private static final class Entry<T> {
        final Call<ResponseBody<T>> call;
        final MultipleRequestCallBack<T> callback;

        Entry(Call<ResponseBody<T>> call, MultipleRequestCallBack<T> callback) {
            this.call = call;
            this.callback = callback;
        }

        void enqueue() {
            call.enqueue(callback);
        }
    }
}
