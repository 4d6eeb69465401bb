package resetpininjection

/**
 * ResetPinFragment has no injected fields, so there is nothing to inject.
 */
interface ResetPinFragmentInjector
