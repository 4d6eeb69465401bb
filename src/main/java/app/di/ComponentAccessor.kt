package app.di

import binding.Binder
import binding.BindingFactory

/**
 * Builds the data-binding component that MyApplication installs as the default one.
 */
class ComponentAccessor(val appComponent: AppComponent) : BindingFactory {
    override fun create(): Any = object : Binder {}
}
