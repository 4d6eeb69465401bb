// Stand-in for Crashlytics' CrashlyticsReport under its shrunk name.
package Y3

abstract class f0_2
