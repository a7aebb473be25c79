/*
 * Registers the worker's assisted factory in a map keyed by the worker's fully qualified class
 * name, so a lookup by that name finds it.
 */
package ru.zenratra.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CallLogSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.zenratra.sync.CallLogSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CallLogSyncWorker_AssistedFactory factory);
}
