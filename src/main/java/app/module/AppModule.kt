package app.module

import android.content.Context
import app.di.AppComponent

/**
 * Carries the application context that the component's bindings are built from.
 */
class AppModule(val context: Context) {

    /** A module for a child scope of the component, with the same context. */
    constructor(component: AppComponent) : this(component.appModule.context)
}
