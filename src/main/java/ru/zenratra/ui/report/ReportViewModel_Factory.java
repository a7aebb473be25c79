/*
 * Builds ReportViewModel instances for Dagger from three providers (application, report-building
 * use case, report-export use case). Each get() call asks every provider for a value and hands the
 * three to newInstance, which calls the constructor. The providers are the only state and are
 * fixed at construction. create wraps providers into a factory, and newInstance serves callers
 * that already hold the dependencies.
 */
package ru.zenratra.ui.report;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenratra.domain.usecase.BuildReportUseCase;
import ru.zenratra.domain.usecase.ExportReportUseCase;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BuildReportUseCase> buildReportUseCaseProvider;

  private final Provider<ExportReportUseCase> exportReportUseCaseProvider;

  public ReportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BuildReportUseCase> buildReportUseCaseProvider,
      Provider<ExportReportUseCase> exportReportUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.buildReportUseCaseProvider = buildReportUseCaseProvider;
    this.exportReportUseCaseProvider = exportReportUseCaseProvider;
  }

  @Override
  public ReportViewModel get() {
    // The arguments are evaluated left to right, so the application provider is queried first and
    // the export provider last. A new view model is built on every call.
    return newInstance(applicationProvider.get(), buildReportUseCaseProvider.get(), exportReportUseCaseProvider.get());
  }

  public static ReportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BuildReportUseCase> buildReportUseCaseProvider,
      Provider<ExportReportUseCase> exportReportUseCaseProvider) {
    return new ReportViewModel_Factory(applicationProvider, buildReportUseCaseProvider, exportReportUseCaseProvider);
  }

  /**
   * Takes ready values instead of providers, so it can construct a view model without a factory
   * instance.
   */
  public static ReportViewModel newInstance(Application application,
      BuildReportUseCase buildReportUseCase, ExportReportUseCase exportReportUseCase) {
    return new ReportViewModel(application, buildReportUseCase, exportReportUseCase);
  }
}
