/*
 * Declares the one call that injects a SignInFragment's dependencies.
 */
package signininjection

import com.selvatro.pwdreminder.ui.signin.SignInFragment

interface SignInFragmentInjector {
    fun inject(fragment: SignInFragment)
}
