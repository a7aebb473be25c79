package ru.zenratra.sync

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object CallLogSyncScheduler {

    const val UNIQUE_WORK_NAME = "call_log_sync"

    /**
     * KEEP leaves a schedule that already exists as it is, so calling this on every start does
     * not reset its timing. Runs about once an hour.
     */
    fun enqueuePeriodic(context: Context) {
        val request = PeriodicWorkRequest.Builder(CallLogSyncWorker::class.java, 1, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }
}
