/*
 * Base of the fragment-level component, joining the per-screen injector interfaces into one type.
 * The inject overloads forward to abstract injectX methods, so the concrete component supplies
 * those and the view-model factories.
 */
package app.di

import app.accounts2.AccountDialogFragmentInjector
import app.home.HomeFragmentInjector
import com.selvatro.pwdreminder.ui.accounts.AccountDialogFragment
import com.selvatro.pwdreminder.ui.home.HomeFragment
import com.selvatro.pwdreminder.ui.settings.SettingsFragment
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import resetpininjection.ResetPinFragmentInjector
import settingsinjection.SettingsFragmentInjector
import signininjection.SignInFragmentInjector
import signupinjection.SignupFragmentInjector

/**
 * A fragment's component: the fragment bases cast it to their injector and call inject.
 */
abstract class FragmentInjectorBase : AccountDialogFragmentInjector, HomeFragmentInjector,
    SettingsFragmentInjector, SignInFragmentInjector, ResetPinFragmentInjector, SignupFragmentInjector {

    abstract fun factories(): Q5.a_2.c_2

    abstract fun injectAccountDialogFragment(fragment: AccountDialogFragment)

    abstract fun injectHomeFragment(fragment: HomeFragment)

    abstract fun injectSettingsFragment(fragment: SettingsFragment)

    abstract fun injectSignInFragment(fragment: SignInFragment)

    /**
     * Kotlin picks the overload by parameter type, so each injector interface's inject lands on
     * the matching method here.
     */
    override fun inject(fragment: AccountDialogFragment) = injectAccountDialogFragment(fragment)

    override fun inject(fragment: HomeFragment) = injectHomeFragment(fragment)

    override fun inject(fragment: SettingsFragment) = injectSettingsFragment(fragment)

    override fun inject(fragment: SignInFragment) = injectSignInFragment(fragment)
}
