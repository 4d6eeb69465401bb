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
import analytics.Tracker
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHomeBinding
import app.core.DeepLinkParser
import drawable.GradientBackgroundShape
import app.home.AccountMenuItemListener
import app.home.HomeViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.launch
import list.AccountItemListener
import app.list.SpacingItemDecoration
import prefs.PreferenceStore
import app.reminder.GetAllAccountRequest
import util.copyToClipboard
import util.decrypt
import util.hide
import util.observe
import util.setDebouncedClickListener
import util.show
import util.showToast

@AndroidEntryPoint
class HomeFragment : Fragment(), AccountItemListener<Account> {

    private var binding: FragmentHomeBinding? = null
    private val viewModel: HomeViewModel by viewModels()
    private val adapter: AccountAdapter by lazy {
        AccountAdapter(this)
    }
    @Inject
    lateinit var preference: PreferenceStore

    @Inject
    lateinit var deepLinkMessageParser: DeepLinkParser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHomeBinding.inflate(inflater, null, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.transparent)
        binding!!.root.background = ShapeDrawable(GradientBackgroundShape(requireContext()))
        Tracker.firebaseAnalytics.logEvent("trigger_in_app_messaging", null)
        // The same event name goes to analytics and to in-app messaging, so campaigns keyed on it
        // can show on this screen.
        FirebaseInAppMessaging.getInstance().triggerEvent("trigger_in_app_messaging")

        // Handle deeplink
        requireActivity().intent.data?.let {data ->
            runCatching {
                // Full URL decoding comes first; if it throws, only the ':', '/' and '#' escapes
                // are undone by hand.
                URLDecoder.decode(data.toString().trim(), "UTF-8")
            }.getOrElse {
                data.toString().trim().replace("%3A", ":")
                    .replace("%2F", "/")
                    .replace("%23", "#")
            }.replace(" ", "+")
                .let {encodedData ->
                    runCatching {
                        // Settings opens only when the parser returns non-null; any exception from
                        // parsing or navigating is logged and swallowed.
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
            requireContext().copyToClipboard("")
        }

        observe(viewModel.accounts) {
            // The progress bar is shown in fetchAccounts and hidden on each emitted list.
            binding!!.progressBar.hide()
            adapter.submitList(it)
        }

        // The request's developerId comes from this stored value, so every change triggers a
        // refetch.
        observe(preference.liveValue) {
            fetchAccounts()
        }

        observe(viewModel.deleteResult) {
            fetchAccounts()
        }
        fetchAccounts()
    }

    override fun showItemMenu(view: View, item: Account) {
        val wrapper = ContextThemeWrapper(requireContext(), R.style.Theme_PwdReminder_PopUpMenu)
        PopupMenu(wrapper, view, Gravity.END).apply {
            inflate(R.menu.account_menu)
            setOnMenuItemClickListener(AccountMenuItemListener(item, this@HomeFragment, this))
        }.show()
    }

    override fun togglePasswordVisibility(view: View, passwordView: TextView, position: Int, item: Account) {
        // The flag lives on the item itself; only this row is redrawn, so position must be the
        // item's current index.
        item.passwordVisible = !item.passwordVisible
        adapter.notifyItemChanged(position)
    }

    override fun copyCredentials(item: Account) {
        // Copies only when both fields decrypt to non-blank text, as "user\npass"; otherwise
        // nothing is copied and no toast is shown.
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
        binding!!.progressBar.show()
        val homeViewModel = viewModel
        // developerId is null when no value is stored.
        val params = GetAllAccountRequest(
            key = "YOUR_API_KEY",
            developerId = preference.fetchValue()?.toInt()
        )
        // Runs in the view model's scope, so it is cancelled when the view model is cleared, not
        // when this view is destroyed.
        homeViewModel.viewModelScope.launch {
            homeViewModel.getAllAccount(params)
        }
    }

}
