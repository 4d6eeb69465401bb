/*
 * Shows the user's account list and is the entry point for deep links into settings. When the view
 * is created, it styles the window and background, logs and triggers an in-app messaging event,
 * and handles any deep link left on the activity intent. It then sets up the list and add button
 * and observes three streams. fetchAccounts shows the progress bar and starts loadAccounts, and
 * the accounts observer hides it again. binding is non-null only between onCreateView and
 * onDestroyView, so every binding!! here depends on that window.
 */
package com.selvatro.pwdreminder.ui.home

import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account
import accounts.AccountAdapter
import app.analytics.Analytics as Tracker
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHomeBinding
import app.core.DeepLinkParser
import shapes.GradientBackgroundShape
import app.home.AccountMenuItemListener
import app.home.HomeViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.accounts2.UiObserver
import app.home.ActionAccountDetail
import app.home.DispatchingFunction
import app.listeners.AccountActionListener as AccountItemListener
import app.list.SpacingItemDecoration
import app.prefs.PreferenceStore
import app.reminder.GetAllAccountRequest
import app.util2.copyToClipboard
import app.util2.decrypt
import app.util2.hide
import app.util2.observe
import app.util2.setDebouncedClickListener
import app.util2.show
import app.util2.showToast

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), AccountItemListener<Account> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! outside that span throws.
     */
    var binding: FragmentHomeBinding? = null
    val viewModel: HomeViewModel by viewModels()
    /**
     * Built on first access with this fragment as the item listener, then reused when the view is
     * recreated because it belongs to the fragment and not the view.
     */
    val adapter: AccountAdapter by lazy {
        AccountAdapter(this)
    }
    @Inject
    lateinit var preference: PreferenceStore

    @Inject
    lateinit var deepLinkMessageParser: DeepLinkParser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is not passed, so the root is inflated without parent layout params and is
        // not attached here.
        return FragmentHomeBinding.inflate(inflater, null, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.transparent)
        binding!!.root.background = ShapeDrawable(GradientBackgroundShape(requireContext()))
        Tracker.analytics.logEvent("trigger_in_app_messaging", null)
        FirebaseInAppMessaging.getInstance().triggerEvent("trigger_in_app_messaging")

        // Handle deeplink
        requireActivity().intent.data?.let {data ->
            // Cleared once handled, so coming back to home does not open the link again.
            requireActivity().intent.data = null
            // If URLDecoder throws, for example on a malformed % escape, only %3A, %2F and %23 are
            // replaced by hand. Both paths then turn spaces into '+', which restores pluses that
            // URLDecoder decoded to spaces: "a+b" becomes "a b", then "a+b" again.
            runCatching {
                URLDecoder.decode(data.toString().trim(), "UTF-8")
            }.getOrElse {
                data.toString().trim().replace("%3A", ":")
                    .replace("%2F", "/")
                    .replace("%23", "#")
            }.replace(" ", "+")
                .let {encodedData ->
                    runCatching {
                        // A null parse result means no navigation. Any exception from parse or
                        // navigate is caught and only logged.
                        deepLinkMessageParser.parse(encodedData)?.let {
                            Tracker.crashlytics.log("Trying to open Settings")
                            findNavController().navigate(R.id.settingsFragment)
                        }
                    }.onFailure {
                        Tracker.crashlytics.log("2. Failed to handle depplink $encodedData")
                    }
                }
        }

        binding!!.recyclerView.addItemDecoration(SpacingItemDecoration())
        binding!!.recyclerView.adapter = adapter

        binding!!.addButton.setDebouncedClickListener {
            findNavController().navigate(ActionAccountDetail(null))
        }

        // Each emission hides the progress bar that fetchAccounts showed, whatever the list holds.
        observe(viewModel.accounts) {
            binding!!.progressBar.hide()
            UiObserver(1, binding!!, this)(it)
        }

        // Each true emission of accountsUpdated triggers a refetch.
        observe(preference.accountsUpdated) {
            DispatchingFunction(this, 0)(it)
        }

        // Every delete result triggers a full reload, whatever its value.
        observe(viewModel.deleteResult) {
            fetchAccounts()
        }
        // Runs on every view creation, so returning to this screen always reloads the list.
        fetchAccounts()
    }

    override fun onAccountActionClicked(view: View, item: Account) {
        // The themed wrapper makes the popup use the PopUpMenu style, and Gravity.END aligns it to
        // the end of the anchor view.
        val wrapper = ContextThemeWrapper(requireContext(), R.style.Theme_PwdReminder_PopUpMenu)
        PopupMenu(wrapper, view, Gravity.END).apply {
            inflate(R.menu.account_menu)
            setOnMenuItemClickListener(AccountMenuItemListener(item, this@HomeFragment, this))
        }.show()
    }

    override fun onAccountClicked(view: View, passwordView: TextView, position: Int, item: Account) {
        // Flips the flag on the shared item object and rebinds only that row, so the toggle lasts
        // only as long as this item instance is held.
        item.isPasswordVisible = !item.isPasswordVisible
        adapter.notifyItemChanged(position)
    }

    override fun onAccountLongClicked(item: Account) {
        // Copies only when both decrypted values are non-null and non-blank. The clipboard text is
        // the username, a newline, then the password, and both are decrypted again to build it.
        decrypt(item.usernameOrEmail)?.let {
            if (!it.isBlank()) {
                decrypt(item.password)?.let {pwd->
                    if (pwd.isBlank().not()){
                        requireContext().copyToClipboard(
                            "${decrypt(item.usernameOrEmail)}\n${decrypt(item.password)}"
                        )
                        requireContext().showToast(getString(R.string.credentials_copied))
                    }
                }
            }
        }

    }

    fun fetchAccounts() {
        // Stays visible until the accounts observer receives the next emission.
        binding!!.progressBar.show()
        val homeViewModel = viewModel
        // userId is null when getUserId finds no stored value.
        val params = GetAllAccountRequest(
            authToken = "YOUR_API_KEY",
            userId = preference.getUserId()?.toInt()
        )
        // Runs in viewModelScope, so the load continues if the view is destroyed and stops only
        // when the view model is cleared.
        homeViewModel.viewModelScope.launch {
            homeViewModel.loadAccounts(params)
        }
    }

}
