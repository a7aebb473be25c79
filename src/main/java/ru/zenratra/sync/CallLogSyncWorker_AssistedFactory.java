/*
 * Assisted factory that builds the sync worker from a context and worker parameters.
 */
package ru.zenratra.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CallLogSyncWorker_AssistedFactory
    extends WorkerAssistedFactory<CallLogSyncWorker> {}
