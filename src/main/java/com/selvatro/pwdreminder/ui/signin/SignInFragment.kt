/*
 * Drives a sign-in screen: it inflates the view binding, styles the window, and wires the form
 * fields, buttons and view-model observers to helper classes that receive this fragment and the
 * binding. Edits to the email or password field run validateInputs, which records per-field errors
 * on the view model's validation object and publishes it through formEvents. submitCredentials
 * hides the keyboard, keeps the credentials with a Google flag, and launches performSignIn on the
 * sign-in view model's scope. The binding is usable only between onCreateView and onDestroyView,
 * so any listener or observer that touches it must run inside that window.
 */
package com.selvatro.pwdreminder.ui.signin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.internal.auth_api.zbap
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.accounts2.SignUpClickListener
import app.accounts2.UiObserver
import app.core.AesCrypto
import app.signin.Closeables
import app.signin.OneTapResultHandler
import app.signin.SignInResultHandler
import app.util2.navigate
import app.util2.observe
import app.util2.setDebouncedClickListener
import app.util2.showToast
import app.util2.validate
import clicks.BiometricClickListener
import clicks.FacebookClickListener
import clicks.GoogleClickListener
import login.AuthObserver
import login.BiometricCallback
import login.EditorActionListener
import login.SignInClickListener
import login.SignInViewModel
import login.StateObserver
import registration.SignupViewModel as AuthViewModel
import shapes.GradientBackgroundShape
import models.Credentials
import models.NavigationMessage
import config.ApiConfig
import app.reminder.SignInRequest
import prefs.AppPreference as BiometricCheckerImpl
import app.prefs.PreferenceStore as SessionPrefs
import databinding.SignInBinding
import validation.InputType

