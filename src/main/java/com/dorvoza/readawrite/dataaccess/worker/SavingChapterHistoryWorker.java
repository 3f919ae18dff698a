package com.dorvoza.readawrite.dataaccess.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvoza.readawrite.business.myhistory.IMyHistoryManagerSuspendKt;

import app.access.ServiceLocator;

/**
 * Sends the reading history kept on the device since the last send (e.g. chapters read while the
 * app was closed before it could save them). Scheduled once per process start, when a network is
 * there.
 */
public class SavingChapterHistoryWorker extends Worker {

    public static final String TAG = "savingChapterHistoryWorker";

    /**
     * Builds the request the application enqueues at start.
     */
    public static final RequestFactory requestFactory = new RequestFactory();

    public SavingChapterHistoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            IMyHistoryManagerSuspendKt.saveHistory(ServiceLocator.getMyHistoryService().getManager(), false);
            return Result.success();
        } catch (RuntimeException e) {
            // The history stays on the device; the next start tries again.
            return Result.failure();
        }
    }

    public static final class RequestFactory {
        RequestFactory() {
        }

        public OneTimeWorkRequest create() {
            return new OneTimeWorkRequest.Builder(SavingChapterHistoryWorker.class)
                    .addTag(TAG)
                    .setConstraints(new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .build();
        }
    }
}
