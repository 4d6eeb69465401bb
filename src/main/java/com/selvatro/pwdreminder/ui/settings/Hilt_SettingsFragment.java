/*
 * Links SettingsFragment to a dependency component that is created lazily and to a context wrapper
 * that knows this fragment. During attach, initComponentManager builds the wrapper from the host
 * context. The component then injects the fragment, and the injected flag stops the two onAttach
 * overloads from injecting twice. getContext hands out the wrapper, inflated views get their own
 * wrapper, and the view-model factory is wrapped by FragmentFactoryProvider.
 */
package com.selvatro.pwdreminder.ui.settings;

import settingsinjection.SettingsFragmentInjector;

import contextfix.GetContextFixCheck;

import viewmodelfactory.FragmentFactoryProvider;

import componentmanager.FragmentContextWrapper;
import componentmanager.GeneratedComponentManager;

import componentprovider.ComponentProvider;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SettingsFragment extends Fragment implements ComponentProvider {

      public final Object componentManagerLock;
    
      public FragmentContextWrapper componentManager;

      /**
       * Volatile because generatedComponent reads it without holding componentManagerLock.
       */
      public volatile GeneratedComponentManager generatedComponentManager;

      public boolean disableGetContextFix;
    
      /**
       * Set before inject is called, so a failed or repeated attach never reaches inject a second
       * time.
       */
      public boolean injected;

  public Hilt_SettingsFragment() {
        componentManagerLock = new Object();
        injected = false;
    
  }

  public Hilt_SettingsFragment(
      int contentLayoutId) {
        super(contentLayoutId);
        componentManagerLock = new Object();
        injected = false;
    
  }

  // Created lazily with double-checked locking on componentManagerLock
  @Override
      public final Object generatedComponent() {
    if (generatedComponentManager == null) {
      synchronized(componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new GeneratedComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  // Returns the wrapped context; null while detached unless the fix is disabled
  @Override
  public final Context getContext() {
    // The flag is only ever set inside initComponentManager, so before the first attach a detached
    // fragment always gets null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  @Override
      public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return FragmentFactoryProvider.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initComponentManager() {
    // Only the first call does work; a later host change does not replace the wrapper or re-read
    // the flag.
    if (componentManager == null) {
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFixCheck.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // It compares the activity reached through the existing wrapper with the new one by identity,
    // so reattaching to another activity fails here.
    Preconditions.checkState(componentManager == null || GeneratedComponentManager.findActivity(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    // The component must implement SettingsFragmentInjector and this must be a SettingsFragment,
    // or a cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ( (SettingsFragmentInjector) generatedComponent())
          .inject((SettingsFragment) this);
    }
  }

  @Override
      public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    // If the Activity overload injected during this same attach, this branch finds injected true
    // and does nothing.
    if (!injected) {
      injected = true;
      ( (SettingsFragmentInjector) generatedComponent())
          .inject((SettingsFragment) this);
    }
  }

  @Override
      public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater bound to a fresh wrapper, so the inflater from the
    // superclass is left as it was.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
