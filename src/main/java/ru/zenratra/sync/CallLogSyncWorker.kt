package ru.zenratra.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ru.zenratra.domain.usecase.SyncCallLogResult
import ru.zenratra.domain.usecase.SyncCallLogUseCase

/**
 * Periodic call-log sync; WorkManager builds it through the app's HiltWorkerFactory.
 */
@HiltWorker
class CallLogSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val syncCallLogUseCase: SyncCallLogUseCase,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        when (syncCallLogUseCase()) {
            is SyncCallLogResult.Success -> Result.success()
            // A retry cannot grant the permission; periodic work still runs again next period.
            SyncCallLogResult.NoPermission -> Result.failure()
            // The watermark was left unchanged, so a retry reads the same calls again.
            is SyncCallLogResult.Failed -> Result.retry()
        }
}
