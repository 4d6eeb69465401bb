/*
 * Holds the bodies of four observers in one class. They render AccountFormState errors into the
 * account dialog, fill the home list from an accounts ApiResult, finish sign-in from a sign-in
 * ApiResult, and release a Lock after a Throwable. Each instance is fixed to one body when it is
 * built, and every call returns Unit. A sign-in success stores the user's id, name and email in
 * shared preferences, may ask Google Identity to save the password, and then navigates or falls
 * back to a sign-up call.
 */
package app.accounts2

import app.signin.Closeables
import app.signin.SwitchCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.auth_api.zbaf
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account
import com.selvatro.pwdreminder.ui.accounts.AccountDialogFragment
import com.selvatro.pwdreminder.ui.home.HomeFragment
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import models.NavigationMessage
import databinding.DialogAccountBinding as AccountBinding
import databinding.FragmentHomeBinding as HomeBinding
import databinding.SignInBinding
import app.login.SignInCallback
import app.reminder.SignUpRequest
import app.remote.ApiResult
import response.SignInResult as SignInBundle
import app.signup.SignUpAction as SignUpCoroutine
import registration.SignupViewModel as SignUpViewModel
import app.sync.Lock
import app.util2.hide
import app.util2.show
import app.util2.showToast
import kotlinx.coroutines.launch
import accounts.AccountAdapter as HomeAdapter

/**
 * Shared observer whose body is selected by [kind].
 */
