/*
 * Sets up app-wide state when the process starts: it creates the shared preference store once,
 * starts Firebase and keeps an analytics instance, then installs a default data-binding component
 * built from the injected provider. componentProvider must already be injected when onCreate runs,
 * because reading an unset lateinit field throws.
 */
package com.selvatro.pwdreminder

import C4.p_2
import com.google.firebase.FirebaseApp
import app.analytics.Analytics as AnalyticsHolder
import binding.Binder
import binding.BindingFactory
import com.google.firebase.analytics.FirebaseAnalytics
import app.di.AppComponent
import app.di.AppContext
import app.di.ComponentAccessor
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import prefs.AppPreference

class MyApplication : AppContext() {
    @Inject lateinit var componentProvider: AppComponent.SwitchingProvider<ComponentAccessor>

    override fun onCreate() {
        super.onCreate()

        // Exceptions from the preference, Firebase or analytics setup are caught, so the binder below
        // is installed either way.
        try {
            // An instance that is already set is kept, so this step never replaces an existing
            // store.
            if (AppPreference.instance == null) {
                AppPreference.instance = AppPreference(getSharedPreferences("pwd_rem_app", MODE_PRIVATE),
                    this)
            }

            FirebaseApp.initializeApp(this)
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(this)
        } catch (ex: Exception) {
        }

        // This step is outside the try, so a provider result that is not a BindingFactory fails
        // onCreate with a ClassCastException.
        val binder: Binder =
            p_2.p(Binder::class.java, (componentProvider.get() as BindingFactory).create()) as Binder
        DataBindingUtil.setDefaultComponent(binder)
    }
}
