/*
 * Lets a fragment component inject a HomeFragment's dependencies.
 */
package app.home

import com.selvatro.pwdreminder.ui.home.HomeFragment

interface HomeFragmentInjector {
    fun inject(fragment: HomeFragment)
}
