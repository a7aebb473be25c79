/*
 * Declares the Dagger component tree for the app. SingletonC is the root @Component, and it holds
 * DatabaseModule, the worker modules and the builder modules for ActivityRetainedC and ServiceC.
 * Each parent reaches a child through a @Module whose subcomponents attribute names that child and
 * whose @Binds maps the child's Builder to the matching Hilt builder interface. The chain runs
 * SingletonC to ActivityRetainedC, then to ActivityC and ViewModelC, and ActivityC leads on to
 * FragmentC, ViewC and finally ViewWithFragmentC. ViewModel KeyModules sit in ActivityRetainedC
 * while their BindsModules sit in ViewModelC, and the entry-point interfaces each component
 * implements are how outside code reaches its bindings, such as injectMainActivity on ActivityC.
 */
package ru.zenratra;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.zenratra.di.DatabaseModule;
import ru.zenratra.sync.CallLogSyncWorker_HiltModule;
import ru.zenratra.ui.counterparty.CounterpartyEditorViewModel_HiltModules;
import ru.zenratra.ui.home.HomeViewModel_HiltModules;
import ru.zenratra.ui.report.ReportViewModel_HiltModules;
import ru.zenratra.ui.settings.SettingsViewModel_HiltModules;

/**
 * A collection of components used by the app.
 */
public final class TimekeepingApp_HiltComponents {
  /**
   * Private so the class is only a namespace for the nested components and modules and is never
   * instantiated.
   */
  private TimekeepingApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is tied to a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements 
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder for the fragment component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is tied to a view inside a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements 
      ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder for the view-with-fragment component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Binds the builder of the fragment component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * A component that stores the Hilt ViewModels.
   */
  @Subcomponent(
      modules = {
          HomeViewModel_HiltModules.BindsModule.class,
          ReportViewModel_HiltModules.BindsModule.class,
          CounterpartyEditorViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements 
      ViewModelComponent,
      GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Builder for the ViewModel component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ViewModelComponentBuilder {
    }
  }

  /**
   * An activity component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements 
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * For an activity component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ActivityComponentBuilder {
    }
  }

  /**
   * Binds the builder of the activity component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Binds the builder of the ViewModel component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather
     * than its child. ViewModels can therefore reach retained-scope and singleton bindings but
     * nothing bound only in the activity, fragment or view components.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * The activity-retained component, parent of the activity and ViewModel components.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          CounterpartyEditorViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ReportViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements 
      ActivityRetainedComponent,
      GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Builder for the activity-retained component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is tied to a service.
   */
  @Subcomponent
  public abstract static class ServiceC implements 
      ServiceComponent,
      GeneratedComponent {
    /**
     * Builder for the service component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ServiceComponentBuilder {
    }
  }

  /**
   * Binds the builder of the service component.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed directly in SingletonC, so service components hang off the application root and
     * see only singleton bindings. SingletonC's
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint returns a ServiceComponentBuilder,
     * and it gets ServiceC.Builder through this alias.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * A component whose lifetime is tied to the application.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          CallLogSyncWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class SingletonC implements 
      TimekeepingApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  }

  /**
   * Binds the builder of the activity-retained component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC, making ActivityRetainedC the top of the UI branch of the tree.
     * SingletonC implements the ActivityRetainedComponentBuilderEntryPoint wrapper, which needs an
     * ActivityRetainedComponentBuilder, and this binding supplies ActivityRetainedC.Builder for
     * it.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Binds the builder of the view-with-fragment component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Listed in FragmentC's modules, so view-with-fragment components are children of a fragment
     * component and see fragment, activity, retained and singleton bindings. FragmentC implements
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, and this binding is what
     * supplies the builder it returns.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Binds the builder of the view component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed in ActivityC, so plain view components are children of the activity component.
     * They see activity-level bindings but not fragment-level ones, unlike ViewWithFragmentC.
     * ActivityC's ViewComponentManager.ViewComponentBuilderEntryPoint gets its
     * ViewComponentBuilder through this alias.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * A component whose lifetime is tied to a view.
   */
  @Subcomponent
  public abstract static class ViewC implements 
      ViewComponent,
      GeneratedComponent {
    /**
     * Builder for the view component.
     */
    @Subcomponent.Builder
    interface Builder extends 
        ViewComponentBuilder {
    }
  }
}
