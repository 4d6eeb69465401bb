package app.di

import app.account.AccountApiHolder
import app.module.AppModule
import com.selvatro.pwdreminder.MyApplication

/**
 * What the application component offers; AppComponent is its hand-wired implementation.
 */
abstract class AppComponentBase {

    abstract fun accountApiHolder(): AccountApiHolder

    /** Values bound for the fragment getContext() fix flag: none or one. */
    abstract fun flags(): y3.o_2

    abstract fun injectMyApplication(application: MyApplication)

    abstract fun createAppModule(): AppModule
}
