/*
 * Application class that builds WorkManager's configuration around Hilt's worker factory, so
 * workers can get injected dependencies, and schedules the periodic call-log sync each time the
 * process starts.
 */
package ru.zenratra

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import ru.zenratra.sync.CallLogSyncScheduler

@HiltAndroidApp(Application::class)
class TimekeepingApp : Hilt_TimekeepingApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * workerFactory must already be injected when WorkManager reads this, or the lateinit access
     * throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate(), where Hilt performs injection.
        CallLogSyncScheduler.enqueuePeriodic(this)
    }
}
