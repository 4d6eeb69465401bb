// Stand-in for Crashlytics' SettingsProvider under its shrunk name (internal there).
package d4

interface f_2
