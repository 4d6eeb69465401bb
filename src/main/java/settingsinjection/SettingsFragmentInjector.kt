/*
 * Declares the one call that injects a SettingsFragment's dependencies.
 */
package settingsinjection

import com.selvatro.pwdreminder.ui.settings.SettingsFragment

interface SettingsFragmentInjector {
    fun inject(fragment: SettingsFragment)
}
