package com.dorvoza.readawrite.dataaccess.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs once the app is open: the notifications it posted are seen now, so they leave the
 * notification shade.
 */
public class OpenedNotificationWorker extends Worker {

    public static final String TAG = "openedNotificationWorker";

    /**
     * Builds the request the application enqueues at start.
     */
    public static final RequestFactory requestFactory = new RequestFactory();

    public OpenedNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        NotificationManagerCompat.from(getApplicationContext()).cancelAll();
        return Result.success();
    }

    public static final class RequestFactory {
        RequestFactory() {
        }

        public OneTimeWorkRequest create() {
            return new OneTimeWorkRequest.Builder(OpenedNotificationWorker.class)
                    .addTag(TAG)
                    .build();
        }
    }
}
