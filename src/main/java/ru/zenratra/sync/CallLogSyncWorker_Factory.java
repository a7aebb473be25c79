/*
 * Builds the sync worker by combining the context and parameters given at call time with a use
 * case drawn from an injected provider. get does the provider lookup, while newInstance takes all
 * three values directly.
 */
package ru.zenratra.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import ru.zenratra.domain.usecase.SyncCallLogUseCase;

public final class CallLogSyncWorker_Factory {
  private final Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider;

  public CallLogSyncWorker_Factory(Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider) {
    this.syncCallLogUseCaseProvider = syncCallLogUseCaseProvider;
  }

  public CallLogSyncWorker get(Context context, WorkerParameters params) {
    // The provider is queried on every call, so each worker gets whatever instance that binding
    // supplies.
    return newInstance(context, params, syncCallLogUseCaseProvider.get());
  }

  public static CallLogSyncWorker_Factory create(
      Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider) {
    return new CallLogSyncWorker_Factory(syncCallLogUseCaseProvider);
  }

  public static CallLogSyncWorker newInstance(Context context, WorkerParameters params,
      SyncCallLogUseCase syncCallLogUseCase) {
    return new CallLogSyncWorker(context, params, syncCallLogUseCase);
  }
}
