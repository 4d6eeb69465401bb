package app.di

import android.app.Application
import app.module.AppModule
import com.selvatro.pwdreminder.MyApplication
import componentprovider.ComponentProvider

/**
 * Base of MyApplication. It builds the application component and injects the application before
 * MyApplication.onCreate goes on.
 */
open class AppContext : Application(), ComponentProvider {

    val component: AppComponent by lazy { AppComponent(AppModule(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        component.injectMyApplication(this as MyApplication)
        super.onCreate()
    }
}
