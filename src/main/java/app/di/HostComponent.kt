/*
 * Activity-level component built on the application component. Its getters fetch the preference
 * and the API service from the application component's providers and build fresh repositories on
 * each access. factories maps each view model class to a lambda, and a view model is built only
 * when its lambda is invoked.
 */
package app.di

import android.app.Activity
import app.accounts2.AccountViewModel
import app.api.AccountApiHolder
import app.home.HomeViewModel
import app.repository.AccountMaintenanceRepository
import app.repository.AuthAccountRepository
import com.selvatro.pwdreminder.ui.MainActivity
import login.SignInViewModel
import registration.SignupViewModel
import viewmodel.ResetPinViewModel

/**
 * The activity's component: it injects MainActivity, builds the components of its fragments and
 * creates their view models with the repositories they need.
 */
class HostComponent(val component: AppComponent, val activity: Activity) {

    private val preference get() = component.preferenceProvider.get()

    private val authRepository get() = AuthAccountRepository(preference, component.apiServiceProvider.get())

    /**
     * Each read builds a new repository, so AccountViewModel's two maintenance arguments are
     * separate instances.
     */
    private val maintenanceRepository
        get() = AccountMaintenanceRepository(preference, component.apiServiceProvider.get())

    fun factories(): Q5.a_2.c_2 = Q5.a_2.c_2(
        mapOf(
            HomeViewModel::class.java to {
                HomeViewModel(preference, authRepository, AccountApiHolder(component.apiServiceProvider.get()), maintenanceRepository)
            },
            AccountViewModel::class.java to {
                AccountViewModel(preference, preference, authRepository, preference, maintenanceRepository, maintenanceRepository)
            },
            SignInViewModel::class.java to { SignInViewModel(authRepository) },
            SignupViewModel::class.java to { SignupViewModel(maintenanceRepository) },
            ResetPinViewModel::class.java to {
                ResetPinViewModel(AccountApiHolder(component.apiServiceProvider.get()), preference)
            },
        )
    )

    /**
     * Each call returns a new fragment component tied to this host.
     */
    fun fragmentComponent(): FragmentInjector = FragmentInjector(component, this)

    /**
     * Fills MainActivity's two preference fields straight from the application component's
     * providers.
     */
    fun injectMainActivity(activity: MainActivity) {
        activity.appPreference = component.appPreferenceProvider.get()
        activity.sessionPreference = component.preferenceProvider.get()
    }
}
