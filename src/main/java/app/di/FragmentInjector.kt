/*
 * Fills the injectable fields of four fragments from the providers of an AppComponent, while the
 * factory map comes from the parent HostComponent. Each inject method reads what it needs straight
 * from the component's provider fields, so a fragment holds whatever instance those providers
 * return. The sign-in fragment also gets a Google Identity one-tap client and a request for a
 * Google id token.
 */
package app.di

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.selvatro.pwdreminder.ui.accounts.AccountDialogFragment
import com.selvatro.pwdreminder.ui.home.HomeFragment
import com.selvatro.pwdreminder.ui.settings.SettingsFragment
import com.selvatro.pwdreminder.ui.signin.SignInFragment

class FragmentInjector(
    val component: AppComponent,
    val parent: HostComponent
) : FragmentInjectorBase() {
    /**
     * Delegates entirely to the parent, so this injector adds no factories of its own.
     */
    override fun factories(): Q5.a_2.c_2 {
        return parent.factories()
    }

    override fun injectAccountDialogFragment(fragment: AccountDialogFragment) {
        fragment.preference = component.preferenceProvider.get()
        component.preferenceProvider.get()
        component.preferenceProvider.get()
    }

    override fun injectHomeFragment(fragment: HomeFragment) {
        component.repositoryProvider.get()
        fragment.preference = component.preferenceProvider.get()
        component.preferenceProvider.get()
        component.preferenceProvider.get()
        // Receives the DeepLinkParser object from id 4.
        fragment.deepLinkMessageParser = component.helperProvider.get()
    }

    /**
     * Settings get the API config plus both preference stores, the app-wide one and the session
     * one.
     */
    override fun injectSettingsFragment(fragment: SettingsFragment) {
        fragment.apiConfig = component.apiConfigProvider.get()
        fragment.appPreference = component.appPreferenceProvider.get()
        fragment.sessionPreference = component.preferenceProvider.get()
    }

    override fun injectSignInFragment(fragment: SignInFragment) {
        fragment.apiConfig = component.apiConfigProvider.get()
        fragment.sessionPreference = component.preferenceProvider.get()
        // The biometric checker slot is filled with the app-wide preference store from id 3.
        fragment.biometricCheckerImpl = component.appPreferenceProvider.get()
        // Google one-tap: the client and the request for an id token of any account on the device.
        fragment.oneTapClient = Identity.getSignInClient(component.appModule.context)
        fragment.signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .setFilterByAuthorizedAccounts(false)
                    .build(),
            )
            .build()
    }
}
