package signupinjection

/**
 * SignupFragment has no injected fields, so there is nothing to inject.
 */
interface SignupFragmentInjector
