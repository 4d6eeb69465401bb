/*
 * Lets a fragment component inject an AccountDialogFragment's dependencies.
 */
package app.accounts2

import com.selvatro.pwdreminder.ui.accounts.AccountDialogFragment

interface AccountDialogFragmentInjector {
    fun inject(fragment: AccountDialogFragment)
}
