/*
 * Shows a dialog that adds a new account or edits the one passed in navigation arguments. For an
 * edit, it fills the fields with decrypted values and locks the account name. Every text change
 * re-validates the form through AccountViewModel. The button shows progress and submits the form,
 * and add and update results both go to handleSaveResult. That method hides the progress and, on
 * success, raises preference.accountsUpdated and closes the dialog.
 */
package com.selvatro.pwdreminder.ui.accounts

import accounts.AccountDialogFragmentArgs
import app.accounts2.AccountViewModel
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogAccountBinding
import javax.inject.Inject
import app.accounts2.UiObserver
import app.util2.show
import main.MainViewModel
import app.prefs.PreferenceStore as SessionPreference
import app.remote.ApiResult as Resource
import response.BaseResponse
import app.util2.decrypt
import app.util2.hide
import app.util2.setDebouncedClickListener as setOnClickDebounce
import app.util2.showToast
import app.util2.observe as subscribe

@AndroidEntryPoint
class AccountDialogFragment : Hilt_AccountDialogFragment() {

    private lateinit var alertDialog: AlertDialog
    @Inject
    lateinit var preference: SessionPreference
    private var _binding: DialogAccountBinding? = null
    private val binding get() = _binding!!
    private val viewModel: MainViewModel by activityViewModels()
    private val navArgs by navArgs<AccountDialogFragmentArgs>()
    private val getAccountViewModel: AccountViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogAccountBinding.inflate(layoutInflater)
        alertDialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
        // With a transparent window, only the layout's own background is drawn, not the default
        // dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding) {
            // If decrypting throws, a toast shows, and any fields already set stay filled. For
            // example, when the username fails, the name stays set but the password stays empty.
            try {
                val account = navArgs.account
                if (account != null) {
                    accountNameEditText.setText(account.accountName)
                    usernameEditText.setText(account.usernameOrEmail.decrypt())
                    passwordEditText.setText(account.password.decrypt())
                    addButton.setText("Edit Account")
                    accountNameEditText.isEnabled = false
                    accountNameEditText.isClickable = false
                    accountNameEditText.isFocusable = false
                    // The text listeners are added after these setText calls, so prefilling does
                    // not trigger validation. The button is therefore enabled here by hand.
                    addButton.isEnabled = true
                }
            } catch (e: Exception) {
                requireContext().showToast(getString(R.string.err_credential_invalid))
            }

            subscribe(getAccountViewModel.formStateLiveData, UiObserver(0, binding, this@AccountDialogFragment))
            // Add and update replies share one handler, since both only need a message and a
            // success or failure.
            subscribe(getAccountViewModel.addAccountResult) { handleSaveResult(it) }
            subscribe(getAccountViewModel.updateAccountResult) { handleSaveResult(it) }

            // Any field change re-validates the whole form; formStateLiveData drives the button
            // through UiObserver kind 0.
            accountNameEditText.doAfterTextChanged {
                getAccountViewModel.validate(buildAccount(this))
            }
            usernameEditText.doAfterTextChanged {
                getAccountViewModel.validate(buildAccount(this))
            }
            passwordEditText.doAfterTextChanged {
                getAccountViewModel.validate(buildAccount(this))
            }

            // The progress bar stays visible until handleSaveResult hides it.
            addButton.setOnClickDebounce {
                addOrUpdateAccountProgressBar.show()
                getAccountViewModel.addOrUpdateAccount(buildAccount(this))
            }
        }
        return alertDialog
    }

    /**
     * The id comes from the navigation argument and is null when adding. Fields are taken as plain
     * text from the inputs, and a missing user id becomes 0.
     */
    fun buildAccount(binding: DialogAccountBinding): Account = Account(
        navArgs.account?.accountId,
        binding.accountNameEditText.text.toString(),
        binding.usernameEditText.text.toString(),
        binding.passwordEditText.text.toString(),
        preference.getUserId()?.toInt() ?: 0
    )

    /**
     * Progress is hidden for both outcomes. On an error the dialog stays open with its input, so
     * the user can retry.
     */
    fun <T : BaseResponse> handleSaveResult(result: Resource<T>) = with(binding) {
        addOrUpdateAccountProgressBar.hide()

        when (result) {
            is Resource.Success -> {
                // Raising this flag signals through the session preferences that the account list
                // changed.
                preference.accountsUpdated.value = true
                requireContext().showToast(result.data.message)
                alertDialog.dismiss()
            }
            is Resource.Error -> requireContext().showToast(result.error.message)
        }
    }
}