class UiObserver(
    val kind: Int,
    val receiver: Any,
    val argument: Any
) : (Any?) -> Any? {

    /**
     * kind picks the body, and each body casts o, receiver and argument to fixed types, so a
     * mismatched pairing throws ClassCastException. 0: AccountFormState, AccountBinding,
     * AccountDialogFragment. 1: ApiResult, HomeBinding, HomeFragment. 2: ApiResult,
     * SignInFragment, SignInBinding. Any other: Throwable, Lock, Lock.Waiter.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val each = o as AccountFormState
                val form = this.receiver as AccountBinding
                // Add is enabled only while every field passes.
                form.addButton.isEnabled = each.isDataValid()
                // A null id yields a null error, which clears the field's error text; a non-null
                // id is resolved to its string through the dialog fragment.
                val usernameOrEmailError = each.getUsernameOrEmailError()?.let {
                    (this.argument as AccountDialogFragment).getString(it)
                }
                form.usernameOrEmailLayout.error = usernameOrEmailError
                val passwordError = each.getPasswordError()?.let {
                    (this.argument as AccountDialogFragment).getString(it)
                }
                form.passwordLayout.error = passwordError
                form.accountNameLayout.error = each.getAccountNameError()?.let {
                    (this.argument as AccountDialogFragment).getString(it)
                }
                return Unit
            }

            1 -> {
                val result = o as ApiResult<*>
                val binding2 = this.receiver as HomeBinding
                // Hidden before branching, so the spinner goes away on both success and error.
                binding2.progressBar.hide()
                val fragment2 = this.argument as HomeFragment
                if (result is ApiResult.Success) {
                    @Suppress("UNCHECKED_CAST")
                    val data = result.data as Collection<Account>?
                    if (data.isNullOrEmpty()) {
                        // A null list and an empty list both show the empty text.
                        binding2.recyclerView.hide()
                        binding2.emptyText.show()
                    } else {
                        val adapter2 =
                            fragment2.adapter as HomeAdapter
                        val list = data.toList()
                        // The adapter's items are replaced wholesale rather than merged, and
                        // notifyDataSetChanged redraws every row.
                        adapter2.items.clear()
                        adapter2.items.addAll(list)
                        adapter2.notifyDataSetChanged()
                        binding2.recyclerView.show()
                        binding2.emptyText.hide()
                    }
                } else if (result is ApiResult.Error) {
                    binding2.recyclerView.hide()
                    binding2.emptyText.show()
                    // On error the list is hidden as well, so stale rows from an earlier load are
                    // not left visible.
                    showToast(0, fragment2.requireContext(), result.error.message)
                } else {
                    // Any ApiResult that is neither Success nor Error throws here.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            2 -> {
                val result = o as ApiResult<*>
                val fragment = this.receiver as SignInFragment
                val binding = this.argument as SignInBinding
                if (result is ApiResult.Success) {
                    val userData =
                        result.data
                    // A success counts as signed in only when both the payload and its user are
                    // non-null; otherwise the sign-up fallback below is tried.
                    val user =
                        if (userData != null) (userData as SignInBundle).user else null
                    if (userData != null && user != null) {
                        SignInFragment.setLoading(binding, false, false)
                        val credentials = fragment.credential(binding)
                        val session = fragment.sessionPreference
                        val userId =
                            user.id.toString()
                        // apply writes the preferences asynchronously, and the in-memory value is
                        // updated at once.
                        session.preferences.edit().putString("user_id", userId)
                            .apply()
                        val firstName = user.firstName
                        // A null firstName gives an empty full name even when lastName is set;
                        // otherwise "$firstName " and lastName are joined by Closeables.concat.
                        val fullName =
                            if (firstName != null) Closeables.concat(
                                "$firstName ",
                                user.lastName
                            ) else null
                        val fullNameText =
                            fullName ?: ""
                        // The full name is pushed to the session's live value and also persisted
                        // under user_full_name, which the navigation below reads back.
                        session.fullName.update(fullNameText)
                        session.preferences.edit().putString(
                            "user_full_name",
                            fullNameText
                        ).apply()
                        val email =
                            user.email.toString()
                        session.preferences.edit().putString(
                            "user_email",
                            email
                        ).apply()
                        // A password is offered for saving only when the typed email and password
                        // are both non-blank, no sign-up form is pending, and the sign-in is not a
                        // Google one.
                        if (!credentials.email.isNullOrBlank()) {
                            if (!credentials.password.isNullOrBlank() && fragment.signUpForm == null) {
                                val savedCredentials = fragment.signInCredentials
                                if (savedCredentials == null || !savedCredentials.isGoogleSignIn) {
                                    val sign = SignInPassword(
                                        credentials.email,
                                        credentials.password!!
                                    )
                                    // SavePasswordRequest wraps the typed email and password for
                                    // the Google Identity save-password call. The outcome goes
                                    // only to the listeners and does not block navigation.
                                    val request =
                                        SavePasswordRequest(sign, null, 0)
                                    val context = fragment.requireContext()
                                    Preconditions.checkNotNull(context)
                                    zbaf(
                                        context,
                                        com.google.android.gms.auth.api.identity.h()
                                    ).savePassword(request)
                                        .addOnSuccessListener(
                                            SwitchCallback(
                                                SignInCallback(
                                                    fragment,
                                                    0
                                                ), 6
                                            )
                                        ).addOnFailureListener(
                                            Closeables(
                                                8
                                            )
                                        )
                                }
                            }
                        }
                        // Navigation depends on sessionPreference.getUserId returning non-null; if
                        // it is null, a sign-in failure toast is shown instead.
                        val text =
                            fragment.sessionPreference.getUserId()
                        if (text != null) {
                            val storedFullName = fragment.sessionPreference.preferences.getString(
                                "user_full_name",
                                ""
                            )

                            // The message carries the stored full name, with an empty string when
                            // it is missing.
                            fragment.navigateWithMessage(NavigationMessage(storedFullName ?: ""))
                        } else {
                            SignInFragment.setLoading(binding, false, false)
                            showToast(0, fragment.requireContext(), fragment.getString(R.string.st_sign_in_failed))
                        }
                    } else {
                        // The sign-up fallback is used only for a Google sign-in that has a
                        // sign-up form. It sends the form's fields with a null fifth argument and
                        // the pin as text.
                        if (fragment.signUpForm != null && fragment.signInCredentials?.isGoogleSignIn == true) {
                            val signUpForm =
                                fragment.signUpForm!!
                            val vm2 =
                                fragment.authViewModel as SignUpViewModel
                            val request = SignUpRequest(
                                signUpForm.firstName,
                                signUpForm.lastName,
                                signUpForm.email.toString(),
                                signUpForm.phoneNumber,
                                null,
                                signUpForm.pin.toString(),
                                signUpForm.profilePhotoUrl
                            )
                            // This branch does not call setLoading, and the sign-up action runs in
                            // the sign-up view model's scope.
                            vm2.viewModelScope.launch {
                                SignUpCoroutine(vm2, request).run()
                            }
                        } else {
                            // Any other success without a user is reported as a failed sign-in.
                            SignInFragment.setLoading(binding, false, false)
                            showToast(0, fragment.requireContext(), fragment.getString(R.string.st_sign_in_failed))
                        }
                    }
                } else if (result is ApiResult.Error) {
                    SignInFragment.setLoading(binding, false, false)
                    val message = result.error.message
                    // The cast to String throws if the error has no message.
                    showToast(0, fragment.requireContext(), message as String)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            else -> {
                // These casts only check the argument types and throw ClassCastException on a
                // mismatch. Neither value is used afterwards.
                o as Throwable
                this.argument as Lock.Waiter
                (this.receiver as Lock).release(null)
                return Unit
            }
        }
    }
}
