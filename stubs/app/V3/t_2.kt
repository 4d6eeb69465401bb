// Stand-in for Crashlytics' CrashlyticsCore under its shrunk name (internal there).
package V3

import d4.f_2

abstract class t_2 {
    /** CrashlyticsCore.doBackgroundInitialization(settingsProvider). */
    abstract fun a(settingsProvider: f_2)
}
