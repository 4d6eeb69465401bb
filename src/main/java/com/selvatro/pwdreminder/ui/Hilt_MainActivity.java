/*
 * Lazily builds the activity's HostComponent from the application's AppComponent and uses it to
 * inject MainActivity once, before the superclass onCreate runs.
 */
package com.selvatro.pwdreminder.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.di.AppComponent;
import app.di.HostComponent;
import componentprovider.ComponentProvider;

/**
 * Base for MainActivity. It builds the activity's component and injects the activity before
 * MainActivity.onCreate goes on.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements ComponentProvider {

  /**
   * Volatile so the unlocked check in generatedComponent sees a fully built component; the
   * synchronized second check keeps two threads from building two.
   */
  private volatile HostComponent component;

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (this) {
        if (component == null) {
          component = new HostComponent(
              (AppComponent) ((ComponentProvider) getApplication()).generatedComponent(), this);
        }
      }
    }
    return component;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The flag keeps a repeated onCreate from injecting twice.
    if (!injected) {
      injected = true;
      ((HostComponent) generatedComponent()).injectMainActivity((MainActivity) this);
    }
    super.onCreate(savedInstanceState);
  }
}
