package app.core

/**
 * The application-wide repository binding; the screens reach the API through the repositories
 * their view models get.
 */
class AccountRepository
