package com.selvatro.pwdreminder.ui.signup

import app.accounts2.SignUpClickListener as AccountClickHandler
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings as ViewLookup
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.internal.auth_api.zbap
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import common.ClickAction
import app.signup.FormFieldBinder as ResultObserver
import dagger.hilt.android.AndroidEntryPoint
import databinding.SignupBinding
import shapes.GradientBackgroundShape as BackgroundShape
import kotlinx.coroutines.launch
import app.signup.SignupClickListener as ClickHandler
import registration.EditorActionHandler
import app.signup.FormFieldBinder as ErrorObserver
import app.signup.SignInResultListener as SignInResultCallback
import registration.SignupViewModel
import app.reminder.SignUpRequest
import app.util2.observe
import app.util2.setDebouncedClickListener

/**
 * A fragment for handling user sign-up functionality.
 * This fragment uses Hilt for dependency injection and manages the UI elements for sign-up.
 */
@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment() {
    /**
     * The ViewModel used to manage sign-up logic.
     */
    val viewModel: SignupViewModel by viewModels()

    /**
     * Binding instance for accessing views in the fragment's layout.
     */
    var binding: SignupBinding? = null

    /**
     * Launcher for handling sign-in results from the Google Identity Services API.
     */
    val signInLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            SignInResultCallback(this),
        )

    /**
     * Client for Google Identity Services sign-in.
     */
    lateinit var signInClient: zbap

    /**
     * Request object for sign-in.
     */
    lateinit var signInRequest: BeginSignInRequest

    /**
     * Inflates the layout for this fragment and initializes the view binding.
     *
     * @param inflater The LayoutInflater object used to inflate views.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState A Bundle containing the saved state of the fragment.
     * @return The root view of the fragment's layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and attachToRoot false. The fragment manager attaches the
        // returned view itself, so attaching here would add it twice.
        val view = inflater.inflate(2131492921, null, false)

        // The ID of the view being looked up; reported if that view is missing.
        var id = 2131296420
        // Each lookup sets id first, so a failed lookup leaves id on the missing view. Then
        // return@run skips binding creation and falls through to the throw below.
        run {
            val hintText = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296421
            val hintLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296478
            val emailInput = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296479
            val emailLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296502
            val firstNameInput = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296503
            val firstNameLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296520
            // The result is discarded, but the view must still exist; if it is absent, creation
            // fails like any other missing view.
            ViewLookup.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131296523
            val submitButton = ViewLookup.findChildViewById(view, id) as LinearLayoutCompat? ?: return@run
            id = 2131296524
            val submitProgress = ViewLookup.findChildViewById(view, id) as ProgressBar? ?: return@run
            id = 2131296560
            val lastNameInput = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296561
            val lastNameLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296706
            val phoneInput = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296707
            val phoneLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296709
            val pinInput = ViewLookup.findChildViewById(view, id) as TextInputEditText? ?: return@run
            id = 2131296710
            val pinLayout = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: return@run
            id = 2131296769
            val forgotLink = ViewLookup.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131296770
            // Also required to exist even though it is not kept in the binding.
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131296771
            val googleButton = ViewLookup.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131296773
            val loadingView = ViewLookup.findChildViewById(view, id) as ProgressBar? ?: return@run
            id = 2131296809
            // Also required to exist even though it is not kept in the binding.
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131296847
            // Also required to exist even though it is not kept in the binding.
            ViewLookup.findChildViewById(view, id) as ImageView? ?: return@run

            // The layout root must be a ScrollView; any other root type throws ClassCastException
            // here.
            val root = view as ScrollView
            binding =
                SignupBinding(
                    root,
                    hintText,
                    hintLayout,
                    emailInput,
                    emailLayout,
                    firstNameInput,
                    firstNameLayout,
                    submitButton,
                    submitProgress,
                    lastNameInput,
                    lastNameLayout,
                    phoneInput,
                    phoneLayout,
                    pinInput,
                    pinLayout,
                    forgotLink,
                    googleButton,
                    loadingView,
                )
            // Reached only when every lookup above found its view, so binding is non-null whenever
            // this returns.
            return root
        }
        // Reached only when a lookup returned null. The resource name of the last id tried
        // identifies the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Called immediately after the view is created.
     * Sets up observers for the view model's state and configures click listeners.
     *
     * @param view The fragment's root view.
     * @param savedInstanceState A Bundle containing the saved state of the fragment.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the binding instance to avoid using the property directly.
        val f = binding!!

        // The root background is replaced on every view creation with a ShapeDrawable built from
        // BackgroundShape.
        val shadowDrawable = BackgroundShape(requireContext())
        val drawable = ShapeDrawable(shadowDrawable)
        f.root.background = drawable

        // Observe the sign-up state and error messages from the ViewModel.
        observe(this, viewModel.signUpState, ResultObserver(1, this, f))
        // Errors are observed with the same lifecycle owner as the sign-up state, so both stop
        // updating together.
        observe(this, viewModel.errorMessages, ErrorObserver(0, this, f))

        // Add text watchers to validate the form when user input changes.
        f.firstNameInput.addTextChangedListener(
            object : TextWatcher {
                // Only afterTextChanged is used; the other two callbacks are required by
                // TextWatcher and intentionally empty.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Every watcher rebuilds the whole form and reads the hint text, so validation
                // always sees all fields, not just the edited one. It also runs on programmatic
                // text changes.
                override fun afterTextChanged(s: Editable?) =
                    viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
            },
        )
        f.lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) =
                viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
        })
        f.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) =
                viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
        })
        f.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) =
                viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
        })
        f.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) =
                viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
        })

        // The hint text is not part of SignUpForm. It is passed to validateForm separately through
        // getFieldText, yet editing it still triggers a full revalidation.
        f.hintText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) =
                viewModel.validateForm(buildForm(f), getFieldText(this@SignupFragment))
        })

        // Lets the keyboard action on the last field act on the form without tapping a button.
        f.hintText.setOnEditorActionListener(EditorActionHandler(this, f))

        // Handle click events for the buttons.
        setDebouncedClickListener(f.googleButton, AccountClickHandler(2, this, f))
        // Debounced so that rapid repeated taps do not submit the form more than once.
        setDebouncedClickListener(f.submitButton, ClickHandler(this, f))

        // Handle click events for the link.
        setDebouncedClickListener(f.forgotLink, ClickAction(this, 2))
    }

    /**
     * Companion object containing utility functions for the fragment.
     */
    companion object {
        /**
         * Retrieves the text from the hint text view.
         *
         * @param fragment The instance of the SignupFragment.
         * @return The text from the hint text view.
         */
        fun getFieldText(fragment: SignupFragment): String {
            // Throws NullPointerException if called before onCreateView has assigned the binding.
            val binding = fragment.binding!!

            return binding.hintText.text.toString()
        }

        /**
         * Builds a SignUpForm using the current input values from the fields.
         *
         * @param f The binding instance of the fragment.
         * @return A SignUpForm containing the user's input data.
         */
        fun buildForm(f: SignupBinding): SignUpForm =
            SignUpForm(
                firstName = f.firstNameInput.text.toString(),
                lastName = f.lastNameInput.text.toString(),
                email = f.emailInput.text.toString(),
                phoneNumber = f.phoneInput.text.toString(),
                pin = f.pinInput.text.toString(),
            )

        /**
         * Updates the visibility of UI elements based on the current loading state.
         *
         * @param f The binding instance of the fragment.
         * @param isLoading Indicates if any loading operation is in progress.
         * @param isGoogleButton Indicates if the Google button is currently loading.
         */
        fun updateVisibility(
            f: SignupBinding,
            isLoading: Boolean,
            isGoogleButton: Boolean,
        ) {
            // The two progress indicators are mutually exclusive. loadingView shows only for a
            // non-Google load, submitProgress only for a Google load, and neither shows when idle.
            f.loadingView.visibility = if (isLoading && !isGoogleButton) View.VISIBLE else View.GONE
            f.submitProgress.visibility = if (isLoading && isGoogleButton) View.VISIBLE else View.GONE
            // Both buttons are disabled during any load, so neither path can start while the other
            // is running.
            f.googleButton.isEnabled = !isLoading
            f.submitButton.isEnabled = !isLoading
        }
    }

    /**
     * Submits the sign-up form to the ViewModel for sign-up processing.
     *
     * @param form The user's sign-up form data.
     * @param isGoogle A boolean indicating if the Google sign-in button is being used.
     */
    internal fun submitForm(
        form: SignUpForm,
        isGoogle: Boolean,
    ) {
        val activity = requireActivity()
        // The keyboard is hidden before submitting so that it does not cover progress or error
        // feedback.
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus

        // With no focused view, currentFocus is null and the safe call passes a null token instead
        // of throwing.
        inputMethodManager.hideSoftInputFromWindow(
            currentFocusedView?.windowToken,
            0,
        )

        val signupViewModel = viewModel
        val signupRequest =
            SignUpRequest(
                firstName = form.firstName,
                lastName = form.lastName,
                email = form.email.toString(),
                phoneNumber = form.phoneNumber,
                password = if (isGoogle.not()) form.pin.toString() else null,
                googlePassword = if (isGoogle) form.pin.toString() else null,
                profilePhotoUrl = form.profilePhotoUrl,
            )
        // Launched in viewModelScope, so the request is not cancelled when the fragment's view is
        // destroyed. It is cancelled only when the ViewModel is cleared.
        signupViewModel.viewModelScope.launch { signupViewModel.signUp(signupRequest) }
    }
}
