/*
 * Implements the worker assisted factory by forwarding each create call to a
 * CallLogSyncWorker_Factory, which supplies the use case itself. The two static methods each wrap
 * a new implementation in a fixed-instance provider, one typed for javax.inject and one for
 * Dagger's internal provider type.
 */
package ru.zenratra.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CallLogSyncWorker_AssistedFactory_Impl implements CallLogSyncWorker_AssistedFactory {
  /**
   * Set once in the constructor and reused by every create call.
   */
  private final CallLogSyncWorker_Factory delegateFactory;

  CallLogSyncWorker_AssistedFactory_Impl(CallLogSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CallLogSyncWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<CallLogSyncWorker_AssistedFactory> create(
      CallLogSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CallLogSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CallLogSyncWorker_AssistedFactory> createFactoryProvider(
      CallLogSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CallLogSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
