package models

/**
 * Text shown when a screen is left, e.g. the greeting after signing in.
 */
class NavigationMessage(val message: String)