@AndroidEntryPoint
class SignInFragment : Hilt_SignInFragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: SignInBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so
     * callbacks that outlive the view must not use it.
     */
    private val binding get() = _binding!!

    /**
     * Both view models are scoped to this fragment, so they survive configuration changes but are
     * cleared when the fragment is destroyed.
     */
    val signInViewModel: SignInViewModel by viewModels()
    val authViewModel: AuthViewModel by viewModels()

    /**
     * Holds the last credentials passed to submitCredentials, with isGoogleSignIn set; it stays
     * null until the first submission.
     */
    var signInCredentials: Credentials? = null

    var signUpForm: SignUpForm? = null

    @Inject
    lateinit var oneTapClient: zbap

    @Inject
    lateinit var signInRequest: BeginSignInRequest

    @Inject
    lateinit var apiConfig: ApiConfig

    @Inject
    lateinit var sessionPreference: SessionPrefs

    @Inject
    lateinit var biometricCheckerImpl: BiometricCheckerImpl

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the integer is forwarded to the handler as is.
     */
    val oneTapLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        OneTapResultHandler(this, 6)
    )

    val resultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        SignInResultHandler(this, 3)
    )
    /**
     * Both prompt fields are assigned only when the biometric preference is true; reading them
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the old view hierarchy from being retained while the fragment
        // sits on the back stack without a view.
        _binding = null
    }

    @SuppressLint("SourceLockedOrientationActivity", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        requireActivity().window.apply {
            // Lets the layout extend under the status bar, which is then made transparent, so the
            // gradient background shows behind it.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }
        val b = binding
        binding.root.background = ShapeDrawable(GradientBackgroundShape(requireContext()))
        // Non-production API hosts are marked in the version label.
        val versionLabel = if (apiConfig.baseUrl.contains("staging", ignoreCase = true)) {
            "(staging)"
        } else {
            ""
        }

        // For example, a base URL containing "Staging" yields the label "(staging)" and a visible
        // version line; any other URL gives an empty label, so the line is hidden entirely.
        binding.tvVersion.text = "Version 3.2.1 " + versionLabel
        binding.tvVersion.visibility = if (versionLabel.isNotBlank()) View.VISIBLE else View.GONE
        // A missing preference key defaults to false, which hides the button and also skips the
        // prompt setup below.
        binding.btnBiometric.visibility =
            if (sessionPreference.preferences.getBoolean("pref_is_biometric_available", false)) View.VISIBLE else View.GONE
        // Biometric login is only set up when it is flagged as available.
        if (sessionPreference.preferences.getBoolean("pref_is_biometric_available", false)) {
            // The main executor makes the biometric callbacks run on the UI thread, where the
            // callback can safely touch views.
            val executor = ContextCompat.getMainExecutor(requireContext())
            val callback = BiometricCallback(this)
            biometricPrompt = BiometricPrompt(this, executor, callback)
            // BiometricPrompt requires a negative button text when device-credential fallback is
            // not allowed; build would throw without it.
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify it's you")
                .setSubtitle("Login using your fingerprint")
                .setNegativeButtonText("Cancel")
                .build()
        }

        runCatching { AesCrypto.decrypt("QOHUnrMccaY8mfK3J3lY/pFQB6xchyr/W1dV7NHgsyY=") }

        // --- OBSERVE VIEWMODELS ---
        observe(signInViewModel.signInState, StateObserver(0, b, this))
        // Each observer gets this fragment, and some get the binding; the numeric arguments are
        // passed through unchanged.
        observe(authViewModel.signUpState, AuthObserver(this, 1))
        observe(signInViewModel.events, UiObserver(2, this, b))

        // --- EMAIL VALIDATION ---
        binding.textInputEmail.addTextChangedListener(object : TextWatcher {
            // Any edit in either field revalidates both, so error messages for the two fields
            // always refresh together.
            override fun afterTextChanged(s: Editable?) = validateInputs(b)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
        })

        // --- PASSWORD VALIDATION ---
        binding.textInputPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = validateInputs(b)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
        })

        // Keyboard editor actions on the password field are handled by EditorActionListener, which
        // receives this fragment and the binding.
        binding.textInputPassword.setOnEditorActionListener(EditorActionListener(this, b))

        // --- CLICK LISTENERS ---
        b.btnSignIn.setDebouncedClickListener(SignInClickListener(this, b))
        // Debounced listeners guard against repeated taps starting duplicate sign-in or sign-up
        // flows.
        b.btnSignUp.setDebouncedClickListener(SignUpClickListener(1, this, b))
        b.btnBiometric.setDebouncedClickListener(BiometricClickListener(this, 1))
        b.btnGoogle.setDebouncedClickListener(GoogleClickListener(this, 1))
        b.btnFacebook.setDebouncedClickListener(FacebookClickListener(this, 1))
    }

    /**
     * Builds user credentials from the form fields.
     */
    fun credential(binding: SignInBinding): Credentials {
        // Field text is taken as typed, without trimming; empty fields produce empty strings.
        return Credentials(
            email = binding.textInputEmail.text.toString(),
            password = binding.textInputPassword.text.toString(),
        )
    }

    fun navigateWithMessage(message: NavigationMessage) {
        // Navigates to the sign-in destination first, then shows a short toast that formats the
        // string resource with the message text.
        navigate(findNavController(), ActionOnlyNavDirections(R.id.nav_sign_in))
        message.let {
            requireContext().showToast(Closeables.format(getString(R.string.st_navigate_back), it.message), Toast.LENGTH_SHORT)
        }
    }

    fun submitCredentials(credentials: Credentials, isGoogleCredential: Boolean = false) {
        val act = requireActivity()
        val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing has focus, currentFocus is null and a null window token is passed.
        imm.hideSoftInputFromWindow((act.currentFocus)?.windowToken, 0)
        // copy keeps every other field of the credentials and only overrides the Google flag.
        signInCredentials = credentials.copy(isGoogleSignIn = isGoogleCredential)
        // The secret goes to exactly one slot: with isGoogleCredential true it becomes
        // googlePassword and password is null; with false it becomes password and googlePassword
        // is null.
        val request = SignInRequest(credentials.email.toString(), password = if (!isGoogleCredential) credentials.password.toString() else null, googlePassword = if (isGoogleCredential ) credentials.password.toString() else null, profilePhotoUrl = credentials.photoUrl)
        // Launched in the view model's scope, so the request keeps running if the view is
        // destroyed and is cancelled only when the view model is cleared.
        signInViewModel.viewModelScope.launch {
            signInViewModel.performSignIn(request)
        }
    }
    companion object {
        /**
         * Declared as a SignInFragment extension so it can reach signInViewModel. Each field is
         * classified in order: blank sets the "empty" error, non-blank input failing validate sets
         * the format error, and passing input clears the error. For example, a blank email with a
         * valid password flags only the email, and proceed is skipped. formEvents is reassigned on
         * every call, valid or not, so observers always see the current error state.
         */
        fun SignInFragment.validateInputs(binding: SignInBinding) {
            val email = binding.textInputEmail.text.toString()
            val password = binding.textInputPassword.text.toString()
            val validation = signInViewModel.validation
            val isEmailValid = if (email.isBlank()) {
                validation.setEmailError(R.string.st_email_empty); false
            } else if (validate(email, InputType.EMAIL)) {
                validation.setEmailError(null); true
            } else {
                validation.setEmailError(R.string.st_email_invalid_format); false
            }
            val isPasswordValid = if (password.isBlank()) {
                validation.setPasswordError(R.string.st_password_empty); false
            } else if (validate(password, InputType.PASSWORD)) {
                validation.setPasswordError(null); true
            } else {
                validation.setPasswordError(R.string.st_password_invalid_format); false
            }
            if (isEmailValid && isPasswordValid) validation.proceed()
            signInViewModel.formEvents.value = validation
        }

        /**
         * For example, isLoading true with isProceed false shows the progress bar; true with true
         * shows the image instead; isLoading false hides both and re-enables the sign-in and
         * sign-up buttons.
         */
        fun setLoading(binding: SignInBinding, isLoading: Boolean, isProceed: Boolean) {
            binding.btnContinueProgressbar.visibility = if (isLoading && !isProceed) View.VISIBLE else View.GONE
            binding.btnContinueImage.visibility = if (isLoading && isProceed) View.VISIBLE else View.GONE
            binding.btnSignIn.isEnabled = !isLoading
            binding.btnSignUp.isEnabled = !isLoading
        }
    }
}
