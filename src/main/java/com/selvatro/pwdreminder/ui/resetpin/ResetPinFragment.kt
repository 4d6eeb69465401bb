/*
 * Shows a screen where the user enters an email to request a PIN reset. Clicks on the submit
 * button, link text and title are not handled directly: each is sent to the view model as a
 * FunctionEvent and comes back through resetEvent, which calls submitPin, resend or back. Every
 * edit to the email field revalidates it and stores Valid or Invalid in viewModel.emailState, and
 * submitPin later reads that cached state rather than validating again. A successful request shows
 * a toast and navigates to key verification, while API errors and view-model messages are shown as
 * failure messages.
 */
package com.selvatro.pwdreminder.ui.resetpin

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.remote.ApiResult
import app.util2.observe
import app.util2.setDebouncedClickListener
import app.util2.validate
import viewmodel.EmailValidationEvent
import viewmodel.ResetPinViewModel
import shapes.GradientBackgroundShape
import databinding.ResetPinBinding
import validation.InputType

@AndroidEntryPoint
class ResetPinFragment : Hilt_ResetPinFragment() {

    private var _binding: ResetPinBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, because _binding
     * is set to null in onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel : ResetPinViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ResetPinBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.supportActionBar?.hide()

        // Lets the layout extend under the status bar; with the transparent status bar colour
        // below, the gradient background shows behind it.
        requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        requireActivity().window.statusBarColor = Color.TRANSPARENT

        binding.apply {

            root.background = ShapeDrawable(GradientBackgroundShape(requireContext()))

            // All three click actions round-trip through viewModel.onResetEvent and are dispatched
            // here, so this is the single place where they run.
            observe(viewModel.resetEvent) {
                when (it) {
                    is FunctionEvent.SubmitPin -> submitPin()
                    is FunctionEvent.Resend -> resend()
                    is FunctionEvent.Back -> back()
                }
            }
            observe(viewModel.messageEvent) { message->
                showMessage(message = message, type = MessageType.FAILED)
            }
            emailInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    // Re-reads the whole field text on each edit instead of using p0; the result
                    // is cached in emailState for submitPin.
                    val isValid = viewModel.validate(binding.emailInput.text.toString(), InputType.EMAIL)
                    when (isValid) {
                        true -> {
                            viewModel.emailState.value = EmailValidationEvent.Valid()
                        }
                        else -> {
                            viewModel.emailState.value = EmailValidationEvent.Invalid()
                        }
                    }
                }

            })

            submitButton.setDebouncedClickListener {
                viewModel.onResetEvent(FunctionEvent.SubmitPin)
            }

            linkText.setDebouncedClickListener {
                viewModel.onResetEvent(FunctionEvent.Resend)
            }

            titleText.setDebouncedClickListener {
                viewModel.onResetEvent(FunctionEvent.Back)
            }

        }

    }

    private fun submitPin() {
        val email = binding.emailInput.text.toString()

        // A null state means the field was never edited, so tapping submit then does nothing.
        when (val UIState = viewModel.emailState.value) {
            is EmailValidationEvent.Valid -> {
                // Launched on the view lifecycle scope so the request is cancelled if the view is
                // destroyed before the result arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    when (val result = viewModel.submitPin(email)) {
                        is ApiResult.Error -> {
                            // Every error code takes the else branch and shows result.msg.
                            when (result.code) {
                                else -> showMessage(result.msg, MessageType.FAILED)
                            }

                        }
                        is ApiResult.Exception -> {
                            showMessage(result.msg, MessageType.FAILED)
                        }
                        is ApiResult.Success -> {
                            showSuccess(ResetPinFragmentDirections.navToVerifyKey())
                        }
                    }
                }

            }
            is EmailValidationEvent.Invalid -> {
                // Shows the Invalid state's message on the input layout and vibrates instead of
                // sending a request.
                binding.emailInputLayout.error = UIState.message
                requireContext().vibrate()
            }
            null -> {}
        }
    }

    /**
     * Runs on the view lifecycle scope; the toast is shown first, then the screen navigates to the
     * given destination.
     */
    private fun showSuccess(directions: NavDirections) = viewLifecycleOwner.lifecycleScope.launch {
        Toast.makeText(requireActivity(), StringUtils.RESET_PIN_EMAIL_SENT, Toast.LENGTH_SHORT).show()
        findNavController().navigate(directions)
    }

    private fun resend() {
        // Dispatches a system back press, so registered back callbacks run, unlike back(), which
        // pops the navigation stack directly.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun back() {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the view hierarchy after its view is
        // destroyed.
        _binding = null
    }



}
