/*
 * Declares the Dagger component tree for the app, rooted at the singleton-scoped SingletonC.
 * SingletonC parents ServiceC and ActivityRetainedC, ActivityRetainedC parents ActivityC and
 * ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each
 * parent-child link is made by a small builder module that names the child in its subcomponents
 * list and binds the child's Builder to the matching Hilt builder interface. Including that module
 * in a component makes that component the parent. Which classes a component can inject is set by
 * the injector interfaces it implements, and the scope annotation on each component ties scoped
 * bindings to its lifetime.
 */
package com.obrevia.binmanager;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.obrevia.binmanager.activities.AddNewBinActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.CustomerLocation_GeneratedInjector;
import com.obrevia.binmanager.activities.DashboardActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.EditCustomerBinActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.Login_GeneratedInjector;
import com.obrevia.binmanager.activities.MapsActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.NavigateToCustomerActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.ScannerActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.SettingsActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesActivity_GeneratedInjector;
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesFragment_GeneratedInjector;
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesViewModel_HiltModules;
import com.obrevia.binmanager.bluetooth.ExternalDeviceModule;
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService_GeneratedInjector;
import com.obrevia.binmanager.di.ApplicationModule;
import com.obrevia.binmanager.di.UpdateModule;
import com.obrevia.binmanager.fragments.VerifyBinsFragment_GeneratedInjector;
import com.obrevia.binmanager.sync.worker.DatabaseSyncWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of {@link dagger.Component Components} and their
 * {@link dagger.Subcomponent Subcomponents} to bootstrap the application.
 */
public final class BinManager_HiltComponents {
  /**
   * The private constructor blocks instantiation, so the class only serves as a namespace for the
   * nested components and modules.
   */
  private BinManager_HiltComponents() {
  }

  /**
   * A {@link dagger.Component} and {@link javax.inject.Singleton Singleton} scoped bindings to
   * bootstrap the app.
   */
  @Component(
    modules = {
      ApplicationContextModule.class,
      ApplicationModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      DatabaseSyncWorker_HiltModule.class,
      ExternalDeviceModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      HiltWrapper_WorkerFactoryModule.class,
      UpdateModule.class
    }
  )
  @Singleton
  public abstract static class SingletonC implements BinManager_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A {@link dagger.Subcomponent} of {@link SingletonC} whose lifetime matches a {@code Service}.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ChipCodesScanningService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link SingletonC} whose lifetime matches a
   * {@link ActivityRetainedComponent}.
   */
  @Subcomponent(
    modules = {
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      ExternalDevicesViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
    }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC lists ActivityRetainedCBuilderModule, which makes it the source of this builder.
    // ActivityRetainedC installs ActivityCBuilderModule and ViewModelCBuilderModule, which is what
    // makes it the parent of both ActivityC and ViewModelC. Its @ActivityRetainedScoped bindings
    // are shared by every ActivityC and ViewModelC built from it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link ActivityRetainedC} whose lifetime matches a
   * {@link ViewModelComponent}.
   */
  @Subcomponent(
    modules = {
      ExternalDevicesViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class
    }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ExternalDevicesViewModel_HiltModules is split between two levels. Its KeyModule is installed
    // on the parent ActivityRetainedC, while its BindsModule is installed here on ViewModelC. A
    // ViewModelC therefore resolves the actual view model binding, and sees everything its
    // ActivityRetainedC and SingletonC provide.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link ActivityRetainedC} whose lifetime matches a
   * {@link ActivityComponent}.
   */
  @Subcomponent(
    modules = {
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
  )
  @ActivityScoped
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      AddNewBinActivity_GeneratedInjector,
      CustomerLocation_GeneratedInjector,
      DashboardActivity_GeneratedInjector,
      EditCustomerBinActivity_GeneratedInjector,
      Login_GeneratedInjector,
      MapsActivity_GeneratedInjector,
      NavigateToCustomerActivity_GeneratedInjector,
      ScannerActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      ExternalDevicesActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityC implements injector interfaces for eleven activity types, from BaseActivity
    // through ExternalDevicesActivity. Only an activity type whose injector interface appears in
    // that list has an inject method on this component. By installing FragmentCBuilderModule and
    // ViewCBuilderModule, ActivityC becomes the parent of FragmentC and ViewC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link ActivityC} whose lifetime matches a {@code View}.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC installs no modules of its own. Its bindings come only from ActivityC and the
     * components above it, so fragment-level bindings are out of its reach.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link ActivityC} whose lifetime matches a {@code Fragment}.
   */
  @Subcomponent(
    modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements ExternalDevicesFragment_GeneratedInjector,
      VerifyBinsFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * FragmentC injects exactly two fragment types, ExternalDevicesFragment and
     * VerifyBinsFragment. It installs ViewWithFragmentCBuilderModule, which makes it the parent of
     * ViewWithFragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A {@link dagger.Subcomponent} of {@link FragmentC} whose life matches a {@code View} but also
   * has access to Fragment injections.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Each builder module from here on follows one pattern. It names one subcomponent, whose
   * generated Builder becomes available in whichever component includes the module. It then
   * aliases that Builder to the generic Hilt builder type, so code that asks only for the generic
   * type can create the child. This one is included by SingletonC.
   */
  @Module(
    subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Included by SingletonC, which makes ActivityRetainedC its child.
   */
  @Module(
    subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, which makes ActivityC its child.
   */
  @Module(
    subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC alongside ActivityCBuilderModule, so view model and activity
   * components are siblings under the same retained component.
   */
  @Module(
    subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Included by ActivityC, which makes ViewC its child.
   */
  @Module(
    subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Included by ActivityC, which makes FragmentC its child.
   */
  @Module(
    subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Included by FragmentC, which makes ViewWithFragmentC its child, one level deeper than ViewC.
   */
  @Module(
    subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
